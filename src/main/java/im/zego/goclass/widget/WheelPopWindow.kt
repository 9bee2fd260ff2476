/*
 * Base for the wheel select popups. A subclass inflates a layout and passes its root, wheel and
 * two buttons, and init fills the wheel, selects current and wires both buttons. On confirm, the
 * onConfirm hook runs first, then the listener set by the caller, then dismiss.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zyyoona7.wheel.WheelView

/**
 * A bottom popup with a wheel of choices, starting at the current one; confirm hands the choice
 * on and closes it.
 */
abstract class WheelPopWindow(
    protected val context: Context, current: String, items: List<String>,
    root: View, wheel: WheelView<String>, cancel: TextView, confirm: TextView
) : PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * Optional; when unset, confirm still runs onConfirm and closes the popup.
     */
    private var onConfirmClickListener: ((String) -> Unit)? = null

    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        wheel.setData(items)
        // indexOf returns -1 when current is not among the items, and maxOf clamps that to 0, so
        // the wheel then starts on the first item.
        wheel.setSelectedItemPosition(maxOf(0, items.indexOf(current)))
        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            val choice = wheel.selectedItemData
            // The hook runs before the listener, so a subclass's side effect, such as the room
            // type set by SelectRoomTypePopWindow, is already applied when the listener sees the
            // choice.
            onConfirm(choice)
            onConfirmClickListener?.invoke(choice)
            dismiss()
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on a confirmed choice.
     */
    protected open fun onConfirm(choice: String) {
    }

    fun setOnConfirmClickListener(listener: (String) -> Unit) {
        onConfirmClickListener = listener
    }

    fun show(anchor: View) {
        // The popup is shown at the bottom of the anchor's window, at the full width set in the
        // constructor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}
