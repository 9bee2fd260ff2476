/*
 * Lays out a sub-file's pages for a given viewing area and turns them into an ordered list of
 * display items. calcPagesBasicInfo must run first: from the page sizes and the document type it
 * records the page count, the widest page, the summed height, a display style and the largest
 * display size. rebuildItemDisplayInfos then reads those fields, lays out each page through
 * PageLayoutBuilder, and fills the shared item list, the per-page item start indexes and the
 * per-page top offsets. The offset queries (pageIndexAt, pageOffsetY, pageHeight,
 * offsetToPagePosition) read only what the rebuild produced, so they depend on a rebuild having
 * run.
 */
package im.zego.zegodocs.layout

import android.util.SparseIntArray
import im.zego.zegodocs.ZegoDocsViewConstants
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.ZegoDocsLogger
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 按照指定的显示大小进行排版。
 *
 * 1. 计算每页的基本尺寸信息与显示方式[calcPagesBasicInfo]
 * 2. 将每页的内容分配为显示项[rebuildItemDisplayInfos]
 */
class DocLayout(
    val docFileId: String,      // 源文件的id
    private val docType: Int,                  // 源文件类型
    private val subFile: ZegoDocsSubFile
) {

    /**
     * The public size and style fields below are written only by this class: calcPagesBasicInfo
     * sets pageCount, maxWidth, totalHeight, showMaxSize and displayStyle, and
     * rebuildItemDisplayInfos sets showSize, contentSize and sampleSize.
     */
    private val tag = "LayoutSubFile"
    // 所有页数
    var pageCount = 0
        private set

    // 所有页面中最大的宽度
    var maxWidth = 0
        private set

    // 所有页面的总高度
    var totalHeight = 0
        private set

    var showSize: ZegoSize = ZegoSize.empty()
        private set

    // 显示的最大尺寸
    var showMaxSize: ZegoSize = ZegoSize.empty()
        private set

    /**
     * 内容显示类型
     * */
    var displayStyle = LayoutHelper.STYLE_DEFAULT
        private set

    // 计算完后最终生成的图片尺寸
    var contentSize: ZegoSize = ZegoSize.empty()
        private set

    // Item display info list
    val itemDisplayInfos = ArrayList<LayoutHelper.DisplayItem>()

    // 每一页在显示项列表中的起始下标
    private val pageStartIndex = SparseIntArray()

    // page offset-y's list
    private val pageOffsetYList = mutableListOf<Int>()

    // 加载图片时缩放尺寸
    var sampleSize = 1
        private set

    /**
     * Reads straight through to the sub-file's page list, so it reflects that list as it is now,
     * not as it was at the last layout.
     */
    val pageInfos
        get() = subFile.pages

    // 保留N位小数点
    private fun roundTo(number: Float, places: Int): Double {
        // Scales up, rounds to the nearest whole number and scales back down; for example 1.23456f
        // with places 3 gives 1234.56, rounded to 1235, then 1.235. The result is a Double, so it
        // only approximates that decimal.
        val module = 10.0.pow(places)
        return (number * module).roundToLong() / module
    }

    // 宽高都大于显示尺寸时，按2的倍数计算采样率
    private fun calcInSampleSize(
        showSize: ZegoSize,
        orgWidth: Int,
        orgHeight: Int,
    ): Int {
        // Halves both sides in step until either half no longer exceeds the target, doubling the
        // factor each time, so the result is a power of two and is 1 unless both original sides
        // exceed the target. Example: target 1080x1920 and original 4320x7680 give halves
        // 2160x3840, both larger, so the factor becomes 2 and the halves become 1080x1920, which
        // are not larger, leaving 2.
        var sampleSize = 1

        if (orgWidth > showSize.width && orgHeight > showSize.height) {
            var halfWidth = orgWidth / 2
            var halfHeight = orgHeight / 2

            while (halfWidth > showSize.width && halfHeight > showSize.height) {
                sampleSize *= 2
                halfWidth /= 2
                halfHeight /= 2
            }
        }
        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcInSampleSize()", 352, docFileId, "inSampleSize:$sampleSize")
        return sampleSize
    }

    // orgRate means orgSize's rate, width/height.
    private fun fitSize(outerSize: ZegoSize, orgRate: Float): ZegoSize {
        // Returns the largest size with the given width-to-height rate that fits inside outerSize:
        // content relatively wider than the box takes the full width and a truncated height,
        // otherwise the full height and a width rounded up. Example: box 1000x800 (1.25) with rate
        // 1.5 gives 1000x666, and with rate 1.0 gives 800x800. Callers tell the two cases apart by
        // checking whether the width equals the box width.
        return if (orgRate > outerSize.width.toFloat() / outerSize.height) {
            ZegoSize(outerSize.width, (outerSize.width / orgRate).toInt())
        } else {
            ZegoSize(ceil(orgRate * outerSize.height).toInt(), outerSize.height)
        }
    }

    /**
     * 根据Y方向的偏移值计算所在的页，page从1开始。
     *
     * 要注意，page是浮点数
     */
    fun offsetToPagePosition(offsetY: Int): Float {
        // pageIndexAt binary-searches the page tops and turns the result into a 1-based page: an
        // exact hit at index i gives i + 1, and a miss gives the insertion point, which is the
        // number of tops below the offset. Example: tops [0, 500, 1000] and content height 1600:
        // offset 700 misses with -3, giving page 2 and position 2 + (700 - 500) / 500 = 2.4, while
        // offset 500 hits index 1 and gives exactly 2.0.
        val pageNumber = pageIndexAt(offsetY)
        return pageNumber + (offsetY - pageOffsetY(pageNumber)) / pageHeight(pageNumber).toFloat()
    }

    // 根据显示区域大小计算各页的基本信息和显示方式
    fun calcPagesBasicInfo(outerSize: ZegoSize) {
        // Must run before rebuildItemDisplayInfos, which uses the fields set here. A null or empty
        // page list returns at once and leaves every field from the previous call unchanged.
        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 82, docFileId, "outerSize = $outerSize")
        val pages = subFile.pages
        if (pages.isNullOrEmpty()) return
        // 统计页面尺寸，以第一页的宽高比为基准判断各页比例是否一致
        var maxWidth = 0
        var totalHeight = 0
        var firstRate = 0.0f
        var firstRateSet = false
        var sameRate = true
        pages.forEach {
            val rate = it.size.width.toFloat() / it.size.height
            if (!firstRateSet) {
                firstRateSet = true
                firstRate = rate
            }
            // Rates are compared after truncating rate * 10000 to an integer, so pages count as
            // the same shape when they agree to four truncated decimals; for example, 1.33331 and
            // 1.33339 both give 13333.
            if (sameRate && (rate * 10000).toInt() != (firstRate * 10000).toInt()) {
                sameRate = false
            }
            maxWidth = max(it.size.width, maxWidth)
            totalHeight += it.size.height
        }
        this.pageCount = pages.size
        this.maxWidth = maxWidth
        this.totalHeight = totalHeight
        ZegoDocsLogger.log(
            "KEY_DOCSVIEW",
            "calcPagesBasicInfo()",
            121,
            "",
            "docFileId:$docFileId  subFile:${subFile.fileName} pageCount:$pageCount maxWidth:$maxWidth firstRate:$firstRate sameRate:$sameRate"
        )

        // Each branch picks a style and a maximum display size. In the PPT, PDF and non-banner
        // image branches, a fitted size that reaches the full outer width selects STYLE_DOC_WIDTH,
        // and otherwise STYLE_FIT_HEIGHT is used. The banner branch compares against the capped
        // width instead.
        when (docType) {
            ZegoDocsViewConstants.ZegoDocsViewFileTypePPT -> {
                // When slide shapes differ there is no single rate to fit, so the whole outer area
                // becomes the limit and STYLE_PPT_RAW is used.
                displayStyle = if (!sameRate) {
                    ZegoDocsLogger.log(
                        "KEY_DOCSVIEW",
                        "calcPagesBasicInfo()",
                        167,
                        "",
                        "type:ppt fillup:undefine V-scroll why:not same rate"
                    )
                    showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                    LayoutHelper.STYLE_PPT_RAW
                } else {
                    showMaxSize = fitSize(outerSize, firstRate)
                    if (showMaxSize.width == outerSize.width) {
                        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 157, "", "type:ppt fillup:width H-flip")
                        LayoutHelper.STYLE_DOC_WIDTH
                    } else {
                        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 161, "", "type:ppt fillup:height H-flip")
                        LayoutHelper.STYLE_FIT_HEIGHT
                    }
                }
            }

            ZegoDocsViewConstants.ZegoDocsViewFileTypePDF -> {
                val isLandscape = firstRate >= 1.0f
                // The fitted styles apply only when every page has the first page's shape, the
                // first page is at least as wide as it is tall, and its rate rounded to three
                // places is within the fixed bound. Portrait, mixed or wider PDFs fall to
                // STYLE_DEFAULT with the whole outer area.
                displayStyle = if (sameRate && isLandscape && roundTo(firstRate, 3) <= roundTo(2.084690553745928f, 3)) {
                    showMaxSize = fitSize(outerSize, firstRate)
                    if (showMaxSize.width == outerSize.width) {
                        ZegoDocsLogger.log(
                            "KEY_DOCSVIEW",
                            "calcPagesBasicInfo()",
                            140,
                            "",
                            "type:pdf fillup:width H-flip  why:(0.48, 1) && same rate"
                        )
                        LayoutHelper.STYLE_DOC_WIDTH
                    } else {
                        ZegoDocsLogger.log(
                            "KEY_DOCSVIEW",
                            "calcPagesBasicInfo()",
                            143,
                            "",
                            "type:pdf fillup:height H-flip  why:(0.48, 1) && same rate"
                        )
                        LayoutHelper.STYLE_FIT_HEIGHT
                    }
                } else {
                    showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                    ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 150, "", "type:pdf fillup:width V-scroll")
                    LayoutHelper.STYLE_DEFAULT
                }
            }

            ZegoDocsViewConstants.ZegoDocsViewFileTypeDOC -> {
                // 进行滚动
                displayStyle = LayoutHelper.STYLE_DEFAULT
                showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 128, "", "type:doc fillup:width V-scroll")
            }

            ZegoDocsViewConstants.ZegoDocsViewFileTypeELS -> {
                // 进行滚动
                displayStyle = LayoutHelper.STYLE_DEFAULT
                showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 132, "", "type:xls fillup:width V-scroll")
            }

            ZegoDocsViewConstants.ZegoDocsViewFileTypeIMG -> {
                // Images at most 640 wide, whose pages total at most 400 high, are fitted inside
                // the outer area capped at 640x400, using the rate of the widest page to the
                // summed height. Example: 600x300 in a 1080x1920 area gives box 640x400 and rate
                // 2.0, fitted to 640x320; 640 equals min(1080, 640), so STYLE_DOC_WIDTH is used.
                val isBanner = maxWidth <= 640 && totalHeight <= 400
                if (isBanner) { // 不超过640*400的图片在640*400范围内适配
                    showMaxSize = fitSize(
                        ZegoSize(
                            if (outerSize.width < 640) outerSize.width else 640,
                            if (outerSize.height < 400) outerSize.height else 400
                        ), maxWidth / totalHeight.toFloat()
                    )
                    displayStyle = if (showMaxSize.width == min(outerSize.width, 640)) {
                        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 181, "", "type:img fillup:width why:640*400")
                        LayoutHelper.STYLE_DOC_WIDTH
                    } else {
                        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 184, "", "type:img fillup:height why:640*400")
                        LayoutHelper.STYLE_FIT_HEIGHT
                    }
                } else {
                    // serial is the summed height over the widest width. When it lies within the
                    // fixed range and the widest page is at most 1440, the size is fitted to the
                    // first page's rate rather than the combined one; otherwise the image scrolls
                    // in STYLE_DEFAULT with the whole outer area.
                    val serial = totalHeight / maxWidth.toFloat()
                    if (serial <= 2.2f
                        && maxWidth <= 1440
                        && serial >= 0.4796875f
                    ) {
                        showMaxSize = fitSize(outerSize, firstRate)
                        displayStyle = if (showMaxSize.width == outerSize.width) {
                            ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 197, "", "type:img fillup:width why:<2.2")
                            LayoutHelper.STYLE_DOC_WIDTH
                        } else {
                            ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 200, "", "type:img fillup:width why:<2.2")
                            LayoutHelper.STYLE_FIT_HEIGHT
                        }
                    } else {
                        displayStyle = LayoutHelper.STYLE_DEFAULT
                        showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 206, "", "type:img fillup:width")
                    }
                }
            }

            ZegoDocsViewConstants.ZegoDocsViewFileTypeDynamicPPTH5, ZegoDocsViewConstants.ZegoDocsViewFileTypeCustomH5 -> { // 动态PPT、H5
                // Dynamic PPT and custom H5 pages are fitted to the first page's rate and use
                // STYLE_DYNAMIC whichever side the fit reaches.
                showMaxSize = fitSize(outerSize, firstRate)
                displayStyle = LayoutHelper.STYLE_DYNAMIC
                ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 177, "", "type:DynamicPPTH5 fillup:width V-scroll")
            }

            else -> { // 其他类型
                displayStyle = LayoutHelper.STYLE_DEFAULT
                showMaxSize = ZegoSize(outerSize.width, outerSize.height)
                ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 211, "", "type:other($docType) fillup:width V-scroll")
            }
        }
        ZegoDocsLogger.log("KEY_DOCSVIEW", "calcPagesBasicInfo()", 259, "", "mDisplayStyle:$displayStyle,mShowMaxSize:$showMaxSize")
    }

    // 根据偏移值获取所在的页码
    fun pageIndexAt(yOffset: Int) = abs(pageOffsetYList.binarySearch(yOffset) + 1)

    /**
     * The last page has no next offset, so its height runs to contentSize.height. contentSize must
     * therefore be set by rebuildItemDisplayInfos before this is called.
     */
    fun pageHeight(pageIndex: Int) = (if (pageIndex == pageCount) contentSize.height else pageOffsetY(pageIndex + 1)) - pageOffsetY(pageIndex)

    /**
     * Page numbers here are 1-based, so page 1 reads index 0 of the top offsets; page 0, or a page
     * past the last one rebuilt, falls outside the list and throws.
     */
    fun pageOffsetY(index: Int) = pageOffsetYList[index - 1]

    /**
     * Keys are page numbers relative to this sub-file, as stored by rebuildItemDisplayInfos; a
     * page with no entry gives 0.
     */
    fun getPageStartIndex(page: Int) = pageStartIndex.get(page, 0)

    /**
     * Rebuild the displayInfo
     */
    fun rebuildItemDisplayInfos(preFileTotalSize: Int) {
        // All three collections are rebuilt from scratch, so indexes and offsets from an earlier
        // layout are discarded. This uses maxWidth, showMaxSize and displayStyle from
        // calcPagesBasicInfo, which must have run for the same page list.
        pageOffsetYList.clear()
        pageStartIndex.clear()
        itemDisplayInfos.clear()

        val allRectCacheList = ArrayList<LayoutHelper.DisplayItem>()
        // hasWriteToDisplayY sums the display heights of the pages laid out so far and
        // hasWriteToOrgY sums their original heights, so after each page they give the next page's
        // display top and original top.
        var hasWriteToDisplayY = 0
        var hasWriteToOrgY = 0

        // 依次处理每一页
        run {
            // The pages list is dereferenced with !!, so a null pages list throws here.
            // calcPagesBasicInfo only returns early on null, so it gives no protection.
            for (page in subFile.pages!!) {
                // Each page's top is recorded before its items are added, so pageOffsetYList[i] is
                // the display y where page i + 1 begins, and the first entry is 0.
                pageOffsetYList.add(hasWriteToDisplayY)
                // The key subtracts preFileTotalSize to make the page number relative to this
                // sub-file, so with preFileTotalSize 10, page 11 is stored under 1. The value is
                // the index in itemDisplayInfos where this page's items start.
                pageStartIndex.put(page.pageNumber - preFileTotalSize, itemDisplayInfos.size)
                allRectCacheList.clear()
                // A fresh builder per page receives the widest original width and the limits
                // chosen earlier; its items are appended after the items of the previous pages.
                val pageLayoutInfo = PageLayoutBuilder(docType, maxWidth, showMaxSize, displayStyle)
                pageLayoutInfo.layout(page, showMaxSize)
                itemDisplayInfos.addAll(pageLayoutInfo.items())
                // 根据 "原始页面的每页的总高度" 与 "该页缩放后的高度" 的累加值来计算 "原始的页面总高度" 应该对应屏幕的哪个Y位置的高度
                val mapDisplayY = hasWriteToDisplayY + pageLayoutInfo.usedHeight()
                val mapPageY = hasWriteToOrgY + page.size.height
                // calcPageHeight is where the end of this page should fall if all original height
                // were scaled by showMaxSize.width / maxWidth. When the laid-out height is behind
                // by at least half a pixel, the page is padded by the rounded shortfall, so
                // rounding on each page does not accumulate; when it is ahead, nothing is removed.
                // Example: width 1080 and maxWidth 720 scale by 1.5, so after two pages of 1000
                // the target is 3000, and with 2998 laid out, 2 is padded.
                val calcPageHeight = showMaxSize.width.toFloat() * mapPageY / maxWidth
                val differentValue = calcPageHeight - mapDisplayY
                val differentCount = differentValue.roundToInt()
                // 显示高度少于按比例应有的高度时，补齐差值
                if (differentValue > 0 && differentCount > 0) pageLayoutInfo.padHeight(differentCount)
                // 累计显示高度
                hasWriteToDisplayY += pageLayoutInfo.usedHeight()
                pageLayoutInfo.finish()
                hasWriteToOrgY += page.size.height
            }
        }
        // display content size
        showSize = when (displayStyle) {
            // For these three styles the display height shrinks to the laid-out content when that
            // is shorter than the limit; for example, a limit of 1920 with 1200 laid out gives
            // 1200. The other styles keep the full limit.
            LayoutHelper.STYLE_DEFAULT,
            LayoutHelper.STYLE_DOC_WIDTH,
            LayoutHelper.STYLE_DYNAMIC -> {
                // resize for effective usage
                val paddingW = showMaxSize.width
                var paddingH = showMaxSize.height
                // A height of 0 means nothing was laid out; the limit is then kept instead of
                // collapsing to 0.
                if (hasWriteToDisplayY != 0) paddingH = min(hasWriteToDisplayY, paddingH)
                ZegoSize(paddingW, paddingH)
            }

            else -> showMaxSize
        }
        // 图片实际显示的大小
        contentSize = ZegoSize(showSize.width, if (hasWriteToDisplayY == 0) showSize.height else hasWriteToDisplayY)
        ZegoDocsLogger.log(
            "KEY_DOCSVIEW",
            "rebuildItemDisplayInfos()",
            266,
            "",
            "showSize:$showSize,mDisplayStyle:$displayStyle,docFileId:$docFileId," +
                    "pagesOrgSize:$maxWidth * $totalHeight,contentSize:${contentSize.width} * ${contentSize.height}"
        )
        // 图片原始的大小
        val pagesOrgSize = ZegoSize(maxWidth, totalHeight)
        ZegoDocsLogger.log(
            "KEY_DOCSVIEW",
            "rebuildItemDisplayInfos()",
            283,
            "",
            "accumDisplayHeight:$hasWriteToDisplayY,w/h page:${pagesOrgSize.width.toFloat() / pagesOrgSize.height} display:" +
                    "${contentSize.width.toFloat() / contentSize.height},mPageOffsetYList:$pageOffsetYList"
        )
        // The sample factor compares the shown size with the combined original size (widest page
        // by summed height), not with a single page. For example, 1440x20000 shown at 1080x1920
        // stays at 1, because halving the width already drops below 1080.
        sampleSize = calcInSampleSize(showSize, pagesOrgSize.width, pagesOrgSize.height)
    }

    /**
     * True only when there is more than one page and the style is STYLE_DOC_WIDTH or
     * STYLE_FIT_HEIGHT; STYLE_DEFAULT, STYLE_PPT_RAW and STYLE_DYNAMIC always give false.
     */
    fun isVerticalScroll(): Boolean {
        return pageCount > 1 && (displayStyle == LayoutHelper.STYLE_DOC_WIDTH || displayStyle == LayoutHelper.STYLE_FIT_HEIGHT)
    }
}
