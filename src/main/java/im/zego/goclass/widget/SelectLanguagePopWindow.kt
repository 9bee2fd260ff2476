/*
 * Fills the shared wheel popup with the display names of LanguageUtils.languages, in that list's
 * order. The wheel starts on current when it matches one of those names, and otherwise on the
 * first one.
 */
package im.zego.goclass.widget

import android.content.Context
import android.view.LayoutInflater
import com.zyyoona7.wheel.WheelView
import im.zego.goclass.databinding.PopwindowSelectLanguageBinding
import im.zego.goclass.tool.LanguageUtils

/**
 * Picks the app's language.
 */
@Suppress("UNCHECKED_CAST")
class SelectLanguagePopWindow private constructor(context: Context, current: String, binding: PopwindowSelectLanguageBinding) :
    WheelPopWindow(context, current, LanguageUtils.languages.map { LanguageUtils.displayName(it) },
        binding.root, binding.languageList as WheelView<String>, binding.cancel, binding.confirm) {

    // Inflates the binding first, so the private constructor can hand its root, wheel and buttons
    // to WheelPopWindow's constructor.
    constructor(context: Context, current: String) :
            this(context, current, PopwindowSelectLanguageBinding.inflate(LayoutInflater.from(context)))
}
