package im.zego.goclass.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Placeholder in the classroom layout; the board-area issue fills it. */
class PreviewListLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
