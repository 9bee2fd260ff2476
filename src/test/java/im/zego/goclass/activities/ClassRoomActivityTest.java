/*
 * Tests the classroom after ClassroomFixture.join has logged ClassRoomManager in, with open() then
 * building ClassRoomActivity on that class. Other users act only through RoomApi calls made with
 * their own Auth, and RoomEvents injects room events such as published streams, lost connections
 * and chat. Assertions look both at views, found by text or binding, and at what the backend
 * reports through getAttendeeList. Each test has its own room id, and tearDown leaves the class,
 * destroys the activity and uninits the super board so shared singletons start fresh.
 */
package im.zego.goclass.activities;

import static im.zego.goclass.ClassroomFixture.call;
import static im.zego.goclass.ClassroomFixture.join;
import static im.zego.goclass.ClassroomFixture.newUserId;
import static im.zego.goclass.ClassroomFixture.otherUser;
import static im.zego.goclass.ClassroomFixture.waitFor;
import static im.zego.goclass.ClassroomFixture.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;


import im.zego.goclass.AppTestRunner;
import im.zego.goclass.ClassroomFixture;
import im.zego.goclass.R;
import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.databinding.LayoutSeatVideoViewBinding;
import im.zego.goclass.databinding.LayoutSuperboardBottomViewBinding;
import im.zego.goclass.entity.ClassUser;
import im.zego.goclass.network.ApiErrorCode;
import im.zego.goclass.network.Auth;
import im.zego.goclass.network.Result;
import im.zego.goclass.network.RoomApi;
import im.zego.goclass.service.ApiAuthService;
import im.zego.goclass.service.ResultCallback;
import im.zego.goclass.service.ServiceManager;
import im.zego.goclass.widget.SeatVideoWindow;
import im.zego.superboard.ZegoSuperBoardManager;
import im.zego.zegoexpress.RoomEvents;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The classroom after joining a class on the stand-in backend (the join screen's checks are
 * passed over: the classroom starts at ClassRoomManager.login).
 */
