/*
 * Loads the splash ad info once and caches it on the shared GoLoginManager, then reports success
 * or failure through the manager's reqAdImageInfoCallback.
 */
package im.zego.gologin.advertise;

import im.zego.gologin.GoLoginManager;
import im.zego.gologin.advertise.jsonobject.AdImageJsonObject;
import im.zego.gologin.protocol.BizAPI;
import im.zego.gologin.protocol.callback.IAdImageListener;

public class GoAdImageLoader {
    public static void loading(){
        // 开屏广告，缓存上次保存的数据
        if (GoLoginManager.getInstance().adImageJsonObject == null) {
            // errorCode is not read; only whether data is null decides the outcome. A failure
            // leaves the cache null, so the next call requests again.
            BizAPI.getAdvertiseInfo(new IAdImageListener<AdImageJsonObject>() {
                @Override
                public void onAdImageInfoLoaded(int errorCode, AdImageJsonObject data) {
                    if (data != null) {
                        GoLoginManager.getInstance().adImageJsonObject = data;

                        if (GoLoginManager.getInstance().reqAdImageInfoCallback != null) {
                            GoLoginManager.getInstance().reqAdImageInfoCallback.onSuccess();
                        }
                    } else {
                        if (GoLoginManager.getInstance().reqAdImageInfoCallback != null) {
                            GoLoginManager.getInstance().reqAdImageInfoCallback.onFailure();
                        }
                    }
                }
            });
        }
    }
}
