package im.zego.goclass.view.superboard.list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Placeholder in the classroom layout; the board-area issue fills it. */
class SuperboardListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
