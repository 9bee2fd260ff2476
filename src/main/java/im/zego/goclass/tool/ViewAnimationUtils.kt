/*
 * Slides a side panel in or out over ANIMATION_DURATION and toggles its visibility. Left panels
 * move through the left edge and right panels through the right edge.
 */
package im.zego.goclass.tool

import android.view.View
import android.view.animation.AnimationUtils
import kotlin.jvm.JvmStatic

class ViewAnimationUtils {
    companion object {
        private const val ANIMATION_DURATION = 300L

        @JvmStatic
        fun startLeftViewAnimation(view: View, show: Boolean) {
            if (show) {
                // Already visible views are left alone, so repeated show calls do nothing;
                // INVISIBLE and GONE both count as hidden.
                if (view.visibility == View.VISIBLE) return

                val animation = AnimationUtils.makeInAnimation(view.context, true)
                animation.duration = ANIMATION_DURATION
                view.animation = animation
                view.visibility = View.VISIBLE
            } else {
                if (view.visibility != View.VISIBLE) return

                // Slides out toward the left, the side it came in from; the animation is attached
                // before the view is set to GONE.
                val animation = AnimationUtils.makeOutAnimation(view.context, false)
                animation.duration = ANIMATION_DURATION
                view.animation = animation
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun startRightViewAnimation(view: View, show: Boolean) {
            if (show) {
                if (view.visibility == View.VISIBLE) return

                // Mirror of the left version: enters from the right and, below, leaves to the
                // right.
                val animation = AnimationUtils.makeInAnimation(view.context, false)
                animation.duration = ANIMATION_DURATION
                view.animation = animation
                view.visibility = View.VISIBLE
            } else {
                if (view.visibility != View.VISIBLE) return

                val animation = AnimationUtils.makeOutAnimation(view.context, true)
                animation.duration = ANIMATION_DURATION
                view.animation = animation
                view.visibility = View.GONE
            }
        }
    }
}
