package im.zego.enjoycommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class SystemUtil {
    /**
     * To distinguish whether the screen is horizontal or vertical
     * @param context Environmental context
     * @return true Horizontal screen, false Vertical screen
     */
    public static boolean getResolutionProportion(Context context) {
        Context appContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get system android version
     * @return current system version
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取应用当前版本名称
     * @param context Environmental context
     * @return 版本名称
     */
    public static String getAppVersion(Context context) {
        // Any lookup failure is only printed. packageInfo then stays null and the return line
        // throws a NullPointerException.
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
