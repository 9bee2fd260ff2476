package im.zego.superboard

import android.content.Context
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.widget.FrameLayout
import com.zego.edu.whiteboard.ZegoWhiteboard
import im.zego.superboard.callback.IZegoSuperBoardApiCalledCallback
import im.zego.superboard.callback.IZegoSuperBoardCreateCallback
import im.zego.superboard.callback.IZegoSuperBoardDestroyCallback
import im.zego.superboard.callback.IZegoSuperBoardScrollChangedListener
import im.zego.superboard.callback.IZegoSuperBoardSizeChangedListener
import im.zego.superboard.callback.IZegoSuperBoardSwitchCallback
import im.zego.superboard.constant.ZegoSuperBoardError
import im.zego.superboard.constant.ZegoSuperBoardErrorCodeUtil
import im.zego.superboard.enumType.ZegoSuperBoardFileType
import im.zego.superboard.enumType.ZegoSuperBoardViewCursorType
import im.zego.superboard.enumType.ZegoSuperBoardViewImageFitMode
import im.zego.superboard.enumType.ZegoSuperBoardViewImageType
import im.zego.superboard.model.ZegoSuperBoardCursorAttribute
import im.zego.superboard.model.ZegoSuperBoardSubViewModel
import im.zego.superboard.utils.ZegoSuperBoardLogger
import im.zego.superboard.utils.ZegoSuperBoardUtils
import im.zego.zegodocs.IZegoDocsViewCurrentStepChangeListener
import im.zego.zegodocs.IZegoDocsViewScrollCompleteListener
import im.zego.zegodocs.ZegoDocsView
import im.zego.zegowhiteboard.ZegoWhiteboardManager
import im.zego.zegowhiteboard.ZegoWhiteboardView
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * 超级白板子视图的实现：一个文档视图（文件白板才有）与叠在其上的白板视图。
 * Excel 文件每个 sheet 有一个白板，按 sheet 顺序排列，只显示当前 sheet 的白板；其他文件与纯白板只有一个白板。
 * 文件白板的白板内容与文档内容按垂直百分比同步滚动，纯白板的各页横向排列。
 */
class ZegoSuperBoardSubViewImpl(context: Context) : FrameLayout(context) {

    private var docsView: ZegoDocsView? = null

    private val whiteboardViewList = mutableListOf<ZegoWhiteboardView>()

    private val model = ZegoSuperBoardSubViewModel()

    private var currentExcelIndex = 0

    private var loadInfoFinish = false

    private var loadInfoRetcode = 0

    /** Told the load result once the file info has loaded (or at once when it already has). */
    private val loadInfoWaiters = mutableListOf<(Int) -> Unit>()

    /** -1 until set; then applied to every whiteboard, also those added later. */
    private var operationMode = -1

    private var scrollChangedListener: IZegoSuperBoardScrollChangedListener? = null

    private var sizeChangedListener: IZegoSuperBoardSizeChangedListener? = null

    private val currentWhiteboard: ZegoWhiteboardView?
        get() = whiteboardViewList.getOrNull(if (isExcel()) currentExcelIndex else 0)

    fun getModel(): ZegoSuperBoardSubViewModel = model

    fun getCurrentExcelIndex(): Int = currentExcelIndex

    fun setScrollChangedListener(listener: IZegoSuperBoardScrollChangedListener?) {
        scrollChangedListener = listener
    }

    fun setSizeChangedListener(listener: IZegoSuperBoardSizeChangedListener?) {
        sizeChangedListener = listener
    }

    fun isExcel(): Boolean = model.fileType == ZegoSuperBoardFileType.ELS

    fun isDisplayedByWebView(): Boolean =
        model.fileType == ZegoSuperBoardFileType.DynamicPPTH5 || model.fileType == ZegoSuperBoardFileType.CustomH5

    fun getExcelSheetNameList(): List<String> = docsView?.getSheetNameList() ?: emptyList()

    fun getThumbnailUrlList(): List<String> = docsView?.getThumbnailUrlList() ?: emptyList()

    fun getPPTNotes(pageIndex: Int): String = docsView?.getPPTNotes(pageIndex) ?: ""

    fun getCurrentSheetName(): String = getExcelSheetNameList().getOrNull(currentExcelIndex) ?: ""

    fun getVisibleSize(): Size = docsView?.getVisibleSize() ?: Size(width, height)

