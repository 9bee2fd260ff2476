/*
 * Runs SDKDetectionService with the token and Express checks turned on and a chosen list of RTC
 * features, and expects it to fail every time. On failure, the callback builds a DetectionDialog
 * that shows the error message, and the dialog's confirm button dismisses it and finishes a plain
 * host activity. The message is a set of numbered lines, one per failed rule, with unsupported
 * features listed before the AppSign reason. The answer arrives only after the token server's
 * reply is posted to the main thread, so check keeps polling until the dialog field is set.
 */
package im.zego.opensourcedetection;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import im.zego.enjoycommon.provider.ZegoInitProvider;
import im.zego.opensourcedetection.enums.SDKDetectionScene;
import im.zego.opensourcedetection.view.DetectionDialog;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoFeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class SDKDetectionServiceTest {

    /** ServiceManager's mainland small-class AppID and its placeholder AppSign. */
    private static final long APP_ID = 3606078772L;
    private static final String PLACEHOLDER_SIGN = "YOUR_APP_SIGN_MAINLAND_SMALL_CLASS";

    private Activity activity;
    private DetectionDialog dialog;

    @Before
    public void setUp() {
        // A plain activity hosts the dialog, so the test can see the activity being finished.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the check as ClassInitDetectHelper does: its config (with the given features), and on
     * failure its dialog with the message, whose confirm closes the dialog and the activity.
     */
    private DetectionDialog check(String appSign, ZegoFeatureType... features) throws InterruptedException {
        SDKDetectionConfig config = new SDKDetectionConfig();
        config.isDetectionToken = true;
        config.isDetectionExpress = true;
        config.detectionRTCFeatureTypes = features;
        config.scene = SDKDetectionScene.SCENE_GOCLASS;
        // The callback asserts failure itself, so a successful detection fails the test inside the
        // callback.
        SDKDetectionService.init(ZegoInitProvider.getApplication(), APP_ID, appSign, config, (isSuccess, errorMessage) -> {
            assertFalse(isSuccess);
            dialog = new DetectionDialog(activity, false);
            dialog.setContent(errorMessage);
            dialog.setConfirmListener(view -> {
                dialog.dismiss();
                activity.finish();
            });
        });
        // the token server's answer comes on OkHttp's thread and is posted to the main thread
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(dialog);
        return dialog;
    }

    private static String content(DetectionDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void placeholderSignFailsOnTheAppSignRuleAndConfirmClosesTheActivity() throws Exception {
        DetectionDialog dialog = check(PLACEHOLDER_SIGN, ZegoFeatureType.VIDEO, ZegoFeatureType.WHITEBOARD);
        assertTrue(dialog.isShowing());
        // The placeholder fails the AppSign length rule, so the message is a single line about the
        // 64-character length, and no Express engine is ever created.
        assertEquals("1、AppSign 错误。ZEGO 控制台上提供的 AppSign 是 64 位的字符串，请检查是否拷贝了完整的 AppSign。\n", content(dialog));
        assertNull(ZegoExpressEngine.getEngine());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullLengthSignIsRefusedByTheTokenServer() throws Exception {
        // These 64 characters pass the length rule, so the failure comes from the token server
        // refusing this sign for this AppID.
        String sign = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        DetectionDialog dialog = check(sign, ZegoFeatureType.VIDEO, ZegoFeatureType.WHITEBOARD);
        assertEquals("1、AppSign 错误。请确认您填写的 AppSign 与您的 AppID 是否匹配，您可以前往 ZEGO 控制台查看所使用 AppID 的相关信息。\n", content(dialog));
    }

    @Test
    public void unsupportedFeatureIsNamedBeforeTheTokenReason() throws Exception {
        DetectionDialog dialog = check(PLACEHOLDER_SIGN, ZegoFeatureType.VIDEO, ZegoFeatureType.COPY_RIGHTED_MUSIC);
        // The message ends with a newline, which split drops, so two reasons give exactly two
        // elements.
        String[] reasons = content(dialog).split("\n");
        assertEquals(2, reasons.length);
        assertEquals("1、This RTC SDK does not support: copyrighted music", reasons[0]);
        assertTrue(reasons[1].startsWith("2、AppSign 错误"));
    }
}
