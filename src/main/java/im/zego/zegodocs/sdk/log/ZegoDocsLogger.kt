package im.zego.zegodocs.sdk.log

import im.zego.enjoycommon.log.ZegoAppLog
import im.zego.zegodocs.sdk.ZegoDocsSDK

/**
 * The docs SDK's logger: each line goes to the app log and to the native engine's log file.
 */
object ZegoDocsLogger {

    /**
     * Levels passed to the native engine's writeLog, with 1 the most severe.
     */
    private const val LEVEL_ERROR = 1
    private const val LEVEL_WARN = 2
    private const val LEVEL_INFO = 3

    /**
     * Returns the object itself, for callers that reach the logger through a property.
     */
    val logger: ZegoDocsLogger
        get() = this

    /** Whether this logger writes: it always does, so the engine logs from the info level. */
    val isEnabled = true

    @JvmStatic
    fun log(key: String, method: String, line: Int, fileId: String?, msg: String) {
        info(key, method, line, fileId, msg)
    }

    fun info(key: String, method: String, line: Int, fileId: String?, msg: String) {
        write(LEVEL_INFO, key, method, line, fileId, msg)
    }

    fun error(key: String, method: String, line: Int, fileId: String?, msg: String) {
        write(LEVEL_ERROR, key, method, line, fileId, msg)
    }

    fun fail(key: String, method: String, line: Int, fileId: String?, msg: String) {
        // Written at error level, the same as error.
        write(LEVEL_ERROR, key, method, line, fileId, msg)
    }

    fun warn(tag: String, msg: String) {
        ZegoAppLog.w(tag, msg)
        ZegoDocsSDK.getInstance().writeLog(LEVEL_WARN, "[$tag] $msg")
    }

    private fun write(level: Int, key: String, method: String, line: Int, fileId: String?, msg: String) {
        // Example: "[key][load:12][abc] msg". The file part is left out when fileId is null or
        // empty.
        val text = "[$key][$method:$line]${if (fileId.isNullOrEmpty()) "" else "[$fileId]"} $msg"
        // Only error-level lines go to ZegoAppLog.e; all others from here go to ZegoAppLog.i.
        if (level == LEVEL_ERROR) ZegoAppLog.e("ZegoDocs", text) else ZegoAppLog.i("ZegoDocs", text)
        ZegoDocsSDK.getInstance().writeLog(level, text)
    }
}
