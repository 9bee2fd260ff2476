package im.zego.goclass.tool

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose methods do nothing, for subclasses to override the ones they need.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The Editable parameter is non-null, and a Kotlin override must keep that same type.
     */
    override fun afterTextChanged(s: Editable) {
    }
}
