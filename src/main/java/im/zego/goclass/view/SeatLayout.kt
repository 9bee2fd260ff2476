package im.zego.goclass.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.zego.goclass.databinding.LayoutSeatBinding

/**
 * The classroom's side column: the seats' video tiles above the chat.
 */
class SeatLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Attached to this layout at inflation; callers reach the seats and the chat through it.
     */
    val binding = LayoutSeatBinding.inflate(LayoutInflater.from(context), this, true)
}
