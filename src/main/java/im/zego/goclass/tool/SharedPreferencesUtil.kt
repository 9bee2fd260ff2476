/*
 * Stores the last class ID and user name in the private preference file GoClassJoin, opened
 * through the application from ZegoInitProvider on every call. The getters return an empty string
 * when nothing is stored, and the setters write asynchronously with apply.
 */
package im.zego.goclass.tool

import android.content.Context
import android.content.SharedPreferences
import im.zego.enjoycommon.provider.ZegoInitProvider

/**
 * What the join screen remembers of the last class joined.
 */
object SharedPreferencesUtil {
    private const val SP_NAME = "GoClassJoin"
    private const val LAST_JOIN_ID = "LAST_JOIN_ID"
    private const val LAST_JOIN_NAME = "LAST_JOIN_NAME"

    private fun sp(): SharedPreferences {
        return ZegoInitProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getLastJoinID(): String = sp().getString(LAST_JOIN_ID, "") ?: ""

    @JvmStatic
    fun setLastJoinID(id: String) = sp().edit().putString(LAST_JOIN_ID, id).apply()

    @JvmStatic
    fun getLastJoinName(): String = sp().getString(LAST_JOIN_NAME, "") ?: ""

    @JvmStatic
    fun setLastJoinName(name: String) = sp().edit().putString(LAST_JOIN_NAME, name).apply()
}
