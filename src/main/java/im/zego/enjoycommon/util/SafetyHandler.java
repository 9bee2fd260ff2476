/*
 * A Handler tied to an activity's or fragment's lifecycle. with registers it as a lifecycle
 * observer, and bind stores a target object and listener behind a SoftReference. handleMessage
 * passes each message to that listener along with the object. On ON_DESTROY it drops pending
 * messages and the reference, marks itself destroyed so later sends return false, and unregisters.
 * The no-argument Handler constructor binds to the calling thread's Looper, so with must run on a
 * thread that has one.
 */
package im.zego.enjoycommon.util;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SafetyHandler<T> extends Handler implements LifecycleObserver {

    private Lifecycle lifecycle;
    /**
     * The soft reference lets the garbage collector reclaim the task under memory pressure, after
     * which messages are silently dropped.
     */
    private SoftReference<Task<T>> softReference;
    /**
     * Set once in onDestroy and checked on every send.
     */
    private AtomicBoolean destroy = new AtomicBoolean(false);

    public static <T> SafetyHandler<T> with(FragmentActivity activity) {

        SafetyHandler<T> safetyHandler = new SafetyHandler<>();
        safetyHandler.lifecycle = activity.getLifecycle();

        safetyHandler.lifecycle.addObserver(safetyHandler);

        return safetyHandler;
    }

    public static <T> SafetyHandler<T> with(Fragment fragment) {
        SafetyHandler<T> safetyHandler = new SafetyHandler<>();
        safetyHandler.lifecycle = fragment.getLifecycle();
        safetyHandler.lifecycle.addObserver(safetyHandler);

        return safetyHandler;
    }

    public SafetyHandler<T> bind(T bindObject, HandlerListener<T> listener) {
        softReference = new SoftReference<>(new Task<>(bindObject, listener));
        return this;
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {

        // sendMessage, sendMessageDelayed, post and postDelayed all route through this method, so
        // this one check blocks them after destroy.
        if (destroy.get()) {
            return false;
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        Task<T> task = getReference();
        // Messages that arrive before bind, or after the task is cleared, are ignored.
        if (task != null && task.listener != null) {
            task.listener.handMessage(task.bindObject, msg);
        }
    }

    protected Task<T> getReference() {
        return (softReference == null) ? null : softReference.get();
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

        // Pending messages are removed first, so none queued before destroy reach the listener.
        releaseTask();
        releaseReference();
        destroy.compareAndSet(false, true);

        if (lifecycle != null) {
            lifecycle.removeObserver(SafetyHandler.this);
            lifecycle = null;
        }
    }

    private void releaseReference() {

        // The reference is cleared only while its referent is alive; if it was already collected,
        // get simply keeps returning null.
        if (getReference() != null) {
            softReference.clear();
            softReference = null;
        }
    }

    private void releaseTask() {
        // A null token removes every pending callback and message.
        removeCallbacksAndMessages(null);
    }

    private static class Task<T> {
        private T bindObject;
        private HandlerListener<T> listener;

        public Task(T bindObject, HandlerListener<T> listener) {
            this.bindObject = bindObject;
            this.listener = listener;
        }
    }

    public interface HandlerListener<T> {
        void handMessage(T bindObject, Message msg);
    }
}
