/*
 * Hosts one document page inside a frame layout and routes public calls, touches and drawing to
 * that page. loadFile asks the SDK to load a file; its callback picks a scroll page, a step page
 * or a placeholder page, opens it on the main looper and puts its view in place. The page, the
 * file id, the queued reload listeners and the reloading flag are shared state: loadFile and
 * unloadFile reset them, and onSdkLoadCallback and the reload handler read them. Reloads are
 * serialized through a main-thread handler. Zooming is tracked by a transform helper whose matrix
 * is applied when children are drawn and inverted for touch events.
 */
package im.zego.zegodocs

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import im.zego.zegodocs.page.DocsPage
import im.zego.zegodocs.page.ScrollDocPage
import im.zego.zegodocs.page.StepDocPage
import im.zego.zegodocs.page.UnknownFilePage
import im.zego.zegodocs.layout.LayoutHelper
import im.zego.zegodocs.layout.PageLayoutCallbacks
import im.zego.zegodocs.layout.ViewTransformHelper
import im.zego.zegodocs.sdk.ErrorCodeMapper
import im.zego.zegodocs.sdk.ZegoDocsSDK
import im.zego.zegodocs.sdk.ZegoSize
import im.zego.zegodocs.sdk.log.ZegoDocsLogger
import im.zego.zegodocs.sdk.model.ZegoDocsSubFile
import im.zego.zegodocs.sdk.model.ZegoDocsViewPage
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashMap

/**
 * 文档显示控件，用于显示当前文档内容，及相关控制
 */
