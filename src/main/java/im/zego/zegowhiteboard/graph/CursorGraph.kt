/*
 * Shows a cursor as a bitmap on the whiteboard, optionally with a styled title label next to it.
 * The bitmap is decoded from the file at the cursor info's address. Once placed, mBounds hold the
 * bitmap's rectangle with its top-left at the pointer position minus the info's offset, so the
 * offset marks the hotspot inside the image. startDraw, moveCursorTo, shiftCursor and resetCursor
 * move the SDK canvas's own cursor together with mBounds, while updateGraphData and
 * updateCursorTitle only reposition the bounds from incoming points. drawWithScale renders from
 * mBounds alone, and when no bitmap decodes, the bounds are never set and nothing is drawn.
 */
package im.zego.zegowhiteboard.graph

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log

import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardCursorInfo
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties

import im.zego.zegowhiteboard.ZegoWhiteboardCursorTitlePosition
import im.zego.zegowhiteboard.model.CursorInfo
import im.zego.zegowhiteboard.utils.Logger

class CursorGraph(mCursorInfo : CursorInfo) : BaseWhiteboardGraph() {

    private var cursorInfo : CursorInfo
    private val tag = "CursorGraph"
    private val matrix = Matrix()
    private var bitmap: Bitmap? = null
    /**
     * padding, cornerRadius and borderWidth are divided by viewScale in drawWithScale, the same
     * factor the bitmap is scaled by.
     */
    private val padding = 8F;
    private val cornerRadius = 2F;
    private val borderWidth = 1F;
    /**
     * Titles longer than this are cut to this many characters and get "..." appended, so a label
     * shows at most 18 characters.
     */
    private val maxTitleLength = 15;

    init {
        cursorInfo = mCursorInfo
        mGraphType = GraphType.CURSOR
        // decodeFile returns null when the file can't be decoded; every later use of bitmap is
        // guarded, so such a cursor gets no bounds and draws nothing.
        bitmap = BitmapFactory.decodeFile(cursorInfo.address);
        Log.d("CursorGraph","null() called,mCursorInfo.mPos:"+cursorInfo.offset)

        bitmap?.let {
            val itemWidth = it.width.toFloat()
            val itemHeight = it.height.toFloat()


            // Example: a 32x32 image with offset (4,2) gives bounds (-4,-2,28,30).
            val dX = info().offset.x.toFloat()
            val dY = info().offset.y.toFloat()

            // At this point the bounds put the hotspot at 0,0. startDraw later shifts them by the
            // touch position.
            mBounds.set(-dX, -dY, -dX + itemWidth, -dY + itemHeight)

        }
    }

    fun info(): CursorInfo {
        return cursorInfo
    }

    /**
     * Registers the cursor with the SDK canvas at (x,y) and returns the id the canvas assigns;
     * callers store it in cursorId.
     */
    public fun createCursor(canvas: ZegoWhiteboardCanvas, type: Int, x: Int, y: Int): Long {
        return canvas.setCursor(type, x, y)
    }

    /**
     * Moves only the local bounds; the SDK cursor stays where it was, unlike in shiftCursor.
     */
    override fun shift(dx: Float, dy: Float) {
        mBounds.offset(dx, dy)
    }

    override fun drawAt(x: Float, y: Float, canvas: ZegoWhiteboardCanvas) {
        moveCursorTo(canvas, x, y)
    }

    /**
     * Shifts the constructor's hotspot-at-origin bounds so the hotspot lands on (x,y); it relies
     * on the bounds still being at that origin, so it must run once, right after construction.
     */
    override fun startDraw(x: Int, y: Int, canvas: ZegoWhiteboardCanvas) {
        cursorId = createCursor(canvas, info().type, x, y)
        Logger.d(tag, "startSDKDraw,pointX = $x, pointY = $y , graphId = $graphId")

        if(bitmap != null){
            mBounds.offset(x.toFloat(), y.toFloat())
        }
    }

