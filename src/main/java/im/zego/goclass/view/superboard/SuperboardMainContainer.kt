package im.zego.goclass.view.superboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Placeholder in the classroom layout; the board-area issue fills it. */
class SuperboardMainContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
