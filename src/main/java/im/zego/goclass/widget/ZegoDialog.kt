/*
 * Builds a dialog entirely in code from its Builder's fields: a title, a message, and a row with a
 * negative and then a positive button, each part added only when its text is set. The Builder's
 * setters return the Builder for chaining, and create passes the Builder itself into the dialog.
 * The layout fields are read once in init, but maxDialogWidth is read again on each call to
 * showWithLengthLimit.
 */
package im.zego.goclass.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import im.zego.goclass.R
import im.zego.goclass.dp2px
import im.zego.goclass.getRoundRectDrawable

/**
 * The app's dialog: a title and a message over a negative and a positive button, each of which
 * is shown only when the Builder sets it.
 */
class ZegoDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    init {
        val padding = dp(20f)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        // A white panel with 8 dp rounded corners; the transparent window background set below
        // lets the corners show.
        layout.background = getRoundRectDrawable("#ffffff", dp(8f).toFloat())
        // A bold title at 17 sp, placed first.
        builder.title?.let { layout.addView(text(it, 17f, "#18191a").apply { typeface = Typeface.DEFAULT_BOLD }) }
        builder.message?.let { layout.addView(text(it, 14f, "#585c62").apply { setPadding(0, dp(12f), 0, 0) }) }
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.CENTER
        buttons.setPadding(0, dp(20f), 0, 0)
        // Added before the positive button, so it comes first in the centred row.
        builder.negativeText?.let {
            val button = button(it, DialogInterface.BUTTON_NEGATIVE, builder.negativeListener)
            button.setBackgroundResource(builder.negativeBackground)
            button.setTextColor(ContextCompat.getColor(context, builder.negativeTextColor))
            buttons.addView(button, buttonParams())
        }
        builder.positiveText?.let {
            val button = button(it, DialogInterface.BUTTON_POSITIVE, builder.positiveListener)
            // The positive button's background and text colour are fixed, while the negative
            // button's can be set through the Builder.
            button.setBackgroundResource(R.drawable.shape_0072ff_4)
            button.setTextColor(Color.WHITE)
            buttons.addView(button, buttonParams())
        }
        layout.addView(buttons)
        setContentView(layout)
        // Defaults to true in the Builder, so back presses and outside touches close the dialog
        // unless it is told otherwise.
        setCancelable(builder.cancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows the dialog no wider than the Builder's maximum width, nor than the screen.
     */
    fun showWithLengthLimit() {
        show()
        // Keeps a 20 dp margin on each side. For example, at density 3 on a 1080 px screen this
        // gives 960 px, while the default 280 dp gives 840 px, so the dialog is 840 px wide.
        val screen = context.resources.displayMetrics.widthPixels - dp(40f)
        window?.setLayout(minOf(dp(builder.maxDialogWidth.toFloat()), screen), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun dp(value: Float) = dp2px(context, value).toInt()

    private fun text(value: CharSequence, size: Float, color: String) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.parseColor(color))
        gravity = Gravity.CENTER
    }

    /**
     * White is only the base text colour; the negative button overrides it with its own colour.
     */
    private fun button(value: CharSequence, which: Int, listener: DialogInterface.OnClickListener?) =
        text(value, 15f, "#ffffff").apply {
            minHeight = dp(40f)
            // With a listener, the click is passed on with its button constant and the dialog
            // stays open unless that listener closes it; without one, the click just dismisses.
            setOnClickListener { if (listener != null) listener.onClick(this@ZegoDialog, which) else dismiss() }
        }

    private fun buttonParams(): LinearLayout.LayoutParams {
        // A positive buttonWidth gives each button that fixed width in dp; otherwise a zero width
        // with weight 1 makes the buttons split the row equally.
        val params = if (builder.buttonWidth > 0) {
            LinearLayout.LayoutParams(dp(builder.buttonWidth.toFloat()), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        // A 6 dp margin on each side leaves 12 dp between two buttons.
        params.marginStart = dp(6f)
        params.marginEnd = dp(6f)
        return params
    }

    class Builder(private val context: Context) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var positiveListener: DialogInterface.OnClickListener? = null
        internal var negativeText: CharSequence? = null
        internal var negativeListener: DialogInterface.OnClickListener? = null
        /**
         * Defaults used for the negative button unless they are changed through the setters below.
         */
        internal var negativeBackground = R.drawable.shape_aab1b9_4
        internal var negativeTextColor = android.R.color.darker_gray
        /**
         * Zero means the buttons share the row, as worked out in buttonParams.
         */
        internal var buttonWidth = 0
        /**
         * In dp, and applied only by showWithLengthLimit.
         */
        internal var maxDialogWidth = 280
        internal var cancelable = true

        /**
         * The resource overloads resolve their string with the Builder's context and then delegate
         * to the String versions.
         */
        fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) =
            setPositiveButton(context.getString(text), listener)

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        /**
         * Only a resource-id form exists for the negative button's text.
         */
        fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener): Builder {
            negativeText = context.getString(text)
            negativeListener = listener
            return this
        }

        fun setNegativeButtonBackground(@DrawableRes background: Int): Builder {
            negativeBackground = background
            return this
        }

        fun setNegativeButtonTextColor(@ColorRes color: Int): Builder {
            negativeTextColor = color
            return this
        }

        /** Each button's width in dp; by default the buttons share the row. */
        fun setButtonWidth(width: Int): Builder {
            buttonWidth = width
            return this
        }

        /** The widest the dialog may be, in dp, when shown with showWithLengthLimit. */
        fun setMaxDialogWidth(width: Int): Builder {
            maxDialogWidth = width
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Each call builds a new dialog that reads this Builder.
         */
        fun create() = ZegoDialog(context, this)

        /**
         * Uses a plain show, so the width is not capped by maxDialogWidth; call create and then
         * showWithLengthLimit for that.
         */
        fun show(): ZegoDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }
}
