/*
 * Touches enter through onTouchEvent, which chooses pinch zoom, the manager's current tool or
 * scrolling according to operationMode. A local stroke is kept in graphs while it grows, and its
 * startDraw, drawAt and endDraw steps are each given the engine canvas. The engine's own updates
 * arrive through the add*Graph methods, which create or update entries by graph id. Drawing, hit
 * testing and toContent all read the same scroll and zoom fields, so a view pixel maps to the same
 * content point in all three. A local scroll moves the view only until the finger lifts; then a
 * request goes to the engine, whose result sets the final position and tells scrollListener.
 */
package im.zego.zegowhiteboard.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.zego.edu.whiteboard.ZegoWhiteboard
import com.zego.edu.whiteboard.ZegoWhiteboardCanvas
import com.zego.edu.whiteboard.ZegoWhiteboardCursorInfo
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import com.zego.edu.whiteboard.ZegoWhiteboardScale
import im.zego.zegowhiteboard.ZegoWhiteboardConstants
import im.zego.zegowhiteboard.ZegoWhiteboardManager
import im.zego.zegowhiteboard.graph.BaseWhiteboardGraph
import im.zego.zegowhiteboard.graph.CursorGraph
import im.zego.zegowhiteboard.graph.GraphType
import im.zego.zegowhiteboard.graph.ItemGraph
import im.zego.zegowhiteboard.graph.PathGraph
import im.zego.zegowhiteboard.model.CursorInfo
import im.zego.zegowhiteboard.utils.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * Draws one whiteboard's graphics and turns touches into drawing, selecting, erasing, scrolling
 * and zooming. Graphics are kept in content coordinates: the content is CONTENT_HEIGHT high and as
 * wide as the whiteboard's aspect ratio makes it; a page is fitted into the view (a file's content is
 * as wide as the view, which lies over what the docs show), then the scroll percents, the zoom factor
 * and its offset percents place the visible part.
 */
@SuppressLint("ViewConstructor")
class ScrollWhiteboardViewParent(context: Context, private val bridge: WhiteboardViewBridge) : View(context) {
    /**
     * Graphics by graph id. A laser drawn on this device stays out of this map and lives only in
     * drawing.
     */
    private val graphs = LinkedHashMap<Long, BaseWhiteboardGraph>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Ids picked with the selector tool; clearSelected asks the engine to delete them.
     */
    private val selected = LinkedHashSet<Long>()
    /**
     * The stroke under the finger. onDraw paints it on top when it is not in graphs, which is how
     * a local laser shows.
     */
    private var drawing: BaseWhiteboardGraph? = null
    /**
     * The graphic being moved by the selector; cleared on lift and by cancelDrawing.
     */
    private var dragging: BaseWhiteboardGraph? = null
    private val dragStart = Point()
    /**
     * Touch-down point: in content units for the selector, but in view pixels for scrolling.
     */
    private val down = PointF()
    private val scrollStart = PointF()
    /**
     * True from the moment a second finger lands until that gesture's up or cancel; meanwhile
     * every event goes to zooming only.
     */
    private var zooming = false
    /**
     * While false, onTouchEvent gives up the touch at once.
     */
    private var interactive = true
    private var selectable = true
    /**
     * Set in init from the aspect ratio and replaced by setContentSize.
     */
    private var contentWidth = 0F
    private var contentHeight = CONTENT_HEIGHT
    /**
     * Scroll position as fractions of contentWidth and contentHeight: 0.25 on content 1920 wide
     * starts the view at x 480.
     */
    private var scrollH = 0F
    private var scrollV = 0F
    private var pptStep = 1
    /**
     * Zoom factor, 1 when not zoomed. zoomX and zoomY shift the zoomed view inside the unzoomed
     * one, as fractions of visibleWidth and visibleHeight.
     */
    private var zoom = 1F
    private var zoomX = 0F
    private var zoomY = 0F

    /** Bit flags of ZegoWhiteboardConstants.ZegoWhiteboardOperationMode*. */
    var operationMode = ZegoWhiteboardConstants.ZegoWhiteboardOperationModeDraw

