/*
 * Exercises the settings screen under Robolectric. Before each activity is opened, the default
 * locale is set to English and a fresh stored login (random phone, name Tom) is written. Tests
 * open the activity through open() and press its rows via a binding on the settings layout. They
 * check the cache size label, the advert image, log out and account deletion (which return to
 * GoLoginActivity and clear stored login fields), the feedback page intent and the language popup.
 * Deletion and the advert go to a server, so those tests wait with waitFor.
 */
package im.zego.goclass.activities;

import static im.zego.goclass.ClassroomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.PopupWindow;

import com.zyyoona7.wheel.WheelView;

import im.zego.goclass.AppTestRunner;
import im.zego.goclass.R;
import im.zego.goclass.databinding.ActivitySettingBinding;
import im.zego.goclass.service.ServiceManager;
import im.zego.goclass.service.initservice.SuperBoardInitService;
import im.zego.gologin.GoLoginActivity;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;
import im.zego.zegoquality.activity.QualityActivity;
import im.zego.zegoquality.activity.QualityWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;
    private ActivitySettingBinding binding;

    @Before
    public void setUp() {
        // languageChoiceIsApplied switches the default locale to Chinese, so it is reset to
        // English before each test.
        Locale.setDefault(Locale.ENGLISH);
        SharedPreferencesLoginUtil.setLoginPhone("30000" + (100000 + System.nanoTime() % 900000));
        // The delete test reads this name to see whether the stored login was cleared.
        SharedPreferencesLoginUtil.setLoginName("Tom");
    }

    /**
     * Tests call this only after their preferences or files are in place, since the activity is
     * created here.
     */
    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Binds the layout rooted at linear_layout_settings to reach its rows and labels.
        binding = ActivitySettingBinding.bind(activity.findViewById(R.id.linear_layout_settings));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // the super board init sets up the docs cache that settings measures
        new SuperBoardInitService().init(RuntimeEnvironment.getApplication(), ServiceManager.INSTANCE.getAppID(), ServiceManager.INSTANCE.getAppSign(), (component, code, message) -> { });
        // Runs the main-thread tasks queued by the init so the cache directory exists before the
        // walk.
        shadowOf(Looper.getMainLooper()).idle();
        File cache;
        // Searches below the parent of the external files directory for the path ending in
        // zegodocs/cache/zegodocs; get() throws if none exists, and try closes the stream.
        try (Stream<Path> dirs = Files.walk(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile().toPath())) {
            cache = dirs.filter(p -> p.endsWith("zegodocs/cache/zegodocs")).findFirst().get().toFile();
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.png"))) {
            // 2000 zero bytes give an expected label of formatFileSize(2000), and
            // formatFileSize(0) after clearing.
            out.write(new byte[2000]);
        }

        open();
        assertEquals(Formatter.formatFileSize(activity, 2000), binding.tvClearCache.getText().toString());
        binding.settingClearCache.performClick();
        assertEquals(Formatter.formatFileSize(activity, 0), binding.tvClearCache.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void advertShowsTheBizServersImage() throws InterruptedException {
        open();
        // NATIVE graphics decode real pixels, so the loaded bitmap's top-left pixel can be
        // compared as an ARGB int.
        waitFor(() -> binding.advertiseImageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF0072FF, ((BitmapDrawable) binding.advertiseImageView.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void logOutReturnsToTheLauncherWithTheSessionCleared() {
        open();
        binding.settingLogoutAccount.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoLoginActivity.class.getName(), started.getComponent().getClassName());
        // Logging out leaves an empty stored phone.
        assertEquals("", SharedPreferencesLoginUtil.getLoginPhone());
    }

    @Test
    public void deleteAccountClearsOnlyWhenTheServerAgrees() throws InterruptedException {
        open();
        // With the phone stored, the server accepts the deletion, the login screen opens and the
        // stored name is emptied.
        binding.settingCancelAccount.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GoLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesLoginUtil.getLoginName());

        // a request the server refuses (no phone) keeps what is stored
        SharedPreferencesLoginUtil.setLoginName("Tom");
        binding.settingCancelAccount.performClick();
        // The failure text lives in the gologin module's resources, not this app's.
        String failed = activity.getString(im.zego.gologin.R.string.logout_failed_please_try_again);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tom", SharedPreferencesLoginUtil.getLoginName());
    }

    @Test
    public void feedbackOpensTheQualityPage() {
        open();
        binding.settingFeedback.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SettingActivity.QUALITY_PAGE_URL, started.getStringExtra(QualityWebViewActivity.URL));
    }

    @Test
    public void languageChoiceIsApplied() {
        open();
        binding.settingLanguage.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        WheelView<?> wheel = popup.getContentView().findViewById(R.id.language_list);
        // Position 1 of the language wheel is Chinese, as the asserts after confirming show.
        wheel.setSelectedItemPosition(1);
        popup.getContentView().findViewById(R.id.confirm).performClick();

        assertEquals("zh", Locale.getDefault().getLanguage());
        // Reads through the application to show the new locale reaches app-wide resources, not
        // just the activity.
        assertEquals("退出登录", activity.getApplication().getString(R.string.setting_logout));
    }
}
