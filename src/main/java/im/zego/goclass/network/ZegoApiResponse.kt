/*
 * Generic response envelope pairing a Result status with a typed payload.
 */
package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

data class ZegoApiResponse<T>(@SerializedName("ret") val ret: Result,@SerializedName("data") val data: T)
