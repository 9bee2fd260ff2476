/*
 * Holds the shown file's layout, scroll offset, current page and cached page images, and draws
 * them through the inner PageView. open creates the view and calls load. load builds a DocLayout
 * for the current sheet, clears the cache and scrolls to the kept page. flipTo, scrollTo and
 * switchSheet all move offsetY through setScroll, which clamps the offset and redraws. While
 * drawing, PageView asks requestImage for each page image not yet cached; the engine callback
 * stores the bitmap, trimImages evicts images over maxBuffer, and the view redraws. Subclasses
 * adjust this through canRequestImages, defaultImage, isScrolling and the protected scroll
 * helpers.
 */
package im.zego.zegodocs.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.View
import im.zego.zegodocs.IZegoDocsViewListener
import im.zego.zegodocs.IZegoDocsViewLoadListener
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener
import im.zego.zegodocs.IZegoDocsViewVisibleSizeChangedListener
import im.zego.zegodocs.ZegoDocsViewConstants
import im.zego.zegodocs.layout.DocLayout
import im.zego.zegodocs.layout.LayoutHelper
import im.zego.zegodocs.sdk.ErrorCodeMapper
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.model.ZegoDocsPage
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import im.zego.zegodocs.sdk.model.ZegoDocsViewPage
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A loaded file as the docs view shows it: the current sub file (sheet) laid out by [DocLayout]
 * at the outer size, a vertical scroll offset in that content, and the page images that the
 * native engine draws, kept while they fit in the engine's buffer.
 */
