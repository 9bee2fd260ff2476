/*
 * Shows short toasts centred on screen, using the application context so any caller can show one.
 * showLoginErrorToast fills the room_login_fail text with the reason and the raw code.
 */
package im.zego.goclass.tool

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import im.zego.enjoycommon.provider.ZegoInitProvider
import im.zego.goclass.R
import im.zego.goclass.network.ApiErrorCode

object ToastUtils {

    @JvmStatic
    fun showCenterToast(text: String) {
        val toast = Toast.makeText(ZegoInitProvider.getApplication(), text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Tells why joining the class failed, with the code.
     */
    @JvmStatic
    fun showLoginErrorToast(context: Context, code: Int) {
        // A code with no message of its own yields "unknown error", and the numeric code still
        // appears in the toast.
        val reason = ApiErrorCode.getPublicMsgFromCode(code, context)
        showCenterToast(context.getString(R.string.room_login_fail, reason, code))
    }
}
