/*
 * A focusable popup offering two share choices. Each click dismisses the popup before it calls the
 * listener set for that choice, so a choice with no listener only closes it. show measures the
 * content first so the popup can be placed just above the anchor.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import im.zego.goclass.databinding.PopwindowShareBinding

/**
 * What to share, above the share button: a file or a new whiteboard. The board area sets what
 * each choice does; either choice closes the popup.
 */
class SharePopWindow private constructor(private val binding: PopwindowShareBinding) :
    PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * Inflates the layout so the private constructor can pass its root to PopupWindow and keep the
     * binding.
     */
    constructor(context: Context) : this(PopwindowShareBinding.inflate(LayoutInflater.from(context)))

    /**
     * Null until set; while null, the file choice only dismisses the popup.
     */
    private var shareFileClickListener: (() -> Unit)? = null
    private var shareWhiteboardClickListener: (() -> Unit)? = null

    init {
        // A transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.sharePopFile.setOnClickListener {
            dismiss()
            shareFileClickListener?.invoke()
        }
        binding.sharePopWhiteboard.setOnClickListener {
            dismiss()
            shareWhiteboardClickListener?.invoke()
        }
    }

    fun setShareFileClickListener(listener: (() -> Unit)?) {
        shareFileClickListener = listener
    }

    fun setShareWhiteboardClickListener(listener: (() -> Unit)?) {
        shareWhiteboardClickListener = listener
    }

    fun show(anchor: View) {
        // The popup has not been laid out yet, so measuring here is what makes measuredHeight
        // available for the offset below.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A drop-down starts at the anchor's bottom, so moving it up by the anchor's height plus
        // its own puts its bottom at the anchor's top. For example, a 48 px anchor and a 120 px
        // popup give a y offset of -168.
        showAsDropDown(anchor, 0, -anchor.height - binding.root.measuredHeight)
    }
}
