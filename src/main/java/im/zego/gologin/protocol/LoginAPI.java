package im.zego.gologin.protocol;

import im.zego.gologin.GoLoginManager;
import im.zego.gologin.bean.CommonInfo;
import im.zego.gologin.protocol.callback.ICommonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in server: sends an SMS code after the slide check, and logs in with that code.
 * Besides 0, -1 and -2 it answers 1402 (sent too often), 1403 (too many sends), 1404 (wrong
 * code) and 1405 (slide check refused).
 */
public class LoginAPI {

    /**
     * randstr and ticket are the values from the slide check's VerificationResult. A null value
     * leaves its key out.
     */
    public static void sendCode(String phone, int expireSeconds, String randstr, String ticket,
                                ICommonCallback<CommonInfo> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("expire", expireSeconds);
            json.put("randstr", randstr);
            json.put("ticket", ticket);
        } catch (JSONException ignored) {
        }
        GoLoginAPIBase.asyncPost(GoLoginManager.getInstance().getLoginRequestUrl() + "/v1/sms/send_code",
                json.toString(), CommonInfo.class, callback::onCommon);
    }

    /**
     * Success carries no data, so only the code tells whether login worked.
     */
    public static void login(String phone, String code, ICommonCallback<CommonInfo> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", code);
        } catch (JSONException ignored) {
        }
        GoLoginAPIBase.asyncPost(GoLoginManager.getInstance().getLoginRequestUrl() + "/v1/sms/login",
                json.toString(), CommonInfo.class, callback::onCommon);
    }
}
