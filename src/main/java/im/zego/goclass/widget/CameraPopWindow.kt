/*
 * A focusable popup with two buttons from its own binding. Each button's listener closes the popup
 * before running the caller's action, and show places the popup above its anchor view.
 */
package im.zego.goclass.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import im.zego.goclass.databinding.PopwindowCameraBinding

/**
 * The open camera's choices above the camera button: switch between front and back, or close it.
 * Either choice closes the popup.
 */
class CameraPopWindow private constructor(private val binding: PopwindowCameraBinding) :
    PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    /**
     * The public constructor inflates the binding and passes it to the private one, so the popup's
     * content view is that binding's root.
     */
    constructor(context: Context) : this(PopwindowCameraBinding.inflate(LayoutInflater.from(context)))

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setSwitchClickListener(listener: () -> Unit) {
        binding.cameraPopSwitch.setOnClickListener {
            // Dismissed before the listener runs, so the action sees the popup already closed.
            dismiss()
            listener()
        }
    }

    fun setCloseClickListener(listener: () -> Unit) {
        binding.cameraPopClose.setOnClickListener {
            // Same order as the switch button: the popup closes, then the action runs.
            dismiss()
            listener()
        }
    }

    fun show(anchor: View) {
        // Measuring with UNSPECIFIED gives the content's natural height before it is shown.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A drop-down sits below the anchor. Offsetting it by the anchor's height plus the popup's
        // height lifts it above, e.g. a 48 px anchor and a 120 px popup give -168.
        showAsDropDown(anchor, 0, -anchor.height - binding.root.measuredHeight)
    }
}
