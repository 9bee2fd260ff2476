/*
 * Holds one graphic fixed by a begin and an end point: a line, rectangle, ellipse, laser dot,
 * text, image or background. mBounds is kept in step with those points and the move offset. Local
 * drawing runs startDraw, then drawAt for each move, then endDraw. Remote data comes in through
 * updateGraphData, and later moves come through drag; each path updates the bounds and calls
 * onChanged so the view redraws. draw paints from the bounds on the caller's Paint, and images use
 * the bitmap loaded by setImage.
 */
package im.zego.zegowhiteboard.graph

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * The graphics given by two points or one: line, rectangle, ellipse, laser dot, text, image and
 * background image. Images are read through the content resolver (a picked picture's content uri,
 * a file uri or a path); one that cannot be read shows as a frame.
 */
class ItemGraph(type: GraphType) : BaseWhiteboardGraph() {
    private val begin = PointF()
    private val end = PointF()
    /**
     * This is the offset already applied to mBounds; drag shifts only by the difference from it.
     */
    private val lastOffset = PointF()
    var text = ""
    var url = ""
    var hash = ""
    var fitMode = 0
    var bold = false
    var italic = false
    private var bitmap: Bitmap? = null

    init {
        mGraphType = type
    }

    fun updateGraphData(property: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        mColor = property.color()
        mWidth = property.size().toFloat()
        mZOrder = property.zOrder()
        mEndDraw = property.isEndDraw()
        mPos = property.pos()
        bold = property.bold()
        italic = property.italic()
        begin.set(pointBegin.x.toFloat(), pointBegin.y.toFloat())
        end.set(pointEnd.x.toFloat(), pointEnd.y.toFloat())
        rebuild()
        // This is recorded after rebuild has already shifted the box by mPos, so a later drag to
        // the same position does nothing instead of moving the box twice.
        lastOffset.set(PointF(mPos))
        onChanged?.invoke()
    }

    fun setImage(url: String, hash: String, resolver: ContentResolver) {
        // The image is decoded again only for a new url or when the last decode produced nothing,
        // so a failed load is retried on the next call.
        if (url != this.url || bitmap == null) {
            // A string with no scheme is taken as a file path and made into a file uri.
            val uri = Uri.parse(url).let { if (it.scheme == null) Uri.fromFile(File(url)) else it }
            // An exception, a null stream or an image that cannot be decoded leaves bitmap null,
            // and draw then shows a one-pixel frame.
            bitmap = runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        this.url = url
        this.hash = hash
    }

    /**
     * Text is boxed from begin by its measured width and font spacing; other types use the
     * normalised box of begin and end. mOrigin keeps the top-left before the shift by mPos. For
     * example, begin (10,20), end (4,30) and pos (5,0) give (4,20,10,30), then (9,20,15,30).
     */
    private fun rebuild() {
        if (mGraphType == GraphType.TEXT) {
            val paint = textPaint()
            mBounds.set(begin.x, begin.y, begin.x + paint.measureText(text), begin.y + paint.fontSpacing)
        } else {
            mBounds.set(min(begin.x, end.x), min(begin.y, end.y), max(begin.x, end.x), max(begin.y, end.y))
        }
        mOrigin.set(mBounds.left, mBounds.top)
        shift(mPos.x.toFloat(), mPos.y.toFloat())
    }

    private fun textPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = mWidth
        typeface = Typeface.create(Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)
        textSkewX = if (italic) -0.25F else 0F
    }

    override fun startDraw(x: Int, y: Int, canvas: ZegoWhiteboardCanvas) {
        // The canvas returns the id it assigns, and begin equals end, so the bounds start as an
        // empty box at the touch point.
        graphId = canvas.beginDraw(mGraphType.value, x, y)
        begin.set(x.toFloat(), y.toFloat())
        end.set(begin)
        rebuild()
    }

    override fun drawAt(x: Float, y: Float, canvas: ZegoWhiteboardCanvas) {
        when (mGraphType) {
            GraphType.LINE -> canvas.drawLine(x.toInt(), y.toInt())
            GraphType.RECT -> canvas.drawRect(x.toInt(), y.toInt())
            GraphType.ELLIPSE -> canvas.drawEllipse(x.toInt(), y.toInt())
            GraphType.LASER -> {
                canvas.drawPath(x.toInt(), y.toInt())
                // Moving begin with end shrinks the box to the current point, which is where draw
                // puts the dot.
                begin.set(x, y)
            }
            else -> return
        }
        end.set(x, y)
        rebuild()
        onChanged?.invoke()
    }

