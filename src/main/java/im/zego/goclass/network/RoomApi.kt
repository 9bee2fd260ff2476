/*
 * Sends JSON POST requests to the class backend over OkHttp and hands each parsed reply back on
 * the main thread. Each public call builds a body, usually the shared app_id, token, uid and
 * room_id map from request plus its own keys, and passes it to post together with the class its
 * reply data should decode to. post joins baseUrl and the path, serializes the body with Gson,
 * enqueues the call, and decodes the reply as a ZegoApiResponse of that class. A network failure
 * is reported as NETWORK_ERROR, and an unreadable reply as JSON_INVALID, both with null data.
 */
package im.zego.goclass.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.BackendApiConstants
import im.zego.goclass.entity.ClassUser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The class backend: tokens, joining and leaving a class, and the users' device states. Each
 * reply is a ZegoApiResponse; the result reaches the callback on the main thread.
 */
object RoomApi {
    private const val TAG = "RoomApi"

    /**
     * The data is null whenever the request failed or the reply could not be read, and also when a
     * successful reply carries none.
     */
    interface RequestCallback<T> {
        fun onResult(result: Result, t: T?)
    }

    /** The users of a class, as login and the attendee list return them. */
    data class ClassInfo(val users: List<ClassUser>)

    /**
     * Read afresh by every post, so a change made by setAppContext only affects requests started
     * after it.
     */
    private var baseUrl = BackendApiConstants.BACKEND_API_URL
    private val gson = Gson()
    /**
     * OkHttp runs its callbacks on its own worker threads, so every result is posted through this
     * handler to reach callers on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * If connecting takes over 15 s or a read over 20 s, the call ends in onFailure and is
     * reported as NETWORK_ERROR.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * true selects the mainland backend and false the overseas one.
     */
    fun setAppContext(isMainLand: Boolean) {
        baseUrl = if (isMainLand) BackendApiConstants.BACKEND_API_URL else BackendApiConstants.BACKEND_API_URL_OVERSEAS
    }

    fun getToken(req: TokenReqParam, callback: RequestCallback<GetTokenData>) {
        // The token request is serialized as it stands, so its body holds only TokenReqParam's own
        // keys and not the map from request.
        post("/edu_room/get_token", req, GetTokenData::class.java, callback)
    }

    fun loginClass(auth: Auth, uid: Long, roomId: String, nickName: String, role: Int, roomType: Int,
                   callback: RequestCallback<ClassInfo>) {
        // The map on the right adds to the common fields, so the body holds app_id, token, uid,
        // room_id, nick_name, role and room_type.
        post("/edu_room/login_class", request(auth, uid, roomId) + mapOf(
            "nick_name" to nickName, "role" to role, "room_type" to roomType), ClassInfo::class.java, callback)
    }

    fun getAttendeeList(auth: Auth, uid: Long, roomId: String, callback: RequestCallback<ClassInfo>) {
        post("/edu_room/get_attendee_list", request(auth, uid, roomId), ClassInfo::class.java, callback)
    }

    fun leaveClass(auth: Auth, uid: Long, roomId: String, callback: RequestCallback<Any>) {
        // Decoded as Any because these replies carry no data that callers use, so only the Result
        // matters.
        post("/edu_room/leave_class", request(auth, uid, roomId), Any::class.java, callback)
    }

    fun endClass(auth: Auth, uid: Long, roomId: String, callback: RequestCallback<Any>) {
        post("/edu_room/end_class", request(auth, uid, roomId), Any::class.java, callback)
    }

    /**
     * Sets one of the target user's states: "camera", "mic" or "share".
     */
    fun setUserInfo(auth: Auth, uid: Long, roomId: String, targetUid: Long, state: String, on: Boolean,
                    callback: RequestCallback<Any>) {
        // The state name itself becomes the body key: for example setUserInfo(..., "mic", false)
        // sends "target_uid" plus "mic": false.
        post("/edu_room/set_user_info", request(auth, uid, roomId) + mapOf(
            "target_uid" to targetUid, state to on), Any::class.java, callback)
    }

    private fun request(auth: Auth, uid: Long, roomId: String): Map<String, Any> {
        return mapOf("app_id" to auth.appID, "token" to auth.Token, "uid" to uid, "room_id" to roomId)
    }

    private fun <T> post(api: String, body: Any, clazz: Class<T>, callback: RequestCallback<T>) {
        val url = baseUrl + api
        ZegoAppLog.i(TAG, "request url: $url")
        val request = Request.Builder().url(url)
            .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ZegoAppLog.e(TAG, "onFailure: ${e.message}")
                mainHandler.post { callback.onResult(Result(ApiErrorCode.NETWORK_ERROR, e.message ?: ""), null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any exception while reading or parsing the body becomes null, so a malformed
                // reply falls into the JSON_INVALID branch instead of throwing on the OkHttp
                // thread.
                val reply: ZegoApiResponse<T>? = try {
                    gson.fromJson(response.body?.string(),
                        TypeToken.getParameterized(ZegoApiResponse::class.java, clazz).type)
                } catch (e: Exception) {
                    null
                }
                mainHandler.post {
                    // This covers both a reply that did not parse and one that parsed without a
                    // ret object, which Gson can leave null despite the declared type.
                    if (reply?.ret == null) {
                        callback.onResult(Result(ApiErrorCode.JSON_INVALID, "invalid reply"), null)
                    } else {
                        callback.onResult(reply.ret, reply.data)
                    }
                }
            }
        })
    }
}
