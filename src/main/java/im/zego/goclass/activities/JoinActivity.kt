/*
 * Drives the join screen: the user enters a room ID and nickname and picks a class type and role,
 * and a tap on the join button starts a chain of initialization that ends in a room login.
 * onCreate runs SDK detection first; a failure closes the screen and a success refreshes the user
 * ID. On the join tap, startJoin initializes the RTC component, then the whiteboard component, and
 * only then calls login, which on state code 0 saves the ID and name and opens ClassRoomActivity.
 * A single loading dialog is shown for the whole chain and is dismissed on any error or when login
 * returns.
 */
package im.zego.goclass.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import im.zego.goclass.CONFERENCE_ID
import im.zego.goclass.DemoApplication
import im.zego.goclass.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.goclass.databinding.ActivityJoinBinding
import im.zego.goclass.entity.ClassUser
import im.zego.goclass.dp2px
import im.zego.goclass.getRoundRectDrawable
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.service.ServiceManager
import im.zego.goclass.service.initservice.IInitServiceCallback
import im.zego.goclass.service.initservice.InitComponentEnum
import im.zego.goclass.tool.CommonUtils
import im.zego.goclass.tool.SharedPreferencesUtil
import im.zego.goclass.tool.SimpleTextWatcher
import im.zego.goclass.tool.StatusBarUtils
import im.zego.goclass.tool.ToastUtils
import im.zego.goclass.widget.LoadingDialog
import im.zego.goclass.widget.SelectRolePopWindow
import im.zego.goclass.widget.SelectRoomTypePopWindow
import im.zego.gologin.GoLoginManager
import im.zego.opensourcedetection.services.callback.IInitSuccessCallback

/**
 Login
 **/
class JoinActivity : BaseActivity() {
    lateinit var binding :ActivityJoinBinding
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The name limit is enforced by nameFilter below, but the ID limit is used here only as the
     * threshold for a tip toast; this class sets no length filter on the ID field.
     */
    private val MAX_INPUT_NAME_LENGTH = 30
    private val MAX_INPUT_ID_LENGTH = 9
    // 用户名长度限制
    private val nameFilter: InputFilter = object : InputFilter.LengthFilter(MAX_INPUT_NAME_LENGTH) {}
    val TAG = "JoinActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        StatusBarUtils.immersiveNotificationBar(activity)
        binding = ActivityJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

