/*
 * Captures the application context when the system creates this provider and exposes it
 * statically, so helpers such as DeviceIDUtil can reach the Application without being passed a
 * Context. It then starts app logging and registers lifecycle callbacks that count activities that
 * are started but not yet stopped. isOnBackground reads that count. getApplication returns null
 * until onCreate has run.
 */
package im.zego.enjoycommon.provider;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import im.zego.enjoycommon.log.ZegoAppLog;

public class ZegoInitProvider extends ContentProvider {

    private String TAG = "ZegoInitProvider";
    /**
     * Counts activities between onStart and onStop. It is shared by every callback and read by
     * isOnBackground.
     */
    private static int activityCount = 0;
    private static Context mApplication;


    @Override
    public boolean onCreate() {
        // Stored before init runs, so getApplication already returns it during init.
        mApplication = getContext().getApplicationContext();
        this.init((Application) mApplication);
        return true;
    }

    public static Application getApplication() {
        return (Application) mApplication;
    }

    private void init(Application application) {
        ZegoAppLog.init(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting on start rather than resume means an activity that is visible but
                // paused, for example behind a dialog, still counts as foreground.
                ZegoInitProvider.activityCount ++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Logs only the activity's class, as a trace of which screen came to the front.
                ZegoAppLog.i(TAG, "onActivityResumed, %s", activity.getClass());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ZegoInitProvider.activityCount --;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }

    /**
     * True when no activity is between onStart and onStop, which includes the time before the
     * first activity starts.
     */
    public static boolean isOnBackground() {
        return ZegoInitProvider.activityCount == 0;
    }


    @Override
    public int delete(Uri uri, String s, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] args) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