    /** The largest zoom factor that a pinch reaches. */
    var maxScaleFactor = 1F

    /** Told of each scroll that this view or another participant makes. */
    var scrollListener: ((horizontalPercent: Float, verticalPercent: Float, step: Int) -> Unit)? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamped between 1 and maxScaleFactor. At zoom 2 a pinch factor of 1.25 gives 2.5;
            // with maxScaleFactor 3, a factor of 2 stops at 3; a factor of 0.4 gives 0.8, which is
            // raised to 1.
            val next = min(max(zoom * detector.scaleFactor, 1F), maxScaleFactor)
            // Keeps the content point under the focus where it is.
            val focus = toContent(detector.focusX, detector.focusY)
            zoom = next
            val after = toContent(detector.focusX, detector.focusY)
            // The focus point is converted to content before and after the zoom changes, and the
            // gap is panned away so that content point stays under the fingers, within panBy's
            // limits.
            panBy(focus.x - after.x, focus.y - after.y)
            invalidate()
            return true
        }
    })

    init {
        val model = bridge.whiteboardViewModel
        // The width follows the aspect ratio at height CONTENT_HEIGHT: 16:9 gives 1080 * 16 / 9 =
        // 1920. An aspect height that is not positive gives a square of 1080.
        contentWidth = if (model.aspectHeight > 0) CONTENT_HEIGHT * model.aspectWidth / model.aspectHeight else CONTENT_HEIGHT
        scrollH = model.horizontalScrollPercent
        scrollV = model.verticalScrollPercent
        pptStep = model.pptStep
        // A stored scale below 1, such as 0, is ignored, which leaves zoom 1 with no offset.
        if (model.scaleFactor >= 1F) {
            zoom = model.scaleFactor
            zoomX = model.horizontalScalePercent
            zoomY = model.verticalScalePercent
        }
    }

    /**
     * Looked up on every use by the bridge's whiteboard id.
     */
    private val canvas: ZegoWhiteboardCanvas
        get() = ZegoWhiteboard.getInstance().getCanvas(bridge.whiteboardId)

    /**
     * The width of one page; a page count of 0 is treated as 1. For example, 3840 wide over 2
     * pages gives 1920.
     */
    private val pageWidth: Float
        get() = contentWidth / max(bridge.whiteboardViewModel.pageCount, 1)

    /** View pixels per content unit at zoom 1. */
    private val base: Float
        get() = if (width == 0 || height == 0) 1F
        else if (bridge.whiteboardViewModel.fileInfo.fileID.isNotEmpty()) width / contentWidth
        else min(width / pageWidth, height / contentHeight)

    /** A whiteboard's background fills each of its pages; a file's lies once over its whole content. */
    private val backgroundPages: Int
        get() = if (bridge.whiteboardViewModel.fileInfo.fileID.isNotEmpty()) 1 else max(bridge.whiteboardViewModel.pageCount, 1)

    /**
     * Content units across the view at zoom 1, via base, which is view pixels per content unit.
     * For a 1000 x 600 view with a 1920-wide page and no file, base = min(1000/1920, 600/1080) ≈
     * 0.52 and visibleWidth ≈ 1920. With a file, base is width / contentWidth. A view with no size
     * yet gets base 1, so nothing divides by zero.
     */
    private val visibleWidth: Float
        get() = width / base

    private val visibleHeight: Float
        get() = height / base

    fun toContent(x: Float, y: Float): PointF {
        // Inverse of onDraw's transform: divide by base * zoom, then add the scroll and zoom
        // offsets in content units. With base 0.5, zoom 2, contentWidth 2000, scrollH 0.1, zoomX
        // 0.25 and visibleWidth 2000, view x 100 maps to 100 + 200 + 500 = 800.
        return PointF(
            x / (base * zoom) + scrollH * contentWidth + zoomX * visibleWidth,
            y / (base * zoom) + scrollV * contentHeight + zoomY * visibleHeight
        )
    }

    private fun panBy(dx: Float, dy: Float) {
        // The zoom offset may range from 0 to 1 - 1/zoom, the share of the unzoomed view that is
        // not shown. That is 0.5 at zoom 2, and 0 at zoom 1, where panning is pinned.
        val room = 1F - 1F / zoom
        // dx is in content units and becomes a fraction of visibleWidth before clamping.
        zoomX = min(max(zoomX + dx / visibleWidth, 0F), room)
        zoomY = min(max(zoomY + dy / visibleHeight, 0F), room)
    }

    /** The graphics in drawing order, lowest z first. */
    fun getGraphs(): List<BaseWhiteboardGraph> {
        // Backgrounds sort first whatever their z order, because false sorts before true; the rest
        // follow by mZOrder.
        return graphs.values.sortedWith(compareBy({ it.mGraphType != GraphType.BACKGROUND }, { it.mZOrder }))
    }

    override fun onDraw(cs: Canvas) {
        super.onDraw(cs)
        cs.save()
        // Scale comes before translate, so the translation is in content units; it matches
        // toContent term for term.
        cs.scale(base * zoom, base * zoom)
        cs.translate(-(scrollH * contentWidth + zoomX * visibleWidth), -(scrollV * contentHeight + zoomY * visibleHeight))
        for (graph in getGraphs()) {
            // Cursors are handed the total scale, while other graphics draw purely in content
            // units.
            if (graph is CursorGraph) {
                graph.drawWithScale(cs, paint, base * zoom)
            } else if (graph.mGraphType == GraphType.BACKGROUND) {
                // A background is drawn once per page, shifted by one page width each time; with a
                // file there is a single copy.
                for (page in 0 until backgroundPages) {
                    cs.save()
                    cs.translate(page * contentWidth / backgroundPages, 0F)
                    graph.draw(cs, paint)
                    cs.restore()
                }
            } else {
                graph.draw(cs, paint)
            }
        }
        // A local laser is not in graphs, so it is painted here, above everything else.
        drawing?.takeIf { !graphs.containsValue(it) }?.draw(cs, paint)
        cs.restore()
    }

    /**
     * The order of checks matters. A disabled view, None mode or the click tool gives up the touch
     * first. Then, in zoom mode, a multi-finger gesture takes every event until it ends. Only
     * after that do events reach the tool or scrolling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val manager = ZegoWhiteboardManager.getInstance()
        val tool = manager.toolType
        // Returning false here lets the touch go to the views beneath.
        if (!interactive || operationMode and ZegoWhiteboardConstants.ZegoWhiteboardOperationModeNone != 0
            || tool == ZegoWhiteboardConstants.ZegoWhiteboardViewToolClick) {
            return false
        }
        if (operationMode and ZegoWhiteboardConstants.ZegoWhiteboardOperationModeZoom != 0) {
            // The detector sees every event, so it already has the full gesture when a second
            // finger lands.
            scaleDetector.onTouchEvent(event)
            if (event.pointerCount > 1) {
                // The stroke in progress is ended once, when the second finger first appears.
                if (!zooming) cancelDrawing()
                zooming = true
            }
            if (zooming) {
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    zooming = false
                    // The zoom is sent to the engine only when the gesture ends, not on each step.
                    syncScaleToServer()
                }
                return true
            }
        }
        val point = toContent(event.x, event.y)
        // Drawing needs both the draw flag and a tool other than None. Otherwise the scroll flag
        // decides, and with neither flag the touch is not consumed.
        val draws = operationMode and ZegoWhiteboardConstants.ZegoWhiteboardOperationModeDraw != 0
                && tool != ZegoWhiteboardConstants.ZegoWhiteboardViewToolNone
        if (draws) {
            onToolTouch(tool, event, point)
        } else if (operationMode and ZegoWhiteboardConstants.ZegoWhiteboardOperationModeScroll != 0) {
            onScrollTouch(event)
        } else {
            return false
        }
        return true
    }

    private fun onToolTouch(tool: Int, event: MotionEvent, point: PointF) {
        when (tool) {
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen,
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolLine,
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect,
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolEllipse,
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolLaser -> onDrawTouch(tool, event, point)
            // The eraser deletes the topmost hit through the engine on down and on each move, so
            // sliding across several graphics reaches each one. graphs is not changed here.
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolEraser -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                    val hit = hitTest(point)
                    if (hit != null) canvas.deleteItem(hit.graphId)
                }
            }
            // The selector does nothing while setSelectable(false) is in force.
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolSelector -> if (selectable) onSelectTouch(event, point)
            ZegoWhiteboardConstants.ZegoWhiteboardViewToolText -> {
                val text = ZegoWhiteboardManager.getInstance().customText
                // Text is placed on lift, at the lift point, and only when there is text to place.
                if (event.actionMasked == MotionEvent.ACTION_UP && !text.isNullOrEmpty()) {
                    addText(text, point.x.toInt(), point.y.toInt())
                }
            }
        }
    }

    private fun onDrawTouch(tool: Int, event: MotionEvent, point: PointF) {
        val manager = ZegoWhiteboardManager.getInstance()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Pen strokes become a PathGraph; line, rect, ellipse and laser become an
                // ItemGraph of the matching type. Each takes the manager's brush colour and size
                // and a z order above every stored graphic.
                val graph = if (tool == ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen) PathGraph() else ItemGraph(
                    when (tool) {
                        ZegoWhiteboardConstants.ZegoWhiteboardViewToolLine -> GraphType.LINE
                        ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect -> GraphType.RECT
                        ZegoWhiteboardConstants.ZegoWhiteboardViewToolEllipse -> GraphType.ELLIPSE
                        else -> GraphType.LASER
                    }
                )
                graph.mColor = manager.brushColor
                graph.mWidth = manager.brushSize.toFloat()
                graph.mZOrder = nextZOrder()
                graph.onChanged = { invalidate() }
                graph.downX = point.x
                graph.downY = point.y
                graph.currentX = point.x
                graph.currentY = point.y
                graph.startDraw(point.x.toInt(), point.y.toInt(), canvas)
                graph.onTouch(event)
                drawing = graph
                // A laser stays out of graphs, so it vanishes from view once drawing is cleared on
                // lift.
                if (graph.mGraphType != GraphType.LASER) graphs[graph.graphId] = graph
            }
            MotionEvent.ACTION_MOVE -> {
                // A move or lift with no stroke under way, as after cancelDrawing during a pinch,
                // is ignored.
                val graph = drawing ?: return
                graph.currentX = point.x
                graph.currentY = point.y
                graph.drawAt(point.x, point.y, canvas)
                graph.onTouch(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val graph = drawing ?: return
                graph.onTouch(event)
                graph.endDraw(canvas)
                drawing = null
            }
        }
        invalidate()
    }

    /**
     * The stroke is ended through endDraw, not dropped. A selector drag is forgotten without a
     * moveItem.
     */
    private fun cancelDrawing() {
        drawing?.endDraw(canvas)
        drawing = null
        dragging = null
    }

    private fun onSelectTouch(event: MotionEvent, point: PointF) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down.set(point)
                val hit = hitTest(point)
                // A tap replaces the selection with the hit graphic, or empties it on a miss.
                selected.clear()
                dragging = hit
                if (hit != null) {
                    selected.add(hit.graphId)
                    dragStart.set(hit.mPos.x, hit.mPos.y)
                }
            }
            // The new position is the start position plus the finger's travel. Start (100, 100),
            // down at (50, 50) and finger at (80, 70) give (130, 120).
            MotionEvent.ACTION_MOVE -> dragging?.drag(PointF(dragStart.x + point.x - down.x, dragStart.y + point.y - down.y))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val graph = dragging ?: return
                val pos = Point((dragStart.x + point.x - down.x).toInt(), (dragStart.y + point.y - down.y).toInt())
                dragging = null
                // moveItem is sent only when the position changed, so a plain tap on a graphic
                // sends nothing. The selection stays after the lift.
                if (pos != graph.mPos) {
                    graph.mPos = pos
                    canvas.moveItem(graph.graphId, pos.x, pos.y)
                }
            }
        }
        invalidate()
    }

    private fun onScrollTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down.set(event.x, event.y)
                scrollStart.set(scrollH, scrollV)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val unit = base * zoom
                // Finger travel in pixels, divided by base * zoom, gives content units, then a
                // fraction of contentWidth. With base * zoom 0.5 and contentWidth 2000, dragging
                // 100 px left adds 100 / 0.5 / 2000 = 0.1. The view moves opposite to the finger.
                scrollH = clampScroll(scrollStart.x - (event.x - down.x) / unit / contentWidth, visibleWidth / zoom / contentWidth)
                scrollV = clampScroll(scrollStart.y - (event.y - down.y) / unit / contentHeight, visibleHeight / zoom / contentHeight)
                invalidate()
                // Only the lift sends a request; the moves just redraw locally.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    scrollTo(scrollH, scrollV, pptStep)
                }
            }
        }
    }

    private fun clampScroll(percent: Float, visible: Float): Float {
        // The lower bound is 0 and the upper bound is 1 - visible: visible 0.4 allows 0 to 0.6.
        // When visible is 1 or more, the result is pinned at 0.
        return min(max(percent, 0F), max(1F - visible, 0F))
    }

    private fun hitTest(point: PointF): BaseWhiteboardGraph? {
        // HIT_SLOP is in view pixels. Dividing by base * zoom keeps the margin the same on screen
        // at any zoom: 12 px is 24 content units at base * zoom 0.5.
        val slop = HIT_SLOP / (base * zoom)
        // The last match in drawing order is the topmost graphic. Backgrounds and cursors never
        // match.
        return getGraphs().lastOrNull {
            it.mGraphType != GraphType.BACKGROUND && it !is CursorGraph &&
                    RectF(it.mBounds).apply { inset(-slop, -slop) }.contains(point.x, point.y)
        }
    }

    private fun nextZOrder(): Long {
        // One above the highest stored z order, or 1 when nothing is stored.
        return (graphs.values.maxOfOrNull { it.mZOrder } ?: 0L) + 1
    }

    /** Asks the engine to scroll this whiteboard; the result comes back in onScrollCanvasResult. */
    fun scrollTo(horizontalPercent: Float, verticalPercent: Float, step: Int) {
        ZegoWhiteboard.getInstance().scrollCanvas(bridge.whiteboardId, horizontalPercent, verticalPercent, step)
    }

    /** Returns the id of the text graphic, which the engine's updates of it (editText) redraw. */
    fun addText(text: String, x: Int, y: Int): Long {
        val manager = ZegoWhiteboardManager.getInstance()
        val graph = ItemGraph(GraphType.TEXT)
        graph.text = text
        graph.mColor = manager.brushColor
        // The text size comes from the manager's font size and is kept in the width field.
        graph.mWidth = manager.fontSize.toFloat()
        graph.bold = manager.isFontBold
        graph.italic = manager.isFontItalic
        graph.mZOrder = nextZOrder()
        // startDraw, drawText and endDraw run on the engine canvas in that order before the
        // graphic is stored under its id.
        graph.startDraw(x, y, canvas)
        canvas.drawText(text)
        graph.endDraw(canvas)
        put(graph.graphId, graph)
        invalidate()
        return graph.graphId
    }

    fun clearSelected() {
        if (selected.isEmpty()) return
        // Deletion goes through the engine and graphs is left as it is here; only the selection is
        // emptied.
        canvas.deleteItems(selected.toLongArray())
        selected.clear()
    }

    /** Deletes the graphics that show in the visible part of the content. */
    fun clearCurrentPage() {
        val origin = toContent(0F, 0F)
        // The visible rectangle starts at the content point under the view's top-left corner and
        // spans visibleWidth / zoom by visibleHeight / zoom units. Graphics partly inside it
        // count.
        val visible = RectF(origin.x, origin.y, origin.x + visibleWidth / zoom, origin.y + visibleHeight / zoom)
        // Backgrounds are never deleted this way.
        val ids = graphs.values.filter { it.mGraphType != GraphType.BACKGROUND && RectF.intersects(it.mBounds, visible) }
            .map { it.graphId }
        if (ids.isNotEmpty()) canvas.deleteItems(ids.toLongArray())
    }

    private fun <T : BaseWhiteboardGraph> put(graphId: Long, graph: T): T {
        // Every stored graphic gets its id and a redraw hook here, so later updates to it repaint
        // this view.
        graph.graphId = graphId
        graph.onChanged = { invalidate() }
        graphs[graphId] = graph
        return graph
    }

    private fun itemGraph(graphId: Long, type: GraphType): ItemGraph {
        val graph = graphs[graphId]
        // A stored ItemGraph of the same type is updated in place. Anything else under the id,
        // such as a LINE when a RECT arrives, is replaced by a fresh graph.
        return if (graph is ItemGraph && graph.mGraphType == type) graph else put(graphId, ItemGraph(type))
    }

    fun addLineGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        itemGraph(graphId, GraphType.LINE).updateGraphData(properties, pointBegin, pointEnd)
    }

    fun addRectGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        itemGraph(graphId, GraphType.RECT).updateGraphData(properties, pointBegin, pointEnd)
    }

    fun addEllipseGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        itemGraph(graphId, GraphType.ELLIPSE).updateGraphData(properties, pointBegin, pointEnd)
    }

    fun addTextGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, point: Point, text: String) {
        val graph = itemGraph(graphId, GraphType.TEXT)
        graph.text = text
        graph.updateGraphData(properties, point, point)
    }

    fun addImageGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point, url: String, hash: String) {
        val graph = itemGraph(graphId, GraphType.IMAGE)
        graph.setImage(url, hash, context.contentResolver)
        graph.updateGraphData(properties, pointBegin, pointEnd)
    }

    fun addBackgroundGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, url: String?, hash: String?, fitMode: Int) {
        // Only one background is kept: any background under another id is removed before this one
        // is stored.
        graphs.entries.removeAll { it.value.mGraphType == GraphType.BACKGROUND && it.key != graphId }
        val graph = itemGraph(graphId, GraphType.BACKGROUND)
        graph.fitMode = fitMode
        graph.setImage(url ?: "", hash ?: "", context.contentResolver)
        // The background is sized to one page, so 3840 wide over 2 pages gives 1920 by 1080, and
        // onDraw repeats it for each page.
        graph.updateGraphData(properties, Point(), Point((contentWidth / backgroundPages).toInt(), contentHeight.toInt()))
    }

    fun addCursorGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, points: Array<Point?>, cursorInfo: ZegoWhiteboardCursorInfo?) {
        // Nothing happens when there is no cursor info, when remote cursors are hidden, or when no
        // non-null points remain.
        if (cursorInfo == null || !ZegoWhiteboardManager.getInstance().isRemoteCursorVisibleEnabled) return
        val pts = points.filterNotNull().toTypedArray()
        if (pts.isEmpty()) return
        val info = CursorInfo(cursorInfo.mUrl ?: "", Point(cursorInfo.mPos ?: Point()), cursorInfo.mUrl ?: "", cursorInfo.mCursorType)
        // An id that holds something other than a cursor is replaced by a new cursor graph.
        val graph = graphs[graphId] as? CursorGraph ?: put(graphId, CursorGraph(info))
        graph.updateGraphData(graphId, properties, pts, info)
        graph.updateCursorTitle(pts, cursorInfo)
        invalidate()
    }

    fun addFreeGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, points: Array<PointF?>) {
        // Null points are dropped, and a non-path graphic under the id is replaced.
        val graph = graphs[graphId] as? PathGraph ?: put(graphId, PathGraph())
        graph.updateGraphData(properties, points.filterNotNull().toTypedArray())
        invalidate()
    }

    fun addLaserGraph(graphId: Long, properties: ZegoWhiteboardGraphicProperties, point: Point) {
        val graph = itemGraph(graphId, GraphType.LASER)
        graph.updateGraphData(properties, point, point)
        // A remote laser is removed once its properties report the end of drawing, so it shows
        // only while it moves.
        if (properties.isEndDraw()) removeGraphById(graphId)
    }

    fun removeGraphById(graphId: Long) {
        selected.remove(graphId)
        // Redraws only when something was stored under the id; the id leaves the selection either
        // way.
        if (graphs.remove(graphId) != null) invalidate()
    }

    fun clearAllContent() {
        graphs.clear()
        selected.clear()
        invalidate()
    }

    /** Drops what is shown and has the engine replay the whiteboard's graphics. */
    fun clearCanvas() {
        clearAllContent()
        ZegoWhiteboard.getInstance().loadCurrentGraphics(bridge.whiteboardId, scrollH, scrollV)
    }

    fun scaleCanvas(scaleXPercent: Float, scaleYPercent: Float, scalePercent: Float) {
        // A zoom below 1 is raised to 1. The offsets are taken as given, without panBy's limits.
        zoom = max(scalePercent, 1F)
        zoomX = scaleXPercent
        zoomY = scaleYPercent
        invalidate()
    }

    fun applyScale(errorCode: Int, scaleXPercent: Float, scaleYPercent: Float, scalePercent: Float) {
        // A failed result leaves the current zoom in place.
        if (errorCode == 0) scaleCanvas(scaleXPercent, scaleYPercent, scalePercent)
    }

    fun onCanvasScrolled(horizontalPercent: Float, verticalPercent: Float, step: Int, changed: Boolean) {
        scrollH = horizontalPercent
        scrollV = verticalPercent
        pptStep = step
        invalidate()
        // changed decides whether scrollListener is told; the position is applied either way.
        if (changed) scrollListener?.invoke(horizontalPercent, verticalPercent, step)
    }

    fun onScrollCanvasResult(errorCode: Int, horizontalPercent: Float, verticalPercent: Float, step: Int) {
        // On failure, the position a local drag left in scrollH and scrollV stays as it is.
        if (errorCode != 0) return
        onCanvasScrolled(horizontalPercent, verticalPercent, step, true)
    }

    fun setContentSize(width: Int, height: Int) {
        // Scroll fractions keep their values, so the same fraction now points at a different
        // absolute position.
        contentWidth = width.toFloat()
        contentHeight = height.toFloat()
        invalidate()
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        // Turning selection off also empties the current selection.
        if (!selectable) selected.clear()
    }

    fun setGraphZOrder(graphId: Long, zOrder: Long) {
        // An unknown id changes nothing, but the view still redraws.
        graphs[graphId]?.mZOrder = zOrder
        invalidate()
    }

    fun playAnimation(uniqueId: String?) {
        Logger.i(Logger.KEY_VIEW, "playAnimation()", 0, bridge.whiteboardId.toString(), "", "uniqueId=$uniqueId")
        invalidate()
    }

    /** Applies the stored scale once the view has its size. */
    fun schedulePostScale() {
        // A stored scale below 1 becomes 1 through scaleCanvas.
        post {
            val model = bridge.whiteboardViewModel
            scaleCanvas(model.horizontalScalePercent, model.verticalScalePercent, model.scaleFactor)
        }
    }

    fun syncScaleToServer() {
        if (ZegoWhiteboardManager.getInstance().isEnableSyncScale) {
            // Sends the offsets and the zoom together as one ZegoWhiteboardScale; nothing is sent
            // while sync scale is off in the manager.
            ZegoWhiteboard.getInstance().scaleCanvas(bridge.whiteboardId, ZegoWhiteboardScale(zoomX, zoomY, zoom))
        }
    }

    companion object {
        /** Height of the content in content units. */
        const val CONTENT_HEIGHT = 1080F
        /**
         * Touch margin in view pixels around each graphic's bounds; hitTest converts it to content
         * units.
         */
        private const val HIT_SLOP = 12F
    }
}
