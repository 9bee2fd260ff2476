/*
 * Writes to the Android log at four levels, each adding "ZegoApp/" in front of the tag and sharing
 * one formatting step. init stores the application's package name and logs it at info level.
 */
package im.zego.enjoycommon.log;

import android.app.Application;
import android.util.Log;

/**
 * The app's one logger. A message is formatted only when arguments are given, so text built by
 * concatenation (URLs, JSON) may hold a '%'.
 */
public class ZegoAppLog {

    private static final String PREFIX = "ZegoApp/";
    private static String processName = "";

    public static void init(Application application) {
        processName = application.getPackageName();
        i("ZegoAppLog", "init, %s", processName);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(PREFIX + tag, message(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(PREFIX + tag, message(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(PREFIX + tag, message(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(PREFIX + tag, message(format, args));
    }

    private static String message(String format, Object... args) {
        // A null format logs the text "null" instead of throwing. With no arguments the text is
        // passed on unformatted, so d(tag, "50%") logs 50%.
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        // With arguments, a malformed format or a mismatched argument makes String.format throw at
        // the logging call itself.
        return String.format(format, args);
    }
}
