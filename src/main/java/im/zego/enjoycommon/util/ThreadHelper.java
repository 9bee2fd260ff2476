/*
 * Checks for the main thread and posts work to it through one shared Handler bound to the main
 * looper. runOnUiThread always enqueues the runnable, so even on the main thread with no delay it
 * runs after the current message finishes, not inline. LocalThreadFactory creates threads whose
 * names carry a running count.
 */
package im.zego.enjoycommon.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {

    private final static byte TYPE_SINGLE = -1;
    private final static byte TYPE_CACHED = -2;
    private final static byte TYPE_IO = -3;
    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Shared by all callers, so removing callbacks from this Handler affects everything posted
     * through this class.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // Both branches enqueue. A delay of zero or less off the main thread goes through
        // postDelayed, which runs it as soon as possible.
        if (isMainThread() && delayMillis <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    private final static class LocalThreadFactory implements ThreadFactory {

        private AtomicInteger statics = new AtomicInteger();
        private String threadName;

        public LocalThreadFactory(String name) {
            threadName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread( r, threadName());
        }
        private String threadName() {
            // The count starts at 0 and is raised before use, so threads are named "name(1)",
            // "name(2)", and so on.
            statics.incrementAndGet();
            return threadName + "("+ (statics.get()) +")";
        }
    }

}
