package im.zego.zegowhiteboard.graph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

/**
 * A graphic on a whiteboard. Points are kept in the graphic's own coordinates; mPos is the offset
 * it has been moved by, and mBounds is where it sits now. The touch fields are in content
 * coordinates, set by the view before each touch step.
 */
abstract class BaseWhiteboardGraph {
    var mGraphType: GraphType = GraphType.BRUSH
    /**
     * Includes the mPos offset.
     */
    val mBounds = RectF()
    /**
     * The top-left of the bounds before the mPos offset is applied.
     */
    val mOrigin = PointF()
    var mPos = Point()
    var mColor = 0
    var mWidth = 1F
    var mZOrder = 0L
    var mEndDraw = false
    var mTimeout = 0L
    var scale = 1F
    var downX = 0F
    var downY = 0F
    var currentX = 0F
    var currentY = 0F
    var graphId = 0L
    var cursorId = 0L

    /** Called whenever the graphic changes its look, so that its view redraws. */
    var onChanged: (() -> Unit)? = null

    open val fillColor: Int
        get() = mColor

    private var animator: ValueAnimator? = null

    abstract fun drawAt(x: Float, y: Float, canvas: ZegoWhiteboardCanvas)

    abstract fun startDraw(x: Int, y: Int, canvas: ZegoWhiteboardCanvas)

    abstract fun draw(cs: Canvas, pt: Paint)

    abstract fun endDraw(canvas: ZegoWhiteboardCanvas)

    abstract fun hasArea(): Boolean

    open fun shift(dx: Float, dy: Float) {
        // Only the bounds move. A subclass that keeps its own points must override this to move
        // them too.
        mBounds.offset(dx, dy)
    }

    /** Moves the graphic so that its offset becomes the given one. */
    open fun drag(offset: PointF) {}

    open fun onTouch(event: MotionEvent) {}

    open fun setProgress(progress: Float) {}

    open fun refresh() {}

    /**
     * A finished graphic can only change by being moved or replayed, so it is applied at once;
     * one that is still being drawn is animated.
     */
    fun isMoving(property: ZegoWhiteboardGraphicProperties): Boolean {
        return property.isEndDraw()
    }

    fun updateEnd(endDraw: Boolean, pos: PointF) {
        mEndDraw = endDraw
        drag(pos)
    }

    /**
     * Animates the progress from one value to the other; a finished graphic gets there at once.
     */
    fun interpolate(endDraw: Boolean, from: Float, to: Float) {
        // Any running animation is cancelled first, so two animators never set the progress at
        // once.
        animator?.cancel()
        // Progress never animates backwards; a lower target is set directly.
        if (endDraw || to <= from) {
            animator = null
            setProgress(to)
            return
        }
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = ANIMATION_MS
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }

    companion object {
        private const val ANIMATION_MS = 100L
    }
}
