/*
 * Holds one brush stroke as an Android Path that a StrokeBuilder builds from points, either in
 * handwriting mode (drawn filled) or normal mode (drawn stroked). Local strokes grow through
 * onTouch and are mirrored to the SDK canvas through startDraw, drawAt and endDraw. Remote strokes
 * arrive through updateGraphData, which either rebuilds the whole path or sets up an animation
 * whose steps setProgress renders. currentPoints keeps the last point set, so rebuild, refresh and
 * the progress steps can redraw from it, and segmentPath holds the full normal-mode path that
 * setProgress samples. mBounds follows the points and moves together with the path.
 */
package im.zego.zegowhiteboard.graph

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import im.zego.zegowhiteboard.ZegoWhiteboardManager
import im.zego.zegowhiteboard.stroke.StrokeBuilder
import im.zego.zegowhiteboard.utils.Logger

import kotlin.math.max
import kotlin.math.min

/**
 * 画出来的不规则线迹图形
 */

class PathGraph : BaseWhiteboardGraph() {
    private val tag = "BrushGraph"
    private val path = Path()
    private val segmentPath = Path()
    private val tmpBounds = RectF()
    /**
     * Last point set received, relative to mPos; stays empty until updateGraphData stores one.
     */
    private var currentPoints = arrayOf<PointF>()
    /**
     * Position the path was last moved to; drag measures its deltas from here.
     */
    private val lastOffset = PointF()
    private val strokeBuilder = StrokeBuilder()
    private var isHandwriting = false

    init {
        mGraphType = GraphType.BRUSH
        isHandwriting = ZegoWhiteboardManager.getInstance().isHandwritingEnabled
        if (isHandwriting) {
            strokeBuilder.setMode(StrokeBuilder.Mode.handwriting())
        } else {
            strokeBuilder.setMode(StrokeBuilder.Mode.normal())
        }
    }

    /**
     * points must not be empty, since the multi-point branch reads the first point. The path is
     * built in point coordinates, mOrigin records the unshifted top-left, and then path and bounds
     * are shifted by mPos. A single point becomes a zero-length line so it still yields a path.
     */
    private fun rebuild(points: Array<PointF>) {
        reset()
        when {
            points.size == 1 -> {
                path.moveTo(points[0].x, points[0].y)
                path.lineTo(points[0].x, points[0].y)
                mBounds.set(points[0].x, points[0].y, points[0].x, points[0].y)
            }
            else -> {
                mBounds.set(points.first().x, points.first().y, points.first().x, points.first().y)
                strokeBuilder.draw(points.toMutableList(), scale, path)
                // Bounding box of the raw points; the stroke's own width is not included.
                for (point in points) {
                    mBounds.left = min(point.x, mBounds.left)
                    mBounds.right = max(point.x, mBounds.right)
                    mBounds.top = min(point.y, mBounds.top)
                    mBounds.bottom = max(point.y, mBounds.bottom)
                }
            }
        }
        mOrigin.set(mBounds.left, mBounds.top)
        shift(mPos.x.toFloat(), mPos.y.toFloat())
    }

    /**
     * Same bounding box as in rebuild, but the path is left alone and no mPos shift is applied;
     * empty input fails here too.
     */
    private fun updateBounds(points: Array<PointF>) {
        mBounds.setEmpty()
        when {
            points.size == 1 -> {
                mBounds.set(points[0].x, points[0].y, points[0].x, points[0].y)
            }
            else -> {
                mBounds.set(points.first().x, points.first().y, points.first().x, points.first().y)
                for (point in points) {
                    mBounds.left = min(point.x, mBounds.left)
                    mBounds.right = max(point.x, mBounds.right)
                    mBounds.top = min(point.y, mBounds.top)
                    mBounds.bottom = max(point.y, mBounds.bottom)
                }
            }
        }
    }

    override fun shift(dx: Float, dy: Float) {
        path.offset(dx, dy)
        mBounds.offset(dx, dy)
    }

    override fun drawAt(x: Float, y: Float, canvas: ZegoWhiteboardCanvas) {
        canvas.drawPathF(x, y)
    }

    override fun startDraw(x: Int, y: Int, canvas: ZegoWhiteboardCanvas) {
        // The SDK returns the graph's id, and the base width is set before any point reaches the
        // builder.
        graphId = canvas.beginDraw(mGraphType.value, x, y)
        strokeBuilder.setBaseWidth(mWidth)
    }

    override fun draw(cs: Canvas, pt: Paint) {
        // The Paint belongs to the caller, so color, width and style are saved here and restored
        // after drawing.
        val oldColor = pt.color
        val oldStrokeWidth = pt.strokeWidth
        val oldStyle = pt.style
        pt.color = fillColor
        val newStrokeWidth: Float
        // Handwriting paths are drawn filled with width 1, and an empty handwriting path also
        // triggers reset(), clearing bounds and origin. Normal mode keeps the caller's style and
        // multiplies the width by scale.
        if (isHandwriting) {
            if(!path.isEmpty){
                pt.style = Paint.Style.FILL
                newStrokeWidth = 1F;
            }else{
                reset()
                pt.style = Paint.Style.FILL
                newStrokeWidth = 1F;
            }
        }else{
            newStrokeWidth = scale * mWidth
        }

        pt.strokeWidth = newStrokeWidth
        cs.drawPath(path, pt)
        pt.color = oldColor
        pt.strokeWidth = oldStrokeWidth
        pt.style = oldStyle
    }

    override fun endDraw(canvas: ZegoWhiteboardCanvas) {
        canvas.endDraw()
        // After the stroke ends, the origin is the final bounds' top-left.
        mOrigin.set(mBounds.left, mBounds.top)
    }

