/*
 * Shows a toast from a literal string or a string resource, using the application context from
 * ZegoInitProvider. Text longer than 16 characters gets LENGTH_LONG, and all other text gets
 * LENGTH_SHORT. When SDK_INT equals N_MR1 (API 25), the toast goes through SafeToast instead of
 * Toast. Both overloads follow these steps once they have the text.
 */
package im.zego.enjoycommon.util;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import im.zego.enjoycommon.provider.ZegoInitProvider;

public class T
{
    public static void show(String string)
    {
        // Calls from other threads return without showing anything, so worker threads must post to
        // the main thread first.
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
        {
            return;
        }
        // Example: 17 characters shows long and 16 shows short; null takes the short branch and is
        // passed on as is.
        if (string!=null && string.length() > 16) {
            // SafeToast is chosen only when the level is exactly 25, not for later ones.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SafeToast.show(ZegoInitProvider.getApplication(), string, Toast.LENGTH_LONG);
            } else {
                Toast.makeText(ZegoInitProvider.getApplication(), string, Toast.LENGTH_LONG).show();
            }
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                SafeToast.show(ZegoInitProvider.getApplication(), string, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(ZegoInitProvider.getApplication(), string, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Same thread check and length rule as show(String), applied after the resource is resolved.
     */
    public static void show(int resId)
    {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
        {
            return;
        }
        // The resource is resolved and shown through ZegoInitProvider's context.
        String string = ZegoInitProvider.getApplication().getString(resId); {
            if (string!=null && string.length() > 16) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    SafeToast.show(ZegoInitProvider.getApplication(), string, Toast.LENGTH_LONG);
                } else {
                    Toast.makeText(ZegoInitProvider.getApplication(), string, Toast.LENGTH_LONG).show();
                }
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    SafeToast.show(ZegoInitProvider.getApplication(), string, Toast.LENGTH_SHORT);
                } else {
                    Toast.makeText(ZegoInitProvider.getApplication(), string, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
