/*
 * Callback that SafeToast invokes with the toast whose window could not be added.
 */
package im.zego.enjoycommon.util;

import android.widget.Toast;

public interface BadTokenListener {
    void onBadTokenCaught(Toast toast);
}
