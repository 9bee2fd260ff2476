/*
 * Builds the bottom toolbar of the whiteboard screen, with camera, mic, share, invite and member
 * buttons. Every constructor inflates the layout, binds it, then runs initLayout followed by
 * initListener. Each camera or mic change is sent through ClassRoomManager with a result callback;
 * a nonzero result code rolls the button's selected state back, and every result code is shown as
 * a toast. The selected state of the camera and mic buttons stands for the device being on. The
 * host must call initView and setMemberClick before the share and member buttons are tapped,
 * because those lateinit fields are only assigned there.
 */
package im.zego.goclass.view.superboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import im.zego.goclass.R
import im.zego.goclass.CONFERENCE_ID
import im.zego.goclass.dp2px
import im.zego.goclass.getRoundRectDrawable
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.LayoutSuperboardBottomViewBinding
import im.zego.goclass.network.ApiErrorCode
import im.zego.goclass.service.ServiceManager
import im.zego.goclass.tool.PermissionHelper
import im.zego.goclass.tool.ToastUtils
import im.zego.goclass.widget.CameraPopWindow
import im.zego.goclass.widget.SharePopWindow

class SuperboardBottomView : ConstraintLayout {
    lateinit var binding: LayoutSuperboardBottomViewBinding
    /**
     * Holds the root returned by inflate, which is this view itself when a parent is passed, so
     * binding and the view share the same hierarchy.
     */
    var view: View? = null
    private lateinit var sharePopWindow: SharePopWindow
    private lateinit var memberClick: OnClickListener
    private lateinit var cameraPopWindow: CameraPopWindow

