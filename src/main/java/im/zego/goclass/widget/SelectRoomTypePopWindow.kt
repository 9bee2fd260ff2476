package im.zego.goclass.widget

import android.content.Context
import android.view.LayoutInflater
import com.zyyoona7.wheel.WheelView
import im.zego.goclass.R
import im.zego.goclass.databinding.PopwindowSelectRoomTypeBinding
import im.zego.goclass.service.ServiceManager

/**
 * Picks the class type, small or large. The choice sets the room type, and so the app ID and
 * sign that the class runs on.
 */
@Suppress("UNCHECKED_CAST")
class SelectRoomTypePopWindow private constructor(context: Context, current: String, binding: PopwindowSelectRoomTypeBinding) :
    WheelPopWindow(context, current,
        listOf(context.getString(R.string.login_small_class), context.getString(R.string.login_large_class)),
        binding.root, binding.typeList as WheelView<String>, binding.cancel, binding.confirm) {

    /**
     * Inflates the binding first, so its wheel and buttons can be passed on to WheelPopWindow.
     */
    constructor(context: Context, current: String) :
            this(context, current, PopwindowSelectRoomTypeBinding.inflate(LayoutInflater.from(context)))

    /**
     * Compares with the localized small-class label, so any other choice sets the large type
     * (false).
     */
    override fun onConfirm(choice: String) {
        ServiceManager.setRoomType(choice == context.getString(R.string.login_small_class))
    }
}
