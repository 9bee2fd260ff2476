/*
 * Builds a modal progress dialog entirely in code: a vertical rounded panel with a ProgressBar
 * above a caption, on a transparent window dimmed by the constructor's dimAmount. Callers change
 * the caption through either updateText overload, and both end in the String version, which hides
 * the caption whenever the text is empty.
 */
package im.zego.goclass.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import im.zego.goclass.dp2px
import im.zego.goclass.getRoundRectDrawable

/**
 * A spinner with an optional line of text, over the screen dimmed by dimAmount; it cannot be
 * cancelled by hand.
 */
class LoadingDialog(context: Context, dimAmount: Float) : Dialog(context) {
    /**
     * Kept as a field, unlike the rest of the layout, because updateText changes it after
     * construction.
     */
    private val textView = TextView(context)

    init {
        val padding = dp2px(context, 20f).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(padding, padding, padding, padding)
        layout.background = getRoundRectDrawable("#cc000000", dp2px(context, 8f))
        layout.addView(ProgressBar(context))
        textView.setTextColor(Color.WHITE)
        layout.addView(textView)
        setContentView(layout)
        // Back presses and outside touches do not close it, so the owner must call dismiss itself.
        setCancelable(false)
        // The window's own background is made transparent so only the rounded panel shows over the
        // dim.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(dimAmount)
    }

    fun updateText(text: String) {
        textView.text = text
        textView.visibility = if (text.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }

    fun updateText(@StringRes text: Int) {
        // Resolves the resource and goes through the String overload, so the empty-text hiding
        // applies here too.
        updateText(context.getString(text))
    }
}
