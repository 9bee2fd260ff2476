/*
 * Builds a popup in code from a vertical LinearLayout. It holds three titled horizontal lists for
 * brush colour, brush size and text size, all made by the generic row helper, followed by a font
 * label that opens a second popup with regular, bold and italic. Every list reads from and writes
 * to the ZegoSuperBoardManager singleton directly. Marks are therefore worked out from the
 * manager's state at bind time, and each click writes the value and then rebinds the whole list.
 * The nested font popup is created once in init and refreshed each time it opens.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.zego.goclass.R
import im.zego.goclass.databinding.ItemStyleColorBinding
import im.zego.goclass.databinding.ItemStyleFontBinding
import im.zego.goclass.databinding.ItemStyleLinewidthBinding
import im.zego.goclass.databinding.PopwindowFontFamilyBinding
import im.zego.goclass.dp2px
import im.zego.superboard.ZegoSuperBoardManager

/**
 * The drawing style beside the toolbar: the brush colour, the brush size, the text size and the
 * font (regular, bold, italic). Each choice goes to ZegoSuperBoardManager at once; the marked
 * items are read from it when the popup opens.
 */
class ToolStylePopWindow(private val context: Context) :
    PopupWindow(LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * The one manager that all the lists read at bind time and write on click; no choice is stored
     * in this class.
     */
    private val manager = ZegoSuperBoardManager.getInstance()
    /**
     * Assigned once in init; it is shown below the font label.
     */
    private val fontFamilyWindow: PopupWindow

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layout = contentView as LinearLayout
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.board_popup)
        // The 8 dp padding is used both for the panel and for the font label.
        val padding = dp(8f)
        layout.setPadding(padding, padding, padding, padding)

        layout.addView(title(R.string.board_style_color))
        // A colour is marked when it equals manager.brushColor exactly; the tick is shown on the
        // marked item only.
        layout.addView(row(COLORS, { manager.brushColor == it }, { manager.brushColor = it }, ItemStyleColorBinding::inflate) { binding, color, selected ->
            binding.itemStyleColor.setImageDrawable(ColorDrawable(color))
            binding.itemStyleTicker.visibility = if (selected) View.VISIBLE else View.GONE
        })
        layout.addView(title(R.string.board_style_line_width))
        // The dot's diameter is size / 2 + 2 dp, so sizes 2, 6, 10, 16 and 24 draw 3, 5, 7, 10 and
        // 14 dp dots. The marked dot is white and the others use the second colour.
        layout.addView(row(BRUSH_SIZES, { manager.brushSize == it }, { manager.brushSize = it }, ItemStyleLinewidthBinding::inflate) { binding, size, selected ->
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(if (selected) Color.WHITE else Color.parseColor("#585C62"))
            dot.setSize(dp(size / 2f + 2), dp(size / 2f + 2))
            binding.itemStyleLineSize.setImageDrawable(dot)
            binding.itemStyleLineSize.isSelected = selected
        })
        layout.addView(title(R.string.board_style_font_size))
        // Each item shows its size as a number, and isSelected lets the item's state drawables
        // mark the current one.
        layout.addView(row(FONT_SIZES, { manager.fontSize == it }, { manager.fontSize = it }, ItemStyleFontBinding::inflate) { binding, size, selected ->
            binding.itemStyleFontSize.text = size.toString()
            binding.itemStyleFontSize.isSelected = selected
        })

        // Inflated once here and reused for every opening of the font popup.
        val fontFamily = PopwindowFontFamilyBinding.inflate(LayoutInflater.from(context))
        fontFamilyWindow = PopupWindow(fontFamily.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        fontFamilyWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        fontFamily.fontFamilyList.layoutManager = LinearLayoutManager(context)
        fontFamily.fontFamilyList.adapter = FontFamilyAdapter()
        val font = title(R.string.board_style_font)
        font.setBackgroundResource(R.drawable.board_label)
        font.setPadding(padding, padding, padding, padding)
        font.setOnClickListener {
            // Rebinds before showing, since the bold and italic flags live in the manager and may
            // have changed since the last opening.
            fontFamily.fontFamilyList.adapter?.notifyDataSetChanged()
            fontFamilyWindow.showAsDropDown(it)
        }
        layout.addView(font)
    }

    fun show(anchor: View) {
        // An x offset of the anchor's width and a y offset of minus its height put the popup's
        // top-left at the anchor's top-right, beside the toolbar button.
        showAsDropDown(anchor, anchor.width, -anchor.height)
    }

    /**
     * toInt truncates, so for example 8 dp at density 2.75 gives 22 px.
     */
    private fun dp(value: Float) = dp2px(context, value).toInt()

    private fun title(text: Int) = TextView(context).apply {
        setText(text)
        setTextColor(Color.parseColor("#18191A"))
        textSize = 13f
        setPadding(0, dp(6f), 0, dp(4f))
    }

    /**
     * A horizontal list of values; choosing one writes it and re-marks the list.
     */
    private fun <B : ViewBinding> row(
        values: List<Int>, isCurrent: (Int) -> Boolean, choose: (Int) -> Unit,
        inflate: (LayoutInflater, ViewGroup, Boolean) -> B, bind: (B, Int, Boolean) -> Unit
    ): RecyclerView {
        // values gives the items, isCurrent decides each mark, choose writes a clicked value, and
        // inflate and bind make and fill the typed item bindings.
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<Holder<B>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: Holder<B>, position: Int) {
                val value = values[position]
                // isCurrent is asked on every bind, so the marks always follow the manager and not
                // an index kept here.
                bind(holder.binding, value, isCurrent(value))
                // The click listener is set again on each bind, so a recycled view always captures
                // the value of its current position.
                holder.binding.root.setOnClickListener {
                    choose(value)
                    // Rebinding every item is what clears the old mark, because no previous
                    // position is tracked.
                    notifyDataSetChanged()
                }
            }

            override fun getItemCount() = values.size
        }
        return list
    }

    /**
     * Holds the typed binding, so bind can reach the item's views without casting.
     */
    private class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    /** Regular clears bold and italic; bold and italic each turn on and off. */
    private inner class FontFamilyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The order of this list matters: positions 0, 1 and 2 are the branches of both when
         * blocks below.
         */
        private val fonts = listOf(R.string.board_font_regular, R.string.board_font_bold, R.string.board_font_italic)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = TextView(parent.context)
            item.gravity = Gravity.CENTER_VERTICAL
            item.setPadding(dp(12f), 0, dp(12f), 0)
            item.setBackgroundResource(R.drawable.board_tool_state)
            item.setTextColor(context.getColorStateList(R.color.board_tool_text))
            item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36f))
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView as TextView
            item.setText(fonts[position])
            // Regular is marked only when neither flag is set, while bold and italic can both be
            // marked together.
            item.isSelected = when (position) {
                0 -> !manager.isFontBold && !manager.isFontItalic
                1 -> manager.isFontBold
                else -> manager.isFontItalic
            }
            item.setOnClickListener {
                when (position) {
                    0 -> {
                        manager.isFontBold = false
                        manager.isFontItalic = false
                    }
                    // Bold and italic toggle independently, so choosing bold after italic leaves
                    // both on.
                    1 -> manager.isFontBold = !manager.isFontBold
                    else -> manager.isFontItalic = !manager.isFontItalic
                }
                // All three items are rebound, because regular's mark depends on both flags.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = fonts.size
    }

    companion object {
        /**
         * Parsed once into ARGB ints; these ints are the exact values written to and compared with
         * manager.brushColor.
         */
        private val COLORS = listOf(
            Color.parseColor("#F24E4E"), Color.parseColor("#FF9B1A"), Color.parseColor("#FFE41A"),
            Color.parseColor("#2BBF6A"), Color.parseColor("#1AC6E6"), Color.parseColor("#0072FF"),
            Color.parseColor("#8A4CF2"), Color.parseColor("#18191A"), Color.parseColor("#B1B4BB")
        )
        /**
         * Passed unchanged to manager.brushSize and also used to size the dots drawn in the list.
         */
        private val BRUSH_SIZES = listOf(2, 6, 10, 16, 24)
        /**
         * Shown as text and written unchanged to manager.fontSize.
         */
        private val FONT_SIZES = listOf(18, 24, 36, 48)
    }
}
