/*
 * Builds drawables shared by screens; the join button gets a rounded rectangle with a 27.5 dp
 * corner radius for each state.
 */
package im.zego.goclass.tool

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import im.zego.goclass.dp2px
import im.zego.goclass.getRoundRectDrawable

object CommonUtils {

    /**
     * The join button's background: blue while enabled, pale blue while not.
     */
    @JvmStatic
    fun getJoinBtnDrawable(context: Context): Drawable {
        val radius = dp2px(context, 27.5f)
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_enabled), getRoundRectDrawable("#0044ff", radius))
        // The empty state set matches every state and the first matching entry wins, so it must be
        // added after the enabled entry to act as the fallback.
        drawable.addState(intArrayOf(), getRoundRectDrawable("#a3b8ff", radius))
        return drawable
    }
}
