/*
 * Drives the join screen under Robolectric. Each test gets a freshly created JoinActivity and a
 * new random login phone. It fills the room id and name fields through the view binding, then
 * checks the join button's enabled state, the length toasts, and what a join leaves behind. The
 * pick helper goes through the class-type and role wheel popups the way a user would. Joins really
 * log in, so tests wait with waitFor for the started ClassRoomActivity or the error toast, and
 * tearDown exits the room before destroying the activity.
 */
package im.zego.goclass.activities;

import static im.zego.goclass.ClassroomFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import im.zego.goclass.AppTestRunner;
import im.zego.goclass.AppGlobalKt;
import im.zego.goclass.R;
import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.databinding.ActivityJoinBinding;
import im.zego.goclass.entity.ClassUser;
import im.zego.goclass.network.ApiErrorCode;
import im.zego.goclass.service.ServiceManager;
import im.zego.goclass.tool.SharedPreferencesUtil;
import im.zego.goclass.widget.LoadingDialog;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The join screen, behind the credential check: the check's dialog is left up (with the
 * placeholder signs it always fails) and the form under it is used.
 */
@RunWith(AppTestRunner.class)
public class JoinActivityTest {

    private ActivityController<JoinActivity> controller;
    private JoinActivity activity;
    private ActivityJoinBinding binding;

    @Before
    public void setUp() {
        // Builds a phone from "30000" plus 100000 plus the clock's remainder mod 900000, e.g. a
        // remainder of 234567 gives "30000334567", so each run logs in as a fresh account.
        SharedPreferencesLoginUtil.setLoginPhone("30000" + (100000 + (System.nanoTime() % 900000)));
        // ServiceManager is a shared singleton and the large-class test switches it off, so the
        // small class is restored before each activity is built.
        ServiceManager.INSTANCE.setSmallClass(true);
        // setup() takes the activity through create, start and resume, so the form is live when
        // the test starts.
        controller = Robolectric.buildActivity(JoinActivity.class).setup();
        activity = controller.get();
        binding = activity.binding;
    }

    @After
    public void tearDown() {
        // Leaves any room a join entered before the activity goes, so the next test starts outside
        // a room.
        ClassRoomManager.INSTANCE.exitRoom();
        controller.destroy();
    }

    private void fill(String roomId, String name) {
        binding.joinRoomId.setText(roomId);
        binding.joinRoomName.setText(name);
    }

    /**
     * Opens the field's wheel popup by clicking the field, selects wheel position choice and
     * confirms; the role field uses the role list, any other field the class-type list.
     */
    private void pick(android.widget.TextView field, int choice) {
        field.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        com.zyyoona7.wheel.WheelView<?> wheel = popup.getContentView().findViewById(
                field == binding.joinRole ? R.id.role_list : R.id.type_list);
        wheel.setSelectedItemPosition(choice);
        popup.getContentView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void joinStaysDisabledUntilBothFieldsHoldText() {
        fill("", "");
        assertFalse(binding.joinEntranceMain.isEnabled());
        binding.joinRoomId.setText("1234");
        assertFalse(binding.joinEntranceMain.isEnabled());
        // A name of spaces alone still leaves the button disabled, so blank text counts as empty.
        binding.joinRoomName.setText("   ");
        assertFalse(binding.joinEntranceMain.isEnabled());
        binding.joinRoomName.setText("Amy");
        assertTrue(binding.joinEntranceMain.isEnabled());
    }

    @Test
    public void tooLongIdAndNameAreToasted() {
        // Nine digits is more than the id field takes and raises the id tip toast.
        binding.joinRoomId.setText("123456789");
        assertEquals(activity.getString(R.string.room_login_id_tip), ShadowToast.getTextOfLatestToast());
        binding.joinRoomName.setText("abcdefghijabcdefghijabcdefghijabc");
        assertEquals(activity.getString(R.string.room_login_name_tip), ShadowToast.getTextOfLatestToast());
        // The 33-character name is toasted and cut to 30 characters rather than refused.
        assertEquals(30, binding.joinRoomName.getText().length());
    }

    @Test
    public void joinLogsInWithTheChosenTypeAndRoleThenOpensTheClassroom() throws InterruptedException {
        // Position 1 of the type wheel is the large class, as checked below; position 1 of the
        // role wheel ends as the student role in the room.
        pick(binding.joinClassType, 1);
        pick(binding.joinRole, 1);
        assertEquals(activity.getString(R.string.login_large_class), binding.joinClassType.getText().toString());
        assertFalse(ServiceManager.INSTANCE.isSmallClass());

        // 1000 plus a remainder below 9000 gives a four-digit id, e.g. 4321 gives 5321, short
        // enough for the field and fresh per run.
        String roomId = String.valueOf(1000 + System.nanoTime() % 9000);
        fill(roomId, "Amy");
        binding.joinEntranceMain.performClick();
        // The activity is paused and resumed while the login runs; the check after waiting
        // confirms no loading dialog is left showing.
        controller.pause().resume();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ClassUser.ROLE_STUDENT, ClassRoomManager.INSTANCE.me().role);
        // A successful join records the room as the conference id and saves the last joined id and
        // name.
        assertEquals(roomId, AppGlobalKt.getCONFERENCE_ID());
        assertEquals(roomId, SharedPreferencesUtil.getLastJoinID());
        assertEquals("Amy", SharedPreferencesUtil.getLastJoinName());
    }

    @Test
    public void secondTeacherInTheRoomGetsTheLoginErrorToast() throws InterruptedException {
        // The first join, with the role wheel untouched, puts a teacher in the room.
        String roomId = String.valueOf(1000 + System.nanoTime() % 9000);
        fill(roomId, "Amy");
        binding.joinEntranceMain.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the classroom intent off the queue and leaves the room locally; the server still
        // counts that teacher, as the expected error shows.
        shadowOf(activity).getNextStartedActivity();
        ClassRoomManager.INSTANCE.exitRoom();

        // another teacher's account joins the same room
        SharedPreferencesLoginUtil.setLoginPhone("30000" + (100000 + (System.nanoTime() % 900000)));
        // The form still holds the same id and name, so only the account changes.
        binding.joinEntranceMain.performClick();
        // Builds the toast text from the public message for TEACHER_EXISTS and the code itself.
        String expected = activity.getString(R.string.room_login_fail,
                ApiErrorCode.INSTANCE.getPublicMsgFromCode(ApiErrorCode.TEACHER_EXISTS, activity), ApiErrorCode.TEACHER_EXISTS);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
