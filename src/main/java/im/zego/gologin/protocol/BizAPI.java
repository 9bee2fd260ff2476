/*
 * Each call builds its body with org.json and posts it through GoLoginAPIBase to a path under
 * GoLoginManager's biz URL, so its callback runs on the main thread with a result code and a bean
 * that may be null.
 */
package im.zego.gologin.protocol;

import im.zego.gologin.GoLoginManager;
import im.zego.gologin.advertise.jsonobject.AdImageJsonObject;
import im.zego.gologin.bean.CommonInfo;
import im.zego.gologin.bean.UserInfo;
import im.zego.gologin.protocol.callback.IAdImageListener;
import im.zego.gologin.protocol.callback.ICommonCallback;
import im.zego.gologin.protocol.callback.IUserCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The biz server: a user's profile by phone, its change or deletion, and the advert.
 */
public class BizAPI {

    /**
     * Sent as the operation field of setUserInfo, which both changes and deletes.
     */
    public static final int OPERATION_UPDATE_OR_ADD_USER = 1;
    public static final int OPERATION_DELETE_USER = 2;

    /**
     * The user to change or delete is not known to the server.
     */
    public static final int ERROR_EDIT_USER_INFO_NOT_FOUND = 2001;

    /**
     * The userInfo handed on is null when the reply has no data object or cannot be read.
     */
    public static void getUserInfo(String phone, IUserCallback<UserInfo> callback) {
        JSONObject json = new JSONObject();
        try {
            // JSONException here only comes from a null key or a non-finite number, which these
            // literal keys and string values cannot give.
            json.put("telephone", phone);
        } catch (JSONException ignored) {
        }
        GoLoginAPIBase.asyncPost(GoLoginManager.getInstance().getBizRequestUrl() + "/get_user_info",
                json.toString(), UserInfo.class, callback::onUserInfo);
    }

    /**
     * The same body carries nickName for either operation.
     */
    public static void setUserInfo(int operation, String phone, String nickName, ICommonCallback<CommonInfo> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("operation", operation);
            json.put("telephone", phone);
            json.put("nickName", nickName);
        } catch (JSONException ignored) {
        }
        GoLoginAPIBase.asyncPost(GoLoginManager.getInstance().getBizRequestUrl() + "/set_user_info",
                json.toString(), CommonInfo.class, callback::onCommon);
    }

    /**
     * The body is an empty JSON object.
     */
    public static void getAdvertiseInfo(IAdImageListener<AdImageJsonObject> callback) {
        GoLoginAPIBase.asyncPost(GoLoginManager.getInstance().getBizRequestUrl() + "/get_advertise_info",
                "{}", AdImageJsonObject.class, callback::onAdImageInfoLoaded);
    }
}
