/*
 * Fetches a token for the configured scene. getApi picks the path by scene, getReqJson builds the
 * body, and APIBase.asyncPost sends both with the scene's base URL and parses "data" into
 * TokenInfo before the result is forwarded to the caller on the main thread.
 * SCENE_GOENJOY_FOREGROUND_SEGMENT and SCENE_GOCLASS send an MD5 sign over the app ID, a timestamp
 * and the first 32 characters of appSign. Other scenes send those 32 characters directly.
 */
package im.zego.opensourcedetection.protocol;

import im.zego.opensourcedetection.enums.SDKDetectionScene;
import im.zego.opensourcedetection.model.TokenInfo;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenAPI {

    public static void getToken(InitConfigParameter configParameter, IAsyncPostCallback<TokenInfo> asyncPostCallback) {
        String reqJson = getReqJson(configParameter);
        // The wrapper lets callers pass a null callback.
        APIBase.asyncPost(getApi(configParameter.getConfig().scene), reqJson, TokenInfo.class, configParameter.getConfig(), (code, message, data) -> {
            if (asyncPostCallback != null) {
                asyncPostCallback.onResponse(code, message, data);
            }
        });
    }

    /**
     * Scenes without their own case, SCENE_GOENJOY_FOREGROUND_SEGMENT among them, share the
     * default path with SCENE_DO_NOT_CARE.
     */
    private static String getApi(SDKDetectionScene scene) {
        switch (scene) {
            case SCENE_GOENJOY_LIVESHOW:
                return "/live_show/misc/v1/get_token_04";
            case SCENE_GOENJOY_GRAB:
                return "/grab_mic/v1/get_token_04";
            case SCENE_GOENJOY_CHORUS:
                return "/ktv_room/misc/v1/get_token_04";
            case SCENE_GOENJOY_METALIVE:
                return "/metalive/v1/get_token_04";
            case SCENE_GOENJOY_METACHAT:
                return "/meta_chat/v1/get_token_04";
            case SCENE_GOENJOY_CHATHOUSE:
                return "/chat_house/v1/get_token_04";
            case SCENE_GOCLASS:
                return "/edu_room/get_token_04";
            case SCENE_DO_NOT_CARE:
                return "/room_list/v1/room/get_token_04";
            default:
                return "/room_list/v1/room/get_token_04";

        }
    }


    private static String getReqJson(InitConfigParameter configParameter) {
        String reqJson;
        // The same timestamp goes into the sign and into the "timestamp" field, so the two match.
        Long timeStamp = System.currentTimeMillis();
        if (isNeedMD5(configParameter.getConfig().scene)) {
            // The leading "" makes this string concatenation rather than addition of the two
            // numbers: appID 123 and timestamp 1000 give "1231000" followed by the first 32
            // characters of appSign. appSign must have at least 32 characters or substring throws.
            String str = "" + configParameter.getAppID() + timeStamp + configParameter.getAppSign().substring(0, 32);
            String md5Sign = getMD5Str(str);
            reqJson = APIBase.builder()
                    .addParams("app_id", configParameter.getAppID())
                    .addParams("sign", md5Sign)
                    .addParams("user_id", configParameter.getUserID())
                    .addParams("timestamp", timeStamp)
                    .addParams("scene", configParameter.getConfig().scene.value())
                    .build();
        } else {
            switch (configParameter.getConfig().scene) {
                // For SCENE_GOENJOY_CHORUS, "uid" takes the app ID; every other scene sends the
                // user ID.
                case SCENE_GOENJOY_CHORUS:
                    reqJson = APIBase.builder()
                            .addParams("app_id", configParameter.getAppID())
                            .addParams("app_sign", configParameter.getAppSign().substring(0, 32))
                            .addParams("uid", configParameter.getAppID())
                            .build();
                    break;
                default:
                    reqJson = APIBase.builder()
                            .addParams("app_id", configParameter.getAppID())
                            .addParams("app_sign", configParameter.getAppSign().substring(0, 32))
                            .addParams("uid", configParameter.getUserID())
                            .build();
                    break;
            }
        }
        return reqJson;
    }

    private static boolean isNeedMD5(SDKDetectionScene scene) {
        return scene == SDKDetectionScene.SCENE_GOENJOY_FOREGROUND_SEGMENT || scene == SDKDetectionScene.SCENE_GOCLASS;
    }

    /**
     * Masks each digest byte to 0-255 and writes it as two lowercase hex digits, giving a
     * 32-character string; returns null if MD5 is not available.
     */
    private static String getMD5Str(String content) {
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] digest = md5Digest.digest(content.getBytes());
            StringBuilder hexSb = new StringBuilder();
            for (byte b : digest) {
                hexSb.append(String.format("%02x", b & 0xff));
            }
            return hexSb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
