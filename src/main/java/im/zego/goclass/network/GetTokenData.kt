package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * A token and how long it lasts, in seconds.
 */
data class GetTokenData(
    @SerializedName("token") val token: String,
    @SerializedName("token_duration") val tokenDuration: Long
)
