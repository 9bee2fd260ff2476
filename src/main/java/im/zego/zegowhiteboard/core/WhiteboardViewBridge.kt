/*
 * Adapts one whiteboard from the engine's ZegoWhiteboardModel into a ZegoWhiteboardViewModel and
 * relays engine callbacks to a ScrollWhiteboardViewParent. The constructor copies the model's
 * fields and then decodes its JSON content string into the same view model. Drawing callbacks are
 * forwarded to the parent as they arrive. Scale and scroll callbacks first update the shared view
 * model and then notify the parent, so both stay in step. The parent is held only through a weak
 * reference set by attachParent; until then, or once it is cleared or collected, callbacks still
 * update state but nothing is drawn. The companion WhiteboardJsonCodec reads and writes the
 * content JSON.
 */
package im.zego.zegowhiteboard.core

import android.graphics.Point
import android.graphics.PointF
import com.zego.edu.whiteboard.ZegoWhiteboardCursorInfo
import com.zego.edu.whiteboard.ZegoWhiteboardGraphicProperties
import com.zego.edu.whiteboard.ZegoWhiteboardModel
import im.zego.zegowhiteboard.ZegoWhiteboardView
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel
import im.zego.zegowhiteboard.utils.Logger
import java.lang.ref.WeakReference
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

class WhiteboardViewBridge(model: ZegoWhiteboardModel) {
    private val viewModel: ZegoWhiteboardViewModel = ZegoWhiteboardViewModel()
    private var parentRef: WeakReference<ScrollWhiteboardViewParent?>? = null

    init {
        viewModel.aspectWidth = model.aspectRatioWidth()
        viewModel.aspectHeight = model.aspectRatioHeight()
        viewModel.verticalScrollPercent = model.canvasVerticalScrollPercent()
        viewModel.horizontalScrollPercent = model.canvasHorizontalScrollPercent()
        // Clamps the step to at least 1, so an engine value of 0 or below is stored as 1. Later
        // scroll callbacks overwrite this value without clamping.
        viewModel.pptStep = max(model.pptStep(), 1)
        viewModel.whiteboardID = model.id()
        viewModel.name = model.name()
        viewModel.scaleFactor = model.canvasScaleFactor()
        viewModel.horizontalScalePercent = model.canvasXOffSetPercent()
        viewModel.verticalScalePercent = model.canvasYOffSetPercent()
        viewModel.zOrder = model.zOrder()
        viewModel.createTime = model.createTime()
        viewModel.h5Extra = model.h5Extra()
        // Runs last, so file info, page count, room id and unique id come from the content JSON.
        // Null, empty or malformed content leaves those fields at their defaults.
        WhiteboardJsonCodec.decodeViewModel(model.content(), viewModel)
    }

