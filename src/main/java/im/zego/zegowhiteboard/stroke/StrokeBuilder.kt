package im.zego.zegowhiteboard.stroke

import android.graphics.Path
import android.graphics.PointF
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Builds the path of a stroke from its points. The normal mode gives a smoothed centre line to be
 * stroked; the handwriting (笔锋) mode gives a filled outline whose width thins as the pen moves
 * faster, made of round dabs along the line so that it fills as one shape.
 */
class StrokeBuilder {

    /**
     * Only the two factories create modes, and each call gives a new instance, so compare
     * isHandwriting, not identity.
     */
    class Mode private constructor(val isHandwriting: Boolean) {
        companion object {
            @JvmStatic
            fun normal() = Mode(false)

            @JvmStatic
            fun handwriting() = Mode(true)
        }
    }

    private var mode = Mode.normal()
    private var baseWidth = 1F
    private var last: PointF? = null
    private var current: Path? = null
    private var lastRadius = 0F

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    fun setBaseWidth(width: Float) {
        baseWidth = width
    }

    /**
     * Rebuilds the whole stroke from the points into path.
     */
    fun draw(points: MutableList<PointF>, scale: Float, path: Path) {
        path.reset()
        // Clearing last makes the first point take the start branch, so the rebuild begins a fresh
        // stroke.
        last = null
        for (point in points) {
            draw(point, scale, path)
        }
        finish()
    }

    /**
     * Adds one point to the stroke; an empty path starts a new stroke.
     */
    fun draw(point: PointF, scale: Float, path: Path) {
        val previous = last
        current = path
        // A stroke starts here, and the radius resets to half the scaled base width.
        if (path.isEmpty || previous == null) {
            last = PointF(point.x, point.y)
            lastRadius = baseWidth * scale / 2
            if (mode.isHandwriting) {
                path.addCircle(point.x, point.y, lastRadius, Path.Direction.CW)
            } else {
                path.moveTo(point.x, point.y)
            }
            return
        }
        if (mode.isHandwriting) {
            val distance = hypot(point.x - previous.x, point.y - previous.y)
            // Faster strokes (longer steps) thin down to a third of the base width.
            val full = baseWidth * scale / 2
            // E.g. base width 4 at scale 1 gives full 2: distance 0 keeps radius 2, and distance
            // 33 or more gives 2/3, which is full / 3.
            val target = max(full / 3, full * (1 - min(distance / (baseWidth * 8 + 1), 1F) * 2 / 3))
            // Dabs are at most half the smaller radius apart, never under 0.5, so neighbours
            // overlap; e.g. distance 10 with radii 2 and 2 gives 10 dabs.
            val steps = max(1, (distance / max(min(lastRadius, target) / 2, 0.5F)).toInt())
            for (i in 1..steps) {
                val t = i.toFloat() / steps
                // The radius moves from the previous end radius to the target, so the width
                // changes without a step.
                val radius = lastRadius + (target - lastRadius) * t
                path.addCircle(previous.x + (point.x - previous.x) * t, previous.y + (point.y - previous.y) * t, radius, Path.Direction.CW)
            }
            lastRadius = target
        } else {
            // The previous point is the control point and the curve ends at the midpoint, so the
            // half-segment up to the newest point is left for finish.
            path.quadTo(previous.x, previous.y, (previous.x + point.x) / 2, (previous.y + point.y) / 2)
        }
        last = PointF(point.x, point.y)
    }

    /**
     * Ends the stroke at its last point.
     */
    fun finish() {
        val end = last
        if (end != null && !mode.isHandwriting) {
            // Closes the gap from the last midpoint to the final point; handwriting already ends
            // with a dab there.
            current?.lineTo(end.x, end.y)
        }
        last = null
        // With current cleared, a second finish draws nothing.
        current = null
    }
}
