/*
 * Runs the classroom board area around the shared super board. initSuperBoard moves the board view
 * in, registers three listeners and queries the boards already open; release unregisters them.
 * Every path that may change the current board ends in updateViews: remote add, remove or switch,
 * the query answer, a new whiteboard, or opening a file. updateViews picks the blank view or the
 * board with its tools, then tells the container listener. Uploads go through UploadHelper with a
 * loading popup. The file is opened once conversion is reported, and every file board seen goes
 * into classFiles.
 */
package im.zego.goclass.view.superboard

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.LayoutSuperboardContainerBinding
import im.zego.goclass.databinding.LayoutSuperboardMainContentBinding
import im.zego.goclass.databinding.PopwindowLoadingLayoutBinding
import im.zego.goclass.service.ServiceManager
import im.zego.goclass.tool.ToastUtils
import im.zego.goclass.upload.UploadHelper
import im.zego.superboard.ZegoSuperBoardManager
import im.zego.superboard.callback.IZegoSuperBoardManagerListener
import im.zego.superboard.callback.IZegoSuperBoardQueryListCallback
import im.zego.superboard.callback.IZegoSuperBoardViewListener
import im.zego.superboard.enumType.ZegoSuperBoardFileType
import im.zego.superboard.enumType.ZegoSuperBoardRenderType
import im.zego.superboard.enumType.ZegoSuperBoardUploadFileState
import im.zego.superboard.enumType.ZegoSuperBoardViewImageFitMode
import im.zego.superboard.enumType.ZegoSuperBoardViewImageType
import im.zego.superboard.model.ZegoCreateWhiteboardConfig
import im.zego.superboard.model.ZegoSuperBoardSubViewModel

/**
 * The classroom's board area: the super board view with the tools, the page and step switchers,
 * or the blank view while no board is open. It creates whiteboards, uploads and opens files, and
 * follows the boards that others add, remove and switch.
 */
class SuperboardMainContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Log tag, used for the board manager's error callback.
     */
    private val TAG = "SuperboardMainContainer"

    val binding: LayoutSuperboardMainContentBinding

    /**
     * The files opened in this class, file ID to name, in the order they came.
     */
    val classFiles = LinkedHashMap<String, String>()

    private var containerListener: ContainerListener? = null
    /**
     * Loading popup, built once and reused. showLoading updates its bar and text in place. It is
     * dismissed on an open result, on an upload error and on release.
     */
    private val loadingBinding = PopwindowLoadingLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * The last argument false makes the popup not focusable.
     */
    private val loadingWindow = PopupWindow(loadingBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
    /**
     * Whether the previous updateViews found a current board; used to detect the step from no
     * board to a board.
     */
    private var hadBoard = false

    private val managerListener = object : IZegoSuperBoardManagerListener {
        override fun onError(errorCode: Int) {
            ZegoAppLog.e(TAG, "onError: $errorCode")
        }

        // A board that another user opens is recorded as a class file, if it has a file ID, before
        // the views refresh.
        override fun onRemoteSuperBoardSubViewAdded(subViewModel: ZegoSuperBoardSubViewModel) {
            rememberFile(subViewModel)
            updateViews()
        }

        // A removed board stays in classFiles, so the file drawer can still offer it.
        override fun onRemoteSuperBoardSubViewRemoved(subViewModel: ZegoSuperBoardSubViewModel) {
            updateViews()
        }

        override fun onRemoteSuperBoardSubViewSwitched(uniqueID: String) {
            updateViews()
        }
    }

    private val viewListener = object : IZegoSuperBoardViewListener {
        // The page index and count come straight from the board. The container listener also hears
        // of the scroll so its dependents can follow the page.
        override fun onScrollChange(currentPage: Int, pageCount: Int, subViewModel: ZegoSuperBoardSubViewModel) {
            binding.switchPageView.setPage(currentPage, pageCount)
            containerListener?.onViewUpdate()
        }

        override fun onSizeChange(visibleSize: Size?, subViewModel: ZegoSuperBoardSubViewModel?) {
            binding.switchPageView.update()
        }
    }

    /**
     * Answer to querySuperBoardList: on errorCode 0 each existing board's file is recorded, and
     * the views update whatever the code.
     */
    private val queryListCallback = IZegoSuperBoardQueryListCallback { errorCode, subViewModels, _ ->
        if (errorCode == 0) {
            subViewModels.forEach { rememberFile(it) }
        }
        updateViews()
    }

    init {
        LayoutSuperboardContainerBinding.inflate(LayoutInflater.from(context), this)
        // The main binding is bound to the content group inside the inflated container layout. The
        // !! throws if that id is absent.
        binding = LayoutSuperboardMainContentBinding.bind(findViewById<ViewGroup>(R.id.layout_drawer_content)!!)
        loadingWindow.isOutsideTouchable = false
        binding.mainBlankSuperboard.setOnShareFileClick { shareFile() }
        binding.mainBlankSuperboard.setOnNewWhiteboardClick { createWhiteboard() }
        // The tools' upload button picks an image. hasBackground chooses the request code, which
        // onPickerResult later checks to decide between setting a background and adding an image.
        binding.mainSuperboardToolsView.onUploadClicked { _, hasBackground ->
            val requestCode = if (hasBackground) UploadHelper.REQUEST_CODE_FOR_CHOOSE_BACKGROUND else UploadHelper.REQUEST_CODE_FOR_CHOOSE_PICTURE
            // context must be a FragmentActivity; the cast throws otherwise.
            UploadHelper.choosePic(context as FragmentActivity, requestCode)
        }
    }

    /**
     * Shows the super board here and follows its events; asks for the boards the class has.
     */
    fun initSuperBoard() {
        // Attaching comes first, so the board view is in this layout before the listeners start
        // driving updates.
        binding.container.attachSuperBoardView()
        ServiceManager.superBoardService.initListener(queryListCallback, managerListener, viewListener)
        // The answer arrives in queryListCallback, which calls updateViews again. The call below
        // shows the state already at hand.
        ServiceManager.superBoardService.querySuperBoardList()
        updateViews()
    }

    fun release() {
        ServiceManager.superBoardService.unInitListener()
        loadingWindow.dismiss()
    }

    /**
     * Told whenever the current board or its page may have changed.
     */
    fun setContainerListener(listener: ContainerListener?) {
        containerListener = listener
    }

    fun createWhiteboard() {
        // The whiteboard count is checked against the limit and also numbers the new board's name.
        val count = ServiceManager.superBoardService.getSuperBoardNum()
        if (count >= ServiceManager.MAX_PURE_SB_COUNT) {
            ToastUtils.showCenterToast(context.getString(R.string.board_too_many_whiteboards, ServiceManager.MAX_PURE_SB_COUNT))
            return
        }
        val config = ZegoCreateWhiteboardConfig()
        // E.g. with 2 whiteboards open, the name is formatted with the user's name and 3.
        config.name = context.getString(R.string.board_whiteboard_name, ClassRoomManager.me().userName, count + 1)
        // Pages are 16 by 9, and there are five of them.
        config.perPageWidth = 16
        config.perPageHeight = 9
        config.pageCount = 5
        // On failure a toast shows the code; the views update in either case.
        ZegoSuperBoardManager.getInstance().createWhiteboardView(config) { errorCode, _ ->
            if (errorCode != 0) {
                ToastUtils.showCenterToast(context.getString(R.string.board_open_failed, errorCode))
            }
            updateViews()
        }
    }

    /**
     * Opens the document picker; the chosen file is uploaded and opened by onPickerResult.
     */
    fun shareFile() {
        if (!canOpenAnotherFile()) {
            return
        }
        // The file is picked for upload with the VectorAndIMG render type. The result comes back
        // through onPickerResult.
        UploadHelper.chooseFileToUpload(context as FragmentActivity, ZegoSuperBoardRenderType.VectorAndIMG)
    }

    private fun canOpenAnotherFile(): Boolean {
        // Shared by shareFile and openFile. Once the file board count reaches MAX_FILE_SB_COUNT,
        // no picker opens and no new file board is created.
        if (ServiceManager.superBoardService.getSuperFileNum() >= ServiceManager.MAX_FILE_SB_COUNT) {
            ToastUtils.showCenterToast(context.getString(R.string.board_too_many_files, ServiceManager.MAX_FILE_SB_COUNT))
            return false
        }
        return true
    }

    /**
     * Switches to the file's board when it is open, otherwise opens it.
     */
    fun openFile(fileID: String) {
        // A file that is already open is found by its file ID among the manager's sub view models.
        // Only the first match is used.
        val open = ZegoSuperBoardManager.getInstance().superBoardSubViewModelList.firstOrNull { it.fileID == fileID }
        if (open != null) {
            // Switching adds no board, so the limit is not checked.
            ZegoSuperBoardManager.getInstance().superBoardView?.switchSuperBoardSubView(open.uniqueID) { updateViews() }
            return
        }
        if (!canOpenAnotherFile()) {
            return
        }
        // The tools view creates the board. The loading popup, if an upload showed it, is
        // dismissed on either result.
        binding.mainSuperboardToolsView.createFileBoardView(fileID) { errorCode, subViewModel ->
            loadingWindow.dismiss()
            if (errorCode != 0) {
                ToastUtils.showCenterToast(context.getString(R.string.board_open_failed, errorCode))
            } else {
                // On success the file is recorded; this is how files this user opens reach
                // classFiles.
                rememberFile(subViewModel)
            }
            updateViews()
        }
    }

    /**
     * The pickers' results: a file is uploaded with its progress shown, then opened once
     * converted; an image is placed on the current whiteboard or becomes its background.
     */
    fun onPickerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = context as FragmentActivity
        // Both handlers below are handed the same picker result.
        UploadHelper.onActivityResult(activity, requestCode, resultCode, data, UploadHelper.UploadFileResult { errorCode, state, fileId, percent ->
            if (errorCode != 0) {
                loadingWindow.dismiss()
                ToastUtils.showCenterToast(context.getString(R.string.board_upload_failed, errorCode))
            } else if (state == ZegoSuperBoardUploadFileState.Upload) {
                // toInt drops any fraction, for both the bar and the text, e.g. 42.7 shows 42.
                showLoading(percent.toInt(), context.getString(R.string.board_uploading, percent.toInt()))
            } else if (state == ZegoSuperBoardUploadFileState.Convert && fileId != null) {
                // At the Convert state with a file ID, the bar is set full and the file is opened.
                showLoading(100, context.getString(R.string.board_converting))
                openFile(fileId)
            }
        })
        UploadHelper.onActivityResult(activity, requestCode, resultCode, data, UploadHelper.UploadImageResult { uri ->
            val subView = ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView ?: return@UploadImageResult
            if (requestCode == UploadHelper.REQUEST_CODE_FOR_CHOOSE_BACKGROUND) {
                // The background request code sets a centered background. Any other request code
                // adds a normal image at 0, 0.
                subView.setBackgroundImage(uri, ZegoSuperBoardViewImageFitMode.Center) { }
            } else {
                subView.addImage(ZegoSuperBoardViewImageType.Normal, uri, 0, 0) { }
            }
        })
    }

    private fun showLoading(percent: Int, text: String) {
        loadingBinding.progress.progress = percent
        loadingBinding.uploadStateContent.text = text
        // The popup is shown only once, and only while this view is attached, since showAtLocation
        // anchors to this view's window. Later calls just update the bar and text.
        if (!loadingWindow.isShowing && isAttachedToWindow) {
            loadingWindow.showAtLocation(this, Gravity.CENTER, 0, 0)
        }
    }

    private fun rememberFile(model: ZegoSuperBoardSubViewModel) {
        // Only models with a non-empty file ID are recorded. A repeated ID overwrites the name but
        // keeps its first place in the LinkedHashMap.
        if (model.fileID.isNotEmpty()) {
            classFiles[model.fileID] = model.name
        }
    }

    /**
     * Shows the current board, or the blank view when there is none. A user who may not share
     * gets no tools.
     */
    fun updateViews() {
        val subView = ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView
        // A user missing from the map counts as not sharable.
        val sharable = ClassRoomManager.mRoomUserMap[ClassRoomManager.myUserId]?.sharable == true
        binding.mainBlankSuperboard.setSharable(sharable)
        binding.mainBlankSuperboard.visibility = if (subView == null) VISIBLE else GONE
        // Tools show only when there is a board and the user may share.
        binding.mainSuperboardToolsView.visibility = if (subView != null && sharable) VISIBLE else GONE
        binding.switchPageView.visibility = if (subView == null) GONE else VISIBLE
        // Shown only for DynamicPPTH5 files. With no sub view the comparison is against null, so
        // the step view hides.
        binding.switchStepView.visibility = if (subView?.model?.fileType == ZegoSuperBoardFileType.DynamicPPTH5) VISIBLE else GONE
        if (subView != null) {
            binding.switchPageView.update()
            // The super board keeps no tool while no board is shown, so the toolbar's pen is
            // applied once the first board is.
            if (!hadBoard) {
                binding.mainSuperboardToolsView.selectDefaultChild()
            }
            // On every update with a board, the tools follow the current board and its operate
            // mode.
            binding.mainSuperboardToolsView.onSuperboardChanged()
            binding.mainSuperboardToolsView.refreshOperateMode()
        }
        // Recorded after the check, so the default tool is applied once for each change from no
        // board to a board.
        hadBoard = subView != null
        // The listener is told on every update, with or without a board.
        containerListener?.onViewUpdate()
    }
}
