/*
 * Builds a two-item popup in code: a vertical panel whose items hand a Boolean flag to onSelect,
 * false for the image item and true for the background item. show places it beside the anchor,
 * like the other toolbar popups.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import im.zego.goclass.R
import im.zego.goclass.dp2px

/**
 * What to upload onto the whiteboard: an image placed on it (false) or its background (true).
 */
class ToolUploadPopupWindow(context: Context, onSelect: (hasBackground: Boolean) -> Unit) :
    PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * The content view is the LinearLayout passed to PopupWindow's constructor, so it is cast back
     * here and filled.
     */
    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layout = contentView as LinearLayout
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.board_popup)
        // Each pair is a label resource and the flag that its item reports, and the items appear
        // in list order.
        listOf(R.string.board_upload_image to false, R.string.board_upload_background to true).forEach { (text, hasBackground) ->
            val item = TextView(context)
            item.setText(text)
            item.gravity = Gravity.CENTER
            item.setTextColor(Color.parseColor("#18191A"))
            item.textSize = 14f
            val padding = dp2px(context, 16f).toInt()
            item.setPadding(padding, 0, padding, 0)
            // The click only calls onSelect; the popup itself does not dismiss here.
            item.setOnClickListener { onSelect(hasBackground) }
            // A fixed 40 dp row height and a wrapped width, so the panel is as wide as its longest
            // label.
            layout.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(context, 40f).toInt()))
        }
    }

    fun show(anchor: View) {
        // The popup's top-left lands at the anchor's top-right.
        showAsDropDown(anchor, anchor.width, -anchor.height)
    }
}
