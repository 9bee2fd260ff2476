package im.zego.goclass

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

/**
 * The ID of the room that the user is in, or last joined.
 */
var CONFERENCE_ID: String = ""

/**
 * For example, 10dp on a screen with density 2.0 gives 20px.
 */
fun dp2px(context: Context, dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

/**
 * A solid round rectangle of the colour ("#rrggbb"), with the corner radius in pixels.
 */
fun getRoundRectDrawable(color: String, radius: Float): Drawable {
    val drawable = GradientDrawable()
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
    drawable.setColor(Color.parseColor(color))
    drawable.cornerRadius = radius
    return drawable
}
