/*
 * Callback reporting a play state update's error code for a stream.
 */
package im.zego.goclass.service

interface IStreamPlayCallback {
    fun onPlayStateUpdate(errorCode: Int, streamID: String)
}
