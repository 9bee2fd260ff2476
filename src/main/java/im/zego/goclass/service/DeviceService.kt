/*
 * Turns the local camera and microphone on and off through the engine, and tracks which camera is
 * in use. Remote device events are forwarded to the listener only for streams that StreamService
 * currently holds.
 */
package im.zego.goclass.service

import im.zego.zegoexpress.ZegoExpressEngine

/**
 * The local camera and microphone, and the remote users' device states.
 */
class DeviceService(private val streamService: StreamService) {
    private var remoteDeviceListener: IRemoteDeviceStateListener? = null
    /**
     * Starts true, so the first switchCamera selects the rear camera.
     */
    private var frontCamera = true

    fun setRemoteDeviceListener(listener: IRemoteDeviceStateListener?) {
        remoteDeviceListener = listener
    }

    fun enableCamera(enable: Boolean) {
        ZegoExpressEngine.getEngine()?.enableCamera(enable)
    }

    fun enableMic(enable: Boolean) {
        // Enabling the mic means unmuting it, hence the negation.
        ZegoExpressEngine.getEngine()?.muteMicrophone(!enable)
    }

    fun switchCamera() {
        frontCamera = !frontCamera
        ZegoExpressEngine.getEngine()?.useFrontCamera(frontCamera)
    }

    fun onRemoteCameraStateUpdate(streamID: String, state: Int) {
        // Events for streams that are not in the map, such as streams cleared at logout, are
        // dropped.
        if (streamService.streams.containsKey(streamID)) {
            remoteDeviceListener?.onRemoteCameraStatusUpdate(streamID, state)
        }
    }

    fun onRemoteMicStateUpdate(streamID: String, state: Int) {
        if (streamService.streams.containsKey(streamID)) {
            remoteDeviceListener?.onRemoteMicStatusUpdate(streamID, state)
        }
    }
}
