/*
 * Writes each debug or info message to Android's log and, when the XLog library is on the
 * classpath, also to its static d or i method found by reflection. The looked-up Method is cached
 * per level; while the lookup yields null, it is retried on every call.
 */
package quality.core;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 桥接XLog工具
 */
public class XLogBridge {

    public static Method debugMethod;
    public static Method infoMethod;

    public static Method loadXLogMethod(String name) {
        try {
            Class<?> clazz = Class.forName("com.elvishew.xlog.XLog");
            return clazz.getDeclaredMethod(name, String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Example: d("Net", "%d ms", 5) logs "5 ms" under tag Net and passes "Net, 5 ms" to XLog;
     * invoke gets a null target because the looked-up method is static.
     */
    public static void d(String tag, String fmt, Object... argv) {
        String msg = String.format(fmt, argv);
        Log.d(tag, msg);

        if (debugMethod == null) {
            debugMethod = loadXLogMethod("d");
        }

        if (debugMethod != null) {
            try {
                debugMethod.invoke(null, String.format("%s, %s", tag, msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void i(String tag, String fmt, Object... argv) {
        String msg = String.format(fmt, argv);
        Log.i(tag, msg);

        if (infoMethod == null) {
            infoMethod = loadXLogMethod("i");
        }

        if (infoMethod != null) {
            try {
                infoMethod.invoke(null, String.format("%s, %s", tag, msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
