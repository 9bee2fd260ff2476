package im.zego.zegodocs.page

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewConfiguration
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener
import im.zego.zegodocs.layout.PageLayoutCallbacks
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A document whose pages are drawn by the engine and scrolled by hand (PPT, DOC, XLS, PDF,
 * images, text). In flipped styles a drag ends on the nearest page.
 */
class ScrollDocPage(
    context: Context,
    fileID: String?,
    docType: Int,
    fileName: String?,
    subFiles: Array<ZegoDocsSubFile>
) : DocsPage(context, fileID, docType, fileName, subFiles) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var scrolling = false
    private var lastY = 0f
    private var visible = true
    private var scrollDefaultCallback: PageLayoutCallbacks.ScrollDefaultCallback? = null

    override fun isScrolling() = scrolling

    /**
     * Drags with one finger scroll the content; the docs view hands every touch here first, and
     * is told through listener where a drag ends.
     */
    fun dispatchTouch(event: MotionEvent, listener: IZegoDocsViewScrollCompleteListener?) {
        val docLayout = layout
        // Nothing scrolls while manual scroll is off, before a layout exists, or with more than
        // one pointer down.
        if (!manualScroll || docLayout == null || event.pointerCount > 1) return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                // Movement under the touch slop is not a drag. Once dragging, every move scrolls.
                if (!scrolling && abs(dy) < touchSlop) return
                scrolling = true
                lastY = event.y
                // A finger moving down (dy > 0) lowers the offset and shows content further up.
                setScroll(offsetY - dy.toInt())
                viewListener?.onScroll(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!scrolling) return
                scrolling = false
                // When isVerticalScroll is true, the drag ends on the nearest page, e.g. position
                // 2.6 ends on page 3. Otherwise the offset is kept and reported as a percent.
                val position = docLayout.offsetToPagePosition(offsetY)
                val page = if (docLayout.isVerticalScroll()) position.roundToInt() else position.toInt()
                if (docLayout.isVerticalScroll()) {
                    flipTo(page.coerceIn(1, docLayout.pageCount), listener)
                } else {
                    scrollTo(getVerticalPercent(), listener)
                }
            }
        }
    }

    /**
     * A hidden page drops its images and requests none until it shows again.
     */
    fun setVisibleState(visible: Boolean) {
        this.visible = visible
        // Shown again, the view redraws, and drawing requests any missing images.
        if (!visible) clearCache() else getView()?.invalidate()
    }

    fun setScrollDefaultCallback(callback: PageLayoutCallbacks.ScrollDefaultCallback?) {
        scrollDefaultCallback = callback
    }

    override fun canRequestImages() = visible

    override fun defaultImage(pageNumber: Int): Bitmap? = scrollDefaultCallback?.getDefaultImage(pageNumber)
}
