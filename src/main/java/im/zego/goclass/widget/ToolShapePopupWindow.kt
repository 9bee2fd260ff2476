package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import im.zego.goclass.databinding.PopwindowShapeBinding

/**
 * The shapes beside the toolbar: rectangle (0), ellipse (1) and line (2). Choosing one marks it
 * and tells the listener; choosing the marked one again unmarks it and tells -1.
 */
class ToolShapePopupWindow private constructor(private val binding: PopwindowShapeBinding) :
    PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    constructor(context: Context) : this(PopwindowShapeBinding.inflate(LayoutInflater.from(context)))

    interface ShapeSelectListener {
        fun onShapeSelected(curShape: Int)
    }

    private val shapes = listOf(binding.rectangle, binding.oval, binding.line)
    private var listener: ShapeSelectListener? = null

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        shapes.forEachIndexed { index, view ->
            view.setOnClickListener {
                // Clicking the marked shape gives -1, and the next line then unmarks every shape.
                val chosen = if (view.isSelected) -1 else index
                // At most one shape is marked; for example, clicking the marked ellipse leaves
                // none marked.
                shapes.forEachIndexed { i, other -> other.isSelected = i == chosen }
                listener?.onShapeSelected(chosen)
                // Every choice closes the popup, including an unmark.
                dismiss()
            }
        }
    }

    fun setShapeSelectListener(listener: ShapeSelectListener) {
        this.listener = listener
    }

    /** Unmarks every shape, as when another tool is chosen. */
    fun selectNone() {
        // Unlike a click, this does not notify the listener.
        shapes.forEach { it.isSelected = false }
    }

    fun show(anchor: View) {
        // Opens to the right of the anchor, with its top level with the anchor's top.
        showAsDropDown(anchor, anchor.width, -anchor.height)
    }
}
