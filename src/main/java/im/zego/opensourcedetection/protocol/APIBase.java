/*
 * Sends JSON POST requests to the backend through one shared OkHttp client and turns each reply
 * into a (code, message, bean) callback on the main thread. asyncPost builds the URL from the
 * scene's base URL plus an API path and adds a scene header. asyncDataReportPost posts to a full
 * URL it is given. Both go through enqueue, which reads code and message either from the top level
 * or from a nested "ret" object, converts "data" with Gson into the requested class, and maps
 * network or parse failures to ErrorCode values. cancelRequest stops running calls by their
 * request tag.
 */
package im.zego.opensourcedetection.protocol;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.opensourcedetection.BackendConst;
import im.zego.opensourcedetection.ErrorCode;
import im.zego.opensourcedetection.SDKDetectionConfig;
import im.zego.opensourcedetection.SDKDetectionImpl;
import im.zego.opensourcedetection.enums.SDKDetectionScene;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class APIBase {
    private static final String TAG = "APIBase";

    private static final Gson mGson = new Gson();
    /**
     * Main-looper handler: every request callback is posted here, so callers receive results on
     * the main thread.
     */
    private static final Handler okHandler = new Handler(Looper.getMainLooper());


    public static JsonBuilder builder() {
        return new JsonBuilder();
    }

    public static Gson getGson() {
        return mGson;
    }

    public static Handler getMainHandler() {
        return okHandler;
    }

    public static class OkHttpInstance {
        //单例模式 + 双重锁校验
        private static volatile OkHttpInstance instance;
        private final OkHttpClient mOkHttpClient;

        private OkHttpInstance() {
            // One client shared by all requests, with a 15 s connect timeout and 20 s write and
            // read timeouts.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }

        /**
         * The second null check inside the lock stops two threads that both saw null from building
         * two clients.
         */
        public static OkHttpClient getInstance() {
            if (null == instance) {
                synchronized (OkHttpInstance.class) {
                    if (null == instance) {
                        instance = new OkHttpInstance();
                    }
                }
            }
            return instance.mOkHttpClient;
        }
    }

    public static <T> void asyncPost(String api, String reqJson, Class<T> classType,
                                     SDKDetectionConfig config, IAsyncPostCallback<T> reqCallback) {
        // Sends a null tag, so requests made through this overload can't be targeted by
        // cancelRequest.
        APIBase.asyncPost(null, api, reqJson, classType, config, reqCallback);
    }

    public static <T> void asyncPost(Object requestTag, String api, String reqJson, Class<T> classType,
                                     SDKDetectionConfig config, IAsyncPostCallback<T> reqCallback) {

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(reqJson, MEDIA_TYPE_MARKDOWN);
        // Example: scene SCENE_GOCLASS with api "/edu_room/get_token_04" posts to the GOCLASS base
        // followed by that path.
        final String url = BackendConst.getURL(config.scene) + api;
        ZegoAppLog.i(TAG, "request url: " + url);
        // x-biz-type carries the scene code from the singleton's config, not from the config
        // argument, so SDKDetectionImpl.init must have run or getConfig() is null.
        Request request = new Request.Builder()
                .tag(requestTag)
                .url(url)
                .addHeader("x-biz-type", String.valueOf(SDKDetectionImpl.getInstance().getConfig().scene.value()))
                .post(body)
                .build();

        ZegoAppLog.i(TAG, "request start: api: " + api);
        ZegoAppLog.i(TAG, "request start: reqJson: " + body);

        enqueue(request, api, isNeedRetParameter(config.scene), classType, reqCallback);
    }

    /**
     * Posts a report to its full URL. The answer has the same form as the backend's, with "ret".
     */
    public static <T> void asyncDataReportPost(String url, String reqJson, Class<T> classType, IAsyncPostCallback<T> reqCallback) {
        ZegoAppLog.i(TAG, "request url: " + url);
        RequestBody body = RequestBody.create(reqJson, MediaType.parse("application/json; charset=utf-8"));
        // No tag and no x-biz-type header; the URL is passed in place of the api name, and it is
        // used only in log lines.
        enqueue(new Request.Builder().url(url).post(body).build(), url, true, classType, reqCallback);
    }

    /**
     * Runs the call asynchronously and turns any outcome into a single callback posted on the main
     * handler; api is used only for logging.
     */
    private static <T> void enqueue(Request request, String api, boolean needRetParameter, Class<T> classType, IAsyncPostCallback<T> reqCallback) {
        OkHttpInstance.getInstance().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ZegoAppLog.e(TAG, "onFailure: " + e.getMessage());
                // Transport errors, timeouts and cancelled calls end here as ERROR_FAIL_NETWORK
                // with an empty message and a null bean.
                if (reqCallback != null) {
                    // 回调主线程
                    okHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reqCallback.onResponse(ErrorCode.ERROR_FAIL_NETWORK, "", null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String respJson = "";
                // If the body can't be read, respJson stays empty, the JSONObject parse below
                // rejects it, and the caller gets ERROR_JSON_FORMAT_INVALID.
                try {
                    respJson = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ZegoAppLog.i(TAG, "onResponse: api: " + api);
                ZegoAppLog.i(TAG, "onResponse: respJson: " + respJson);

                try {
                    final int code;
                    final String message;
                    String data = "";
                    JSONObject json_root = new JSONObject(respJson);
                    // A missing "ret", "code" or "message" throws and falls through to the
                    // JSON-format error below.
                    if (needRetParameter) {
                        JSONObject json_ret = json_root.getJSONObject("ret");
                        code = json_ret.getInt("code");
                        message = json_ret.getString("message");
                    } else {
                        code = json_root.getInt("code");
                        message = json_root.getString("message");
                    }

                    try {
                        // An absent or non-object "data" leaves data as "", which Gson turns into
                        // a null bean.
                        JSONObject json_data = json_root.optJSONObject("data");
                        if (json_data != null) {
                            data = json_data.toString();
                        }
                    } catch (Exception e) {
                        data = "";
                    }

                    if (reqCallback != null) {
                        // Parsed inside the outer try, so data whose shape doesn't fit classType
                        // also produces ERROR_JSON_FORMAT_INVALID.
                        final T respBean = mGson.fromJson(data, classType);
                        // 回调主线程
                        okHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reqCallback.onResponse(code, message, respBean);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure reports ERROR_JSON_FORMAT_INVALID with an empty message,
                    // and the backend's own code is dropped.
                    if (reqCallback != null) {
                        // 回调主线程
                        okHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reqCallback.onResponse(ErrorCode.ERROR_JSON_FORMAT_INVALID, "", null);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * SCENE_GOENJOY_FOREGROUND_SEGMENT replies carry code and message at the top level; every
     * other scene nests them under "ret".
     */
    private static boolean isNeedRetParameter(SDKDetectionScene scene) {
        return scene != SDKDetectionScene.SCENE_GOENJOY_FOREGROUND_SEGMENT;
    }


    /**
     * Cancels only calls already running on the dispatcher, matched by tag identity (==) rather
     * than equals, so queued calls are left alone. A null tag is logged and ignored.
     */
    public static void cancelRequest(Object tag) {
        if (tag == null) {
            ZegoAppLog.w(TAG, "cancelRequest tag is NULL ");
            return;
        }
        for (Call call : APIBase.OkHttpInstance.getInstance().dispatcher().runningCalls()) {
            if (call.request().tag() != null && call.request().tag() == tag) {
                ZegoAppLog.w(TAG, "cancel request:" + call.request().url());
                call.cancel();
            }
        }
    }
}
