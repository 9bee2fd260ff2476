/*
 * Shows the classroom's loading, reconnect-failure and exit-class dialogs for one Activity and
 * hands button clicks back to the screen through two listener interfaces. The loading and
 * reconnect dialogs are shown only while the activity is not finishing, but the exit dialogs are
 * built and shown without that check. Exit choices call ClassRoomManager to end or leave the class
 * and report API errors as centered toasts. Clicks made before a listener is set only run the room
 * calls.
 */
package im.zego.goclass.tool

import android.app.Activity
import im.zego.goclass.R
import im.zego.goclass.classroom.ClassRoomManager
import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.goclass.network.ApiErrorCode
import im.zego.goclass.network.Result
import im.zego.goclass.network.RoomApi
import im.zego.goclass.widget.LoadingDialog
import im.zego.goclass.widget.ZegoDialog

class DialogHelper(activity: Activity) {

    companion object {
        const val TAG = "DialogHelper"
    }

    /**
     * Nullable, but it is assigned in init and never cleared here, so the !! uses below rely on
     * that.
     */
    private var activity: Activity? = null
    /**
     * Created once per helper and reused; its text is swapped on each show call.
     */
    private val loadingDialog: LoadingDialog
    /**
     * Built on the first showDisconnectDialog call and reused afterwards; its buttons read the
     * listener field at click time.
     */
    private var reLoginDialog: ZegoDialog? = null
    private var clickClassDialogListener: ExitClassDialogListener? = null
    private var clickDisconnect: DisconnectDialogListener? = null

    init {
        this.activity = activity
        loadingDialog = LoadingDialog(activity, 0.8f)
    }

    // 显示加载、等待
    fun showLoadingDialog(stringRes: Int) {
        // When the dialog is already up, only its text changes, so repeated calls never stack
        // dialogs; a finishing activity gets no new dialog.
        ZegoAppLog.i(TAG, "showLoadingDialog()")
        if (!loadingDialog.isShowing) {
            activity?.let {
                if (!it.isFinishing) {
                    loadingDialog.updateText(stringRes)
                    loadingDialog.show()
                }
            }
        } else {
            loadingDialog.updateText(stringRes)
        }
    }

