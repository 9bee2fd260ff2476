/*
 * The body of the token request, which Gson sends under the snake_case keys.
 */
package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

data class TokenReqParam(
    @SerializedName("app_id") val appId: Long,
    @SerializedName("sign") val sign: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("timestamp") val timestamp: Long
)