    fun getWhiteboardIDList(): List<String> = whiteboardViewList.map { it.getWhiteboardViewModel().getWhiteboardID().toString() }

    fun hasWhiteboardID(id: Long): Boolean = whiteboardViewList.any { it.getWhiteboardViewModel().getWhiteboardID() == id }

    fun getExcelIndexByWhiteboardID(whiteboardID: Long): Int =
        whiteboardViewList.indexOfFirst { it.getWhiteboardViewModel().getWhiteboardID() == whiteboardID }.coerceAtLeast(0)

    fun getMaxZOrderWhiteboardModel(): ZegoWhiteboardViewModel? =
        whiteboardViewList.map { it.getWhiteboardViewModel() }.maxByOrNull { it.getZOrder() }

    fun changeWhiteboardZorder(id: Long, zorder: Long) {
        whiteboardViewList.firstOrNull { it.getWhiteboardViewModel().getWhiteboardID() == id }
            ?.getWhiteboardViewModel()?.setZOrder(zorder)
    }

    fun isLoadInfoFinish(): Boolean = loadInfoFinish

    fun setLoadInfoRetcode(code: Int) {
        ZegoSuperBoardLogger.i("KEY_VIEW", "setLoadInfoRetcode()", 104, "code=$code, model=$model")
        loadInfoRetcode = code
        loadInfoFinish = true
        val waiters = loadInfoWaiters.toList()
        loadInfoWaiters.clear()
        waiters.forEach { it(code) }
    }

    /**
     * A pure whiteboard needs one whiteboard; a file needs its docs loaded and, for Excel, one
     * whiteboard per sheet.
     */
    fun checkIntegrity(): Boolean {
        if (model.fileID.isEmpty()) {
            return whiteboardViewList.isNotEmpty()
        }
        if (!loadInfoFinish || loadInfoRetcode != 0 || docsView == null) {
            return false
        }
        return if (isExcel()) whiteboardViewList.size == getExcelSheetNameList().size else whiteboardViewList.isNotEmpty()
    }

    fun isReady(): Boolean = loadInfoFinish && checkIntegrity()

    fun onReceivePureWhiteboardView(whiteboardView: ZegoWhiteboardView) {
        val whiteboardModel = whiteboardView.getWhiteboardViewModel()
        model.uniqueID = whiteboardModel.getUniqueId()
        model.name = whiteboardModel.getName() ?: ""
        addWhiteboard(whiteboardView)
        setLoadInfoRetcode(0)
    }

    /**
     * Loads the file named by the whiteboard's file info the first time; each later whiteboard of
     * the same file (Excel sheets) joins it. processResult gets the load result.
     */
    fun onReceiveFileWhiteboard(whiteboardView: ZegoWhiteboardView, processResult: (Int) -> Unit) {
        val whiteboardModel = whiteboardView.getWhiteboardViewModel()
        model.uniqueID = whiteboardModel.getUniqueId()
        addWhiteboard(whiteboardView)
        if (loadInfoFinish) {
            processResult(loadInfoRetcode)
            return
        }
        loadInfoWaiters.add(processResult)
        if (docsView == null) {
            val fileInfo = whiteboardModel.getFileInfo()
            loadDocs(fileInfo.getFileID(), fileInfo.getAuthKey()) { errorCode ->
                sortSheets()
                // the docs follow where the whiteboard already is
                currentWhiteboard?.getWhiteboardViewModel()?.let {
                    onWhiteboardScrolled(currentWhiteboard!!, it.getVerticalScrollPercent(), it.getPptStep())
                }
                setLoadInfoRetcode(errorCode)
            }
        }
    }

    /**
     * Loads the docs of fileID, then creates the whiteboard(s) for it: one per sheet for Excel, as
     * wide and high as the docs content.
     */
    fun createDocsAndWhiteBoardView(fileID: String, callbackZego: IZegoSuperBoardCreateCallback) {
        ZegoSuperBoardLogger.i("KEY_VIEW", "createDocsAndWhiteBoardView()", 160, "fileID=$fileID")
        loadDocs(fileID, "") { errorCode ->
            val docs = docsView
            if (errorCode != 0 || docs == null) {
                callbackZego.onViewCreated(errorCode, null)
                return@loadDocs
            }
            model.uniqueID = if (isExcel()) fileID else ZegoSuperBoardUtils.generateUniqueId()
            if (isExcel()) {
                val sheets = docs.getSheetNameList()
                loadInfoWaiters.add { code -> callbackZego.onViewCreated(code, model) }
                val onEachCreated = ExcelWhiteboardCreatedCallback(Ref.IntRef(), Ref.IntRef(), sheets.size, this)
                for (sheet in sheets) {
                    createFileWhiteboard(docs, sheet) { onEachCreated.invoke(it) }
                }
            } else {
                createFileWhiteboard(docs, docs.getFileName()) { code ->
                    setLoadInfoRetcode(code)
                    callbackZego.onViewCreated(code, model)
                }
            }
        }
    }

