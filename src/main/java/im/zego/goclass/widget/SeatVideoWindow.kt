package im.zego.goclass.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import im.zego.goclass.R
import im.zego.goclass.databinding.LayoutSeatVideoViewBinding

/**
 * The seats: one video tile per stream in the room, with its user's name and role, the camera,
 * mic and share states, a mask over the video while the camera is off, and a wait text until the
 * stream is active.
 */
class SeatVideoWindow(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Keyed by stream ID; the tiles keep the order in which their streams were first added.
     */
    private val seats = LinkedHashMap<String, LayoutSeatVideoViewBinding>()

    init {
        orientation = VERTICAL
    }

    /**
     * Shows the stream's tile, adding it if the stream is new, with its user's states; returns the
     * tile.
     */
    fun updateSeat(streamID: String, userName: String, teacher: Boolean, camera: Boolean, mic: Boolean, share: Boolean): LayoutSeatVideoViewBinding {
        // Inflates and attaches a tile only for a stream that has none yet, so repeated updates
        // reuse the same tile.
        val seat = seats.getOrPut(streamID) {
            // not opaque: until the video has frames the tile's black shows behind the labels
            LayoutSeatVideoViewBinding.inflate(LayoutInflater.from(context), this, true).also { it.texture.isOpaque = false }
        }
        seat.name.text = userName
        seat.label.setText(if (teacher) R.string.login_teacher else R.string.login_student)
        seat.share.isSelected = share
        // Goes through the same setters as later toggles, so the mask always matches the camera
        // state.
        setCamera(streamID, camera)
        setMic(streamID, mic)
        return seat
    }

    fun removeSeat(streamID: String) {
        // An unknown stream ID is ignored.
        seats.remove(streamID)?.let { removeView(it.root) }
    }

    /**
     * This and the other setters do nothing for a stream that has no tile.
     */
    fun setCamera(streamID: String, open: Boolean) {
        seats[streamID]?.let {
            it.camera.isSelected = open
            it.mask.visibility = if (open) GONE else VISIBLE
        }
    }

    fun setMic(streamID: String, open: Boolean) {
        seats[streamID]?.mic?.isSelected = open
    }

    fun setWaiting(streamID: String, waiting: Boolean) {
        seats[streamID]?.waitText?.visibility = if (waiting) VISIBLE else GONE
    }
}