@RunWith(AppTestRunner.class)
public class ClassRoomActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own room id, from 100000 to
     * 999999 by newRoomId.
     */
    private final String roomId = ClassroomFixture.newRoomId();
    private ActivityController<ClassRoomActivity> controller;
    private ClassRoomActivity activity;
    private LayoutSuperboardBottomViewBinding bottom;

    /**
     * Must follow join: the activity is built without an intent, so the class it shows is the one
     * join left logged in. Also keeps the bottom bar's binding for the tests.
     */
    private void open() {
        controller = Robolectric.buildActivity(ClassRoomActivity.class).setup();
        activity = controller.get();
        bottom = activity.binding.mainBottomLayout.binding;
    }

    /**
     * controller stays null when a test fails before open(), so only a built activity is
     * destroyed.
     */
    @After
    public void tearDown() {
        ClassRoomManager.INSTANCE.exitRoom();
        if (controller != null) {
            controller.destroy();
        }
        ZegoSuperBoardManager.getInstance().unInit();
    }

    /**
     * Runs the main-looper tasks due within ms of virtual time; unlike waitFor it does not sleep,
     * so replies from other threads may not have arrived yet.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks the visible view in the dialog whose text is that string resource; if there is none,
     * withText returns null and this throws a NullPointerException.
     */
    private void click(Dialog dialog, int text) {
        withText(dialog.getWindow().getDecorView(), activity.getString(text)).performClick();
    }

    /** The class's users as the backend has them, asked by the given user. */
    private static java.util.List<ClassUser> backendUsers(Auth auth, long uid, String roomId) {
        Object[] reply = ClassroomFixture.<RoomApi.ClassInfo>call(cb -> RoomApi.INSTANCE.getAttendeeList(auth, uid, roomId, cb));
        assertEquals(0, ((Result) reply[0]).getCode());
        return ((RoomApi.ClassInfo) reply[1]).getUsers();
    }

    /**
     * The user's own entry as the backend holds it, asked with the app's own Auth; null if the own
     * id is not listed. Each call is a new backend request, so two calls in one assertion may see
     * different replies.
     */
    private ClassUser backendMe() {
        long me = ClassRoomManager.INSTANCE.getMyUserId();
        for (ClassUser user : backendUsers(im.zego.goclass.service.ServiceManager.INSTANCE.getAuth(), me, roomId)) {
            if (user.userId == me) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void classroomShowsTheRoomAndItsMembers() {
        // Lily is on the backend before Tom joins, so the count already reads 2 when the classroom
        // opens, with no wait.
        otherUser(newUserId(), roomId, "Lily", ClassUser.ROLE_STUDENT);
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();

        // room_title takes the room id as its format argument.
        assertEquals(activity.getString(R.string.room_title, roomId), activity.binding.topBarTitle.getText().toString());
        assertEquals("2", bottom.bottomMemberCount.getText().toString());
        bottom.mainBottomMember.performClick();
        // One second of main-looper time for the drawer to open before its visibility is read.
        idle(1000);
        assertEquals(View.VISIBLE, activity.binding.drawerUserList.getVisibility());
        // The header's format takes the member count, here 2.
        assertNotNull(withText(activity.binding.drawerUserList, activity.getString(R.string.room_member_list, 2)));
        assertNotNull(withText(activity.binding.drawerUserList, "Tom"));
        assertNotNull(withText(activity.binding.drawerUserList, "Lily"));
    }

    @Test
    public void teacherEndsTheClass() {
        long lilyId = newUserId();
        // Lily stays signed in to the backend so that she can ask about the class after it ends.
        Auth lily = otherUser(lilyId, roomId, "Lily", ClassUser.ROLE_STUDENT);
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();

        activity.binding.topBarExit.performClick();
        // Only the teacher's exit dialog offers to end teaching; see studentLeavesTheClass for the
        // student's.
        click(ShadowDialog.getLatestDialog(), R.string.room_end_teaching);
        // Ending is a backend request answered on another thread, so the finish is waited for.
        waitFor(activity::isFinishing);
        Object[] reply = ClassroomFixture.<RoomApi.ClassInfo>call(cb -> RoomApi.INSTANCE.getAttendeeList(lily, lilyId, roomId, cb));
        // The class is gone on the backend, so Lily's request fails with CLASS_NOT_FOUND.
        assertEquals(ApiErrorCode.CLASS_NOT_FOUND, ((Result) reply[0]).getCode());
    }

    /**
     * Ends the current class, destroys the finished activity, joins the given room again as
     * teacher and opens a new classroom; the 2000 ms idle lets the boards load before the caller
     * checks them. controller is replaced, so tearDown destroys only the last one.
     */
    private void endClassAndJoin(String room) {
        activity.binding.topBarExit.performClick();
        click(ShadowDialog.getLatestDialog(), R.string.room_end_teaching);
        waitFor(activity::isFinishing);
        controller.destroy();
        join(room, "Tom", ClassUser.ROLE_TEACHER);
        open();
        idle(2000);
    }

    @Test
    public void classJoinedAfterEndingOneStartsBlankAndTheFirstKeepsItsBoards() {
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();
        // Creates a board in the first class; the idle lets its creation run on the main looper.
        activity.binding.superboardContainer.createWhiteboard();
        idle(100);

        // A fresh room id: the second class has no current board and shows the blank placeholder.
        endClassAndJoin(ClassroomFixture.newRoomId());
        assertNull(ZegoSuperBoardManager.getInstance().getSuperBoardView().getCurrentSuperBoardSubView());
        assertEquals(View.VISIBLE, activity.binding.superboardContainer.getBinding().mainBlankSuperboard.getVisibility());

        // The first room id again: its board is current once more and the placeholder is hidden,
        // so boards follow the room id after the class ends.
        endClassAndJoin(roomId);
        assertNotNull(ZegoSuperBoardManager.getInstance().getSuperBoardView().getCurrentSuperBoardSubView());
        assertEquals(View.GONE, activity.binding.superboardContainer.getBinding().mainBlankSuperboard.getVisibility());
    }

    @Test
    public void studentLeavesTheClass() {
        long tomId = newUserId();
        Auth tom = otherUser(tomId, roomId, "Tom", ClassUser.ROLE_TEACHER);
        join(roomId, "Lily", ClassUser.ROLE_STUDENT);
        open();

        activity.binding.topBarExit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A student's exit dialog has no end-teaching choice.
        assertNull(withText(dialog.getWindow().getDecorView(), activity.getString(R.string.room_end_teaching)));
        click(dialog, R.string.login_button_confirm);
        // Confirming finishes the activity at once, before any idle.
        assertTrue(activity.isFinishing());
        // Leaving reaches the backend later, so this waits until only Tom is listed.
        waitFor(() -> backendUsers(tom, tomId, roomId).size() == 1);
    }

    @Test
    public void cameraAndMicFollowTheBottomBarWithinTheStreamLimit() {
        // With both permissions granted, the classroom opens the camera and mic itself on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();
        SeatVideoWindow seats = activity.binding.seatLayout.getBinding().seatVideoWindow;
        // The own stream id is the user id as a string, as RoomEvents.streamIDs lists it.
        String me = String.valueOf(ClassRoomManager.INSTANCE.getMyUserId());

        // both are opened at the start when permitted: the own seat shows them, and the own stream is published
        waitFor(() -> seats.getChildCount() == 1 && bottom.mainBottomMic.isSelected() && RoomEvents.streamIDs(roomId).contains(me));
        // bind wraps the existing tile view, so its fields read the live tile.
        LayoutSeatVideoViewBinding tile = LayoutSeatVideoViewBinding.bind(seats.getChildAt(0));
        // Waits until waitText is hidden before the tile's other states are read.
        waitFor(() -> tile.waitText.getVisibility() == View.GONE);
        assertEquals("Tom", tile.name.getText().toString());
        assertEquals(activity.getString(R.string.login_teacher), tile.label.getText().toString());
        assertTrue(tile.camera.isSelected() && tile.mic.isSelected());
        assertEquals(View.GONE, tile.mask.getVisibility());
        // Each backendMe() here is its own backend request.
        assertTrue(backendMe().camera && backendMe().mic);

        bottom.mainBottomCamera.performClick();
        // The camera button opens a popup window; its close button turns the camera off.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera_pop_close).performClick();
        // With the camera off the tile is masked, yet the stream stays published because the mic
        // is still on.
        waitFor(() -> tile.mask.getVisibility() == View.VISIBLE);
        assertFalse(tile.camera.isSelected());
        assertFalse(backendMe().camera);
        assertTrue(RoomEvents.streamIDs(roomId).contains(me));

        bottom.mainBottomMic.performClick();
        // With both off the own tile is removed rather than masked, and the stream is no longer
        // published.
        waitFor(() -> seats.getChildCount() == 0);
        assertFalse(bottom.mainBottomMic.isSelected());
        assertFalse(backendMe().mic);
        assertFalse(RoomEvents.streamIDs(roomId).contains(me));

        // four others hold all the streams: opening the camera is refused
        for (int i = 0; i < 4; i++) {
            long uid = newUserId();
            Auth auth = otherUser(uid, roomId, "S" + i, ClassUser.ROLE_STUDENT);
            // Each other student turns the camera on through the backend directly.
            call(cb -> RoomApi.INSTANCE.setUserInfo(auth, uid, roomId, uid, "camera", true, cb));
        }
        bottom.mainBottomCamera.performClick();
        // The refusal shows as the room_tip_channels toast; the button stays unselected, no tile
        // appears and the backend keeps the camera off.
        waitFor(() -> activity.getString(R.string.room_tip_channels).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bottom.mainBottomCamera.isSelected());
        assertEquals(0, seats.getChildCount());
        assertFalse(backendMe().camera);
    }

    @Test
    public void micGrantedWithoutTheCameraOpensTheMicAlone() {
        // Only RECORD_AUDIO is granted, and the request the activity makes is answered with one
        // DENIED result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();

        // The last permissions request the activity made while opening; its code and permissions
        // are passed back unchanged.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The mic still opens on its own, on the screen and on the backend, while the camera stays
        // closed.
        waitFor(bottom.mainBottomMic::isSelected);
        assertFalse(bottom.mainBottomCamera.isSelected());
        assertTrue(backendMe().mic && !backendMe().camera);
    }

    @Test
    public void authAskedBeforeTheFirstTokenArrivesIsEmpty() {
        // The callbacks are empty because only the state right after start is checked.
        ApiAuthService auth = new ApiAuthService();
        long appId = ServiceManager.INSTANCE.getAppID();
        auth.start(appId, ServiceManager.INSTANCE.getAppSign(), newUserId(), new ResultCallback() {
            public void onSuccess() { }
            public void onFailed(int code) { }
        });
        // Asked at once, before any looper run lets a token arrive, getAuth gives an Auth whose
        // token is an empty string.
        assertEquals("", auth.getAuth(appId).getToken());
    }

    @Test
    public void inviteCopiesTheClassLink() {
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();

        // The click copies the invite straight to the system clipboard, with no idle needed.
        bottom.mainBottomInvite.performClick();
        String link = "https://classroom.example/#/login?roomId=" + roomId + "&&env=" + activity.getString(R.string.mainland_value);
        // The expected text is room_dialog_classroom_link filled with the link, the room id and
        // the region's name; the link's env parameter is mainland_value.
        String expected = activity.getString(R.string.room_dialog_classroom_link, link, roomId, activity.getString(R.string.login_mainland_china));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lostConnectionOffersRetryThenExit() {
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();

        // Injects a lost-connection event with an error code for the room.
        RoomEvents.connectionLost(roomId, 1002099);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), activity.getString(R.string.room_rejoin_fail)));
        // Retry hides the dialog and keeps the classroom open.
        click(dialog, R.string.login_retry);
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second loss shows the same dialog instance again; this time confirm finishes the
        // activity.
        RoomEvents.connectionLost(roomId, 1002099);
        idle(100);
        assertTrue(dialog.isShowing());
        click(dialog, R.string.login_button_confirm);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void studentJoiningShowsInMembersAndHisSeatFollowsHisStates() {
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        open();
        SeatVideoWindow seats = activity.binding.seatLayout.getBinding().seatVideoWindow;

        // Lily joins after the classroom is open, so the count has to be waited for.
        long lilyId = newUserId();
        Auth lily = otherUser(lilyId, roomId, "Lily", ClassUser.ROLE_STUDENT);
        waitFor(() -> "2".equals(bottom.bottomMemberCount.getText().toString()));
        bottom.mainBottomMember.performClick();
        idle(1000);
        assertNotNull(withText(activity.binding.drawerUserList, "Lily"));

        // her client publishes once her camera is open: her tile plays it with her states
        call(cb -> RoomApi.INSTANCE.setUserInfo(lily, lilyId, roomId, lilyId, "camera", true, cb));
        // Her stream is published under her user id as a string, which is what makes her tile
        // appear.
        RoomEvents.streamPublished(roomId, String.valueOf(lilyId), "Lily");
        waitFor(() -> seats.getChildCount() == 1);
        LayoutSeatVideoViewBinding tile = LayoutSeatVideoViewBinding.bind(seats.getChildAt(0));
        waitFor(() -> tile.waitText.getVisibility() == View.GONE);
        assertEquals("Lily", tile.name.getText().toString());
        assertEquals(activity.getString(R.string.login_student), tile.label.getText().toString());
        // Her camera state comes from the backend and may arrive after the tile, so it is waited
        // for.
        waitFor(tile.camera::isSelected);
        assertEquals(View.GONE, tile.mask.getVisibility());

        // Turning her camera off on the backend alone, with the stream still published, masks her
        // tile without removing it.
        call(cb -> RoomApi.INSTANCE.setUserInfo(lily, lilyId, roomId, lilyId, "camera", false, cb));
        waitFor(() -> tile.mask.getVisibility() == View.VISIBLE);
        assertFalse(tile.camera.isSelected());

        // Her leaving brings the count back to 1 and removes her tile.
        call(cb -> RoomApi.INSTANCE.leaveClass(lily, lilyId, roomId, cb));
        waitFor(() -> "1".equals(bottom.bottomMemberCount.getText().toString()) && seats.getChildCount() == 0);
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        long tomId = newUserId();
        Auth tom = otherUser(tomId, roomId, "Tom", ClassUser.ROLE_TEACHER);
        join(roomId, "Lily", ClassUser.ROLE_STUDENT);
        open();

        // Sends a full back press, down then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), activity.getString(R.string.room_tip_are_u_sure_exit)));
        assertFalse(activity.isFinishing());
        // Nothing has left: the backend still lists both Tom and Lily.
        assertEquals(2, backendUsers(tom, tomId, roomId).size());
    }
}
