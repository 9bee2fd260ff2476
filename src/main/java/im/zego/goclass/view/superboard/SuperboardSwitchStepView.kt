/*
 * Steps the current dynamic PPT's animation back or forward through the super board's current sub
 * view. With no board view or sub view the buttons do nothing, and the step results are ignored.
 * The container sets this view's visibility and shows it only for DynamicPPTH5 files.
 */
package im.zego.goclass.view.superboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.zego.goclass.databinding.LayoutSuperboardSkipStepViewBinding
import im.zego.superboard.ZegoSuperBoardManager

/**
 * The previous and next animation step of the current dynamic PPT.
 */
class SuperboardSwitchStepView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = LayoutSuperboardSkipStepViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.mainStepPrev.setOnClickListener {
            ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.preStep { }
        }
        binding.mainStepNext.setOnClickListener {
            ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.nextStep { }
        }
    }
}
