package im.zego.gologin.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * Whole days from startMs to endMs.
     */
    public static long getTimeExpend(long startMs, long endMs) {
        // The result is truncated toward zero, so 47 hours gives 1 day. An end before the start
        // gives a negative count.
        return TimeUnit.MILLISECONDS.toDays(endMs - startMs);
    }
}
