package im.zego.goclass.view.superboard

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import im.zego.superboard.ZegoSuperBoardManager

/**
 * Holds the super board view, which shows the current whiteboard or file.
 */
class SuperboardContentLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Moves the manager's board view in here; it is one view for the process, so it leaves the
     * classroom it was shown in before.
     */
    fun attachSuperBoardView() {
        val boardView = ZegoSuperBoardManager.getInstance().superBoardView ?: return
        // Already here, so it is neither removed nor added again.
        if (boardView.parent == this) {
            return
        }
        (boardView.parent as? ViewGroup)?.removeView(boardView)
        addView(boardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
