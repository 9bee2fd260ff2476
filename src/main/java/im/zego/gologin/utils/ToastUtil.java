/*
 * Shows the given text as a short Toast in the given Context.
 */
package im.zego.gologin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showNormalToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