abstract class DocsPage(
    protected val context: Context,
    protected val fileID: String?,
    protected val docType: Int,
    private val fileName: String?,
    protected val subFiles: Array<ZegoDocsSubFile>
) {
    var visibleSizeChangedListener: IZegoDocsViewVisibleSizeChangedListener? = null
    protected var viewListener: IZegoDocsViewListener? = null
    protected var layout: DocLayout? = null
    protected var manualScroll = true
    /**
     * Top of the visible window in content pixels; setScroll keeps it within 0..maxScroll().
     */
    protected var offsetY = 0
    /**
     * 1-based page; it starts at 0, which load coerces to 1.
     */
    private var currentPage = 0
    private var sheetIndex = 0
    /**
     * Byte cap for cached images; 0 or less turns trimming off.
     */
    private var maxBuffer = 0L
    /**
     * Kept between 1 and LayoutHelper.scale by onScaleChanged.
     */
    private var renderScale = 1f
    /**
     * Once set, engine callbacks that arrive later are dropped.
     */
    private var released = false
    private var pageView: PageView? = null
    /**
     * Keyed by page number across all sheets; a null page list counts as empty, and with a
     * duplicate number associateBy keeps the last page.
     */
    private val pagesByNumber = subFiles.flatMap { it.pages ?: emptyList() }.associateBy { it.pageNumber }
    // access ordered, so the least recently drawn image is dropped first
    private val images = LinkedHashMap<Int, Bitmap>(16, 0.75f, true)
    /**
     * Page numbers already asked of the engine, so each page is requested once; an entry stays
     * after its callback, error or not, until clearCache.
     */
    private val requested = HashSet<Int>()

    open fun isScrolling() = false

    /**
     * First load of the page at the outer size; maxBuffer bounds the bytes of kept page images.
     */
    open fun open(size: ZegoSize, authKey: String?, maxBuffer: Long, listener: IZegoDocsViewLoadListener) {
        this.maxBuffer = maxBuffer
        // The view must exist before load, because load's clearCache and setScroll invalidate it.
        pageView = PageView(context)
        load(size, listener)
    }

    /**
     * Lays the current sub file out again at [size], staying on the current page.
     */
    open fun load(size: ZegoSize, listener: IZegoDocsViewLoadListener?) {
        val subFile = subFiles.getOrNull(sheetIndex)
        // Fails for a sheet index out of range, a sheet with no pages or a non-positive size; the
        // previous layout then stays in place.
        if (subFile == null || subFile.pages.isNullOrEmpty() || size.width <= 0 || size.height <= 0) {
            listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        val docLayout = DocLayout(fileID ?: "", docType, subFile)
        docLayout.calcPagesBasicInfo(size)
        // Passes the count of pages in the earlier sheets, e.g. sheets of 3 and 5 pages with
        // sheetIndex 1 gives 3.
        docLayout.rebuildItemDisplayInfos(subFiles.take(sheetIndex).sumOf { it.pages?.size ?: 0 })
        layout = docLayout
        // Cached bitmaps were sized from the old layout's display widths.
        clearCache()
        // A 0 from first load becomes 1, and a page past the new count becomes the last page.
        scrollToPage(currentPage.coerceIn(1, docLayout.pageCount))
        listener?.onLoadFile(0)
    }

    fun getView(): View? = pageView

    fun onScaleChanged(scale: Float) {
        // E.g. 0.5 becomes 1, and anything above LayoutHelper.scale becomes that value.
        renderScale = min(max(scale, 1f), LayoutHelper.scale)
        clearCache()
    }

    fun clearCache() {
        images.clear()
        requested.clear()
        pageView?.invalidate()
    }

    open fun release() {
        released = true
        viewListener = null
        images.clear()
    }

    open fun flipPage(page: Int, step: Int, listener: IZegoDocsViewScrollCompleteListener?) {
        flipTo(page, listener)
    }

    fun flipTo(page: Int, listener: IZegoDocsViewScrollCompleteListener?) {
        // With no layout the count is 0, so every page fails.
        if (page < 1 || page > getPageCount()) {
            listener?.onScrollComplete(false)
            return
        }
        scrollToPage(page)
        viewListener?.onScroll(true)
        listener?.onScrollComplete(true)
    }

    fun scrollTo(verticalPercent: Float, listener: IZegoDocsViewScrollCompleteListener?) {
        val docLayout = layout
        if (docLayout == null) {
            listener?.onScrollComplete(false)
            return
        }
        // E.g. 0.25 of a 4000 px content height gives 1000, which is then clamped; currentPage is
        // taken from the clamped offset.
        setScroll((verticalPercent * docLayout.contentSize.height).roundToInt())
        currentPage = docLayout.pageIndexAt(offsetY)
        viewListener?.onScroll(true)
        listener?.onScrollComplete(true)
    }

    fun switchSheet(sheetIndex: Int, size: ZegoSize, listener: IZegoDocsViewLoadListener?) {
        if (sheetIndex !in subFiles.indices) {
            listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        this.sheetIndex = sheetIndex
        // Set before load, so load lands on the new sheet's first page.
        currentPage = 1
        load(size, listener)
    }

    /**
     * 0 when nothing is loaded.
     */
    fun getAspectRatio(): Float = layout?.let { it.maxWidth / it.totalHeight.toFloat() } ?: 0f

    fun getContentSize(): Size = layout?.contentSize.let { Size(it?.width ?: 0, it?.height ?: 0) }

    fun getVisibleSize(): Size = layout?.showSize.let { Size(it?.width ?: 0, it?.height ?: 0) }

    fun getCurrentPage() = currentPage

    /**
     * May differ from currentPage after a drag, since this is read from offsetY.
     */
    fun getCurrentPageAtTop() = layout?.pageIndexAt(offsetY) ?: 0

    fun getCurrentPageInfo(): ZegoDocsViewPage {
        val info = ZegoDocsViewPage()
        val docLayout = layout ?: return info
        val top = docLayout.pageOffsetY(currentPage).toFloat()
        // The rect spans the full content width from the page's top offset.
        info.rect = RectF(0f, top, docLayout.contentSize.width.toFloat(), top + docLayout.pageHeight(currentPage))
        return info
    }

    fun getFileName() = fileName ?: ""

    fun getFileType() = docType

    // the engine gives no notes with the pages
    fun getPPTNotes(page: Int) = ""

    fun getPageCount() = layout?.pageCount ?: 0

    fun getPageIndex(verticalOffset: Int) = layout?.pageIndexAt(verticalOffset) ?: 0

    /**
     * Only the ELS type has sheet names; a null name becomes an empty string.
     */
    fun getSheetNameList(): ArrayList<String> =
        if (docType == ZegoDocsViewConstants.ZegoDocsViewFileTypeELS) subFiles.mapTo(ArrayList()) { it.fileName ?: "" } else ArrayList()

    /**
     * Covers every sheet, skipping pages with no thumbnail url.
     */
    fun getThumbnailUrlList(): ArrayList<String> =
        subFiles.flatMap { it.pages ?: emptyList() }.mapNotNullTo(ArrayList()) { it.thumbnailUrl }

    /** The offset as a part of the content height, as the whiteboard over the docs scrolls. */
    fun getVerticalPercent(): Float = layout?.contentSize?.height?.takeIf { it > 0 }?.let { offsetY / it.toFloat() } ?: 0f

    fun setDocsViewListener(listener: IZegoDocsViewListener?) {
        viewListener = listener
    }

    fun setManualScrollEnable(enable: Boolean) {
        manualScroll = enable
    }

    protected fun scrollToPage(page: Int) {
        val docLayout = layout ?: return
        setScroll(docLayout.pageOffsetY(page))
        currentPage = page
    }

    protected fun setScroll(y: Int) {
        offsetY = y.coerceIn(0, maxScroll())
        pageView?.invalidate()
    }

    /**
     * Content height minus visible height, never below 0; e.g. 4000 and 1000 give 3000.
     */
    protected fun maxScroll() = layout?.let { max(0, it.contentSize.height - it.showSize.height) } ?: 0

    /** Whether page images may be requested now. */
    protected open fun canRequestImages() = true

    /** What shows for a page whose image could not be drawn. */
    protected open fun defaultImage(pageNumber: Int): Bitmap? = null

    private fun requestImage(page: ZegoDocsPage, displayWidth: Int) {
        // When images may not be requested, nothing is added to requested, so the next draw tries
        // again.
        if (!canRequestImages() || !requested.add(page.pageNumber)) return
        val side = LayoutHelper.maxBitmapSide.toFloat()
        val height = page.size.height * displayWidth / page.size.width.toFloat()
        // Shrinks renderScale so neither bitmap side exceeds maxBitmapSide. E.g. width 1000, page
        // 800x1200 gives height 1500; with renderScale 2 and side 2000 the scale is min(2, 2,
        // 1.33) = 1.33, giving 1333x2000.
        val scale = minOf(renderScale, side / displayWidth, side / height)
        // Each side is at least 1 px, so tiny sizes still make a valid bitmap.
        val bitmap = Bitmap.createBitmap(
            max(1, (displayWidth * scale).toInt()), max(1, (height * scale).toInt()), Bitmap.Config.ARGB_8888
        )
        ZegoDocsSDK.getInstance().getPageImage(fileID, page.pageNumber, scale, bitmap) { _, errorCode, pageNumber ->
            if (released) return@getPageImage
            if (errorCode == 0) {
                // Stored under the page number the callback reports, into the bitmap that was
                // handed to the engine.
                images[pageNumber] = bitmap
                trimImages()
            } else {
                viewListener?.onError(ErrorCodeMapper.mapCode(errorCode))
            }
            // Redraw so the new image, or the default image, shows.
            pageView?.invalidate()
        }
    }

    private fun trimImages() {
        var bytes = images.values.sumOf { it.byteCount.toLong() }
        // Access order puts the least recently drawn image first, because drawItem's lookups count
        // as access. E.g. a 10 MB cap with three 4 MB images drops the eldest, leaving 8 MB; one
        // image is always kept.
        val iterator = images.values.iterator()
        while (maxBuffer > 0 && bytes > maxBuffer && images.size > 1) {
            val eldest = iterator.next()
            bytes -= eldest.byteCount
            iterator.remove()
        }
    }

    /**
     * Draws the display items of the layout row by row, centred in the view, from offsetY.
     */
    inner class PageView(context: Context) : View(context) {
        /**
         * Smooths bitmaps that are scaled onto the canvas.
         */
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        override fun onDraw(canvas: Canvas) {
            val docLayout = layout ?: return
            val show = docLayout.showSize
            // Centres the shown area; e.g. a 1080 px wide view showing 1000 px gives left = 40.
            val left = (width - show.width) / 2f
            val top = (height - show.height) / 2f
            canvas.save()
            canvas.translate(left, top)
            canvas.clipRect(0, 0, show.width, show.height)
            var y = 0
            var rowHeight = 0
            for (item in docLayout.itemDisplayInfos) {
                // An item at offset 0 starts a new row, which moves down by the tallest item of
                // the row before it.
                if (item.offset == 0) {
                    y += rowHeight
                    rowHeight = 0
                }
                rowHeight = max(rowHeight, item.displaySize.height)
                val itemTop = y - offsetY
                // Draws only items that overlap the shown height.
                if (itemTop < show.height && itemTop + item.displaySize.height > 0) {
                    drawItem(canvas, item, item.offset.toFloat(), itemTop.toFloat())
                }
            }
            canvas.restore()
        }

        private fun drawItem(canvas: Canvas, item: LayoutHelper.DisplayItem, x: Float, y: Float) {
            val size = item.displaySize
            // The background is drawn first, so it shows while no image is ready.
            paint.color = item.backgroundColor
            canvas.drawRect(x, y, x + size.width, y + size.height, paint)
            val (pageNumber, src) = when (item) {
                is LayoutHelper.PageItem -> item.virtualPageNumber to null
                is LayoutHelper.RectItem -> item.virtualPageNumber to item.rect
                else -> return
            }
            val page = pagesByNumber[pageNumber] ?: return
            // With no cached image, the image is requested and defaultImage is drawn meanwhile;
            // with neither, only the background shows.
            val image = images[pageNumber] ?: run {
                requestImage(page, size.width)
                defaultImage(pageNumber)
            } ?: return
            // Maps page units to bitmap pixels; e.g. page width 800 and bitmap width 1333 gives
            // 1.67, applied to a RectItem's rect.
            val toImage = image.width / page.size.width.toFloat()
            val srcRect = src?.let { Rect((it.left * toImage).toInt(), (it.top * toImage).toInt(), (it.right * toImage).toInt(), (it.bottom * toImage).toInt()) }
            val orgRect = src ?: Rect(0, 0, page.size.width, page.size.height)
            val toDisplay = size.width / page.size.width.toFloat()
            // The height is page-unit height times display/page width; e.g. a 1200-unit page shown
            // 1000 px wide on an 800-unit page gives 1500.
            canvas.drawBitmap(image, srcRect, RectF(x, y, x + size.width, y + orgRect.height() * toDisplay), paint)
        }
    }
}
