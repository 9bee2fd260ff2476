/*
 * Rescales each activity's display metrics so that the screen's width in pixels equals a fixed
 * design width in dp. init saves the screen's original density and scaled density once, registers
 * a component callback that refreshes the scaled density, and registers activity lifecycle
 * callbacks that call setCustomDensity. unInit unregisters both callbacks and writes the saved
 * densities back into the application's metrics. All state is static, so init must run before
 * setCustomDensity, which divides by TARGET_WIDTH and mDensity.
 */
package im.zego.enjoycommon.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class ScreenAdaptationUtil {

    /**
     * Application metrics object, kept so that unInit can write the saved densities back into it.
     */
    private static DisplayMetrics mAppDisplayMetrics;
    //缩放比
    private static float mDensity;
    /**
     * The ratio mScaledDensity / mDensity is the user's font scale, which setCustomDensity carries
     * into each activity.
     */
    private static float mScaledDensity;
    //设计图宽度
    private static float TARGET_WIDTH;
    private static ComponentCallbacks callback;
    private static Application.ActivityLifecycleCallbacks activityCallbacks;

    /**
     * 根据不同的设计图定制app的目标尺寸
     */
    public static void init(Context application, float targetWidth) {
        TARGET_WIDTH = targetWidth;
        mAppDisplayMetrics = application.getResources().getDisplayMetrics();
        // Only the first init saves densities, so later init calls keep the values taken the first
        // time.
        if (mDensity == 0) {
            mDensity = mAppDisplayMetrics.density;
            mScaledDensity = mAppDisplayMetrics.scaledDensity;
        }
        // Registered again after unInit, which clears it.
        if (callback == null) {
            application.registerComponentCallbacks(callback = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Scaled density includes the new font scale, so activities created
                        // afterwards get the new text size.
                        mScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        ((Application) application).unregisterActivityLifecycleCallbacks(activityCallbacks);
        ((Application) application).registerActivityLifecycleCallbacks(activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ScreenAdaptationUtil.setCustomDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityPreResumed(Activity activity) {
                // onActivityPreResumed is delivered only on API 29 and later; there it applies the
                // density again each time the activity returns to the front.
                ScreenAdaptationUtil.setCustomDensity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void unInit(Context application) {
        application.unregisterComponentCallbacks(callback);
        ((Application) application).unregisterActivityLifecycleCallbacks(activityCallbacks);
        callback = null;
        activityCallbacks = null;
        // The activities that follow are laid out at the screen's own density again.
        if (mAppDisplayMetrics != null) {
            // Restores the values saved by the first init, and densityDpi from the current
            // configuration.
            mAppDisplayMetrics.density = mDensity;
            mAppDisplayMetrics.scaledDensity = mScaledDensity;
            mAppDisplayMetrics.densityDpi = application.getResources().getConfiguration().densityDpi;
        }
    }

    public static void setCustomDensity(Activity activity) {
        // Example: a width of 1080 px with TARGET_WIDTH 360 gives density 3.0, so 360 dp spans the
        // whole width.
        float targetDensity = activity.getResources().getDisplayMetrics().widthPixels / TARGET_WIDTH;
        // Example: with original density 2.75 and scaled density 3.3 (font scale 1.2), a target of
        // 3.0 gives 3.0 × 1.2 = 3.6.
        float targetScaledDensity = targetDensity * (mScaledDensity / mDensity);

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        // DENSITY_DEFAULT is 160, so density 3.0 gives densityDpi 480.
        activityDisplayMetrics.densityDpi = (int)(DisplayMetrics.DENSITY_DEFAULT * targetDensity);
    }

}
