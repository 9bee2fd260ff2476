package im.zego.goclass.service

import im.zego.goclass.entity.ClassStream
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream

/**
 * Keeps the room's streams and tells the classroom of each one added or removed.
 */
class StreamService {
    private var streamCountListener: IStreamCountListener? = null
    val streams = LinkedHashMap<String, ClassStream>()

    fun setStreamCountListener(listener: IStreamCountListener?) {
        streamCountListener = listener
    }

    fun onRoomStreamUpdate(updateType: ZegoUpdateType, streamList: List<ZegoStream>) {
        streamList.forEach {
            val stream = ClassStream(it.streamID, it.user.userID, it.user.userName)
            if (updateType == ZegoUpdateType.ADD) {
                streams[stream.streamID] = stream
                streamCountListener?.onStreamAdd(stream)
            } else if (streams.remove(stream.streamID) != null) {
                streamCountListener?.onStreamRemove(stream)
            }
        }
    }
}