        // The callback decides whether this screen stays open: onFailure finishes the activity,
        // while onSuccess only refreshes the user ID held by ClassRoomManager.
        ClassInitDetectHelper.initSDKDetection(
            activity,
            binding.joinRoomName.rootView,
            ServiceManager.getAppID(),
            ServiceManager.getAppSign(),
            object : IInitSuccessCallback{
                override fun onSuccess() {
                    ClassRoomManager.refreshMyUserID()
                }

                override fun onFailure(errorCode: Int) {
                    this@JoinActivity.finish()
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        //退出
        ServiceManager.authService.end()
        // The dialog is rebuilt on every resume unless a join still shows it, and showLoadingDialog
        // and dismissLoadingDialog rely on it being set. Calling either before the first onResume
        // would throw, because the property is lateinit.
        if (!::loadingDialog.isInitialized || !loadingDialog.isShowing) {
            loadingDialog = LoadingDialog(this, 0.1f)
        }

        // 更新班型显示
        if (ServiceManager.isSmallClass) {
            binding.joinClassType.setText(getString(R.string.login_small_class))
        } else {
            binding.joinClassType.setText(getString(R.string.login_large_class))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val context = this
        val corner = 27.5f
        val cornerRadius = dp2px(context, corner)

        // CONFERENCE_ID is filled from the last successful join, but it is copied into the ID
        // field only in alpha builds.
        CONFERENCE_ID = SharedPreferencesUtil.getLastJoinID() //下一次进来默认填写上一次的房间ID

        if (DemoApplication.isAlpha) {
            //内测版默认填写房间ID
            binding.joinRoomId.setText(CONFERENCE_ID)
            //光标移到末尾
            binding.joinRoomId.setSelection(CONFERENCE_ID.length)
        }
        // 监听文本内容的变化（是否填了id、name等）
        binding.joinRoomId.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // 房间ID至多9位
                if (s != null) {
                    // The toast fires on each change while the length is at least 9, so typing a
                    // 9th digit shows it, and so does a 10th.
                    if (s.length >= MAX_INPUT_ID_LENGTH){
                        ToastUtils.showCenterToast(this@JoinActivity.getString(R.string.room_login_id_tip))
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Each watcher checks its own text and the other field's current text, so the
                // button stays in sync whichever field is edited; for example, ID "123" with a
                // name of spaces leaves it disabled.
                binding.joinEntranceMain.isEnabled = !s.isBlank() && !binding.joinRoomName.text.isBlank()
            }
        })
        binding.joinRoomId.background = getRoundRectDrawable("#f4f5f8", cornerRadius)

        if (DemoApplication.isAlpha) {
            //内测版默认填写用户昵称
            binding.joinRoomName.setText(SharedPreferencesUtil.getLastJoinName())
        }
        // LengthFilter truncates input beyond 30 characters, so the watcher below sees at most 30
        // and shows its tip once the name reaches exactly 30.
        binding.joinRoomName.filters = arrayOf(nameFilter)
        binding.joinRoomName.addTextChangedListener(object : SimpleTextWatcher() {
            // 监听文本内容的变化（是否填了id、name等）
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 用户名至多30位
                if (s != null) {
                    if (s.length >= MAX_INPUT_NAME_LENGTH){
                        ToastUtils.showCenterToast(this@JoinActivity.getString(R.string.room_login_name_tip))
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {
                binding.joinEntranceMain.isEnabled = !s.isBlank() && !binding.joinRoomId.text.isBlank()
            }
        })
        binding.joinRoomName.background = getRoundRectDrawable("#f4f5f8", cornerRadius)
        // The starting state uses isNotEmpty rather than isBlank, so a prefilled all-space name
        // enables the button until one of the watchers runs.
        binding.joinEntranceMain.isEnabled = binding.joinRoomId.text.isNotEmpty() && binding.joinRoomName.text.isNotEmpty()
        binding.joinEntranceMain.background = CommonUtils.getJoinBtnDrawable(context)

        //进入房间主页
        binding.joinEntranceMain.setOnClickListener {
            // login shows the dialog again later; showLoadingDialog only updates the text when the
            // dialog is already showing, so the second call does not show it twice.
            showLoadingDialog("")
            // 开始登录
            startJoin()
        }

        //进入设置
        binding.joinEntranceSetting.setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }

        // 班型
        binding.joinClassType.background = getRoundRectDrawable("#f4f5f8", cornerRadius)
        binding.joinClassType.setOnClickListener {   // 打开选择班型弹窗
            hideKeyBoard()
            // The popup receives the current text as its selection, and the confirmed value is
            // written back as the text that getRoomTypeId later maps to an ID.
            val selectRoomType = SelectRoomTypePopWindow(context, binding.joinClassType.text.toString())
            selectRoomType.setOnConfirmClickListener { roomType ->
                binding.joinClassType.text = roomType
            }
            selectRoomType.show(binding.joinClassType)
        }

        // 角色
        binding.joinRole.background = getRoundRectDrawable("#f4f5f8", cornerRadius)
        binding.joinRole.setOnClickListener{
            // 打开选择角色弹窗
            hideKeyBoard()
            val selectRole = SelectRolePopWindow(context, binding.joinRole.text.toString())
            selectRole.setOnConfirmClickListener { role ->
                binding.joinRole.text = role
            }
            selectRole.show(binding.joinRole)
        }
    }

    private fun startJoin() {
        // Each step here waits for the one before: the API client is set up for the chosen
        // environment, init parameters are set, RTC is initialized, then the whiteboard, then
        // login runs. An error at either init stage dismisses the dialog and stops the chain.
        ServiceManager.initApiClient(ServiceManager.isMainLandEnv)

        // 设置初始化参数
        ServiceManager.getMainInitService().setInitParameter(ServiceManager.getAppID(), ServiceManager.getAppSign(),
            GoLoginManager.getInstance().loginAccount.replace("+", ""),  //填写用户ID
            binding.joinRoomName.text.toString())  //填写用户昵称

        val list: MutableList<InitComponentEnum> = ArrayList()
        list.add(InitComponentEnum.COMPONENT_RTC)

        // 初始化服务
        ServiceManager.getMainInitService().uninitComponents(list.toTypedArray()) // unInit
        // RTC is uninitialized just before it is initialized, so each join attempt runs a fresh
        // init with the parameters set above.
        ServiceManager.getMainInitService().initComponents(application, list.toTypedArray(), null,
            object : IInitServiceCallback {
                override fun onAnyOneInitError(component: InitComponentEnum, error: Int, displayMessage: String?) {
                    // 隐藏等待弹窗
                    dismissLoadingDialog()
                    ZegoAppLog.i(TAG, "initSDK:$error,component $component")
                    // An error is always logged, but a toast is shown only when the message is
                    // non-null and non-empty.
                    if (displayMessage != null && displayMessage.isNotEmpty()) {
                        ToastUtils.showCenterToast(displayMessage)
                    }
                }

                override fun onEveryOneInitSuccess(payload: String?) {
                    // The whiteboard component starts only inside the RTC success callback, so it
                    // never initializes without RTC.
                    ServiceManager.getMainInitService().initComponents(application, arrayOf(InitComponentEnum.COMPONENT_SUPERBOARD), null,
                        object : IInitServiceCallback {
                            override fun onAnyOneInitError(component: InitComponentEnum, error: Int, displayMessage: String?) {
                                dismissLoadingDialog()
                                ZegoAppLog.i(TAG, "initSDK:$error,component $component")
                                if (displayMessage != null && displayMessage.isNotEmpty()) {
                                    ToastUtils.showCenterToast(displayMessage)
                                }
                            }

                            override fun onEveryOneInitSuccess(payload: String?) {
                                // 初始化完成，登录房间
                                login()
                            }
                        })
                }
            }
        )
    }

    // 角色
    private fun getRoleId(): Int {
        // The role is matched against localized strings from getString, so it follows the current
        // locale; any text that matches neither, such as an empty field, maps to teacher.
        val roleId: Int
        val roleText = binding.joinRole.text.toString()
        if (roleText == getString(R.string.login_teacher)){
            roleId = ClassUser.ROLE_TEACHER
        } else if (roleText == getString(R.string.login_student)){
            roleId = ClassUser.ROLE_STUDENT
        } else {
            roleId = ClassUser.ROLE_TEACHER
        }
        return roleId
    }

    // 大小班
    fun getRoomTypeId(roomTypeStr: String) : Int {
        // Large class maps to 2; small class and any unmatched text map to 1.
        val roomTypeId :Int
        if (roomTypeStr == getString(R.string.login_large_class)){
            roomTypeId = 2  // 2 大班
        } else if (roomTypeStr == getString(R.string.login_small_class)){
            roomTypeId = 1  // 1 小班
        } else {
            roomTypeId = 1  // 1 小班
        }
        return roomTypeId
    }

    fun login() {
        // 显示等待弹窗
        showLoadingDialog("")
        // The four fields are read when login is called, so edits made afterward do not affect
        // this attempt; state code 0 means success and any other value is an error shown by
        // showLoginErrorToast.
        ClassRoomManager.login(binding.joinRoomId.text.toString(), binding.joinRoomName.text.toString(), getRoleId(), getRoomTypeId(binding.joinClassType.text.toString())) { stateCode ->
            ZegoAppLog.i(TAG, "login, stateCode:$stateCode")
            // 0 代表成功 其他都是失败
            if (stateCode == 0) {
                // The room ID and name are saved only after a successful login, so a failed
                // attempt keeps the previous values for the next launch.
                CONFERENCE_ID = binding.joinRoomId.text.toString() //跳转到房间后记录房间ID
                SharedPreferencesUtil.setLastJoinID(binding.joinRoomId.text.toString())
                SharedPreferencesUtil.setLastJoinName(binding.joinRoomName.text.toString())
                startActivity(Intent(this@JoinActivity, ClassRoomActivity::class.java))
            }else{
                ToastUtils.showLoginErrorToast(this, stateCode)
            }
            // 隐藏等待弹窗
            dismissLoadingDialog()
        }
    }

    /**
     * Passes true only when the clicked view is radio_mainland and false for any other view; a
     * false result from setMainLandEnv shows a switch-failed toast.
     */
    fun onRadioButtonClicked(view: View) {
        ZegoAppLog.i(TAG, "view.getId():" + view.getId())
        val result = ServiceManager.setMainLandEnv(
            application, view.id == R.id.radio_mainland
        )
        ZegoAppLog.i(TAG, "init:$result")
        if (!result) {
            ToastUtils.showCenterToast(getString(R.string.wb_tip_switch_failed))
        }
    }

    fun showLoadingDialog(stringRes: String) {
        // If the dialog is already showing, only its text is updated, so repeated calls during one
        // join do not stack shows.
        if (!loadingDialog.isShowing) {
            loadingDialog.updateText(stringRes)
            loadingDialog.show()
        } else {
            loadingDialog.updateText(stringRes)
        }
    }

    fun dismissLoadingDialog() {
        // This check makes a dismiss after the dialog has already closed do nothing.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ZegoAppLog.i(TAG, "onDestroy() called")
    }

    private fun hideKeyBoard(){
        // as? yields null if the service is not an InputMethodManager, and the ?. call then does
        // nothing.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
}
