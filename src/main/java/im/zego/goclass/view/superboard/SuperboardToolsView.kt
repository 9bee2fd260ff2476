/*
 * A scrollable toolbar that drives the shared ZegoSuperBoardManager singleton. Each tool button
 * writes a drawing tool into the manager and then calls unSelectOtherChild. That call highlights
 * the button among its siblings and sets the current sub view's operation mode: zoom plus scroll
 * for the drag button, zoom plus draw for every other button. Clear, undo, redo, save and upload
 * act on the manager's current sub view, or pass control to the host through callbacks registered
 * with onStyleClicked, onUploadClicked and onInterceptUploadClicked. Shapes are chosen through one
 * ToolShapePopupWindow owned by the toolbar. Every constructor ends in initTools, so the manager's
 * board view must exist before this view is built, and onSuperboardChanged drops the click tool on
 * boards that cannot use it.
 */
package im.zego.goclass.view.superboard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ScrollView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import im.zego.goclass.R
import im.zego.goclass.databinding.LayoutSuperboardToolsViewBinding
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.tool.PermissionHelper
import im.zego.goclass.widget.ToolShapePopupWindow
import im.zego.goclass.widget.ToolStylePopWindow
import im.zego.goclass.widget.ToolUploadPopupWindow
import im.zego.goclass.widget.ZegoDialog
import im.zego.superboard.ZegoSuperBoardManager
import im.zego.superboard.ZegoSuperBoardSubView
import im.zego.superboard.callback.IZegoSuperBoardCreateCallback
import im.zego.superboard.enumType.ZegoSuperBoardFileType
import im.zego.superboard.enumType.ZegoSuperBoardOperationMode
import im.zego.superboard.enumType.ZegoSuperBoardTool
import im.zego.superboard.model.ZegoCreateFileConfig

/**
 * The three constructors register the same listeners, so a change to one handler has to be made in
 * each of them for the toolbar to behave alike however it is created.
 */
class SuperboardToolsView : ScrollView {

    private val TAG = "SuperboardToolsView"

    /**
     * Host callback that receives each newly shown style popup; it is a no-op until onStyleClicked
     * replaces it.
     */
    private var onStyleClick: (popupWindow: PopupWindow) -> Unit = {}
    /**
     * Host callback for uploads: uploadType is -1 when the intercept callback claimed the click,
     * and 0 when the user picked an option in the upload popup, whose flag arrives as
     * hasBackground.
     */
    private var onUploadClick: (uploadType: Int, hasBackground: Boolean) -> Unit = { _, _ -> }
    /**
     * Asked before every upload tap; returning true skips the upload popup. The default returns
     * false, so the popup shows unless a host overrides it.
     */
    private var onInterceptUploadClick: () -> Boolean = { false }

    /**
     * One popup per toolbar, built during property initialisation after the ScrollView super call,
     * so context is available; the shape button and every tool that calls selectNone share it.
     */
    private val shapePopupWindow = ToolShapePopupWindow(context)

    /**
     * Set first in every constructor; inflating with this toolbar as the root attaches the layout
     * and returns the toolbar itself.
     */
    lateinit var view: View

    /**
     * Bound to the inflated layout; every listener and the selection helper reach their buttons
     * through it.
     */
    lateinit var binding: LayoutSuperboardToolsViewBinding

    constructor(context: Context) : super(context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_tools_view, this)
        binding = LayoutSuperboardToolsViewBinding.bind(view)
        // Inside with, this is the inflated root, which is this toolbar, so popups are shown
        // against it and this.context is the toolbar's context.
        with(view) {
            binding.click.setOnClickListener {
                // The click tool is only accepted on DynamicPPTH5 or CustomH5 boards; on any other
                // board the tap is ignored and the current highlight stays.
                if (!isDynamicType()) {
                    return@setOnClickListener
                }
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Click.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Click
                // Clearing the shape popup's choice keeps it from showing a stale shape once a
                // non-shape tool is active.
                shapePopupWindow.selectNone()
                // Highlights this button and puts the sub view into zoom plus draw mode.
                unSelectOtherChild(it)
            }

            binding.select.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Selector.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Selector
                shapePopupWindow.selectNone()
                unSelectOtherChild(it)
            }