    override fun endDraw(canvas: ZegoWhiteboardCanvas) {
        canvas.endDraw()
        mEndDraw = true
    }

    override fun drag(offset: PointF) {
        // The box moves by the change since the last offset: lastOffset (5,0) and offset (8,2)
        // shift the bounds by (3,2).
        val dx = offset.x - lastOffset.x
        val dy = offset.y - lastOffset.y
        if (dx == 0F && dy == 0F) {
            return
        }
        shift(dx, dy)
        lastOffset.set(offset)
        onChanged?.invoke()
    }

    override fun draw(cs: Canvas, pt: Paint) {
        // The Paint belongs to the caller, so its colour, width and style are saved here and
        // restored at the end.
        val oldColor = pt.color
        val oldStrokeWidth = pt.strokeWidth
        val oldStyle = pt.style
        pt.color = fillColor
        pt.strokeWidth = mWidth * scale
        pt.style = Paint.Style.STROKE
        when (mGraphType) {
            GraphType.LINE -> {
                // The bounds no longer record which corner each endpoint held, so the line runs
                // from begin to end, moved by how far the box has shifted from its unshifted
                // place.
                val dx = mBounds.left - min(begin.x, end.x)
                val dy = mBounds.top - min(begin.y, end.y)
                cs.drawLine(begin.x + dx, begin.y + dy, end.x + dx, end.y + dy, pt)
            }
            GraphType.RECT -> cs.drawRect(mBounds, pt)
            GraphType.ELLIPSE -> cs.drawOval(mBounds, pt)
            GraphType.LASER -> {
                pt.style = Paint.Style.FILL
                cs.drawCircle(mBounds.left, mBounds.top, max(mWidth, LASER_RADIUS) * scale, pt)
            }
            GraphType.TEXT -> {
                val paint = textPaint()
                paint.color = fillColor
                // ascent is negative, so subtracting it places the baseline such that the top of
                // the glyphs meets the top of the bounds.
                cs.drawText(text, mBounds.left, mBounds.top - paint.ascent(), paint)
            }
            else -> {
                val image = bitmap
                if (image != null) {
                    cs.drawBitmap(image, null, fitted(image), null)
                } else {
                    pt.strokeWidth = 1F
                    cs.drawRect(mBounds, pt)
                }
            }
        }
        pt.color = oldColor
        pt.strokeWidth = oldStrokeWidth
        pt.style = oldStyle
    }

    /**
     * An image fills its bounds; a background keeps its aspect and sits at the side its fit mode
     * names (left 0, right 1, bottom 2, top 3, centre 4).
     */
    private fun fitted(image: Bitmap): RectF {
        if (mGraphType != GraphType.BACKGROUND) return mBounds
        // The smaller ratio keeps the whole image inside the bounds. Bounds of 200×100 and an
        // image of 100×100 give a ratio of 1 and a 100×100 rectangle.
        val ratio = min(mBounds.width() / image.width, mBounds.height() / image.height)
        val w = image.width * ratio
        val h = image.height * ratio
        // Horizontal and vertical placement are chosen separately. Modes 2 and 3 centre
        // horizontally, and modes 0 and 1 centre vertically. In the example, mode 1 sets left to
        // right minus 100 and centres vertically.
        val left = when (fitMode) {
            0 -> mBounds.left
            1 -> mBounds.right - w
            else -> mBounds.centerX() - w / 2
        }
        val top = when (fitMode) {
            2 -> mBounds.bottom - h
            3 -> mBounds.top
            else -> mBounds.centerY() - h / 2
        }
        return RectF(left, top, left + w, top + h)
    }

    override fun hasArea(): Boolean {
        // Laser and text count even with an empty box, and a straight horizontal or vertical line
        // counts because one of its sides is nonzero.
        return mGraphType == GraphType.LASER || mGraphType == GraphType.TEXT || mBounds.width() != 0F || mBounds.height() != 0F
    }

    companion object {
        private const val LASER_RADIUS = 6F
    }
}
