/*
 * Callback reporting a publish state update's error code for a stream.
 */
package im.zego.goclass.service

interface IStreamPublishCallback {
    fun onPublishStateUpdate(errorCode: Int, streamID: String)
}