class ZegoDocsView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Holds the message code for the delayed scale notification, so code using this view can tell
     * that message apart on a handler it shares.
     */
    companion object {
        private const val scaleMessage = 888
        fun getScaleMessageId(): Int {
            return scaleMessage
        }
    }

    /**
     * Runs queued reloads one at a time on the main looper. Each reloadFile call adds a listener
     * and posts a reload message, and this handler decides which listeners a finished reload
     * answers.
     */
    inner class ReloadHandler(looper: Looper) : Handler(looper) {
        /**
         * Used when more than one listener was queued at dispatch. It reads the queue when the
         * callback fires, so listeners added during the run count too. Example: A and B queued, C
         * added while loading; C is held back, A and B get the error code, and then only C stays
         * and gets a fresh reload.
         */
        private fun notifyAllButLast(docView: ZegoDocsView, handler: ReloadHandler, errorCode: Int) {
            if (docView.loadListeners.isNotEmpty()) {
                docView.reloading = false
                val last = docView.loadListeners.removeLast()
                docView.loadListeners.forEach { item ->
                    item?.onLoadFile(errorCode)
                }
                // Pending reload messages are dropped first, so that exactly one message follows
                // for the listener that was kept.
                handler.removeMessages(docView.reloadMessage)
                docView.loadListeners.clear()
                docView.loadListeners.add(last)
                handler.sendEmptyMessage(docView.reloadMessage)
            }
        }

        /**
         * Used when exactly one listener was queued at dispatch. That listener gets the result.
         */
        private fun notifyFirstListener(docView: ZegoDocsView, errorCode: Int) {
            if (docView.loadListeners.isNotEmpty()) {
                docView.reloading = false
                // With exactly one queued listener at dispatch, it is removed and notified. A
                // listener queued while this reload ran had its message dropped, so a fresh
                // message is posted for it.
                val first = docView.loadListeners.removeFirst()
                first?.onLoadFile(errorCode)
                if (docView.loadListeners.isNotEmpty()) {
                    sendEmptyMessage(docView.reloadMessage)
                }
            }
        }

        /**
         * Used when a reload message arrives with an empty queue. Only the flag is reset and no
         * listener is called.
         */
        private fun clearReloading(docView: ZegoDocsView, errorCode: Int) {
            docView.reloading = false
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == reloadMessage) {
                // While a reload is in flight, further reload messages are ignored. The listeners
                // they belong to stay queued and are served when the running reload's callback
                // sends the next message (notifyAllButLast and notifyFirstListener both do).
                if (reloading) {
                    return
                }
                // The completion wrapper is chosen from the queue size at dispatch. For example,
                // with 0 queued it only clears the flag, with 1 it answers that listener, and with
                // 3 it answers the first two and reloads for the last.
                reloadInternal(
                    if (loadListeners.size > 1) {
                        IZegoDocsViewLoadListener { errorCode -> notifyAllButLast(this@ZegoDocsView, this, errorCode) }
                    } else if (loadListeners.size == 1) {
                        IZegoDocsViewLoadListener { errorCode -> notifyFirstListener(this@ZegoDocsView, errorCode) }
                    } else {
                        IZegoDocsViewLoadListener { errorCode -> clearReloading(this@ZegoDocsView, errorCode) }
                    }
                )
            }
        }
    }

    /**
     * Fires once a burst of scale changes has stopped for the tap timeout. It tells the page the
     * scale that is current at that moment, not the scale the message was created with.
     */
    inner class ScaleMessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == getScaleMessageId()) {
                val scale = transformController.scale
                docPage.onScaleChanged(scale)
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false
        }
    }

    // 通用逻辑的封装
    private val docsSdk = ZegoDocsSDK.getInstance()

    /**
     * FIFO queue of reload callers. Null entries are allowed and are skipped by the safe calls
     * when the queue is notified. unloadFile empties it without notifying anyone.
     */
    private val loadListeners: ArrayList<IZegoDocsViewLoadListener?> = ArrayList()

    /**
     * Message code for ReloadHandler. It is sent by reloadFile and re-sent by the completion
     * wrappers while listeners remain.
     */
    internal val reloadMessage: Int = 1
    private val pendingMessage: Int = 2

    private val logTag = "ZegoDocsView"
    /**
     * Placeholder page used before a load finishes, after unload and for document types with no
     * matching page. reloadInternal refuses to reload while this page is current.
     */
    private val defaultPage = UnknownFilePage(context)
    /**
     * The page every public call delegates to. It is swapped only by loadFile, onSdkLoadCallback
     * and unloadFile.
     */
    private var docPage: DocsPage = defaultPage
    /**
     * Bound to the main looper, so reloads and page opening run on the UI thread whichever thread
     * the SDK callback came from.
     */
    private val reloadHandler = ReloadHandler(Looper.getMainLooper())

    private var scaleEnabled = true

    /**
     * The transform helper learns the new size at once. The page reload that follows is posted, so
     * it runs after the current layout pass.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "onSizeChanged()",
            676,
            getFileID(),
            "w = $w, h = $h, oldw = $oldw, oldh = $oldh"
        )
        transformController.onSizeChanged(w, h)
        post {
            requestVisibleSize(this, oldw, oldh, w, h)
        }
    }

    /**
     * Registered with the SDK per file id. It reads docsViewListener at call time, so SDK errors
     * and scroll events always go to the most recently set listener.
     */
    private val forwardListener = object : IZegoDocsViewListener {
        override fun onError(errorCode: Int) {
            docsViewListener?.onError(errorCode)
        }

        override fun onScroll(isScrollFinish: Boolean) {
            docsViewListener?.onScroll(isScrollFinish)
        }

    }

    /**
     * Owns the zoom matrix and its inverse: dispatchDraw applies the matrix, and touch dispatch
     * maps events back through the inverse.
     */
    private val transformController = ViewTransformHelper(this)

    /**
     * Set to true when reloadInternal starts. It is cleared only by the wrapper listeners in
     * ReloadHandler, and while it is true further reload messages are ignored.
     */
    internal var reloading = false

    // region listeners
    private var docsViewListener: IZegoDocsViewListener? = null
    /**
     * Passed with every touch event to a scroll page, so manual scrolls can report completion.
     */
    private var scrollCompleteListener: IZegoDocsViewScrollCompleteListener? = null
    private var stepChangeListener: IZegoDocsViewCurrentStepChangeListener? = null
    private var animationListener: IZegoDocsViewAnimationListener? = null
    private var visibleSizeChangedListener: IZegoDocsViewVisibleSizeChangedListener? = null

    // endregion

    private var associatedWhiteboardId: Long = 0

    /**
     * The file id of the current or pending load. It is null after unloadFile, and the SDK
     * callback compares against it.
     */
    private var fileId: String? = null

    /**
     * Created lazily on the view's own looper the first time a scroll page is scaled.
     */
    private var scaleHandler: Handler? = null


    /**
     * Changes the zoom at once. For scroll pages it also schedules a delayed onScaleChanged so
     * that content is fetched only after the zoom settles.
     */
    private fun applyScale(scaleFactor: Float, transX: Float, transY: Float) {
        val page = docPage
        // Only scroll pages get the delayed notification, and only when the factor differs from
        // the current scale. Repeating the same factor schedules nothing new.
        if (page is ScrollDocPage && transformController.scale != scaleFactor) {
            // View.getHandler is null while the view is detached. In that case no notification is
            // scheduled, but the transform still changes.
            handler?.also {
                if (scaleHandler == null) {
                    scaleHandler = Handler(
                        it.looper,
                        ScaleMessageCallback()
                    )
                }
                // 先取消消息
                scaleHandler?.removeMessages(scaleMessage)
                // 若scale变化，填充消息体
                val message = Message.obtain()
                // The view goes in the message object; ScaleMessageCallback reads the scale from
                // the transform helper instead.
                message.obj = this
                message.what = scaleMessage
                // 发消息，伴随延迟，保证放缩结束后再拉取数据
                scaleHandler?.sendMessageAtTime(
                    message,
                    SystemClock.uptimeMillis() + ViewConfiguration.getTapTimeout()
                )
            }
        }
        // Applied for every page type, whether or not a notification was scheduled.
        transformController.scaleBy(scaleFactor, transX, transY)
    }

    /**
     * Reloads the current page at the present outer size. Every path that returns, including both
     * early failures, hands the listener a result, and ReloadHandler's wrappers depend on that to
     * clear the reloading flag.
     */
    internal fun reloadInternal(listener: IZegoDocsViewLoadListener?) {
        val scrolling = docPage.isScrolling()
        val outerSize = getOuterSize()
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "reloadFileInner()",
            600,
            getFileID(),
            "isScrolling():${scrolling}, outerSize = ${outerSize}, listener = ${listener}"
        )
        // The flag is set before validation. The early failures below call the listener, so the
        // wrapper still clears it.
        reloading = true;
        if (docPage is UnknownFilePage) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR", "reloadFileInner()", 606, "",
                "reload failed:2000002, is UnknownFile"
            )
            listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        if (scrolling) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR",
                "reloadFileInner()",
                616,
                "",
                "reload failed:2000002, is scrolling"
            )
            listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        // On success the page itself invokes the listener when loading ends.
        docPage.load(outerSize, listener)
    }


    /**
     * Runs when the SDK load finishes. The checks come in order: SDK error, missing sub-files,
     * then a stale file id. Only if all pass is a page built, installed and opened, so each
     * failure reaches the listener once and leaves the current page untouched.
     */
    private fun onSdkLoadCallback(
        impl: ZegoDocsView,
        listener: IZegoDocsViewLoadListener,
        fileID: String?,
        authKey: Ref.ObjectRef<String?>,
        seq: Int,
        errCode: Int,
        docType: Int,
        fileName: String?,
        subFiles: Array<ZegoDocsSubFile>?
    ) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "load()",
            822,
            impl.getFileID(),
            "SDK load callback :seq:${seq},errCode:${errCode} docType:${docType} fileName:${fileName} subFiles.size:${subFiles?.size ?: 0}"
        )
        // Free-space errors get an extra log line. The result is still reported by the generic
        // nonzero check below.
        if (errCode == ZegoDocsViewConstants.ZegoDocsViewErrorFreeSpaceLimit) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR", "loadFile()", 848, "", "load failed,FreeSpaceLimit"
            )
        }
        if (errCode != 0) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR", "loadFile()", 852, "", "load failed:${errCode}"
            )
            // SDK codes are mapped into this view's error space before they reach the caller.
            listener.onLoadFile(errCode.let { ErrorCodeMapper.mapCode(it) })
            return
        }
        // A successful load with no sub-files counts as an internal error, because every page type
        // is built from the sub-file list.
        if (subFiles.isNullOrEmpty()) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR",
                "loadFile()",
                837,
                impl.getFileID(),
                "load failed,subFiles.isNullOrEmpty():${errCode}"
            )
            listener.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorInternal)
            return
        }
        val impFileID = impl.getFileID()
        // fileId is read again at callback time. If unloadFile ran, or another file was loaded,
        // while the SDK load was in flight, the result is discarded rather than shown.
        if (impFileID != fileID) {
            ZegoDocsLogger.logger.error(
                "KEY_ERROR",
                "loadFile()",
                843,
                "",
                "load failed:2000002, unloadfile called before load callback"
            )
            listener.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        // The document type selects the page class, and each new page gets the listeners stored on
        // this view at this moment.
        val docsPage = when (docType) {
            // 滚动类文档
            ZegoDocsViewConstants.ZegoDocsViewFileTypePPT, ZegoDocsViewConstants.ZegoDocsViewFileTypeDOC, ZegoDocsViewConstants.ZegoDocsViewFileTypeELS,
            ZegoDocsViewConstants.ZegoDocsViewFileTypePDF, ZegoDocsViewConstants.ZegoDocsViewFileTypeIMG, ZegoDocsViewConstants.ZegoDocsViewFileTypeTXT -> {
                ScrollDocPage(impl.context, fileID, docType, fileName, subFiles).apply {
                    setDocsViewListener(impl.docsViewListener)
                }
            }
            // 动态ppt
            ZegoDocsViewConstants.ZegoDocsViewFileTypeDynamicPPTH5, ZegoDocsViewConstants.ZegoDocsViewFileTypeCustomH5 -> {
                StepDocPage(impl.context, fileID, docType, fileName, subFiles).apply {
                    setAnimationListener(impl.animationListener)
                    setStepChangeListener(impl.stepChangeListener)
                    setDocsViewListener(impl.docsViewListener)
                }
            }
            else -> {
                // Unrecognized types fall back to the placeholder page, so a later reloadFile
                // fails with the invalid-parameter error.
                impl.defaultPage
            }
        }
        impl.docPage = docsPage
        // Applied for every page type, the placeholder included.
        docsPage.visibleSizeChangedListener = impl.visibleSizeChangedListener
        // Opening is posted to the main looper. unloadFile clears that handler, so an unload
        // before this runs also cancels the open.
        impl.reloadHandler.post {
            impl.docPage.open(
                impl.getOuterSize(),
                authKey.element,
                impl.docsSdk.docsMaxBuffer,
                listener
            )
            // The page's view replaces all children only if the page provides one; otherwise the
            // previous children stay.
            val view = impl.docPage.getView()
            if (view != null) {
                impl.removeAllViews()
                impl.addView(view)
            }
        }
    }

    /**
     * Reloads the current page at the present outer size and then reports the old and new view
     * sizes to the visible-size listener. The load result code is not forwarded.
     */
    private fun requestVisibleSize(impl:ZegoDocsView, oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int) {
        fun dispatchVisibleSizeChanged(impl:ZegoDocsView,oldWidth:Int, oldHeight: Int, newWidth: Int, newHeight: Int, result:Int) {
            val listener = impl.visibleSizeChangedListener
            listener?.onVisibleSizeChanged(
                Size(oldWidth,oldHeight),
                Size(newWidth,newHeight)
            )
        }
        // The page's load callback is what triggers the dispatch, so the listener hears about the
        // size change only after the page has reloaded.
        impl.docPage.load(impl.getOuterSize()) {
            dispatchVisibleSizeChanged(impl,oldWidth, oldHeight, newWidth, newHeight, it)
        }
    }

    /**
     * 获得拆图宽高
     */
    private fun getContainerSize(): ZegoSize {
        // Prefers the parent's size and falls back to this view's own size when there is no View
        // parent. If either dimension is 0, the SDK split size is used; for example, a 1080x0
        // parent yields the split size.
        var parentSize = getParentSize()
        if (parentSize == null) {
            parentSize = ZegoSize(width, height)
        }
        if (parentSize.width != 0 && parentSize.height != 0) return parentSize
        return docsSdk.splitSize
    }

    /**
     * Every page load, open and sheet switch gets its size here.
     */
    private fun getOuterSize(): ZegoSize {
        return getContainerSize()
    }

    /**
     * Null when the parent is not a View, for example when the view is detached.
     */
    private fun getParentSize(): ZegoSize? {
        return (parent as? View)?.let {
            ZegoSize(it.width, it.height)
        }
    }

    private fun setContentMaxScaleFactor(factor: Float) {
        LayoutHelper.scale = factor
    }

    fun clearCache() {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "clearCache()",
            749,
            getFileID(),
            ""
        )
        docPage.clearCache()
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn through the zoom matrix, so the page content is scaled and translated
        // without the children knowing.
        canvas.concat(transformController.matrix)
        super.dispatchDraw(canvas)
    }

    /**
     * Touch routing depends on the page type. Step pages get content-space events, scroll pages
     * see every event raw and then transformed, and other pages get the default dispatch with no
     * transform.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val page = docPage
        if (page is StepDocPage) {
            // The event is mapped into content coordinates before the children see it.
            event.transform(transformController.inverseMatrix)
            // With scaling disabled, multi-finger gestures on step pages are consumed here and
            // never reach the content.
            return if (!isScaleEnable() && event.pointerCount > 1) {
                true
            } else {
                super.dispatchTouchEvent(event)
            }
        }
        if (page is ScrollDocPage) {
            // The scroll page gets the event in view coordinates before any transform is applied.
            page.dispatchTouch(event, scrollCompleteListener)
            if (isScaleEnable()) {
                // Pinch tracking also uses untransformed coordinates, so the zoom math works in
                // view space.
                transformController.onTouch(event)
            }
            event.transform(transformController.inverseMatrix)
            // the gesture stays with the scroll page, so that its moves and its end reach it too
            super.dispatchTouchEvent(event)
            return true
        }
        // Other pages, such as the placeholder, receive the event unchanged.
        return super.dispatchTouchEvent(event)
    }

    /**
     * The step is passed through to the page. The two-argument overload uses flipTo and takes no
     * step.
     */
    fun flipPage(
        targetPage: Int,
        targetStep: Int,
        flipListener: IZegoDocsViewScrollCompleteListener?
    ) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "flipPage()",
            197,
            getFileID(),
            "targetPage = $targetPage, targetStep = $targetStep, flipListener = $flipListener"
        )
        docPage.flipPage(targetPage, targetStep, flipListener)
    }

    fun flipPage(
        targetPage: Int,
        flipListener: IZegoDocsViewScrollCompleteListener?
    ) {
        ZegoDocsLogger.logger.info("KEY_DOCSVIEW",
            "flipPage()",
            175,
            getFileID(),
            "targetPage = $targetPage, flipListener = $flipListener")
        docPage.flipTo(targetPage, flipListener)
    }

    /**
     * 获取文档原宽高比
     *
     * @return 原宽高比
     */
    fun getAspectRadio(): Float {
        return docPage.getAspectRatio()
    }

    /**
     * 获取关联的白板ID
     *
     * @return 关联的白板ID
     */
    fun getAssociatedWhiteboardID(): Long {
        return associatedWhiteboardId
    }

    /**
     * 获取文档内容大小
     *
     * @return Size(width, height)
     */
    fun getContentSize(): Size {
        return docPage.getContentSize()
    }

    /**
     * 获取当前所显示内容的页码
     *
     * @return 页码
     */
    fun getCurrentPage(): Int {
        return docPage.getCurrentPage()
    }

    /**
     * 当前展示在最上面的页码
     *
     * @return 页码
     */
    fun getCurrentPageAtTop(): Int {
        return docPage.getCurrentPageAtTop()
    }

    /**
     * 获取当前页描述信息，包括在页内的长宽和位置
     *
     * @return 页数信息
     */
    fun getCurrentPageInfo(): ZegoDocsViewPage {
        // For step pages the rectangle is derived on the assumption that pages are stacked one
        // view-height apart. For example, page 3 in a 400x600 view gives RectF(0, 1200, 400,
        // 1800).
        val page = docPage
        if (page is StepDocPage) {
            return ZegoDocsViewPage().apply {
                val currentPage = this@ZegoDocsView.getCurrentPage()
                this.setRect(
                    ((currentPage - 1) * this@ZegoDocsView.height).let { t ->
                        RectF(0f, t.toFloat(), this@ZegoDocsView.width + 0f, t + this@ZegoDocsView.height.toFloat())
                    }
                )
            }
        }
        return page.getCurrentPageInfo()
    }

    /**
     * 获取步骤类文档所显示内容的步数
     *
     * @return 步骤编号
     */
    fun getCurrentStep(): Int {
        // Documents without steps report step 1.
        return when (val page = docPage) {
            is StepDocPage -> page.getCurrentStep()
            else -> 1
        }
    }

    /**
     * 获取文档fileID
     *
     * @return fileID
     */
    fun getFileID(): String? {
        return fileId
    }

    /**
     * 获取文件名称
     *
     * @return 文件名
     */
    fun getFileName(): String {
        return docPage.getFileName()
    }

    /**
     * 获取文件类型
     *
     * @return 文件类型
     */
    fun getFileType(): Int {
        return docPage.getFileType()
    }

    /**
     * 获取PPT的备注
     *
     * @param page 页码
     * @return PPT的备注
     */
    fun getPPTNotes(page: Int): String {
        return docPage.getPPTNotes(page)
    }

    /**
     * 获取总页数
     *
     * @return 总页数
     */
    fun getPageCount(): Int {
        return docPage.getPageCount()
    }

    /**
     * 由 verticalOffset 获取 pageIndex
     *
     * @param verticalOffset 垂直方向的偏移值,即ScrollY
     * @return 页码
     */
    fun getPageIndex(verticalOffset: Int): Int {
        return docPage.getPageIndex(verticalOffset)
    }

    /**
     * 获取表格名称
     *
     * @return List<名称>
     */
    fun getSheetNameList(): ArrayList<String> {
        return docPage.getSheetNameList()
    }

    /**
     * 获取缩略图链接列表
     *
     * @return List<缩略图链接>
     */
    fun getThumbnailUrlList(): ArrayList<String> {
        return docPage.getThumbnailUrlList()
    }

    /**
     * 获得内容垂直方向偏移, 取值范围为0.0~1.0
     *
     * @return 垂直方向偏移百分比
     */
    fun getVerticalPercent(): Float {
        return docPage.getVerticalPercent()
    }

    /**
     * 获取可视范围的宽高
     *
     * @return Size(width, height)
     */
    fun getVisibleSize(): Size {
        return docPage.getVisibleSize()
    }


    /**
     * 是否支持缩放文档
     *
     * @return boolean 是否可以缩放
     */
    fun isScaleEnable(): Boolean {
        return scaleEnabled
    }

    /**
     * 加载文件
     *
     * @param fileID      文档 fileID
     * @param authKey      文档 authKey
     * @param listener     加载监听
     */
    fun loadFile(fileID: String?, authKey: String?, listener: IZegoDocsViewLoadListener?) {
        // The auth key is masked in the log unless it is null or empty.
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW", "loadFile()", 419, getFileID(),
            "fileId = $fileID, authKey = ${if (authKey.isNullOrEmpty()) authKey else "***"},visible = ${visibility == VISIBLE},isAttached:${isAttachedToWindow}," +
                    "listener = $listener"
        )
        // An empty file id is reported to the listener. A null listener, checked next, causes a
        // silent return, so only the log shows it.
        if (fileID.isNullOrEmpty()) {
            ZegoDocsLogger.logger.warn(logTag, "loadFile() call failed, invalid parameter: fileID")
            listener?.onLoadFile(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid)
            return
        }
        if (listener == null) {
            ZegoDocsLogger.logger.warn(
                logTag,
                "loadFile() call failed, invalid parameter: listener"
            )
            return
        }
        val defaultSize = docsSdk.splitSize
        var estimatedSize = getParentSize()
        if (estimatedSize == null) {
            estimatedSize = ZegoSize(width, height)
        }
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "loadFile()",
            435,
            "",
            "size=$estimatedSize"
        )
        // A positive parent or own size becomes the split size. Otherwise the screen size is used
        // only when the stored split size is invalid. Example: an unmeasured 0x0 view with a
        // stored 1080x1920 split leaves the split size unchanged.
        when {
            (estimatedSize.width > 0 && estimatedSize.height > 0) -> {
                docsSdk.setSplitSize(estimatedSize.width, estimatedSize.height)
            }
            // 已设置的拆图宽高无效时使用屏幕尺寸
            (defaultSize.width <= 0 || defaultSize.height <= 0) -> {
                val screenSize = LayoutHelper.getScreenSize(this.context)
                docsSdk.setSplitSize(screenSize.width, screenSize.height)
                ZegoDocsLogger.logger.info(
                    "KEY_ERROR",
                    "loadFile()",
                    424,
                    "",
                    "can't get valid view size, use screenSize instead: $screenSize"
                )
            }
        }
        // fileId is set before the SDK load starts. onSdkLoadCallback checks it to detect an
        // unload or another load that happened in between.
        this.fileId = fileID
        // Until the callback installs a real page, calls go to the placeholder, and reloadFile
        // fails with the invalid-parameter error.
        docPage = defaultPage
        // The key is wrapped in a Ref so that the callback opens the page with the same key value
        // that was sent to the SDK.
        val authKey = Ref.ObjectRef<String?>().apply { element = authKey }
        if (authKey.element.isNullOrBlank()) {
            // A blank key is replaced with a fixed placeholder before it reaches the SDK.
            authKey.element = "123"
        }
        // The forwarder is registered before loading, so SDK errors raised during the load already
        // reach docsViewListener.
        docsSdk.registerCommonListener(fileID, forwardListener)
        docsSdk.load(
            fileID,
            authKey.element
        ) { seq, errCode, docType, fileName, subFiles ->
            onSdkLoadCallback(this, listener, fileID, authKey, seq, errCode, docType, fileName, subFiles)
        }
    }


    /**
     * 动态PPT翻页到下一步骤
     *
     * @param flipListener 翻页回调监听
     */
    fun nextStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "nextStep()",
            206,
            getFileID(),
            "flipListener = $flipListener"
        )
        // Has no effect unless the current page is a step page; the listener is not called in that
        // case.
        when (val page = docPage) {
            is StepDocPage -> {
                page.nextStep(flipListener)
            }
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending scale notification so that onScaleChanged does not run after detach.
        scaleHandler?.removeMessages(scaleMessage)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        ZegoDocsLogger.logger.info("KEY_DOCSVIEW", "onVisibilityChanged()", 676, getFileID(),
            "visibility = $visibility")
        // Only visibility changes of this view itself are passed on to a scroll page. Changes on
        // ancestors reach only super.
        if (changedView == this) {
            if (visibility == VISIBLE) {
                // When showing, super runs before the page is told it is visible. When hiding, the
                // page is told first.
                super.onVisibilityChanged(changedView, visibility)
                when (val page = docPage) {
                    is ScrollDocPage -> {
                        page.setVisibleState(true)
                    }
                    else -> Unit
                }
                return
            } else {
                when (val page = docPage) {
                    is ScrollDocPage -> {
                        page.setVisibleState(false)
                    }
                    else -> Unit
                }
            }
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * 播放动效
     *
     * @param animationInfo 动效信息
     */
    fun playAnimation(animationInfo: String?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW", "playAnimation()", 1351,
            getFileID(), "animationInfo:$animationInfo"
        )
        // Ignored for anything other than a step page.
        when (val page = docPage) {
            is StepDocPage -> {
                page.playAnimation(animationInfo)
            }
            else -> {
            }
        }
    }


    /**
     * 动态PPT翻页到上一步骤
     *
     * @param flipListener 翻页回调监听
     */
    fun previousStep(flipListener: IZegoDocsViewScrollCompleteListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "previousStep()",
            213,
            getFileID(),
            "flipListener = $flipListener"
        )
        // Ignored for anything other than a step page; the listener is not called.
        when (val page = docPage) {
            is StepDocPage -> {
                page.previousStep(flipListener)
            }
            else -> {
            }
        }
    }

    /**
     * 重新加载当前已加载的文件
     *
     * @param listener 重新加载的结果回调
     */
    fun reloadFile(listener: IZegoDocsViewLoadListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "reloadFile()",
            763,
            getFileID(),
            "listener = $listener"
        )
        // Every call queues its listener. Calls made while a reload runs are answered in turn by
        // that reload's wrapper.
        loadListeners.add(listener)
        reloadHandler.sendEmptyMessage(reloadMessage);
    }

    /**
     * 对文档进行缩放操作
     *
     * @param scaleFactor     放缩系数
     * @param scaleOffsetX 横坐标
     * @param scaleOffsetY 纵坐标
     */
    fun scaleDocsView(
        scaleFactor: Float,
        scaleOffsetX: Float,
        scaleOffsetY: Float
    ) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "scaleDocsView()",
            104,
            getFileID(),
            "scaleFactor = $scaleFactor, transX = $scaleOffsetX, transY = $scaleOffsetY"
        )
        // No scale-enabled check is made here. The setting only gates touch pinches in
        // dispatchTouchEvent.
        applyScale(scaleFactor, scaleOffsetX, scaleOffsetY)
    }

    /**
     * 向上或向下滚动一段距离
     *
     * @param verticalPercent 垂直方向百分比
     * @param scrollListener  滚动完成后的回调监听
     */
    fun scrollTo(
        verticalPercent: Float,
        scrollListener: IZegoDocsViewScrollCompleteListener?
    ) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW", "scrollTo()", 160,
            getFileID(), "verticalPercent = $verticalPercent," +
                    "getContentSize():${getContentSize()}, scrollListener = $scrollListener"
        )
        // The percent must lie in [0, 1]. For example, -0.1 or 1.2 reports onScrollComplete(false)
        // and does not scroll.
        if (verticalPercent < 0 || verticalPercent > 1f) {
            ZegoDocsLogger.logger.warn(
                logTag,
                "scrollTo() call failed, invalid parameter: verticalPercent"
            )
            scrollListener?.onScrollComplete(false)
            return
        }
        docPage.scrollTo(verticalPercent,scrollListener)
    }

    /**
     * 设置动态ppt的动效回调监听，仅动态ppt可用
     *
     * @param listener 动画监听回调
     */
    fun setAnimationListener(listener: IZegoDocsViewAnimationListener) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setDocsViewListener()",
            747,
            getFileID(),
            "listener = $listener"
        )
        // Stored so that a step page built by a later load also gets it, and applied now only if
        // the current page is a step page.
        animationListener = listener
        when (val page = docPage) {
            is StepDocPage -> {
                page.setAnimationListener(listener)
            }
            else -> {
            }
        }
    }

    /**
     * 设置关联白板ID
     *
     * @param whiteboardID 白板ID
     */
    fun setAssociatedWhiteboardID(whiteboardID: Long) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setAssociatedWhiteboardID()",
            112,
            getFileID(),
            "whiteboardID = $whiteboardID"
        )
        // Only stored and returned by the getter; nothing else in this view reads it.
        associatedWhiteboardId = whiteboardID
    }

    /**
     * 设置当前文档的状态回调监听器
     *
     * @param listener 文档状态的监听回调
     */
    fun setDocsViewListener(listener: IZegoDocsViewListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setDocsViewListener()",
            723,
            getFileID(),
            "listener = $listener"
        )
        // Stored for pages built by later loads and pushed to the current page at once.
        docsViewListener = listener
        docPage.setDocsViewListener(listener)
    }


    /**
     * 设置预加载和拆图 width，height
     *
     * @param width  给文档视图的参考宽度
     * @param height 给文档试图的参考高度
     */
    fun setEstimatedSize(width: Int, height: Int) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setEstimatedSize()",
            412,
            getFileID(),
            "width = $width, height = $height"
        )
        // Sets the SDK split size directly. The next loadFile replaces it if the parent or this
        // view has a positive size.
        docsSdk.setSplitSize(width, height)
    }

    /**
     * 设置是否可以手动滑动文档
     *
     * @param enable 是否可以手动滑动文档
     */
    fun setManualScrollEnable(enable: Boolean) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW", "setManualScrollEnable()", 145,
            getFileID(), "enable = $enable"
        )
        // Applies to the current page only, and is not stored for pages created by later loads.
        docPage.setManualScrollEnable(enable)
    }


    /**
     * 设置动态ppt操作权限, 仅动态ppt可用
     *
     * @param authInfo 操作的权限
     */
    fun setOperationAuth(authInfo: HashMap<String, Int>) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setOperationAuth()",
            1112,
            getFileID(),
            "authInfo = $authInfo"
        )
        // Applies only to the current step page and is not stored, so a later load starts without
        // it.
        when (val page = docPage) {
            is StepDocPage -> {
                page.setOperationAuth(authInfo)
            }
            else -> {
            }
        }
    }

    /**
     * 设置是否可以缩放文档
     *
     * @param enable 是否可以缩放文档
     */
    fun setScaleEnable(enable: Boolean) {
        // Read on every touch, so it takes effect from the next event.
        this.scaleEnabled = enable
    }

    /**
     * 设置滚动完成的监听器
     *
     * @param listener 滚动监听
     */
    fun setScrollCompleteListener(listener: IZegoDocsViewScrollCompleteListener){
        ZegoDocsLogger.logger.info("KEY_DOCSVIEW", "setScrollCompleteListener()", 739, getFileID(),
            "listener = $listener")
        // Used for touches on scroll pages only.
        scrollCompleteListener = listener
    }

    /**
     * 设置滚动类文档缺省资源回调监听器，仅滚动类文档可用
     *
     * @param callback 缺省资源回调监听器
     */
    fun setScrollDefaultCallback(callback: PageLayoutCallbacks.ScrollDefaultCallback?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setScrollDefaultCallback()",
            131,
            getFileID(),
            "callback = $callback"
        )
        // Applied to the current scroll page only. It is not stored, so a page from a later load
        // does not receive it.
        when (val page = docPage) {
            is ScrollDocPage -> {
                page.setScrollDefaultCallback(callback)
            }
            else -> {
            }
        }
    }

    /**
     * 设置动态ppt步骤变化回调，仅动态ppt可用
     *
     * @param listener 动态ppt步骤变化回调
     */
    fun setStepChangeListener(listener: IZegoDocsViewCurrentStepChangeListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "setStepChangeListener()",
            731,
            getFileID(),
            "listener = $listener"
        )
        // Stored for step pages built later, and applied to the current page if it is a step page.
        stepChangeListener = listener
        when (val page = docPage) {
            is StepDocPage -> {
                page.setStepChangeListener(listener)
            }
            else -> {
            }
        }
    }

    fun setVisibleSizeChangedListener(listener: IZegoDocsViewVisibleSizeChangedListener) {
        // Every page type, including the placeholder, receives it. It is also copied to each page
        // built by later loads.
        visibleSizeChangedListener = listener
        docPage.visibleSizeChangedListener = listener
    }

    /**
     * 停止动效播放
     *
     * @param pageNumber 页码
     */
    fun stopPlay(pageNumber: Int) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW",
            "stopPlay()",
            1104,
            getFileID(),
            "pageNumber = $pageNumber"
        )
        // Ignored for anything other than a step page.
        when (val page = docPage) {
            is StepDocPage -> {
                page.stopPlay(pageNumber)
            }
            else -> {
            }
        }
    }

    /**
     * 切换表格sheet页
     *
     * @param sheetIndex   需要切换的sheet页
     * @param loadListener 切换结果的回调监听
     */
    fun switchSheet(sheetIndex: Int, loadListener: IZegoDocsViewLoadListener?) {
        ZegoDocsLogger.logger.info(
            "KEY_DOCSVIEW", "switchSheet()", 496,
            getFileID(),
            "sheetIndex = $sheetIndex, loadListener = $loadListener"
        )
        // The sheet is reloaded at the current outer size, the same size that reloads use.
        docPage.switchSheet(sheetIndex, getOuterSize(), loadListener)
    }

    /**
     * 解除当前已经加载好的文件
     */
    fun unloadFile() {
        ZegoDocsLogger.logger.info("KEY_DOCSVIEW", "unloadFile()", 755, getFileID(), "")
        // The page is released before the SDK unload. fileId is cleared so that a load callback
        // still in flight is discarded by its getFileID guard.
        docPage.release()
        // After this, calls go to the placeholder, and a reload fails with the invalid-parameter
        // error.
        docPage = defaultPage
        this.removeAllViews()
        val id = fileId
        // SDK unload and listener removal happen only if a file was loaded. Calling unload twice
        // is harmless because the id is null the second time.
        if (id != null) {
            docsSdk.unload(id)
            docsSdk.unregisterCommonListener(id, forwardListener)
        }
        fileId = null
        // Queued reload listeners are dropped without being notified, and all queued reload
        // messages and the posted page open are cancelled.
        loadListeners.clear()
        reloadHandler.removeCallbacksAndMessages(null)
    }
}
