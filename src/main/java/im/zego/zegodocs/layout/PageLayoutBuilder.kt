package im.zego.zegodocs.layout

import android.graphics.Rect
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.model.ZegoDocsPage
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays out one page as display items, row by row: a page no taller than the largest drawable
 * bitmap is one [LayoutHelper.PageItem], a taller one is cut into [LayoutHelper.RectItem] slices.
 * Each row is centred horizontally in showMaxSize; in flipped styles the page is also centred
 * vertically so that it fills exactly one showMaxSize height.
 */
class PageLayoutBuilder(
    private val docType: Int,
    private val maxWidth: Int,
    private val showMaxSize: ZegoSize,
    private val displayStyle: Int
) {
    private val items = ArrayList<LayoutHelper.DisplayItem>()
    private var usedHeight = 0

    fun layout(page: ZegoDocsPage, outerSize: ZegoSize) {
        val org = page.size
        // A page with no width or height adds no items and no height, since the ratios below
        // divide by its size.
        if (org.width <= 0 || org.height <= 0) return
        val display = when (displayStyle) {
            // each page fitted into the box on its own
            LayoutHelper.STYLE_FIT_HEIGHT, LayoutHelper.STYLE_PPT_RAW, LayoutHelper.STYLE_DYNAMIC -> {
                // The page is scaled to fit the box. Example: a 1000x2000 page in a 500x500 box
                // gives ratio min(0.5, 0.25) = 0.25 and is shown at 250x500.
                val ratio = min(outerSize.width / org.width.toFloat(), outerSize.height / org.height.toFloat())
                ZegoSize((org.width * ratio).roundToInt(), (org.height * ratio).roundToInt())
            }
            // the widest page fills the width, the others keep their share of it
            else -> {
                // Integer arithmetic. Example: box width 1000, page width 600 and maxWidth 1200
                // give width 500. max keeps a maxWidth of 0 from dividing by zero.
                val width = outerSize.width * org.width / max(maxWidth, 1)
                ZegoSize(width, (org.height * width / org.width.toFloat()).roundToInt())
            }
        }
        // Each slice is at most this tall, so no drawn piece exceeds the texture size when one is
        // known (above 0); otherwise the bitmap side limit applies.
        val limit = if (LayoutHelper.maxTextureSize > 0) min(LayoutHelper.maxTextureSize, LayoutHelper.maxBitmapSide) else LayoutHelper.maxBitmapSide
        val pageItems = ArrayList<LayoutHelper.DisplayItem>()
        var top = 0
        while (top < display.height) {
            val height = min(limit, display.height - top)
            val atBottom = top + height >= display.height
            val row = ArrayList<LayoutHelper.DisplayItem>()
            row.add(
                if (top == 0 && atBottom) {
                    LayoutHelper.PageItem(display, atBottom, -0x1, page.pageNumber, org)
                } else {
                    // ratio maps display rows back to page units. The slice top is truncated and
                    // its bottom rounded and clamped to the page, so slices meet without gaps.
                    // Example: a 1000-wide page shown 500 wide gives ratio 2, so display rows
                    // 0..4096 cover page rows 0..8192.
                    val ratio = org.width / display.width.toFloat()
                    val rect = Rect(0, (top * ratio).toInt(), org.width, min(org.height, ((top + height) * ratio).roundToInt()))
                    LayoutHelper.RectItem(ZegoSize(display.width, height), atBottom, -0x1, page.pageNumber, rect)
                }
            )
            LayoutHelper.centerHorizontally(row, display.width, height, showMaxSize, atBottom)
            pageItems.addAll(row)
            top += height
        }
        var height = display.height
        if (displayStyle != LayoutHelper.STYLE_DEFAULT) {
            // usedHeight grows by the height that centerVertically returns, not by the display
            // height.
            height = LayoutHelper.centerVertically(pageItems, height, showMaxSize)
        }
        items.addAll(pageItems)
        usedHeight += height
    }

    fun items(): Collection<LayoutHelper.DisplayItem> = items

    fun usedHeight() = usedHeight

    /**
     * Grows the page's last row by [height]; the page keeps its drawing scale, the rest shows the
     * row's background.
     */
    fun padHeight(height: Int) {
        val rowWidth = showMaxSize.width
        var width = 0
        // Walks back from the last item, growing each one, until a full row width has been grown,
        // so only the page's last row gets taller.
        for (i in items.indices.reversed()) {
            val item = items[i]
            item.displaySize = ZegoSize(item.displaySize.width, item.displaySize.height + height)
            width += item.displaySize.width
            if (width >= rowWidth) break
        }
        usedHeight += height
    }

    /**
     * Sets each item's offset, its x in its row.
     */
    fun finish() {
        var x = 0
        for (item in items) {
            // An item that would start at or past the row width begins a new row at x 0. PageView
            // reads offset 0 as the start of a row.
            if (x >= showMaxSize.width) x = 0
            item.offset = x
            x += item.displaySize.width
        }
    }
}
