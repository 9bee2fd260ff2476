/*
 * Callback reporting a stream's activation error code and its stream ID.
 */
package im.zego.goclass.service

interface IStreamActiveCallback {
    fun onStreamActive(errorCode: Int, streamID: String)
}
