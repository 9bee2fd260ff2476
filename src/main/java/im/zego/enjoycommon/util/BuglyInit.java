/*
 * Wraps the crash-report library. init turns a BuglyConfig into a CrashReport.initCrashReport
 * call, and the other two methods forward a user ID and key-value data. For main-process-only
 * mode, the nested helper reads the current process name from /proc and enables uploads only when
 * it matches the package name.
 */
package im.zego.enjoycommon.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglyInit {

    public static void init(BuglyConfig config) {
        Application application = config.getApplication();
        // A null strategy leaves the library's default behaviour in place; this is the case when
        // onlyMainProcess is false.
        CrashReport.initCrashReport(application,
                config.getAppId(),
                config.isDebug(),
                (config.isOnlyMainProcess()) ? Utils.createMainProcessStrategy(application) : null);
    }

    public static void setUserID(String userID) {
        CrashReport.setUserId(userID);
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    private static final class Utils {

        private static CrashReport.UserStrategy createMainProcessStrategy(Context context) {

            Context application = context.getApplicationContext();
            String packageName = application.getPackageName();
            String processName = getProcessName(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            // If the process name cannot be read, uploading stays enabled. A secondary process
            // such as "pkg:remote" differs from the package name "pkg", so it gets false.
            strategy.setUploadProcess((processName == null) || processName.equals(packageName));
            return strategy;
        }

        private static String getProcessName(int pid) {
            BufferedReader reader = null;
            try {
                // cmdline holds NUL-separated text with no newline, so readLine returns the whole
                // content. trim then strips trailing NULs, because they are characters at or below
                // U+0020.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
                return processName;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after an exception; the caller treats null as an unknown name.
            return null;
        }
    }
}