    private fun loadDocs(fileID: String, authKey: String?, done: (Int) -> Unit) {
        val docs = ZegoDocsView(context)
        docsView = docs
        // below the whiteboards
        addView(docs, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        docs.setStepChangeListener(DocsStepChangeListener(docs, this))
        // a touch scroll of the docs (click tool) takes the whiteboard along
        docs.setScrollCompleteListener { complete ->
            if (complete) scrollTo(0f, docs.getVerticalPercent(), docs.getCurrentStep(), null)
        }
        docs.setVisibleSizeChangedListener { _, newSize ->
            sortSheets()
            sizeChangedListener?.onSizeChange(newSize)
        }
        model.fileID = fileID
        docs.loadFile(fileID, authKey) { errorCode ->
            ZegoSuperBoardLogger.i("KEY_VIEW", "loadDocs()", 196, "fileID=$fileID, errorCode=$errorCode")
            if (errorCode == 0) {
                model.name = docs.getFileName()
                model.fileType = ZegoSuperBoardFileType.values().firstOrNull { it.value == docs.getFileType() }
                    ?: ZegoSuperBoardFileType.Unknown
            }
            done(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
        }
    }

    private fun createFileWhiteboard(docs: ZegoDocsView, name: String, done: (Int) -> Unit) {
        val contentSize = docs.getContentSize()
        val whiteboardModel = ZegoWhiteboardViewModel()
        whiteboardModel.setAspectWidth(contentSize.width)
        whiteboardModel.setAspectHeight(contentSize.height)
        whiteboardModel.setPageCount(docs.getPageCount())
        whiteboardModel.setName(name)
        whiteboardModel.setUniqueId(model.uniqueID)
        whiteboardModel.getFileInfo().setFileID(model.fileID)
        whiteboardModel.getFileInfo().setFileName(docs.getFileName())
        whiteboardModel.getFileInfo().setFileType(docs.getFileType())
        ZegoWhiteboardManager.getInstance().createWhiteboardView(whiteboardModel) { errorCode, whiteboardView ->
            if (errorCode == 0 && whiteboardView != null) {
                addWhiteboard(whiteboardView)
            }
            done(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
        }
    }

    private fun addWhiteboard(whiteboardView: ZegoWhiteboardView) {
        val id = whiteboardView.getWhiteboardViewModel().getWhiteboardID()
        if (hasWhiteboardID(id)) {
            return
        }
        whiteboardViewList.add(whiteboardView)
        (whiteboardView.parent as? android.view.ViewGroup)?.removeView(whiteboardView)
        addView(whiteboardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (operationMode != -1) {
            whiteboardView.setOperationMode(operationMode)
        }
        whiteboardView.setScrollListener { _, verticalPercent, step ->
            if (whiteboardView == currentWhiteboard) {
                onWhiteboardScrolled(whiteboardView, verticalPercent, step)
            }
        }
        sortSheets()
    }

    /**
     * Excel whiteboards are named after their sheets and kept in sheet order. A file's whiteboards
     * lie over the part of the docs that shows, centred as the docs draw it.
     */
    private fun sortSheets() {
        if (isExcel()) {
            val sheets = getExcelSheetNameList()
            whiteboardViewList.sortBy { sheets.indexOf(it.getWhiteboardViewModel().getName()) }
        }
        val current = currentWhiteboard
        whiteboardViewList.forEach { it.visibility = if (it == current) VISIBLE else GONE }
        val shown = docsView?.getVisibleSize()?.takeIf { it.width > 0 && it.height > 0 } ?: return
        whiteboardViewList.forEach { it.layoutParams = LayoutParams(shown.width, shown.height, Gravity.CENTER) }
    }

    private fun onWhiteboardScrolled(whiteboardView: ZegoWhiteboardView, verticalPercent: Float, step: Int) {
        docsView?.let { docs ->
            if (isDisplayedByWebView()) {
                val pageCount = whiteboardView.getWhiteboardViewModel().getPageCount()
                docs.flipPage((verticalPercent * pageCount).roundToInt() + 1, step, null)
            } else {
                docs.scrollTo(verticalPercent, null)
            }
        }
        scrollChangedListener?.onScrollChange(getCurrentPage(), getPageCount())
    }

    /** Whiteboard pages lie side by side; a file's pages are the docs pages. Pages count from 1. */
    fun getCurrentPage(): Int {
        docsView?.let { return it.getCurrentPage() }
        val whiteboardModel = currentWhiteboard?.getWhiteboardViewModel() ?: return 1
        val pageCount = whiteboardModel.getPageCount().coerceAtLeast(1)
        return ((whiteboardModel.getHorizontalScrollPercent() * pageCount).roundToInt() + 1).coerceIn(1, pageCount)
    }

    fun getPageCount(): Int {
        docsView?.let { return it.getPageCount() }
        return currentWhiteboard?.getWhiteboardViewModel()?.getPageCount() ?: 0
    }

    fun flipToPage(page: Int, callback: IZegoSuperBoardApiCalledCallback?) {
        val whiteboardView = currentWhiteboard
        val docs = docsView
        if (whiteboardView == null || page < 1 || page > getPageCount()) {
            callback?.onApiCalledResult(ZegoSuperBoardError.ZegoSuperBoardErrorParamInvalid)
            return
        }
        if (docs == null) {
            whiteboardView.scrollTo((page - 1f) / getPageCount(), 0f, 1)
            callback?.onApiCalledResult(0)
            return
        }
        docs.flipPage(page) { complete ->
            if (complete) {
                whiteboardView.scrollTo(0f, docs.getVerticalPercent(), docs.getCurrentStep())
            }
            callback?.onApiCalledResult(if (complete) 0 else ZegoSuperBoardError.ZegoSuperBoardErrorScrollFail)
        }
    }

    fun flipToPrevPage(callback: IZegoSuperBoardApiCalledCallback?) {
        flipToPage(getCurrentPage() - 1, callback)
    }

    fun flipToNextPage(callback: IZegoSuperBoardApiCalledCallback?) {
        flipToPage(getCurrentPage() + 1, callback)
    }

    fun previousStep(callback: IZegoSuperBoardApiCalledCallback?) {
        step(false, callback)
    }

    fun nextStep(callback: IZegoSuperBoardApiCalledCallback?) {
        step(true, callback)
    }

    /** Steps exist only in documents shown by a web view (dynamic PPT, custom H5). */
    private fun step(next: Boolean, callback: IZegoSuperBoardApiCalledCallback?) {
        val docs = docsView
        val whiteboardView = currentWhiteboard
        if (docs == null || whiteboardView == null || !isDisplayedByWebView()) {
            callback?.onApiCalledResult(ZegoSuperBoardError.ZegoSuperBoardErrorParamInvalid)
            return
        }
        val onComplete = IZegoDocsViewScrollCompleteListener { complete ->
            if (complete) {
                whiteboardView.scrollTo(0f, docs.getVerticalPercent(), docs.getCurrentStep())
            }
            callback?.onApiCalledResult(if (complete) 0 else ZegoSuperBoardError.ZegoSuperBoardErrorScrollFail)
        }
        if (next) docs.nextStep(onComplete) else docs.previousStep(onComplete)
    }

    fun scrollTo(horizontalPercent: Float, verticalPercent: Float, pptStep: Int, callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.scrollTo(horizontalPercent, verticalPercent, pptStep) }
    }

    /** Shows the whiteboard of the sheet at index (from 0) and switches the docs to that sheet. */
    fun switchExcelSheet(sheetIndex: Int, switchCallback: IZegoSuperBoardSwitchCallback?) {
        switchExcelSheetInner(sheetIndex) { switchCallback?.onViewSwitched(it) }
    }

    fun switchExcelSheetInner(sheetIndex: Int, done: (Int) -> Unit) {
        val docs = docsView
        if (!isExcel() || docs == null || sheetIndex !in whiteboardViewList.indices) {
            done(ZegoSuperBoardError.ZegoSuperBoardErrorParamInvalid)
            return
        }
        docs.switchSheet(sheetIndex) { errorCode ->
            if (errorCode == 0) {
                currentExcelIndex = sheetIndex
                sortSheets()
                scrollChangedListener?.onScrollChange(getCurrentPage(), getPageCount())
            }
            done(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode))
        }
    }

    private fun withWhiteboard(callback: IZegoSuperBoardApiCalledCallback?, action: (ZegoWhiteboardView) -> Unit) {
        val whiteboardView = currentWhiteboard
        if (whiteboardView == null) {
            callback?.onApiCalledResult(ZegoSuperBoardError.ZegoSuperBoardErrorViewNotExist)
            return
        }
        action(whiteboardView)
        callback?.onApiCalledResult(0)
    }

    /**
     * Puts the custom text (or a placeholder when none is set) in the middle of what is shown,
     * with an input box over it: what the user types there replaces it (editText). It can then be
     * selected and moved.
     */
    fun inputText(callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) {
            val text = ZegoWhiteboardManager.getInstance().getCustomText()
            it.inputText(if (text.isNullOrEmpty()) "Text" else text, it.width / 2f, it.height / 2f)
        }
    }

    fun addText(text: String, x: Int, y: Int, callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.addText(text, x, y) }
    }

