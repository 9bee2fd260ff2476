package im.zego.gologin;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import im.zego.gologin.privacy.UserProtocolDialog;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class GoLoginActivityTest {

    /** Starts the launcher activity from the manifest's launch intent, as Android would. */
    private GoLoginActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("im.zego.goclass");
        ActivityController<GoLoginActivity> controller = Robolectric.buildActivity(GoLoginActivity.class, launch).setup();
        return controller.get();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void englishLauncherMakesLocalIdentityAndHandsOver() {
        GoLoginActivity activity = launch();
        idle(1000);
        assertTrue(SharedPreferencesLoginUtil.getLoginPhone().matches("30000\\d{6}"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLauncherWithoutSessionShowsFormAndConsent() {
        GoLoginActivity activity = launch();
        idle(1000);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_input_phone).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserProtocolDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SharedPreferencesLoginUtil.getPrivacyStatus());
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneRuleFollowsTheCountryCode() {
        GoLoginActivity activity = launch();
        idle(1000);
        EditText phone = activity.findViewById(R.id.et_input_phone);
        View tips = activity.findViewById(R.id.tv_phone_tips);
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("1234");

        phone.setText("1380013800");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());

        phone.setText("13800138000");
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void sessionOlderThanThirtyDaysIsCleared() {
        SharedPreferencesLoginUtil.setPrivacyStatus(false);
        SharedPreferencesLoginUtil.setLoginPhone("+8613800138000");
        SharedPreferencesLoginUtil.setLoginName("Tom");
        SharedPreferencesLoginUtil.setLoginTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));

        GoLoginActivity activity = launch();
        idle(1000);
        assertEquals("", SharedPreferencesLoginUtil.getLoginPhone());
        assertFalse(activity.isFinishing());
    }
}
