/*
 * Static entry point that passes its arguments unchanged to the SDKDetectionImpl singleton, so
 * every call shares one detection state.
 */
package im.zego.opensourcedetection;

import android.app.Application;

import im.zego.opensourcedetection.services.callback.IInitServiceCallback;

public class SDKDetectionService {
    /**
     * 初始化
     */
    public static void init(Application application, long appID, String appSign, SDKDetectionConfig config, IInitServiceCallback gatherInitCallback) {
        SDKDetectionImpl.getInstance().init(application, appID, appSign, config, gatherInitCallback);
    }
}