    /**
     * The whiteboardId argument is not used by this or the other add callbacks; only graphId
     * identifies the graphic to the parent.
     */
    fun onLineAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addLineGraph(graphId, graphicProperties, pointBegin, pointEnd)
        }
    }

    fun onRectAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addRectGraph(graphId, graphicProperties, pointBegin, pointEnd)
        }
    }

    fun onEllipseAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addEllipseGraph(graphId, graphicProperties, pointBegin, pointEnd)
        }
    }

    fun onTextAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, text: String) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addTextGraph(graphId, graphicProperties, pointBegin, text)
        }
    }

    fun onImageAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, pointBegin: Point, pointEnd: Point, url: String, hash: String) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addImageGraph(graphId, graphicProperties, pointBegin, pointEnd, url, hash)
        }
    }

    fun onBackgroundAdded(
        whiteboardId: Long,
        graphId: Long,
        graphicProperties: ZegoWhiteboardGraphicProperties,
        url: String?,
        hash: String?,
        fitMode: Int
    ) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addBackgroundGraph(graphId, graphicProperties, url, hash, fitMode)
        }
    }

    fun onCursorAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, points: Array<Point?>, cursorInfo: ZegoWhiteboardCursorInfo?) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addCursorGraph(graphId, graphicProperties, points, cursorInfo)
        }
    }

    fun onFreelineAdded(whiteboardId: Long, graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, points: Array<PointF?>) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addFreeGraph(graphId, graphicProperties, points)
        }
    }

    /**
     * Every laser movement is forwarded as an addLaserGraph call with the same graphId, and the
     * parent decides how repeated positions for one id are handled.
     */
    fun onLaserMoved(graphId: Long, graphicProperties: ZegoWhiteboardGraphicProperties, point: Point) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.addLaserGraph(graphId, graphicProperties, point)
        }
    }

    fun onGraphicCleared(whiteboardId: Long, graphId: Long, userId: String, userName: String) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.removeGraphById(graphId)
        }
    }

    fun onAllCleared(whiteboardId: Long, userId: String, userName: String) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.clearAllContent()
        }
    }

    /**
     * Only tells the parent to clear its canvas; the view model is left untouched.
     */
    fun refresh() {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.clearCanvas()
        }
    }

    /**
     * The state is updated before the parent is told, so a view that reads whiteboardViewModel during
     * scaleCanvas sees the new values.
     */
    fun onScaleMessage(scaleXPercent: Float, scaleYPercent: Float, scalePercent: Float) {
        viewModel.verticalScalePercent = scaleYPercent
        viewModel.horizontalScalePercent = scaleXPercent
        viewModel.scaleFactor = scalePercent
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.scaleCanvas(scaleXPercent, scaleYPercent, scalePercent)
        }
    }

    /**
     * Stores the new scale even when errorCode is nonzero. This differs from onScaleMessage only
     * in calling applyScale, which receives the error code.
     */
    fun onScaleCanvas(errorCode: Int, scaleXPercent: Float, scaleYPercent: Float, scalePercent: Float) {
        viewModel.verticalScalePercent = scaleYPercent
        viewModel.horizontalScalePercent = scaleXPercent
        viewModel.scaleFactor = scalePercent
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.applyScale(errorCode, scaleXPercent, scaleYPercent, scalePercent)
        }
    }

    fun onCanvasScrolled(horizontalPercent: Float, verticalPercent: Float, currentStep: Int) {
        Logger.i(
            Logger.KEY_VIEW, "onCanvasScrolled()", 273, "", "",
            "horizontalPercent=$horizontalPercent, verticalPercent=$verticalPercent, Model=$viewModel"
        )
        // Whether the view moved enough to count as a change, which the parent receives with the
        // scroll.
        var verticalChanged: Boolean
        // Paged file types (512, 4096) only count a change of the rounded page
        if ((viewModel.fileInfo.fileType == 512 ||
                    viewModel.fileInfo.fileType == 4096)
            && viewModel.pageCount != 0
        ) {
            // Math.rint rounds halves to even. With pageCount 10 and an old percent of 0.32 (page
            // 3), a new 0.34 also gives page 3, so nothing changed, while 0.36 gives page 4. A
            // value of 0.25 gives 2.5, which rounds to page 2. Horizontal movement is ignored in
            // this branch.
            val currentPage = Math.rint((viewModel.pageCount * verticalPercent).toDouble()).toInt()
            val oldPage = Math.rint((viewModel.verticalScrollPercent * viewModel.pageCount).toDouble()).toInt()
            verticalChanged = currentPage != oldPage
        } else {
            // Exact float comparison, so any difference on either axis counts as a change.
            verticalChanged = verticalPercent != viewModel.verticalScrollPercent || horizontalPercent != viewModel.horizontalScrollPercent
        }
        // Must come after the comparison above; writing the new values first would make every
        // scroll compare equal to itself.
        viewModel.horizontalScrollPercent = horizontalPercent
        viewModel.verticalScrollPercent = verticalPercent
        viewModel.pptStep = currentStep
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.onCanvasScrolled(horizontalPercent, verticalPercent, currentStep, verticalChanged)
        }
    }

    fun onScrollCanvas(errorCode: Int, horizontalPercent: Float, verticalPercent: Float, currentStep: Int) {
        Logger.i(
            Logger.KEY_VIEW, "onScrollCanvas()", 254, "", "",
            "horizontalPercent=$horizontalPercent, verticalPercent=$verticalPercent, currentStep=$currentStep, Model=$viewModel"
        )
        // Unlike onCanvasScrolled, this computes no change flag. The parent receives the raw values
        // and the error code.
        viewModel.horizontalScrollPercent = horizontalPercent
        viewModel.verticalScrollPercent = verticalPercent
        viewModel.pptStep = currentStep
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.onScrollCanvasResult(errorCode, horizontalPercent, verticalPercent, currentStep)
        }
    }

    /**
     * The size goes straight to the parent and is not recorded in the view model.
     */
    fun onCanvasSizeChanged(width: Int, height: Int) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.setContentSize(width, height)
        }
    }

    /**
     * Only recorded in state; no parent is notified.
     */
    fun onZOrderChanged(graphZOrder: Long) {
        viewModel.zOrder = graphZOrder
    }

    /**
     * Graphic moves are accepted and ignored.
     */
    fun onGraphMoved(whiteboardId: Long, graphId: Long, dstPos: Point, userId: String, userName: String) {}

    /**
     * The lock value is passed to setInteractive unchanged.
     */
    fun onLockMessage(lock: Boolean) {
        parentRef?.get()?.setInteractive(lock)
    }

    fun onSelectableModeEnabled(enabled: Boolean) {
        parentRef?.get()?.setSelectable(enabled)
    }

    fun onGraphZOrderChanged(whiteboardId: Long, graphId: Long, zOrder: Long) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.setGraphZOrder(graphId, zOrder)
        }
    }

    /**
     * Returns the live instance, so later callbacks change what earlier readers hold.
     */
    val whiteboardViewModel: ZegoWhiteboardViewModel
        get() = viewModel
    val whiteboardId: Long
        get() = viewModel.whiteboardID
    /**
     * Null when no parent was attached or it has been cleared or collected. Otherwise the parent
     * layout's own parent is cast with as, so the layout must sit directly inside a
     * ZegoWhiteboardView or the cast throws.
     */
    val whiteboardView: ZegoWhiteboardView?
        get() {
            val layout = if (parentRef != null) parentRef!!.get() else null
            return if (layout == null) {
                null
            } else layout.parent as ZegoWhiteboardView
        }

    /**
     * Named companion, so callers write WhiteboardJsonCodec.decodeViewModel, as the init block
     * does.
     */
    companion object WhiteboardJsonCodec {
        /**
         * Empty room and unique ids are left out, the page count is always written, and file_info
         * appears only when fileID is non-empty. With only a page count of 3 set, the result is
         * {"whiteboard_page_count":3}. The keys match those read by decodeViewModel.
         */
        fun encodeViewModel(whiteboardViewModel: ZegoWhiteboardViewModel): String {
            val contentJson = JSONObject()
            val fileInfoJson = JSONObject()
            if (whiteboardViewModel.roomId.isNotEmpty()) {
                contentJson.put("room_id", whiteboardViewModel.roomId)
            }
            if (whiteboardViewModel.uniqueId.isNotEmpty()) {
                contentJson.put("unique_id", whiteboardViewModel.uniqueId)
            }
            contentJson.put("whiteboard_page_count", whiteboardViewModel.pageCount)
            if (whiteboardViewModel.fileInfo.fileID.isNotEmpty()) {
                fileInfoJson.put("file_id", whiteboardViewModel.fileInfo.fileID)
                fileInfoJson.put("file_name", whiteboardViewModel.fileInfo.fileName)
                fileInfoJson.put("auth_key", whiteboardViewModel.fileInfo.authKey)
                fileInfoJson.put("file_type", whiteboardViewModel.fileInfo.fileType)
                contentJson.put("file_info", fileInfoJson)
            }
            return contentJson.toString()
        }

        /**
         * Updates the given model in place and only for keys that are present, so absent keys keep
         * their earlier values.
         */
        fun decodeViewModel(json: String?, whiteboardViewModel: ZegoWhiteboardViewModel) {
            if (json == null || json.isEmpty()) return
            try {
                val contentJson = JSONObject(json)
                // optString yields a nested object as its JSON text, which is then parsed again.
                // Keys missing inside file_info become an empty string or 0.
                if (contentJson.optString("file_info").isNotEmpty()) {
                    val fileInfoJson = JSONObject(contentJson.optString("file_info"))
                    whiteboardViewModel.fileInfo.fileID = fileInfoJson.optString("file_id")
                    whiteboardViewModel.fileInfo.fileName = fileInfoJson.optString("file_name")
                    whiteboardViewModel.fileInfo.authKey = fileInfoJson.optString("auth_key")
                    whiteboardViewModel.fileInfo.fileType = fileInfoJson.optInt("file_type")
                }
                if (contentJson.has("whiteboard_page_count")) {
                    // getInt throws JSONException for a value that cannot be read as a number. The
                    // catch below then skips room_id and unique_id, but file info that was already
                    // written stays.
                    whiteboardViewModel.pageCount = contentJson.getInt("whiteboard_page_count")
                }
                if (contentJson.has("room_id")) {
                    whiteboardViewModel.roomId = contentJson.getString("room_id")
                }
                if (contentJson.has("unique_id")) {
                    whiteboardViewModel.uniqueId = contentJson.getString("unique_id")
                }
            } catch (e: JSONException) {
                // no-op
            }
        }
    }

    /**
     * The new uniqueId is only passed to playAnimation; the view model's uniqueId is not updated
     * here.
     */
    fun onUniqueIdChange(whiteboardId: Long, uniqueId: String?) {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.playAnimation(uniqueId)
        }
    }

    /**
     * Replaces any earlier parent. The weak reference keeps the bridge from holding the view in
     * memory.
     */
    fun attachParent(parent: ScrollWhiteboardViewParent) {
        this.parentRef = WeakReference(parent)
    }

    /**
     * parentRef itself stays non-null but now yields null, so every forwarding check above skips
     * the parent until attachParent is called again.
     */
    fun detachParent() {
        parentRef?.clear()
    }

    /**
     * Asks the parent to schedule a scale pass after the reset.
     */
    fun onCanvasReset() {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.schedulePostScale()
        }
    }

    /**
     * Once the canvas is ready, the parent pushes its current scale to the server.
     */
    fun onCanvasReady() {
        if (parentRef != null && parentRef!!.get() != null) {
            parentRef!!.get()!!.syncScaleToServer()
        }
    }
}
