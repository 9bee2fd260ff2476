/*
 * Walks a new user from the launcher to the classroom on a 1280 by 720 dp mdpi screen: each
 * screen's click starts the next activity, which next() or the intent from JoinActivity then
 * builds as Android would. The test checks that the name screen is scaled to a width of 375 units
 * while the classroom keeps density 1, that the board fills the width beside the seat column, and
 * that a chat message reaches the chat list.
 */
package im.zego.goclass;

import static im.zego.goclass.ClassroomFixture.waitFor;
import static im.zego.goclass.ClassroomFixture.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import im.zego.goclass.activities.ClassRoomActivity;
import im.zego.goclass.activities.JoinActivity;
import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.gologin.GoLoginActivity;
import im.zego.gologin.login.GoLoginNameActivity;
import im.zego.superboard.ZegoSuperBoardManager;
import im.zego.zegoexpress.RoomEvents;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The classroom as a new user reaches it from the launcher: sign-in, nickname, then the join
 * screen (its form used under the credential check's dialog).
 */
@RunWith(AppTestRunner.class)
public class LauncherClassroomTest {

    /**
     * Set only once the classroom is built, so tearDown destroys it only when the test got that
     * far.
     */
    private ActivityController<ClassRoomActivity> room;

    /**
     * Runs after each test, failed or not: leaves the class, destroys the classroom if it was
     * built, then uninits the super board, so the singletons start the next test fresh.
     */
    @After
    public void tearDown() {
        ClassRoomManager.INSTANCE.exitRoom();
        if (room != null) {
            room.destroy();
        }
        ZegoSuperBoardManager.getInstance().unInit();
    }

    /** The activity that the app started last, started as Android would. */
    private static <T extends Activity> T next(Class<T> cls) {
        // One second of main-looper time lets the click's posted work start the activity; if
        // nothing was started, intent is null and the next line throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    public void signInIsLaidOutAt375UnitsAndTheClassroomAtTheScreensDensity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(GoLoginActivity.class, launch).setup();
        GoLoginNameActivity name = next(GoLoginNameActivity.class);
        DisplayMetrics metrics = name.getResources().getDisplayMetrics();
        // Width over density is 375 units within 0.5; if widthPixels stays 1280, density is about
        // 1280 / 375 ≈ 3.41.
        assertEquals(375, metrics.widthPixels / metrics.density, 0.5);

        ((EditText) name.findViewById(R.id.et_input_code)).setText("Tom");
        name.findViewById(R.id.btn_name).performClick();
        JoinActivity join = next(JoinActivity.class);
        join.binding.joinRoomId.setText(ClassroomFixture.newRoomId());
        join.binding.joinRoomName.setText("Tom");
        join.binding.joinEntranceMain.performClick();
        // The join checks answer on other threads, so this waits; peek leaves the intent in place
        // for the next line to take.
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        room = Robolectric.buildActivity(ClassRoomActivity.class, shadowOf(join).getNextStartedActivity()).setup();
        ClassRoomActivity activity = room.get();
        // The one child is the user's own seat tile.
        waitFor(() -> activity.binding.seatLayout.getBinding().seatVideoWindow.getChildCount() == 1);
        RoomEvents.barrageMessage(AppGlobalKt.getCONFERENCE_ID(), "42", "Lily", "hi all");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The classroom is back at density 1, unlike the name screen.
        assertEquals(1f, activity.getResources().getDisplayMetrics().density, 0f);
        // the board takes the width that the 140-unit seat column leaves
        assertEquals(1280 - 140, activity.binding.superboardContainer.getWidth());
        View chat = activity.binding.seatLayout.getBinding().chatWindow.getBinding().chatRecyclerView;
        assertNotNull(withText(chat, "hi all"));
    }
}
