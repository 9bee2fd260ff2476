/*
 * Listener for remote camera and microphone status changes, keyed by stream ID.
 */
package im.zego.goclass.service

interface IRemoteDeviceStateListener {
    fun onRemoteCameraStatusUpdate(streamID: String, status: Int)

    fun onRemoteMicStatusUpdate(streamID: String, status: Int)
}
