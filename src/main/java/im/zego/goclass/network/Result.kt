package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * The outcome of a backend request: code 0 is success; -1 an unreadable reply, -2 a network failure.
 */
data class Result(@SerializedName("code") val code: Int, @SerializedName("message") val message: String)