    /**
     * Offers confirm (exit the room, then notify) or retry (only notify); the dialog cannot be
     * cancelled, so one of the two buttons must close it.
     */
    fun showDisconnectDialog() {
        ZegoAppLog.i(TAG, "showDisconnectDialog()")
        val msg = activity!!.getString(R.string.room_rejoin_fail)
        if (reLoginDialog == null) {
            reLoginDialog = ZegoDialog.Builder(activity!!).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.login_button_confirm
                ) { di, _ ->
                    di.dismiss()
                    ClassRoomManager.exitRoom()
                    clickDisconnect?.onClickConfirm()
                }
                .setNegativeButton(
                    R.string.login_retry
                ) { di, _ ->
                    di.dismiss()
                    clickDisconnect?.onClickRetry()
                }.create()
        }
        activity?.let {
            if (!it.isFinishing) {
                // Guards against showing the same reused dialog twice when disconnects repeat.
                if (!reLoginDialog!!.isShowing) {
                    reLoginDialog!!.show()
                }
            }
        }
    }

    /**
     * Called whether or not the dialog is showing; the activity is not checked here.
     */
    fun dismissLoadingDialog() {
        ZegoAppLog.i(TAG, "dismissLoadingDialog()")
        loadingDialog.dismiss()
    }

    /**
     * Teachers pick between ending the class and only leaving it; everyone else confirms or
     * cancels leaving.
     */
    fun showExitClassDialog() {
        ZegoAppLog.i(TAG, "showExitClassDialog()")
        if (ClassRoomManager.me().isTeacher()) {
            ZegoDialog.Builder(activity!!)
                .setTitle(R.string.room_exit_class)
                .setMessage(R.string.room_tip_exit_class)
                .setPositiveButton(
                    R.string.room_end_teaching
                ) { di, _ ->
                    di.dismiss()
                    // Only a successful end fires onExitClass, so on any error the screen is not
                    // told to exit and only a toast appears.
                    ClassRoomManager.endClass(object : RoomApi.RequestCallback<Any> {
                        override fun onResult(result: Result, t: Any?) {
                            when (result.code) {
                                ApiErrorCode.SUCCESS -> {
                                    clickClassDialogListener?.onExitClass()
                                }
                                ApiErrorCode.CLASS_NOT_FOUND -> {
                                    // A missing class shows the generic end-failure text with
                                    // result.code filled into it.
                                    ToastUtils.showCenterToast(
                                        activity!!.getString(
                                            R.string.room_end_teaching_fail,
                                            result.code
                                        )
                                    )
                                }
                                else -> {
                                    // getPublicMsgFromCode signals an unmapped code by returning
                                    // the text unknown error; in that case the generic failure
                                    // text with the code is shown instead.
                                    val message = ApiErrorCode.getPublicMsgFromCode(result.code, activity!!)
                                    if (message != "unknown error") {
                                        ToastUtils.showCenterToast(message)
                                    } else {
                                        ToastUtils.showCenterToast(
                                            activity!!.getString(
                                                R.string.room_end_teaching_fail,
                                                result.code
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    })
                }.setNegativeButton(
                    R.string.room_leave_class
                ) { di, _ ->
                    di.dismiss()
                    // Leaving does not wait for the server: onExitClass fires right after the
                    // request is sent, and the result only decides whether an error toast appears.
                    ClassRoomManager.leaveClass(object : RoomApi.RequestCallback<Any> {
                        override fun onResult(result: Result, t: Any?) {
                            when (result.code) {
                                ApiErrorCode.SUCCESS -> {
                                }
                                ApiErrorCode.CLASS_NOT_FOUND -> {
                                    // 10005 也当成功离开
                                }
                                else -> ToastUtils.showCenterToast(
                                    ApiErrorCode.getPublicMsgFromCode(result.code, activity!!)
                                )
                            }
                        }
                    })
                    clickClassDialogListener?.onExitClass()
                }
                .setNegativeButtonBackground(R.drawable.drawable_dialog_confirm2)
                .setNegativeButtonTextColor(R.color.colorAccent)
                .setButtonWidth(80)
                .setMaxDialogWidth(320)
                .create()
                .showWithLengthLimit()
        } else {
            ZegoDialog.Builder(activity!!)
                .setTitle(R.string.room_exit_class)
                .setMessage(R.string.room_tip_are_u_sure_exit)
                .setPositiveButton(
                    R.string.login_button_confirm
                ) { di, _ ->
                    di.dismiss()
                    // Same leave flow as the teacher's leave button, behind a plain confirm or
                    // cancel dialog.
                    ClassRoomManager.leaveClass(object : RoomApi.RequestCallback<Any> {
                        override fun onResult(result: Result, t: Any?) {
                            when (result.code) {
                                ApiErrorCode.SUCCESS -> {
                                }
                                ApiErrorCode.CLASS_NOT_FOUND -> {
                                    // 10005 也当成功离开
                                }
                                else -> ToastUtils.showCenterToast(
                                    ApiErrorCode.getPublicMsgFromCode(result.code, activity!!)
                                )
                            }
                        }
                    })
                    clickClassDialogListener?.onExitClass()
                }.setNegativeButton(
                    R.string.login_button_cancel
                ) { di, _ ->
                    di.dismiss()
                }.show()
        }
    }

    /**
     * Read when a disconnect dialog button is clicked, so replacing it also changes what an
     * already built dialog calls.
     */
    fun setClickDisconnectListener(onClick: DisconnectDialogListener) {
        this.clickDisconnect = onClick
    }

    /**
     * Read when an exit choice completes; without it, exit clicks only run the room requests.
     */
    fun setExitClassDialogListener(onClick: ExitClassDialogListener) {
        this.clickClassDialogListener = onClick
    }

    //--------------------------------- interface ----------------------------------------------

    interface ExitClassDialogListener {
        /**
         * Called once the user has left the class or the teacher has ended it successfully.
         */
        fun onExitClass()
    }

    interface DisconnectDialogListener {
        /**
         * Called after exitRoom from the disconnect dialog's confirm button.
         */
        fun onClickConfirm()

        /**
         * Called after the disconnect dialog closes on retry; the helper does not retry anything
         * itself.
         */
        fun onClickRetry()
    }
}