    /**
     * The properties are copied first, so the stroke mode is set again from property.stroke() on
     * every update. A moving graph is redrawn at once, and only when its points changed; otherwise
     * the new points become an animation from the old extent to the new one.
     */
    fun updateGraphData(property: ZegoWhiteboardGraphicProperties, points: Array<PointF>) {
        mColor = property.color()
        mWidth = property.size().toFloat()
        mZOrder = property.zOrder()
        mEndDraw = property.isEndDraw()
        mTimeout = property.timeout()
        mPos = property.pos()
        isHandwriting = property.stroke()
        strokeBuilder.setBaseWidth(mWidth)
        if (isHandwriting) {
            strokeBuilder.setMode(StrokeBuilder.Mode.handwriting())
        } else {
            strokeBuilder.setMode(StrokeBuilder.Mode.normal())
        }
        val isMoving = isMoving(property)
        Logger.i(
            Logger.KEY_GRAPHIC,
            "updateGraphData()",
            149,
            "",
            "",
            "moving=$isMoving"
        )
        if (isMoving) {
            if (!points.contentDeepEquals(currentPoints)) {
                currentPoints = points
                rebuild(points)
                // Records the position rebuild applied, so drag moves relative to it.
                lastOffset.set(PointF(mPos))
            }
            updateEnd(property.isEndDraw, PointF(property.pos()))
        } else {
            updateBounds(points)
            if (isHandwriting) {
                if(points.size != 1){
                    // Handwriting animates in point counts, e.g. 10 old and 16 new points run from
                    // 10 to 16, matching the count-based slicing in setProgress.
                    val lastLength = currentPoints.size.toFloat()
                    val length = points.size.toFloat()
                    currentPoints = points
                    interpolate(property.isEndDraw, lastLength, length)
                } else {
                    // A single point only appends a dot to the existing path.
                    path.moveTo(points[0].x, points[0].y)
                    path.lineTo(points[0].x, points[0].y)
                }
            } else {
                if(points.size != 1){
                    // Normal mode animates in path length: segmentPath is built from the old
                    // points and measured, then rebuilt from the new ones, which leaves the full
                    // new path in segmentPath for setProgress to sample.
                    val insActualPoint = currentPoints.toMutableList()
                    strokeBuilder.draw(insActualPoint, scale, segmentPath)
                    val lastLength = PathSampler.length(segmentPath)
                    currentPoints = points
                    val actualPoints = points.toMutableList()
                    strokeBuilder.draw(actualPoints, scale, segmentPath)
                    val length = PathSampler.length(segmentPath)
                    interpolate(property.isEndDraw, lastLength, length)
                } else {
                    path.moveTo(points[0].x, points[0].y)
                    path.lineTo(points[0].x, points[0].y)
                }
            }
        }
    }

    override fun drag(offset: PointF) {
        // Example: lastOffset (10,10) and offset (15,8) shift by (5,-2); a zero delta returns
        // without notifying onChanged.
        val dx = offset.x - lastOffset.x
        val dy = offset.y - lastOffset.y

        if (dx == 0F && dy == 0F) {
            return
        }
        shift(dx, dy)
        lastOffset.set(offset)
        onChanged?.invoke()
    }

    override fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                // A new touch stroke clears any earlier path and starts the bounds as a zero-size
                // box at the down point.
                mBounds.set(downX, downY, downX, downY)
                strokeBuilder.draw(PointF(downX, downY), scale, path)
            }
            MotionEvent.ACTION_MOVE -> {
                strokeBuilder.draw(PointF(currentX, currentY), scale, path)
                mBounds.left = min(currentX, mBounds.left)
                mBounds.right = max(currentX, mBounds.right)
                mBounds.top = min(currentY, mBounds.top)
                mBounds.bottom = max(currentY, mBounds.bottom)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Up and cancel both call finish(), so a cancelled gesture ends the builder's
                // stroke the same way as a lift.
                strokeBuilder.finish()
            }
        }
    }

    override fun hasArea(): Boolean {
        // Uses the path's exact bounds, so a lone dot, with zero width and height, counts as
        // having no area.
        path.computeBounds(tmpBounds, true)
        return tmpBounds.width() != 0F || tmpBounds.height() != 0F
    }

    /**
     * Handwriting treats progress as a point count: 3.7 keeps indices 0..2 (3 points), 0 keeps
     * none, and anything past the count draws every point. Normal mode takes the first progress
     * units of segmentPath's length; if sampling yields null, the path and listeners are left
     * unchanged.
     */
    override fun setProgress(progress: Float) {
        if(isHandwriting) {
            if(progress.toInt() > currentPoints.size) {
                val points = currentPoints.toMutableList()
                strokeBuilder.draw(points, scale, path)
            } else {
                val points = currentPoints.slice(0..((progress - 1).toInt())).toMutableList()
                strokeBuilder.draw(points, scale, path)
            }
        } else {
            val segment = PathSampler.segment(segmentPath, 0f, progress) ?: return
            path.set(segment)
        }
        onChanged?.invoke()
    }

    /**
     * There is nothing to redraw before any points are stored; otherwise the path is rebuilt at
     * the current scale and position.
     */
    override fun refresh() {
        val points = currentPoints
        if (points.isEmpty()) {
            return
        }
        rebuild(points)
        onChanged?.invoke()
    }

    /**
     * Clears the drawn path, the sampling path, the bounds and the origin but keeps currentPoints,
     * so refresh can rebuild afterwards.
     */
    fun reset() {
        segmentPath.reset()
        path.reset()
        mBounds.setEmpty()
        mOrigin.set(0f, 0f)
    }
}