    constructor(context: Context) : super(context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_bottom_view, this)
        binding = LayoutSuperboardBottomViewBinding.bind(view!!)
        initLayout()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_bottom_view, this)
        binding = LayoutSuperboardBottomViewBinding.bind(view!!)
        initLayout()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_superboard_bottom_view, this)
        binding = LayoutSuperboardBottomViewBinding.bind(view!!)
        initLayout()
        initListener()
    }

    /**
     * Supplies the share popup; the share button reads it, so tapping before this call throws
     * UninitializedPropertyAccessException.
     */
    fun initView(sharePopWindow: SharePopWindow) {
        this.sharePopWindow = sharePopWindow
    }

    /**
     * Starts with camera and mic off both locally and on the device, then, if the room allows it,
     * asks for permissions and turns on whichever of the two were granted.
     */
    fun initLayout() {
        cameraPopWindow = CameraPopWindow(context)
        cameraPopWindow.setSwitchClickListener {
            ServiceManager.getDeviceService().switchCamera()
        }

        // The button is deselected before the request is sent, and the callback selects it again
        // if the result code is nonzero, so a failed close leaves the camera shown as on.
        cameraPopWindow.setCloseClickListener {
            val call = { res: Int ->
                if (res != 0) {
                    setCameraSelected(true)
                }
                ToastUtils.showCenterToast(ApiErrorCode.getPublicMsgFromCode(res, context))
            }

            setCameraSelected(false)
            ClassRoomManager.setUserCamera(ClassRoomManager.myUserId, false, call)
        }
        //默认先关闭
        setCameraSelected(false)
        ServiceManager.getDeviceService().enableCamera(false)
        setMicSelected(false)
        ServiceManager.getDeviceService().enableMic(false)
        //允许时默认打开
        if (ClassRoomManager.canOpenCameraOrMic(ClassRoomManager.myUserId)) {
            PermissionHelper.onMultiPermissionGranted(
                context as FragmentActivity, { _, grantedList, _ ->
                    val cameraGranted = android.Manifest.permission.CAMERA in grantedList
                    val micGranted = android.Manifest.permission.RECORD_AUDIO in grantedList
                    // The mic request is nested in the camera callback, so it is sent only after
                    // the camera reply and whatever that result was. For example, with camera
                    // granted and mic denied, setUserCamera(true) returning 0 selects and enables
                    // the camera, then setUserMic(false) returning 0 leaves the mic unselected and
                    // disabled.
                    val call = { res: Int ->
                        if (res == 0) {
                            setCameraSelected(cameraGranted)
                            ServiceManager.getDeviceService().enableCamera(cameraGranted)
                        }
                        ToastUtils.showCenterToast(
                            ApiErrorCode.getPublicMsgFromCode(
                                res, context
                            )
                        )
                        val micCall = { micRes: Int ->
                            if (micRes == 0) {
                                setMicSelected(micGranted)
                                ServiceManager.getDeviceService().enableMic(micGranted)
                            }
                            ToastUtils.showCenterToast(
                                ApiErrorCode.getPublicMsgFromCode(
                                    micRes,
                                    context
                                )
                            )
                        }
                        ClassRoomManager.setUserMic(
                            ClassRoomManager.myUserId,
                            micGranted,
                            micCall
                        )
                    }
                    ClassRoomManager.setUserCamera(
                        ClassRoomManager.myUserId,
                        cameraGranted,
                        call
                    )
                }, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
        }
        // Shows the user count at construction time only; later changes come in as text through
        // setMemberCount.
        binding.bottomMemberCount.text = ClassRoomManager.mRoomUserMap.size.toString()
        binding.bottomMemberCount.background = getRoundRectDrawable(
            "#585c62",
            dp2px(
                context,
                2f
            )
        )

        // Outside small classes only the teacher keeps the camera, mic and share buttons; invite
        // and member stay visible for everyone.
        if (!ServiceManager.isSmallClass && !ClassRoomManager.me().isTeacher) {
            goneBottomView()
        }
    }

    private fun initListener() {
        // A selected camera opens the popup to switch or close it instead of toggling directly,
        // while an unselected camera goes through the room check and the permission request before
        // being turned on.
        binding.mainBottomCamera.setOnClickListener {
            if (binding.mainBottomCamera.isSelected) {
                cameraPopWindow.show(binding.mainBottomCamera)
                return@setOnClickListener
            }
            if (!ClassRoomManager.canOpenCameraOrMic(ClassRoomManager.myUserId)) {
                ToastUtils.showCenterToast(context.getString(R.string.room_tip_channels))
                return@setOnClickListener
            }
            PermissionHelper.onCameraPermissionGranted(context as FragmentActivity) { granted ->
                if (granted) {
                    // This callback only clears the selection when the result code is nonzero; a
                    // denied permission sends no request at all.
                    val call = { res: Int ->
                        if (res != 0) {
                            setCameraSelected(false)
                        }
                        ToastUtils.showCenterToast(ApiErrorCode.getPublicMsgFromCode(res, context))
                    }
                    ClassRoomManager.setUserCamera(ClassRoomManager.myUserId, true, call)
                }
            }
        }

        binding.mainBottomMic.setOnClickListener {
            // Unlike the camera, a selected mic is turned off right away with no popup, and a
            // nonzero result selects it again.
            if (binding.mainBottomMic.isSelected) {
                val call = { res: Int ->
                    if (res != 0) {
                        setMicSelected(true)
                    }
                    ToastUtils.showCenterToast(ApiErrorCode.getPublicMsgFromCode(res, context))
                }
                ClassRoomManager.setUserMic(ClassRoomManager.myUserId, false, call)
                return@setOnClickListener
            }
            if (!ClassRoomManager.canOpenCameraOrMic(ClassRoomManager.myUserId)) {
                ToastUtils.showCenterToast(context.getString(R.string.room_tip_channels))
                return@setOnClickListener
            }
            PermissionHelper.onAudioPermissionGranted(context as FragmentActivity) { granted ->
                if (granted) {
                    val call = { res: Int ->
                        if (res != 0) {
                            setMicSelected(false)
                        }
                        ToastUtils.showCenterToast(ApiErrorCode.getPublicMsgFromCode(res, context))
                    }
                    ClassRoomManager.setUserMic(ClassRoomManager.myUserId, true, call)
                }
            }
        }

        binding.mainBottomShare.setOnClickListener {
            // The sharable flag of the current user decides between the popup and a refusal toast.
            if (ClassRoomManager.me().sharable) {
                sharePopWindow.show(it)
            } else {
                ToastUtils.showCenterToast(context.getString(R.string.wb_tip_not_allowed_share))
            }
        }

        binding.mainBottomInvite.setOnClickListener {
            // The environment string is chosen once and used in both the link query and the
            // description text, so the two always agree.
            val mainland = ServiceManager.isMainLandEnv
            val mainlandDesc = context.getString(
                if (mainland) R.string.mainland_value else R.string.other_value
            )
            val link =
                "https://classroom.example/#/login?roomId=$CONFERENCE_ID&&env=$mainlandDesc"
            val environmentDesc = if (mainland) {
                context.getString(R.string.login_mainland_china)
            } else {
                context.getString(R.string.login_overseas)
            }
            // Formats the invitation text from the link, the conference id and the readable
            // environment name, in that argument order.
            val desc =
                context.getString(R.string.room_dialog_classroom_link, link, CONFERENCE_ID, environmentDesc)
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //创建剪贴数据集
            val clip = ClipData.newPlainText("Label", desc)
            cmb.setPrimaryClip(clip)
            ToastUtils.showCenterToast(context.getString(R.string.room_dialog_invitation_successfully))
        }

        binding.mainBottomMember.setOnClickListener {
            // Passes this toolbar to the listener set by setMemberClick, which must already be set
            // or the tap throws UninitializedPropertyAccessException.
            memberClick.onClick(this@SuperboardBottomView)
        }
    }

    /**
     * Hides the camera, mic and share buttons with GONE, so they give up their layout space;
     * nothing in this class makes them visible again.
     */
    fun goneBottomView() {
        binding.mainBottomCamera.setVisibility(View.GONE)
        binding.mainBottomMic.setVisibility(View.GONE)
        binding.mainBottomShare.setVisibility(View.GONE)
    }

    fun setMemberClick(onClick: OnClickListener) {
        memberClick = onClick
    }

    fun setMemberCount(count: String) {
        binding.bottomMemberCount.text = count
    }

    /**
     * Changes only the button's look; the device and the room state are not touched, so callers
     * update those themselves.
     */
    fun setCameraSelected(isSelected: Boolean) {
        binding.mainBottomCamera.setSelected(isSelected)
    }

    fun setMicSelected(isSelected: Boolean) {
        binding.mainBottomMic.setSelected(isSelected)
    }
}
