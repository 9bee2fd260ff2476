/*
 * Each call sends a JSON POST with the x-biz-from header from GoLoginManager on one shared OkHttp
 * client and decodes the reply on OkHttp's thread. The callback is then posted to the main looper
 * once per request: -2 with null data on a network failure, -1 with null data when the reply can't
 * be read, else the server's ret.code with data that may be null.
 */
package im.zego.gologin.protocol;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.gologin.GoLoginManager;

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

/**
 * Posts JSON to the sign-in and biz servers. A reply is {"ret":{"code","message"},"data":{...}};
 * its data is turned into the bean by Gson, and the result reaches the caller on the main thread.
 */
class GoLoginAPIBase {
    private static final String TAG = "GoLoginAPIBase";

    /**
     * Local codes, reported in the same parameter as the server's ret.code.
     */
    static final int ERROR_JSON_FORMAT_INVALID = -1;
    static final int ERROR_FAIL_NETWORK = -2;

    interface ResultCallback<T> {
        void onResult(int code, T data);
    }

    private static final Gson mGson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A request gets up to 15 s to connect and 20 s per read or write; running out ends in
     * onFailure, so -2.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    static <T> void asyncPost(String url, String reqJson, Class<T> classType, ResultCallback<T> callback) {
        RequestBody body = RequestBody.create(reqJson, MediaType.parse("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-biz-from", GoLoginManager.getInstance().requestBizFrom())
                .post(body)
                .build();
        ZegoAppLog.i(TAG, "request url: " + url);

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ZegoAppLog.e(TAG, "onFailure: " + e.getMessage());
                mainHandler.post(() -> callback.onResult(ERROR_FAIL_NETWORK, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                T data = null;
                try {
                    // A missing body, non-JSON text or a missing ret.code throws here.
                    JSONObject root = new JSONObject(response.body().string());
                    code = root.getJSONObject("ret").getInt("code");
                    JSONObject jsonData = root.optJSONObject("data");
                    if (jsonData != null) {
                        data = mGson.fromJson(jsonData.toString(), classType);
                    }
                } catch (Exception e) {
                    ZegoAppLog.e(TAG, "onResponse: " + e.getMessage());
                    // A reply whose ret.code parsed but whose data Gson rejected also lands here,
                    // so its code becomes -1.
                    code = ERROR_JSON_FORMAT_INVALID;
                }
                // Final copies for the lambda, since code is assigned on two paths.
                final int resultCode = code;
                final T resultData = data;
                mainHandler.post(() -> callback.onResult(resultCode, resultData));
            }
        });
    }
}