    /**
     * Points must be non-empty when a bitmap is loaded, since the last point is read. If the new
     * cursor file fails to decode, updateCursorInfo keeps the old info, and the offset copy below
     * still writes the new offset into it.
     */
    fun updateGraphData(id: Long, property: ZegoWhiteboardGraphicProperties, points: Array<Point>, cursor: CursorInfo) {
        updateCursorInfo(cursor)
        val offset = info().offset
        offset.set(cursor.offset.x, cursor.offset.y)
        cursorId = id
        bitmap?.let {
            val  bitmapW = it.width.toFloat();
            val  bitmapH = it.height.toFloat();
            // The last point is the pointer position; subtracting the offset puts the hotspot on
            // it, e.g. point (100,50) with offset (4,2) gives top-left (96,48).
            val   newMLeft= points[points.size-1].x.toFloat() - cursor.offset.x;
            val  newMTop = points[points.size-1].y.toFloat() - cursor.offset.y;

            mBounds.set(newMLeft, newMTop, newMLeft + bitmapW, newMTop + bitmapH)
        }
    }

    override fun draw(cs: Canvas, pt: Paint) {
        drawWithScale(cs, pt, 1f)
    }
    fun drawWithScale(cs: Canvas, pt: Paint, scale: Float) {
        bitmap?.let {
            val xy = FloatArray(2)
            val out = FloatArray(2)

            // matrix is a shared field, so it is reset on every call to keep transforms from
            // piling up across frames.
            matrix.reset()

            val originX = mBounds.left + info().offset.x
            val originY = mBounds.top + info().offset.y
            Logger.d(tag, "drawGraph originX = " + originX + " ,originY = " + originY + " ")

            // Translating to the bounds' top-left and then scaling by 1/viewScale around the
            // hotspot keeps the hotspot on the pointer while the image grows or shrinks. Example:
            // density 2 and scale 1 give viewScale 0.5, so the bitmap is drawn at twice its pixel
            // size.
            matrix.setTranslate(mBounds.left, mBounds.top)
            val viewScale = scale / Resources.getSystem().displayMetrics.density;
            matrix.postScale(1 / viewScale, 1 / viewScale, originX, originY)
            pt.isAntiAlias = true
            cs.drawBitmap(it, matrix, pt)

            if(info().textStyle.title.isNotEmpty()) {
                val viewBounds = RectF();

                // Get position of cursor on local view
                matrix.mapPoints(out, xy)

                var title = info().textStyle.title

                // Truncate the text if the text length > 15 characters
                if(title.length > maxTitleLength){
                    title = title.substring(0, maxTitleLength);
                    title += "...";
                }

                // out holds where the bitmap's top-left lands after translation and scaling; the
                // label is placed relative to that point.
                var rectLeft = out[0];
                var rectTop = out[1];
                val textStyle = info().textStyle;

                // Measure the title text with the style's text size
                val textPaint = TextPaint();
                textPaint.isAntiAlias = true;
                // Text size is half the style's size, divided by viewScale like the bitmap.
                textPaint.textSize = textStyle.size / 2f / viewScale
                // The padding is added once to the measured text width, giving the label's full
                // width.
                val measureTextWidth = (padding / (viewScale)) + textPaint.measureText(title);
                val measureTextHeight = textPaint.descent() - textPaint.ascent();

                // Calculating offset based on element position
                when (textStyle.position) {
                    ZegoWhiteboardCursorTitlePosition.RightTop ->{
                        rectLeft = out[0] + (bitmap!!.width / viewScale);
                        rectTop = out[1];
                    }
                    ZegoWhiteboardCursorTitlePosition.RightBottom -> {
                        rectLeft = out[0] + (bitmap!!.width / viewScale);
                        rectTop = out[1] +  (bitmap!!.height / viewScale) + measureTextHeight;
                    }
                    ZegoWhiteboardCursorTitlePosition.LeftTop ->{
                        rectLeft = out[0] - measureTextWidth;
                        rectTop = out[1];
                    }
                    ZegoWhiteboardCursorTitlePosition.LeftBottom ->{
                        rectLeft = out[0] - measureTextWidth;
                        rectTop = out[1] +  (bitmap!!.height / viewScale) + measureTextHeight;
                    }
                }

                // Created white style rounded rectangle
                viewBounds.left = rectLeft - (borderWidth / viewScale)
                viewBounds.top = rectTop - measureTextHeight - (borderWidth / viewScale)
                viewBounds.right = rectLeft + measureTextWidth + (borderWidth / viewScale)
                viewBounds.bottom = rectTop + (borderWidth / viewScale)

                // The white rectangle reaches borderWidth/viewScale past the label on every side
                // and is drawn first, so the background rectangle drawn over it leaves a thin
                // white border.
                val backgroundPaintWhite = Paint();
                backgroundPaintWhite.isAntiAlias = true;
                backgroundPaintWhite.color = Color.WHITE;
                cs.drawRoundRect(viewBounds,  cornerRadius / viewScale,  cornerRadius / viewScale, backgroundPaintWhite);

                // Created rounded rectangle for background color
                viewBounds.left = rectLeft;
                viewBounds.top = rectTop - measureTextHeight;
                viewBounds.right = rectLeft + measureTextWidth;
                viewBounds.bottom = rectTop;

                val backgroundPaint = Paint();
                backgroundPaint.isAntiAlias = true;
                backgroundPaint.color = textStyle.backgroundColor;
                cs.drawRoundRect(viewBounds, cornerRadius / viewScale, cornerRadius / viewScale, backgroundPaint);

                // Draw text with predefine style
                var textTypeface: Typeface;
                // Bold switches to the bold default typeface; italic is rendered by skewing the
                // glyphs instead, since the typeface is never made italic.
                textTypeface = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);

                if (textStyle.bold) {
                    textTypeface = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);
                }

                if (textStyle.italic) {
                    textPaint.textSkewX = -0.2f;
                }

                textPaint.typeface = textTypeface;
                textPaint.color = textStyle.color;
                textPaint.textAlign = Paint.Align.CENTER;
                val fontMetrics = textPaint.getFontMetricsInt();
                // Adding the rectangle's top and bottom, subtracting the font's top (negative) and
                // bottom and halving puts the middle of the glyphs at the middle of the rectangle;
                // CENTER alignment at centerX centers them horizontally.
                val baseline = (viewBounds.bottom + viewBounds.top - fontMetrics.bottom - fontMetrics.top) / 2
                cs.drawText(title, viewBounds.centerX(), baseline.toFloat(), textPaint);
            }
        }
    }

    override fun endDraw(canvas: ZegoWhiteboardCanvas) {
    }

     /**
      * drawAt routes here. The SDK cursor receives the coordinates truncated to Int, while the
      * bounds keep the float position with the hotspot on (x,y).
      */
     fun moveCursorTo(canvas: ZegoWhiteboardCanvas, x: Float, y: Float){
        moveCursor(canvas,x.toInt(),y.toInt());
        bitmap?.let {
            val  bitmapW = it.width.toFloat();
            val  bitmapH = it.height.toFloat();
            val  newMLeft =  x - info().offset.x
            val  newMTop =  y - info().offset.y;

            mBounds.set(newMLeft, newMTop, newMLeft + bitmapW, newMTop + bitmapH)
        }

    }

     fun moveCursor(canvas: ZegoWhiteboardCanvas , x: Int, y: Int) {
        canvas.moveCursor(x,y)
    }

     /**
      * Decodes the new file before touching any state; on failure it logs and returns, keeping the
      * old bitmap and every old info field. On success the bounds are not resized here, even if
      * the new image has other dimensions.
      */
     fun updateCursorInfo(mCursorInfo: CursorInfo) {
        val  bitmap = BitmapFactory.decodeFile(mCursorInfo.address)
        if (bitmap == null) {
            Logger.i(Logger.KEY_VIEW, "onCursorUpdated()", 74,
                "", "", "decode cursor file failed," + mCursorInfo.address)
            return
        }
        this.bitmap = bitmap
        info().address = mCursorInfo.address
        info().offset = mCursorInfo.offset
        info().url = mCursorInfo.url
        info().type = mCursorInfo.type;
        info().textStyle = mCursorInfo.textStyle
    }

    /**
     * Positions from the last point minus cursor.mPos rather than the info offset, then copies
     * each differing title style field from the SDK cursor info. Points must be non-empty. With no
     * bitmap loaded nothing changes, not even the title style.
     */
    fun updateCursorTitle(points: Array<Point>, cursor: ZegoWhiteboardCursorInfo) {
        bitmap?.let {
            val  bitmapW = it.width.toFloat();
            val  bitmapH = it.height.toFloat();
            val   newMLeft= points[points.size-1].x.toFloat() - cursor.mPos.x;
            val  newMTop = points[points.size-1].y.toFloat() - cursor.mPos.y;

            mBounds.set(newMLeft, newMTop, newMLeft + bitmapW, newMTop + bitmapH)

            if (info().textStyle.title != cursor.mCursorText) {
                 info().textStyle.title = cursor.mCursorText
            }
            if (info().textStyle.bold != cursor.mCursorTextBold) {
                 info().textStyle.bold = cursor.mCursorTextBold
            }
            if (info().textStyle.italic != cursor.mCursorTextItalic) {
                info().textStyle.italic = cursor.mCursorTextItalic
            }
            if (info().textStyle.size != cursor.mCursorTextSize) {
                info().textStyle.size = cursor.mCursorTextSize
            }
            if (info().textStyle.color != cursor.mCursorTextColor) {
                info().textStyle.color = cursor.mCursorTextColor
            }
            if (info().textStyle.backgroundColor !=cursor.mCursorTextBgColor) {
                info().textStyle.backgroundColor = cursor.mCursorTextBgColor
            }
            if (info().textStyle.position.value != cursor.mCursorTextPos) {
                // Finds the entry whose value matches the SDK's numeric position; an unmatched
                // value falls back to RightTop.
                val listPosition = ZegoWhiteboardCursorTitlePosition.values();

                var position : ZegoWhiteboardCursorTitlePosition? = null;

                for (i in 0 until listPosition.count()){
                    if (listPosition[i].value == cursor.mCursorTextPos){
                        position = listPosition[i];
                        break
                    }
                }

                if (position == null){
                    position = ZegoWhiteboardCursorTitlePosition.RightTop;
                }

                info().textStyle.position = position
            }
        }
    }

    /**
     * The stored url changes only through updateCursorInfo.
     */
    fun isUrlChanged(url: String): Boolean {
        return  url != info().url
    }

    fun drawCursorAt(x: Int, y: Int, canvas: ZegoWhiteboardCanvas) {
        // Skips recreating the cursor whenever the bounds start left of 0, which includes the -512
        // spot resetCursor moves it to.
        if( mBounds.left < 0 ) return
        cursorId = createCursor(canvas, info().type, x, y)
        if(bitmap != null){
            mBounds.offset(0F, 0F)
        }
    }

    /**
     * Moves both the SDK cursor and the bounds' top-left to -512,-512; drawCursorAt then does
     * nothing until something moves the cursor back.
     */
    fun resetCursor(canvas: ZegoWhiteboardCanvas) {
        moveCursor(canvas, -512, -512);
        bitmap?.let {
            val  bitmapW = it.width.toFloat();
            val  bitmapH = it.height.toFloat();
            val   newMLeft= -512F;
            val  newMTop = -512F;

            mBounds.set(newMLeft, newMTop, newMLeft + bitmapW, newMTop + bitmapH)
        }
    }

     /**
      * x,y are a bounds top-left; adding the offset gives the hotspot that moveCursorTo expects,
      * which subtracts it again, so the bounds end with their top-left at (x,y).
      */
     fun moveCursorRelative(canvas: ZegoWhiteboardCanvas , x: Float, y: Float) {
        val offset = info().offset;
        moveCursorTo(canvas, x + offset.x, y + offset.y);
    }

    /**
     * Example: left 100, offset.x 10 and dx 5 give left 105; the SDK cursor moves to x 115, and
     * moveCursorTo sets left back to 105.
     */
    fun shiftCursor(canvas: ZegoWhiteboardCanvas, dx: Float, dy: Float) {
        mBounds.offset(dx, dy)
        moveCursorRelative(canvas, mBounds.left, mBounds.top)
    }


    /**
     * A cursor counts as having area even when no bitmap decoded.
     */
    override fun hasArea(): Boolean {
        return true
    }
}
