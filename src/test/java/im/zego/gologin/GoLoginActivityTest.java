/*
 * Exercises the login screen, starting it from the package's launch intent and advancing
 * main-looper time with idle(ms) so delayed steps and countdowns run. Under the default locale,
 * the launcher makes a local identity and finishes. Under the "zh" qualifier it shows the phone
 * form and the privacy consent dialog, and the tests cover agreeing, refusing, a wrong code, the
 * phone rule for each country, session expiry, and a full sign-up through the slide check, the SMS
 * code and the nickname. Login state is kept in SharedPreferencesLoginUtil and in a static field
 * of the double-click guard. Because of that, the guard is reset before each test and the
 * hand-over intent is cleared after it.
 */
package im.zego.gologin;

import im.zego.goclass.AppTestRunner;
import static im.zego.goclass.ClassroomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import im.zego.gologin.country.CountryDialog;
import im.zego.gologin.login.GoLoginNameActivity;
import im.zego.gologin.login.GoWebViewActivity;
import im.zego.gologin.privacy.UserProtocolDialog;
import im.zego.gologin.slide.SlidingVerificationCode;
import im.zego.gologin.utils.CheckDoubleClick;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;
import im.zego.gologin.view.CountdownTextView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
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
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the activity
        // receives the same action and categories as a real start from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("im.zego.goclass");
        ActivityController<GoLoginActivity> controller = Robolectric.buildActivity(GoLoginActivity.class, launch).setup();
        return controller.get();
    }

    private void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task that falls due by then,
        // including postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Talks to a stand-in server as its web page or the user's phone would. */
    private static JSONObject request(String url, String body) throws Exception {
        // With a non-null body this POSTs it as UTF-8; with null it is a plain GET. The reply must
        // be a JSON object, or the JSONObject constructor throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Before
    public void clearLastClick() throws Exception {
        // The fake clock starts again with each test, the double-click guard's last tap does not.
        Field lastClickTime = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // The field is static, so the reflective write passes null as its target. Writing 0 makes
        // the next tap count as a first tap.
        lastClickTime.setLong(null, 0);
    }

    @After
    public void clearHandOver() {
        // Without this, the intent set by one test would be handed over in the next test too.
        GoLoginManager.getInstance().initIntent(null);
    }

    @Test
    public void englishLauncherMakesLocalIdentityAndHandsOver() {
        GoLoginActivity activity = launch();
        // One second is enough for the launch's delayed step to run before the checks.
        idle(1000);
        // The local identity is a phone number made of "30000" followed by six digits. The screen
        // then finishes, because it has handed over.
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
        // With no saved session, the consent dialog appears on top of the visible form.
        assertTrue(dialog instanceof UserProtocolDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and leaves getPrivacyStatus() false; refusing (see the next
        // test) leaves it true.
        assertFalse(SharedPreferencesLoginUtil.getPrivacyStatus());
    }

    @Test
    @Config(qualifiers = "zh")
    public void disagreeingWithThePrivacyTermsClosesTheScreen() {
        GoLoginActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Refusing finishes the screen itself, not just the dialog.
        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferencesLoginUtil.getPrivacyStatus());
    }

    @Test
    @Config(qualifiers = "zh")
    public void wrongCodeMarksTheCodeField() throws Exception {
        // Starts from the stored status that the agree button leaves behind, which is false.
        SharedPreferencesLoginUtil.setPrivacyStatus(false);
        GoLoginActivity activity = launch();
        idle(1000);
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13800138001");
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("000000");
        // The privacy checkbox is ticked before login, the same way the sign-up test does it.
        activity.findViewById(R.id.checkbox_privacy).performClick();
        View login = activity.findViewById(R.id.btn_login);
        login.performClick();

        // The code check answers asynchronously, so waitFor polls until the code tips appear.
        // After that the login button is clickable again and the screen stays open.
        waitFor(() -> activity.findViewById(R.id.tv_code_tips).getVisibility() == View.VISIBLE);
        assertTrue(login.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void newUserSignsInSetsNicknameAndLaterStartsGoStraightThrough() throws Exception {
        // The hand-over target is GoWebViewActivity. The flow starts it after the nickname step,
        // and again on a later launch that has a saved session.
        GoLoginManager.getInstance().initIntent(new Intent(RuntimeEnvironment.getApplication(), GoWebViewActivity.class));
        GoLoginActivity activity = launch();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        // Picks Hong Kong (+852), where a phone needs 5 digits or more.
        activity.findViewById(R.id.tv_country_code).performClick();
        idle(100);
        // The country dialog is the only fragment at this point, so it sits at index 0.
        CountryDialog countries = (CountryDialog) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = countries.getDialog().findViewById(R.id.rv_countrylist);
        // Measuring and laying out the list creates its row holders. The assertion below shows
        // that position 1 is +852.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertEquals("+852", ((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString());

        // The slide check's page answers as it would once the block is slid onto the gap.
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("61234567");
        activity.findViewById(R.id.code_verification).performClick();
        WebView webView = activity.findViewById(R.id.mWebView);
        // Tapping the send-code button first loads the slide-check page into the WebView.
        assertEquals(SlidingVerificationCode.CAPTCHA_URL, shadowOf(webView).getLastLoadedUrl());
        // The challenge returns a sid and a gap. The answer posts x equal to that gap, which means
        // the block sits exactly on the gap.
        JSONObject challenge = request("https://captcha.example/slide/challenge", "{}");
        JSONObject answer = request("https://captcha.example/slide/answer",
                new JSONObject().put("sid", challenge.getString("sid")).put("x", challenge.getInt("gap")).toString());
        Object page = shadowOf(webView).getJavascriptInterface("slideCheck");
        // The page's script would call onResult on the object registered as "slideCheck", so the
        // test invokes it by reflection with the answer JSON. setAccessible lets the call through
        // even if that object's class is not public.
        Method onResult = page.getClass().getMethod("onResult", String.class);
        onResult.setAccessible(true);
        onResult.invoke(page, answer.toString());
        CountdownTextView send = activity.findViewById(R.id.code_verification);
        // A passed check sends the SMS and starts the button's countdown; waitFor polls until the
        // countdown is running.
        waitFor(send::isCounting);

        // The SMS is looked up by country code plus number, "+85261234567", URL-encoded. The reply
        // carries the code under data.code.
        String sms = request("https://auth-api.example/stub/sms?phone=" + URLEncoder.encode("+85261234567", "UTF-8"), null)
                .getJSONObject("data").getString("code");
        idle(2000); // the user types the code, past the double-tap guard of the send button
        ((EditText) activity.findViewById(R.id.et_input_code)).setText(sms);
        activity.findViewById(R.id.checkbox_privacy).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        // A correct code for a new user finishes this screen and starts GoLoginNameActivity.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoLoginNameActivity.class.getName(), next.getComponent().getClassName());

        // The name screen is built from the exact intent that was started. Its et_input_code field
        // takes the nickname.
        GoLoginNameActivity nameActivity = Robolectric.buildActivity(GoLoginNameActivity.class, next).setup().get();
        ((EditText) nameActivity.findViewById(R.id.et_input_code)).setText("Tom01");
        nameActivity.findViewById(R.id.btn_name).performClick();
        waitFor(nameActivity::isFinishing);
        assertEquals(GoWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Tom01", SharedPreferencesLoginUtil.getLoginName());

        // With the phone and name saved, a fresh launch finishes straight away and starts the
        // hand-over target.
        GoLoginActivity later = launch();
        idle(1000);
        assertTrue(later.isFinishing());
        assertEquals(GoWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneRuleFollowsTheCountryCode() {
        GoLoginActivity activity = launch();
        idle(1000);
        EditText phone = activity.findViewById(R.id.et_input_phone);
        View tips = activity.findViewById(R.id.tv_phone_tips);
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("1234");

        // Ten digits fail the rule for the starting country code, so tapping login shows the phone
        // tip.
        phone.setText("1380013800");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());

        phone.setText("13800138000");
        // Eleven digits pass, and the tip hides as soon as the text changes, without another tap.
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void sessionOlderThanThirtyDaysIsCleared() {
        SharedPreferencesLoginUtil.setPrivacyStatus(false);
        SharedPreferencesLoginUtil.setLoginPhone("+8613800138000");
        SharedPreferencesLoginUtil.setLoginName("Tom");
        // A login time exactly 30 days old counts as expired: the launch empties the stored phone
        // and keeps the form open.
        SharedPreferencesLoginUtil.setLoginTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));

        GoLoginActivity activity = launch();
        idle(1000);
        assertEquals("", SharedPreferencesLoginUtil.getLoginPhone());
        assertFalse(activity.isFinishing());
    }
}
