package im.zego.goclass.service

import android.view.View
import im.zego.goclass.entity.ClassStream
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoStream

/**
 * Keeps the room's streams and tells the classroom of each one added or removed; publishes one's
 * own stream and plays the others' on the views given.
 */
class StreamService {
    private var streamCountListener: IStreamCountListener? = null
    private var streamActiveCallback: IStreamActiveCallback? = null
    /**
     * Keyed by stream ID in arrival order, and cleared by onRoomLogout. DeviceService reads it to
     * filter device events.
     */
    val streams = LinkedHashMap<String, ClassStream>()
    /**
     * Empty while nothing is published.
     */
    private var publishStreamID = ""
    private var publishCallback: IStreamPublishCallback? = null
    private val playCallbacks = HashMap<String, IStreamPlayCallback>()

    fun setStreamCountListener(listener: IStreamCountListener?) {
        streamCountListener = listener
    }

    /**
     * Told when a stream published or played becomes active.
     */
    fun setStreamActiveCallback(callback: IStreamActiveCallback?) {
        streamActiveCallback = callback
    }

    fun onRoomStreamUpdate(updateType: ZegoUpdateType, streamList: List<ZegoStream>) {
        streamList.forEach {
            val stream = ClassStream(it.streamID, it.user.userID, it.user.userName)
            // An ADD for a known ID replaces the entry and is still reported as added.
            if (updateType == ZegoUpdateType.ADD) {
                streams[stream.streamID] = stream
                streamCountListener?.onStreamAdd(stream)
            } else if (streams.remove(stream.streamID) != null) {
                streamCountListener?.onStreamRemove(stream)
            }
        }
    }

    /**
     * Publishes one's stream with the preview on the view, unless it is published already; the
     * callback hears of its state changes.
     */
    fun startPublish(streamID: String, view: View, callback: IStreamPublishCallback) {
        // Starting the same ID again is ignored, so the new view and callback are not used.
        if (publishStreamID == streamID) {
            return
        }
        publishStreamID = streamID
        publishCallback = callback
        // The preview starts first, on the given view, and then publishing begins.
        ZegoExpressEngine.getEngine()?.startPreview(ZegoCanvas(view))
        ZegoExpressEngine.getEngine()?.startPublishingStream(streamID)
    }

    fun stopPublish() {
        // Does nothing when nothing is published.
        if (publishStreamID.isNotEmpty()) {
            publishStreamID = ""
            ZegoExpressEngine.getEngine()?.stopPreview()
            ZegoExpressEngine.getEngine()?.stopPublishingStream()
        }
    }

    /**
     * Plays the stream on the view, unless it is played already; the callback hears of its state
     * changes.
     */
    fun startPlay(streamID: String, view: View, callback: IStreamPlayCallback) {
        // put returns the previous callback. A second call for a stream already playing only
        // replaces the callback and keeps the old view.
        if (playCallbacks.put(streamID, callback) == null) {
            ZegoExpressEngine.getEngine()?.startPlayingStream(streamID, ZegoCanvas(view))
        }
    }

    fun stopPlay(streamID: String) {
        if (playCallbacks.remove(streamID) != null) {
            ZegoExpressEngine.getEngine()?.stopPlayingStream(streamID)
        }
    }

    fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int) {
        // Events for any other stream ID, such as after stopPublish, are ignored.
        if (streamID == publishStreamID) {
            publishCallback?.onPublishStateUpdate(errorCode, streamID)
            if (state == ZegoPublisherState.PUBLISHING) {
                streamActiveCallback?.onStreamActive(errorCode, streamID)
            }
        }
    }

    fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int) {
        // Only streams started through startPlay report their state.
        playCallbacks[streamID]?.let {
            it.onPlayStateUpdate(errorCode, streamID)
            if (state == ZegoPlayerState.PLAYING) {
                streamActiveCallback?.onStreamActive(errorCode, streamID)
            }
        }
    }

    /**
     * Leaving the room stops the engine's publishing and playing: the room's streams are
     * forgotten with them.
     */
    fun onRoomLogout() {
        // Nothing is sent to the engine here. RTCSDKManager.logoutRoom calls this after leaving
        // the room.
        streams.clear()
        publishStreamID = ""
        playCallbacks.clear()
    }
}
