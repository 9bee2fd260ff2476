package im.zego.zegodocs.layout

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import im.zego.zegodocs.ZegoDocsViewManager
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Zoom and pan of a view's content: a scale between 1 and the docs view's max scale factor,
 * with the content kept covering the view. Two-finger gestures pinch and pan.
 */
class ViewTransformHelper(private val view: View) {

    val matrix = Matrix()
    val inverseMatrix = Matrix()

    var scale = 1f
        private set

    private var width = 0
    private var height = 0
    private var lastSpan = 0f
    private var lastFocusX = 0f
    private var lastFocusY = 0f

    fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
        update()
    }

    /**
     * Scales by [factor] around the point ([tx], [ty]) of the view.
     */
    fun scaleBy(factor: Float, tx: Float, ty: Float) {
        val maxScale = ZegoDocsViewManager.getInstance().docsViewMaxScaleFactor
        // The scale stays within [1, maxScale], and applied is the step from the current scale.
        // Example: scale 2, factor 3 and max 4 give target 4 and applied 2.
        val target = min(max(scale * factor, 1f), maxScale)
        val applied = target / scale
        matrix.postScale(applied, applied, tx, ty)
        scale = target
        update()
    }

    fun onTouch(event: MotionEvent) {
        // Single-finger events are not handled here. With two or more fingers, only pointers 0 and
        // 1 are read.
        if (event.pointerCount < 2) return
        val dx = event.getX(0) - event.getX(1)
        val dy = event.getY(0) - event.getY(1)
        val span = hypot(dx, dy)
        val focusX = (event.getX(0) + event.getX(1)) / 2
        val focusY = (event.getY(0) + event.getY(1)) / 2
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> Unit
            MotionEvent.ACTION_MOVE -> {
                // The first move after a reset only records span and focus. lastSpan 0 would
                // divide by zero, and span 0 would collapse the scale to the minimum.
                if (lastSpan > 0f && span > 0f) {
                    matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY)
                    scaleBy(span / lastSpan, focusX, focusY)
                }
            }
            else -> {
                // Any other action ends the gesture. The next move only records its sample.
                lastSpan = 0f
                return
            }
        }
        lastSpan = span
        lastFocusX = focusX
        lastFocusY = focusY
    }

    // keeps the scaled content over the whole view, then refreshes the inverse and the view
    private fun update() {
        val values = FloatArray(9)
        matrix.getValues(values)
        // This is the translation range that keeps the content over the whole view. Example: at
        // scale 2 on a 1000-wide view, x stays in [-1000, 0].
        val minX = width - width * scale
        val minY = height - height * scale
        values[Matrix.MTRANS_X] = min(0f, max(minX, values[Matrix.MTRANS_X]))
        values[Matrix.MTRANS_Y] = min(0f, max(minY, values[Matrix.MTRANS_Y]))
        // The scale field is written back into the matrix, so both always agree after the post
        // calls.
        values[Matrix.MSCALE_X] = scale
        values[Matrix.MSCALE_Y] = scale
        matrix.setValues(values)
        // The inverse maps view points back into content coordinates.
        matrix.invert(inverseMatrix)
        view.invalidate()
    }
}
