/*
 * Fetches a signed token from RoomApi and caches it for one app ID and user. start() stores the
 * app sign and sends the first request, and getAuth() returns the cached Auth. getAuth() sends the
 * request again when the token is empty, belongs to another app ID, or has expired. Each request
 * MD5-signs the app ID, a millisecond timestamp and the app sign.
 */
package im.zego.goclass.service

import android.text.TextUtils
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.network.Auth
import im.zego.goclass.network.GetTokenData
import im.zego.goclass.network.Result
import im.zego.goclass.network.RoomApi
import im.zego.goclass.network.TokenReqParam
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class ApiAuthService {
    private val TAG = "ApiAuthService"
    /**
     * Safety margin of five minutes in milliseconds, subtracted from each token's lifetime.
     */
    private val timeLimited = 5 * 60 * 1000
    /**
     * Converts the server's tokenDuration from seconds to milliseconds.
     */
    private val sTOms = 1000

    private var auth = Auth(0, "", "")
    /**
     * Set by the first refreshToken. getAuth reads its uid, so start() must run before any getAuth
     * that needs a refresh.
     */
    private lateinit var tokenReq: TokenReqParam
    private var appSign = ""
    private var expiration :Long = 0;
    private var myAppID: Long = 0

    fun start(appID: Long, appSign: String, userID: Long, callBack: ResultCallback) {
        ZegoAppLog.i(TAG, "start() result appID:  $appID, userID: $userID ")
        refreshToken(appID, appSign, userID, callBack)
    }

    /**
     * Zeroing both fields makes the next getAuth refresh, because now exceeds 0, but the cached
     * auth itself is kept.
     */
    fun end() {
        myAppID = 0
        expiration = 0
    }

    private fun refreshToken(appID: Long, appSign: String, userID: Long, callBack: ResultCallback){
        myAppID = appID
        this.appSign = appSign
        //时间戳，单位（ms）
        val timestamp = System.currentTimeMillis()
        //签名
        val sign = md5Hash("" + appID + timestamp + appSign.subSequence(0, 32))
        //请求参数
        val req = TokenReqParam(
            appID,
            sign,
            userID,
            timestamp
        )
        // Kept so getAuth can repeat the request for the same user.
        tokenReq = req
        RoomApi.getToken(req, object : RoomApi.RequestCallback<GetTokenData> {
            override fun onResult(result: Result, t: GetTokenData?) {
                ZegoAppLog.i(TAG, "onResult() result code:  ${result.code}, msg: ${result.message}, rsp: ${t?.toString()} ")
                if (result.code == 0) {
                    if (t != null) {
                        auth = Auth(
                            appID,
                            sign,
                            t.token
                        )
                        // Example: tokenDuration 3600 gives now + 3,600,000 − 300,000 ms, so the
                        // token counts as expired 55 minutes from now.
                        expiration = System.currentTimeMillis() + (sTOms * t.tokenDuration - timeLimited)
                    }
                    // Success is reported even when the payload is null, in which case auth and
                    // expiration stay as they were (an empty token before the first one).
                    callBack.onSuccess()
                } else {
                    callBack.onFailed(result.code)
                }
            }
        })
    }
    /**
     * Returns auth as it stands at the moment of the call. The refresh callbacks are empty, so a
     * new token reaches only later calls and failures are dropped.
     */
    fun getAuth(appID: Long): Auth{
        if (checkIfNeedRefresh(appID)){
            ZegoAppLog.i(TAG, "getAuth() result appID:  $appID ")
            // The refresh is for the app ID asked for, signed with the app sign that start() used.
            refreshToken(appID, appSign, tokenReq.uid, object :ResultCallback{
                override fun onSuccess() {

                }

                override fun onFailed(code: Int) {

                }
            });
        }
        return auth
    }

    /**
     * True when no token is cached, when appID differs from the last requested one, or when the
     * expiry time has passed.
     */
    private fun checkIfNeedRefresh(appID: Long): Boolean{
        if (TextUtils.isEmpty(auth.Token)){
            return true
        }else if (myAppID != appID){
            return  true
        }
        return System.currentTimeMillis() > expiration
    }

    private fun md5Hash(str: String): String {
        val hash: ByteArray

        try {
            hash = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // Yields an empty signature instead of throwing when MD5 is unavailable.
            return ""
        }

        val hex = StringBuffer()

        for (b in hash) {
            // Masking with 0xFF drops sign extension, and single digits are zero-padded, e.g. 0x0A
            // → "a" → "0a". This way 16 digest bytes always give 32 lowercase hex characters.
            val byteHex = Integer.toHexString(0xFF and b.toInt())
            hex.append(if (byteHex.length < 2) "0$byteHex" else byteHex)

        }

        return hex.toString()
    }
}
