package im.zego.gologin.utils;

import android.os.SystemClock;

/**
 * One last-click time shared by every caller: a tap within the interval of the last counted tap
 * is a double click, and is not counted.
 */
public class CheckDoubleClick {

    private static long lastClickTime;

    public static boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap keeps the old time. With an interval of 500 ms, taps at 1000, 1400 and
        // 1600 count the first and the last.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
