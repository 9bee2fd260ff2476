/*
 * Formats log lines that tag a message with method name, line, key, whiteboard ID and graphic ID,
 * then writes each one to ZegoEduLogger at a numeric level. The i, d, w and e methods share
 * toLogContent, so every persisted entry has the same layout. They echo to Android Log only when
 * isFinalReleaseVersion is false, which e can override with forcePrint.
 */
package im.zego.zegowhiteboard.utils

import android.util.Log
import com.zego.edu.logger.ZegoEduLogger

class Logger {

    companion object {
        val KEY_MODULE: String = "KEY_MODULE"
        val KEY_GRAPHIC: String = "KEY_GRAPHIC"
        val KEY_VIEW: String = "KEY_WHITEBOARD_VIEW"
        val KEY_MANAGER: String = "KEY_MANAGER"
        val KEY_ERROR: String = "KEY_ERROR"
        val KEY_CONFIG: String = "KEY_CONFIG"
        val KEY_MODEL: String = "KEY_MODEL"

        /**
         * Its setter is private and the companion never assigns it, so it stays true. Console
         * output then comes only from e with forcePrint, consoleError, or the tagged d overload
         * never.
         */
        var isFinalReleaseVersion: Boolean = true
            private set

        /**
         * These numbers are the levels passed to ZegoEduLogger.writeLog: e uses 1, w uses 2, i
         * uses 3 and the six-argument d uses 4.
         */
        const val kZegoDocsLogLevelError = 1
        const val kZegoDocsLogLevelGeneric = 3
        const val kZegoDocsLogLevelDebug = 4

        const val kZegoDocsLogLevelGrievous = 0
        const val kZegoDocsLogLevelWarning = 2

        @JvmStatic
        fun i(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val msgCopy = toLogContent(key, methodName, line, whiteboardID, graphicID, msg)
            if (!isFinalReleaseVersion) {
                Log.i(key, msgCopy)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelGeneric, msgCopy)
        }

        @JvmStatic
        fun d(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val msgCopy = toLogContent(key, methodName, line, whiteboardID, graphicID, msg)
            if (!isFinalReleaseVersion) {
                Log.d(key, msgCopy)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelDebug, msgCopy)
        }

        @JvmStatic
        fun w(key: String, methodName: String, line: Int, whiteboardID: String?, graphicID: String?, msg: String) {
            val msgCopy = toLogContent(key, methodName, line, whiteboardID, graphicID, msg)
            if (!isFinalReleaseVersion) {
                Log.w(key, msgCopy)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelWarning, msgCopy)
        }

        /**
         * forcePrint 为 true 时，即使是正式版本也输出到控制台
         */
        @JvmStatic
        fun e(
            key: String,
            methodName: String,
            line: Int,
            whiteboardID: String?,
            graphicID: String?,
            msg: String,
            forcePrint: Boolean = false
        )  {
            val msgCopy = toLogContent(key, methodName, line, whiteboardID, graphicID, msg)
            // forcePrint sends errors to the console even in a final release; the persisted write
            // below happens either way.
            if (!isFinalReleaseVersion || forcePrint) {
                Log.e(key, msgCopy)
            }
            ZegoEduLogger.writeLog(kZegoDocsLogLevelError, msgCopy)
        }

        @JvmStatic
        fun consoleError(key: String, msg: String) {
            // Unlike e, this always prints, skips toLogContent and only prefixes the KEY_ERROR
            // constant, so the entry lacks method, line and IDs.
            Log.e(key, msg)
            ZegoEduLogger.writeLog(kZegoDocsLogLevelError, "[${KEY_ERROR}],$msg")
        }

        @JvmStatic
        fun d(tag: String, string: String) {
            // This overload only prints to the console and never calls ZegoEduLogger, so it leaves
            // nothing in the persisted log.
            if (!isFinalReleaseVersion) {
                Log.d(tag, string)
            }
        }

        /**
         * 获取完整的日志内容
         */
        private fun toLogContent(
            key: String,
            methodName: String,
            line: Int,
            whiteboardID: String?,
            graphicID: String?,
            msg: String
        ): String {
            return "[$methodName][$line][${key}]:[whiteboardID=${whiteboardID}][graphicID=${graphicID}],$msg"
        }

        fun getCurrentStackTrace(): String {
            val builder = StringBuilder()
            // Each frame goes on its own line, this method's frame included; if walking the stack
            // throws, whatever was collected so far is returned.
            try {
                for (stackTraceElement in Thread.currentThread().stackTrace) {
                    builder.append(stackTraceElement.toString())
                    builder.append("\n")
                }
            } catch (ignore: Exception) {
            }

            return builder.toString()
        }
    }

}
