package im.zego.goclass.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.zego.goclass.databinding.LayoutSuperboardBlankBinding

/**
 * The board area while no board is open: "share a file" and "new whiteboard" for a user who may
 * share, a tip for the others.
 */
class SuperboardBlankView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = LayoutSuperboardBlankBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSharable(sharable: Boolean) {
        // The two layouts are exclusive: exactly one of them is visible.
        binding.clLarge.visibility = if (sharable) VISIBLE else GONE
        binding.clMini.visibility = if (sharable) GONE else VISIBLE
    }

    /**
     * Each call replaces the previous click listener on that button.
     */
    fun setOnShareFileClick(listener: () -> Unit) {
        binding.centerBottomFile.setOnClickListener { listener() }
    }

    fun setOnNewWhiteboardClick(listener: () -> Unit) {
        binding.centerBottomWhiteboard.setOnClickListener { listener() }
    }
}
