package im.zego.goclass.network

import android.content.Context
import im.zego.goclass.R

/**
 * The class backend's result codes and the message a user is shown for each.
 */
object ApiErrorCode {
    const val SUCCESS = 0
    /**
     * The negative codes are set in RoomApi: -1 for an unreadable reply and -2 for a failed
     * request.
     */
    const val JSON_INVALID = -1
    const val NETWORK_ERROR = -2
    const val CLASS_USER_FULL = 10001
    const val TEACHER_EXISTS = 10002
    const val ROOM_TYPE_MISMATCH = 10003
    /**
     * STREAM_FULL uses the room's channel tip rather than an api_ string.
     */
    const val STREAM_FULL = 10004
    const val CLASS_NOT_FOUND = 10005
    const val NO_PERMISSION = 10006
    const val TOKEN_INVALID = 10007

    /**
     * A code missing from this map shows the fixed English "unknown error" instead of a localized
     * string.
     */
    private val messages = mapOf(
        SUCCESS to R.string.api_success,
        JSON_INVALID to R.string.api_json_invalid,
        NETWORK_ERROR to R.string.network_anomalies_please_check_the_network,
        CLASS_USER_FULL to R.string.api_class_user_full,
        TEACHER_EXISTS to R.string.api_teacher_exists,
        ROOM_TYPE_MISMATCH to R.string.api_room_type_mismatch,
        STREAM_FULL to R.string.room_tip_channels,
        CLASS_NOT_FOUND to R.string.api_class_not_found,
        NO_PERMISSION to R.string.api_no_permission,
        TOKEN_INVALID to R.string.api_token_invalid
    )

    /**
     * The message for the code, or "unknown error" for a code with none.
     */
    @JvmStatic
    fun getPublicMsgFromCode(code: Int, context: Context): String {
        val res = messages[code] ?: return "unknown error"
        return context.getString(res)
    }
}
