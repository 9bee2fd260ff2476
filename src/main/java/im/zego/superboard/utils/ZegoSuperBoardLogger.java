/*
 * Writes tagged log lines through ZegoEduLogger at three levels: 1 for error, 2 for warning and 3
 * for generic. Each line is first shaped by format.
 */
package im.zego.superboard.utils;

import android.util.Log;

import com.zego.edu.logger.ZegoEduLogger;

/**
 * 超级白板日志：写入与白板共用的日志文件，格式为 "[method][line][key]:msg"
 */
public class ZegoSuperBoardLogger {

    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_WARNING = 2;
    private static final int LEVEL_GENERIC = 3;

    private static String format(String key, String methodName, int line, String msg) {
        return "[" + methodName + "][" + line + "][" + key + "]:" + msg;
    }

    public static void i(String key, String methodName, int line, String msg) {
        ZegoEduLogger.writeLog(LEVEL_GENERIC, format(key, methodName, line, msg));
    }

    public static void w(String key, String methodName, int line, String msg) {
        ZegoEduLogger.writeLog(LEVEL_WARNING, format(key, methodName, line, msg));
    }

    public static void e(String key, String methodName, int line, String msg) {
        ZegoEduLogger.writeLog(LEVEL_ERROR, format(key, methodName, line, msg));
    }

    /**
     * 同时输出到控制台，用于提示调用方的参数错误
     */
    public static void consoleError(String tag, String msg) {
        Log.e(tag, msg);
        // Instead of format, the file line gets a fixed [KEY_ERROR], prefix, while logcat gets msg
        // under the caller's tag.
        ZegoEduLogger.writeLog(LEVEL_ERROR, "[KEY_ERROR]," + msg);
    }
}
