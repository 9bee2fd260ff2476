/*
 * Shows toasts whose internal handler is swapped, so a WindowManager.BadTokenException thrown
 * while the toast window is displayed is caught instead of crashing the app. The static block
 * looks up Toast's private mTN field and that object's mHandler field by reflection. hook replaces
 * the handler with a SafeHandler, which passes messages to the original handler and catches the
 * exception. If the lookup fails, hook's own try catches the resulting error and the toast is
 * shown unprotected.
 */
package im.zego.enjoycommon.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToast {

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {

        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SafeToast() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        show(context, text, duration, null);
    }

    public static void show(Context context, CharSequence text, int duration, BadTokenListener listener) {

        // The application context keeps the toast from holding the caller's activity. The calls
        // after hook set the same duration and text that were passed to makeText.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        hook(toast, listener);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, resId, duration, null);
    }

    public static void show(Context context, int resId, int duration, BadTokenListener listener) {

        Toast toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        hook(toast, listener);
        toast.setDuration(duration);
        toast.setText(context.getString(resId));
        toast.show();
    }

    private static void hook(Toast toast, BadTokenListener badTokenListener) {

        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            // The wrapper keeps the original handler, so toast messages are still processed by it.
            sField_TN_Handler.set(tn, new SafeHandler(toast, preHandler, badTokenListener));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {

        private Handler mOriginImpl;
        private BadTokenListener mBadTokenListener;
        private Toast mToast;

        SafeHandler(Toast toast, Handler originImpl, BadTokenListener listener) {
            mToast = toast;
            mOriginImpl = originImpl;
            mBadTokenListener = listener;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage calls this class's handleMessage, which forwards to the
                // original handler, so an exception thrown while showing the window surfaces here.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                if (mBadTokenListener != null) {
                    // The listener is optional; without one the exception is only printed.
                    mBadTokenListener.onBadTokenCaught(mToast);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mOriginImpl.handleMessage(msg);
        }
    }
}
