/*
 * Fills the shared wheel popup with the two localised role names, teacher first. The current value
 * must be one of these exact strings to be preselected, and a confirmed choice reaches the
 * listener as that localised text.
 */
package im.zego.goclass.widget

import android.content.Context
import android.view.LayoutInflater
import com.zyyoona7.wheel.WheelView
import im.zego.goclass.R
import im.zego.goclass.databinding.PopwindowSelectRoleBinding

/**
 * Picks the user's role in the class, teacher or student.
 */
@Suppress("UNCHECKED_CAST")
class SelectRolePopWindow private constructor(context: Context, current: String, binding: PopwindowSelectRoleBinding) :
    WheelPopWindow(context, current,
        listOf(context.getString(R.string.login_teacher), context.getString(R.string.login_student)),
        binding.root, binding.roleList as WheelView<String>, binding.cancel, binding.confirm) {

    /**
     * Inflates the binding before the superclass call, because WheelPopWindow needs its views at
     * construction.
     */
    constructor(context: Context, current: String) :
            this(context, current, PopwindowSelectRoleBinding.inflate(LayoutInflater.from(context)))
}