            // Drag maps to tool None; unSelectOtherChild recognises the drag id and switches the
            // board to zoom plus scroll, so touches pan instead of drawing.
            binding.drag.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.None.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.None
                unSelectOtherChild(it)
            }

            binding.brush.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Pen.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Pen
                unSelectOtherChild(it)
            }


            binding.laser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Laser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Laser
                unSelectOtherChild(it)
            }


            // Text taps are rate-limited. With lastTextClickedTime at 10000, a tap at 10800 gives
            // 800, which is not above 1000, so nothing changes; a tap at 11200 passes. The log
            // line runs before this check, so ignored taps are still logged.
            binding.text.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Text.name}")
                val time = System.currentTimeMillis()
                if (time - lastTextClickedTime > 1000) {
                    // Highlighting the select button first and then this one leaves only the text
                    // button selected. Unlike the other tools, this handler does not clear the
                    // shape popup's choice.
                    unSelectOtherChild(binding.select)
                    ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Text
                    lastTextClickedTime = time;
                    unSelectOtherChild(it)
                }
            }

            binding.eraser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Eraser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Eraser
                // After the eraser is written as the tool, clearSelected is called on the current
                // sub view, if there is one, with a no-op callback.
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearSelected { }
                unSelectOtherChild(it)
            }

            binding.style.setOnClickListener {
                // A fresh style popup is created on every tap. The button stays activated only
                // while that popup is open, and the host receives the popup after show.
                ToolStylePopWindow(this.context).let { pop ->
                    it.isActivated = true
                    pop.show(this)
                    pop.setOnDismissListener {
                        binding.style.isActivated = false
                    }
                    onStyleClick(pop)
                }

            }

            // Clear, undo and redo change neither the tool nor the highlight. Their null-safe
            // calls do nothing when there is no board view or current sub view.
            binding.clear.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool clear")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearAllPage { }
            }

            binding.undo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool undo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.undo()
            }

            binding.redo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool redo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.redo()
            }

            binding.saveImage.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool saveImage")
                saveSuperBoardImage()
            }

            // When the host intercepts, it gets uploadType -1 with hasBackground false, and no
            // popup is shown.
            binding.uploadFiles.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool uploadFiles")
                if (onInterceptUploadClick()) {
                    onUploadClick(-1, false)
                    return@setOnClickListener
                }
                // Declared before assignment so the popup's own callback can dismiss it after
                // forwarding the chosen flag with uploadType 0.
                var popWindow: ToolUploadPopupWindow? = null
                popWindow = ToolUploadPopupWindow(this.context) {
                    onUploadClick(0, it)
                    popWindow?.dismiss()
                }
                it.isActivated = true
                popWindow?.show(this)
                popWindow?.setOnDismissListener {
                    binding.uploadFiles.isActivated = false
                }
            }
            // The shape button is highlighted, and draw mode set, as soon as the popup opens,
            // before any shape is picked. A second tap while the popup is showing does not reopen
            // it.
            binding.shape.setOnClickListener {
                if (!shapePopupWindow.isShowing) {
                    shapePopupWindow.show(it)
                }
                unSelectOtherChild(it)
            }


            shapePopupWindow.setShapeSelectListener(object : ToolShapePopupWindow.ShapeSelectListener {
                override fun onShapeSelected(curShape: Int) {
                    // Index 0 sets rectangle, 1 sets ellipse and 2 sets line. -1 and any other
                    // index only unhighlight the shape button and leave the manager's tool type as
                    // it was.
                    when (curShape) {
                        0 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Rect.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Rect
                            unSelectOtherChild(binding.shape)
                        }
                        1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Ellipse.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Ellipse
                            unSelectOtherChild(binding.shape)
                        }
                        2 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Line.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Line
                            unSelectOtherChild(binding.shape)
                        }
                        -1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = SHAPE_NONE")
                            binding.shape.isSelected = false
                        }
                        else -> {
                            binding.shape.isSelected = false
                        }
                    }
                }
            })
            // Resets the manager's pen settings and highlights the brush. This goes through
            // getCurrentSubView, which needs the manager's superBoardView to be set when the
            // toolbar is created.
            initTools()

        }
    }

    /**
     * Time of the last accepted text tap in milliseconds; starting at 0 means the first tap always
     * passes the one-second check.
     */
    var lastTextClickedTime: Long = 0

    /**
     * Used when the toolbar is inflated from XML; it wires the same buttons the same way as the
     * context-only constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_tools_view, this)
        binding = LayoutSuperboardToolsViewBinding.bind(view)
        with(view) {
            binding.click.setOnClickListener {
                if (!isDynamicType()) {
                    return@setOnClickListener
                }
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Click.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Click
                shapePopupWindow.selectNone()
                unSelectOtherChild(it)
            }

            binding.select.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Selector.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Selector
                shapePopupWindow.selectNone()
                unSelectOtherChild(it)
            }

            binding.drag.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.None.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.None
                unSelectOtherChild(it)
            }

            binding.brush.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Pen.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Pen
                unSelectOtherChild(it)
            }

            binding.laser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Laser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Laser
                unSelectOtherChild(it)
            }

            // Same one-second gate as in the other constructors: a second tap 999 ms after an
            // accepted one is ignored.
            binding.text.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Text.name}")
                val time = System.currentTimeMillis()
                if (time - lastTextClickedTime > 1000) {
                    unSelectOtherChild(binding.select)
                    ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Text
                    lastTextClickedTime = time;
                    unSelectOtherChild(it)
                }

            }

            binding.eraser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Eraser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Eraser

                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearSelected { }
                unSelectOtherChild(it)
            }

            binding.style.setOnClickListener {
                ToolStylePopWindow(this.context).let { pop ->
                    it.isActivated = true
                    pop.show(this)
                    pop.setOnDismissListener {
                        binding.style.isActivated = false
                    }
                    onStyleClick(pop)
                }

            }

            binding.clear.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool clear")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearAllPage { }
            }

            binding.undo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool undo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.undo()
            }
            binding.redo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool redo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.redo()
            }

            binding.saveImage.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool saveImage")
                saveSuperBoardImage()
            }

            // Interception again short-circuits with (-1, false) before any popup is built.
            binding.uploadFiles.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool uploadFiles")
                if (onInterceptUploadClick()) {
                    onUploadClick(-1, false)
                    return@setOnClickListener
                }
                var popWindow: ToolUploadPopupWindow? = null
                popWindow = ToolUploadPopupWindow(this.context) {
                    onUploadClick(0, it)
                    popWindow?.dismiss()
                }
                it.isActivated = true
                popWindow?.show(this)
                popWindow?.setOnDismissListener {
                    binding.uploadFiles.isActivated = false
                }
            }
            binding.shape.setOnClickListener {
                if (!shapePopupWindow.isShowing) {
                    shapePopupWindow.show(it)
                }
                unSelectOtherChild(it)
            }
            // This listener replaces any earlier one on the shared popup and maps indices to tools
            // as in the other constructors.
            shapePopupWindow.setShapeSelectListener(object : ToolShapePopupWindow.ShapeSelectListener {
                override fun onShapeSelected(curShape: Int) {
                    when (curShape) {
                        0 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Rect.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Rect
                            unSelectOtherChild(binding.shape)
                        }
                        1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Ellipse.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Ellipse
                            unSelectOtherChild(binding.shape)
                        }
                        2 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Line.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Line
                            unSelectOtherChild(binding.shape)
                        }
                        -1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = SHAPE_NONE")
                            binding.shape.isSelected = false
                        }
                        else -> {
                            binding.shape.isSelected = false
                        }
                    }
                }
            })
            initTools()

        }
    }

    /**
     * Variant that also takes a default style attribute; its listeners and its final initTools
     * call match the other two constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_tools_view, this)
        binding = LayoutSuperboardToolsViewBinding.bind(view)
        with(view) {
            binding.click.setOnClickListener {
                if (!isDynamicType()) {
                    return@setOnClickListener
                }
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Click.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Click
                shapePopupWindow.selectNone()
                unSelectOtherChild(it)
            }

            binding.select.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Selector.name}")
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Selector
                shapePopupWindow.selectNone()
                unSelectOtherChild(it)
            }

            binding.drag.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.None.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.None
                unSelectOtherChild(it)
            }

            binding.brush.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Pen.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Pen
                unSelectOtherChild(it)
            }

            binding.laser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Laser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Laser
                unSelectOtherChild(it)
            }

            binding.text.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Text.name}")
                val time = System.currentTimeMillis()
                if (time - lastTextClickedTime > 1000) {
                    unSelectOtherChild(binding.select)
                    ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Text
                    lastTextClickedTime = time;
                    unSelectOtherChild(it)
                }
            }

            // Selecting the eraser calls clearSelected on the current sub view before the button
            // is highlighted.
            binding.eraser.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Eraser.name}")
                shapePopupWindow.selectNone()
                ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Eraser

                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearSelected { }
                unSelectOtherChild(it)
            }

            binding.style.setOnClickListener {

                ToolStylePopWindow(this.context).let { pop ->
                    it.isActivated = true
                    pop.show(this)
                    pop.setOnDismissListener {
                        binding.style.isActivated = false
                    }
                    onStyleClick(pop)
                }
            }

            binding.clear.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool clear")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.clearAllPage { }
            }

            binding.undo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool undo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.undo()
            }
            binding.redo.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool redo")
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                boardView?.currentSuperBoardSubView?.redo()
            }
            binding.saveImage.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool saveImage")
                saveSuperBoardImage()
            }
            binding.uploadFiles.setOnClickListener {
                ZegoAppLog.i(TAG, "Tool uploadFiles")
                if (onInterceptUploadClick()) {
                    onUploadClick(-1, false)
                    return@setOnClickListener
                }
                var popWindow: ToolUploadPopupWindow? = null
                popWindow = ToolUploadPopupWindow(this.context) {
                    onUploadClick(0, it)
                    popWindow?.dismiss()
                }
                it.isActivated = true
                popWindow?.show(this)
                popWindow?.setOnDismissListener {
                    binding.uploadFiles.isActivated = false
                }
            }
            // Same show-only-if-not-showing guard for the shared shape popup.
            binding.shape.setOnClickListener {
                if (!shapePopupWindow.isShowing) {
                    shapePopupWindow.show(it)
                }
                unSelectOtherChild(it)
            }
            shapePopupWindow.setShapeSelectListener(object : ToolShapePopupWindow.ShapeSelectListener {
                override fun onShapeSelected(curShape: Int) {
                    when (curShape) {
                        0 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Rect.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Rect
                            unSelectOtherChild(binding.shape)
                        }
                        1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Ellipse.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Ellipse
                            unSelectOtherChild(binding.shape)
                        }
                        2 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = ${ZegoSuperBoardTool.Line.name}")
                            ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Line
                            unSelectOtherChild(binding.shape)
                        }
                        -1 -> {
                            ZegoAppLog.i(TAG, "Tool Selected = SHAPE_NONE")
                            binding.shape.isSelected = false
                        }
                        else -> {
                            binding.shape.isSelected = false
                        }
                    }
                }
            })
            // Tool settings are reset last, after every listener is in place.
            initTools()
        }
    }

    /**
     * True only when a current sub view exists and its file type is DynamicPPTH5 or CustomH5; no
     * sub view gives false. The elvis fallback covers only a missing sub view, because
     * getCurrentSubView still requires the board view itself.
     */
    private fun isDynamicType(): Boolean {
        return getCurrentSubView()?.let {
            if (it.model.fileType == ZegoSuperBoardFileType.DynamicPPTH5 || it.model.fileType == ZegoSuperBoardFileType.CustomH5) {
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Saves the current sub view as a PNG in the photo album once the write-storage permission
     * check passes. The view's context must be a FragmentActivity for the cast to succeed.
     */
    private fun saveSuperBoardImage() {
        val activity = context as FragmentActivity
        // The callback reports whether the permission is granted; only then is the board rendered
        // and saved.
        PermissionHelper.onWriteSDCardPermissionGranted(activity) { granted ->
            if (granted) {
                val boardView = ZegoSuperBoardManager.getInstance().superBoardView
                val subView = boardView?.currentSuperBoardSubView
                // A current sub view is required here; the !! assertion throws when there is none.
                val model = subView?.model!!
                var fileName = model.name
                // Only the last extension is stripped: "lesson.v2.pdf" becomes "lesson.v2", and a
                // name without a dot is used as is.
                if (fileName.contains(".")) {
                    val suffixIndex = fileName.lastIndexOf(".")
                    fileName = fileName.substring(0, suffixIndex)
                }
                // Renders the sub view into a bitmap and saves it as PNG. save2Album returns null
                // when saving fails, which selects the failure toast.
                val bitmap = ImageUtils.view2Bitmap(subView)
                val result = ImageUtils.save2Album(bitmap, fileName, Bitmap.CompressFormat.PNG)
                if (result != null) {
                    ToastUtils.showShort(R.string.wb_tip_save_success)
                } else {
                    ToastUtils.showShort(R.string.wb_tip_fail_save)
                }
            } else {
                // 判断权限是否禁用
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                // After a denial with no rationale to show, a dialog offers a jump to system
                // settings; when a rationale would be shown, nothing more happens.
                if (!shouldShowRationale) {
                    val dialog = ZegoDialog.Builder(activity)
                        .setTitle(context.getString(R.string.wb_tip_unable_save))
                        .setMessage(context.getString(R.string.wb_tip_open_permission))
                        .setPositiveButton(context.getString(R.string.jump_to_settings)) { dialog, _ ->
                            dialog.dismiss()
                            // Opens the system details screen for this app's package, where the
                            // user can grant the storage permission by hand.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", context.getPackageName(), null)
                            intent.data = uri
                            context.startActivity(intent)
                        }
                        .setNegativeButton(R.string.wb_cancel) { dialog, _ -> dialog.dismiss() }
                        .setNegativeButtonBackground(R.drawable.drawable_dialog_confirm2)
                        .setNegativeButtonTextColor(R.color.colorAccent)
                        .setButtonWidth(80)
                        .setMaxDialogWidth(320)
                        .create()
                    dialog.showWithLengthLimit()
                }
            }
        }
    }

    /**
     * Forces the pen tool and the brush highlight without touching brush colour, size or font,
     * unlike initTools.
     */
    fun selectDefaultChild() {
        ZegoAppLog.i(TAG, "selectDefaultChild Tool Selected = ${ZegoSuperBoardTool.Pen.name}")
        ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Pen
        unSelectOtherChild(binding.brush)
    }

    /**
     * Re-applies the operation mode from the manager's stored tool type rather than from the
     * highlighted button: None gives zoom plus scroll, and any other tool gives zoom plus draw.
     * Because modes are set on a sub view, this lets a newly current sub view pick up the mode.
     */
    fun refreshOperateMode() {
        if (ZegoSuperBoardManager.getInstance().toolType == ZegoSuperBoardTool.None) {
            // The mode values are bit flags combined with or, so one call enables both zoom and
            // scroll.
            val operationMode = ZegoSuperBoardOperationMode.Zoom.mode or ZegoSuperBoardOperationMode.Scroll.mode
            ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.setOperationMode(operationMode)
        } else {
            val operationMode = ZegoSuperBoardOperationMode.Zoom.mode or ZegoSuperBoardOperationMode.Draw.mode
            ZegoSuperBoardManager.getInstance().superBoardView?.currentSuperBoardSubView?.setOperationMode(operationMode)
        }
    }

    /**
     * Resets the shared manager state to defaults: pen tool, the default colour, brush size 6,
     * font size 24, and neither bold nor italic. These settings live in the singleton, so they
     * apply to whichever board is shown.
     */
    fun initTools() {
        ZegoAppLog.i(TAG, "initTools - Tool Selected = ${ZegoSuperBoardTool.Pen.name}")
        ZegoSuperBoardManager.getInstance().toolType = ZegoSuperBoardTool.Pen
        ZegoSuperBoardManager.getInstance().brushColor = ContextCompat.getColor(context, R.color.default_color)
        ZegoSuperBoardManager.getInstance().brushSize = 6
        ZegoSuperBoardManager.getInstance().fontSize = 24
        ZegoSuperBoardManager.getInstance().isFontBold = false;
        ZegoSuperBoardManager.getInstance().isFontItalic = false
        val operationMode = ZegoSuperBoardOperationMode.Zoom.mode or ZegoSuperBoardOperationMode.Draw.mode
        // Set directly here and again inside unSelectOtherChild for the brush; both calls end at
        // zoom plus draw.
        getCurrentSubView()?.setOperationMode(operationMode)
        unSelectOtherChild(binding.brush)
    }

    /**
     * The !! asserts that the manager already holds a board view; only a missing current sub view
     * returns null.
     */
    private fun getCurrentSubView(): ZegoSuperBoardSubView? {
        return ZegoSuperBoardManager.getInstance().superBoardView!!.currentSuperBoardSubView
    }

    /**
     * Logs each visibility change before the normal ScrollView handling.
     */
    override fun setVisibility(visibility: Int) {
        ZegoAppLog.i(TAG, "setVisibility() called with: visibility = $visibility")
        super.setVisibility(visibility)
    }

    /**
     * Selection is kept only through each View's selected flag. Every sibling in the button's
     * parent is set to false except the button itself, and buttons outside that parent are
     * untouched.
     */
    fun unSelectOtherChild(selectedView: View) {
        val viewGroup = selectedView.parent as ViewGroup
        for (i in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            childView.isSelected = childView == selectedView
        }
        // The mode follows the highlighted button: drag gives zoom plus scroll, and any other
        // button gives zoom plus draw. With no current sub view the mode is left alone.
        if (selectedView.id == R.id.drag) {
            getCurrentSubView()?.let {
                val operationMode = ZegoSuperBoardOperationMode.Zoom.mode or ZegoSuperBoardOperationMode.Scroll.mode
                getCurrentSubView()?.setOperationMode(operationMode)
            }
        } else {
            getCurrentSubView()?.let {
                val operationMode = ZegoSuperBoardOperationMode.Zoom.mode or ZegoSuperBoardOperationMode.Draw.mode
                getCurrentSubView()?.setOperationMode(operationMode)
            }
        }
    }

    /**
     * Replaces the upload callback; only the latest registration is kept.
     */
    fun onUploadClicked(callback: (uploadType: Int, hasBackground: Boolean) -> Unit) {
        onUploadClick = callback
    }

    /**
     * The callback receives the style popup once it is shown.
     */
    fun onStyleClicked(callback: (popupWindow: PopupWindow) -> Unit) {
        onStyleClick = callback
    }

    fun onInterceptUploadClicked(callback: () -> Boolean) {
        onInterceptUploadClick = callback
    }

    /**
     * Reads the button highlight, not the manager's tool type.
     */
    fun isDragSelected(): Boolean {
        return binding.drag.isSelected
    }

    fun isClickSelected(): Boolean {
        return binding.click.isSelected
    }

    /**
     * After a board change, a selected click tool is swapped for the pen if the new board is not a
     * DynamicPPTH5 or CustomH5 file. Other tools stay as they are.
     */
    fun onSuperboardChanged() {
        if (isClickSelected() && !isDynamicType()) {
            selectDefaultChild()
        }
    }

    /**
     * Asks the manager to create a file view for the given file ID, logs the error code and sub
     * view model, and forwards both to the listener unchanged.
     */
    fun createFileBoardView(fileID: String, listener: IZegoSuperBoardCreateCallback) {
        val config = ZegoCreateFileConfig()
        config.fileID = fileID
        ZegoSuperBoardManager.getInstance().createFileView(config) { errorCode, subViewModel ->
            ZegoAppLog.i(TAG, "createFileView - onViewCreated() called with: errorCode = [$errorCode], subViewModel = [$subViewModel]")
            listener.onViewCreated(errorCode, subViewModel)
        }
    }
}