    fun undo() {
        currentWhiteboard?.undo()
    }

    fun redo() {
        currentWhiteboard?.redo()
    }

    fun clearCurrentPage(callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.clearCurrentPage() }
    }

    fun clearAllPage(callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.clear() }
    }

    fun clearSelected(callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.clearSelected() }
    }

    fun setOperationMode(mode: Int) {
        operationMode = mode
        whiteboardViewList.forEach { it.setOperationMode(mode) }
    }

    fun addImage(type: ZegoSuperBoardViewImageType, url: String, x: Int, y: Int, callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.addImage(url, x, y) }
    }

    fun addImage(type: ZegoSuperBoardViewImageType, uri: Uri, x: Int, y: Int, callback: IZegoSuperBoardApiCalledCallback?) {
        addImage(type, uri.toString(), x, y, callback)
    }

    fun setBackgroundImage(url: String, fitMode: ZegoSuperBoardViewImageFitMode, callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.setBackgroundImage(url, fitMode.value) }
    }

    fun setBackgroundImage(uri: Uri, fitMode: ZegoSuperBoardViewImageFitMode, callback: IZegoSuperBoardApiCalledCallback?) {
        setBackgroundImage(uri.toString(), fitMode, callback)
    }

    fun clearBackgroundImage(callback: IZegoSuperBoardApiCalledCallback?) {
        withWhiteboard(callback) { it.clearBackgroundImage() }
    }

    fun stopPlayPPTVideo() {
        docsView?.stopPlay(getCurrentPage())
    }

    fun setWhiteboardBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setDocsScaleEnable(enable: Boolean) {
        docsView?.setScaleEnable(enable)
    }

    fun setDocsViewAuthInfo(authInfo: HashMap<String, Int>) {
        docsView?.setOperationAuth(authInfo)
    }

    fun setCustomCursorAttribute(
        type: ZegoSuperBoardViewCursorType,
        attribute: ZegoSuperBoardCursorAttribute,
        callback: IZegoSuperBoardApiCalledCallback?
    ) {
        withWhiteboard(callback) {
            val style = attribute.titleStyle
            val json = JSONObject()
                .put("url", attribute.url).put("pos_x", attribute.pox_x).put("pos_y", attribute.pox_y)
                .put("title", style.title).put("bold", style.bold).put("italic", style.italic)
                .put("size", style.size).put("color", style.color).put("background_color", style.backgroundColor)
                .put("position", style.position.ordinal)
            ZegoWhiteboard.getInstance().getCanvas(it.getWhiteboardViewModel().getWhiteboardID())
                .setCursorAttribute(type.value, json.toString())
        }
    }

    /**
     * Destroys every whiteboard; when the last one has answered, unloads the docs and reports the
     * last failure (or 0).
     */
    fun destroyWhiteboardView(callbackZego: IZegoSuperBoardDestroyCallback) {
        if (whiteboardViewList.isEmpty()) {
            docsView?.unloadFile()
            callbackZego.onViewDestroyed(0)
            return
        }
        val codeRef = Ref.IntRef()
        val reportedRef = Ref.BooleanRef()
        val countRef = Ref.IntRef()
        for (whiteboardView in whiteboardViewList.toList()) {
            val boardId = whiteboardView.getWhiteboardViewModel().getWhiteboardID()
            ZegoWhiteboardManager.getInstance().destroyWhiteboardView(
                boardId, WhiteboardDestroyedListener(codeRef, boardId, this, reportedRef, countRef, callbackZego)
            )
        }
    }

    class DocsStepChangeListener internal constructor(docsView:ZegoDocsView,impl:ZegoSuperBoardSubViewImpl):IZegoDocsViewCurrentStepChangeListener{
        internal val docsView:ZegoDocsView=docsView
        internal val impl:ZegoSuperBoardSubViewImpl=impl
        public override fun onStepChangeForClick(){
            // Mirrors a click-driven step change onto the whiteboard by scrolling to the docs view's
            // current vertical percent and step.
            ZegoSuperBoardLogger.i("KEY_VIEW","onStepChangeForClick()",444,"scroll to "+docsView.getVerticalPercent());
            // the scroll result is not needed here
            impl.scrollTo(0.0f,docsView.getVerticalPercent(),docsView.getCurrentStep(),{ });
        }
        /**
         * General changes need no whiteboard sync; only click-driven steps scroll.
         */
        public override fun onChanged(){}
        }

    internal class ExcelWhiteboardCreatedCallback:Function1<Int?, Unit> {
        private val resultCode: Ref.IntRef
        private val processCount: Ref.IntRef
        private val sheetCount: Int
        private val impl: ZegoSuperBoardSubViewImpl

        constructor(resultCode: Ref.IntRef,
                    processCount: Ref.IntRef,
                    sheetCount: Int,
                    impl: ZegoSuperBoardSubViewImpl) {
            this.resultCode = resultCode
            this.processCount = processCount
            this.sheetCount = sheetCount
            this.impl = impl
        }

        override fun invoke(errorCode: Int?) {
            // A null code also counts as non-zero here, and the !! then throws.
            if (errorCode != 0) {
                // Keeps the last non-zero code, so later failures overwrite earlier ones.
                resultCode.element = errorCode!!
            }
            processCount.element++
            if (processCount.element == sheetCount) {
                impl.switchExcelSheetInner(0) {
                    impl.setLoadInfoRetcode(resultCode.element)
                }
            }
        }
    }

    /**
     * Carries shared mutable refs so every whiteboard destroy callback updates the same code, reported
     * flag and counter, letting onWhiteboardDestroyed decide when the whole destroy is finished.
     */
    class WhiteboardDestroyedListener(codeRef:Ref.IntRef,boardId:Long,impl:ZegoSuperBoardSubViewImpl,reportedRef:Ref.BooleanRef,countRef:Ref.IntRef,callback:IZegoSuperBoardDestroyCallback):IZegoWhiteboardDestroyListener{
        val codeRef:Ref.IntRef=codeRef
        val boardId:Long=boardId
        val impl:ZegoSuperBoardSubViewImpl=impl
        val reportedRef:Ref.BooleanRef=reportedRef
        val countRef:Ref.IntRef=countRef
        val callback:IZegoSuperBoardDestroyCallback=callback
        public override fun onDestroy(code:Int,boardID:Long){
            ZegoSuperBoardSubViewImpl.onWhiteboardDestroyed(codeRef,boardId,impl,reportedRef,countRef,callback,code,boardID);
        }}

    companion object {
        @JvmStatic
        fun onWhiteboardDestroyed(
            codeRef: Ref.IntRef, boardId: Long, impl: ZegoSuperBoardSubViewImpl, reportedRef: Ref.BooleanRef,
            countRef: Ref.IntRef, callback: IZegoSuperBoardDestroyCallback, code: Int, boardID: Long
        ) {
            ZegoSuperBoardLogger.i("KEY_VIEW", "destroyWhiteboardView()", 430, "boardId=$boardId, code=$code")
            if (code != 0) {
                codeRef.element = code
            }
            countRef.element++
            if (countRef.element >= impl.whiteboardViewList.size && !reportedRef.element) {
                reportedRef.element = true
                impl.docsView?.unloadFile()
                impl.whiteboardViewList.clear()
                callback.onViewDestroyed(ZegoSuperBoardErrorCodeUtil.convertCode(codeRef.element))
            }
        }
    }
}
