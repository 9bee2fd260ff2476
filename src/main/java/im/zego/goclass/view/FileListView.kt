package im.zego.goclass.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Placeholder in the classroom layout; the board-area issue fills it. */
class FileListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
