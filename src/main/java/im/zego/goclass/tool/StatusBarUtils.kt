package im.zego.goclass.tool

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtils {

    /**
     * Lets the content run under a transparent status bar, with dark icons on it.
     */
    @JvmStatic
    fun immersiveNotificationBar(activity: Activity) {
        val window = activity.window
        // Assigning replaces any flags set earlier instead of adding to them. Content draws under
        // the bar, so layouts must leave room for it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
    }
}
