/*
 * Drives the classroom chat of a ClassRoomActivity that opens after joining a room as the teacher
 * "Tom". Each message is typed into the input dialog that the chat's input field opens, sent with
 * that dialog's send button, and read back from the rows of the chat list. setUp joins the room
 * before it builds the activity, and tearDown leaves the room before it destroys the activity. A
 * sent row appears at once with its sending mark, but the send outcome only lands once the main
 * looper runs, so tests idle the looper before they check for sent or failed.
 */
package im.zego.goclass.widget;

import static im.zego.goclass.ClassroomFixture.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import im.zego.goclass.AppTestRunner;
import im.zego.goclass.ClassroomFixture;
import im.zego.goclass.R;
import im.zego.goclass.activities.ClassRoomActivity;
import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.databinding.ItemSendMsgChatBinding;
import im.zego.goclass.entity.ClassUser;
import im.zego.goclass.sdk.RTCSDKManager;
import im.zego.zegoexpress.RoomEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The classroom chat, in the classroom of a class joined on the stand-in backend.
 */
@RunWith(AppTestRunner.class)
public class ChatWindowTest {

    /**
     * A new room id for each test instance keeps one test's messages out of another test's room.
     */
    private final String roomId = ClassroomFixture.newRoomId();
    private ActivityController<ClassRoomActivity> controller;
    private ChatWindow chat;

    @Before
    public void setUp() {
        // The room is joined before the activity is built and set up, so the activity starts
        // inside the room.
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        controller = Robolectric.buildActivity(ClassRoomActivity.class).setup();
        chat = controller.get().binding.seatLayout.getBinding().chatWindow;
    }

    @After
    public void tearDown() {
        ClassRoomManager.INSTANCE.exitRoom();
        controller.destroy();
    }

    /**
     * Returns the input dialog so callers can check whether tapping send closed it: a sent message
     * closes it, and blank text leaves it open.
     */
    private Dialog send(String text) {
        chat.getBinding().inputText.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.softinput_edittext)).setText(text);
        input.findViewById(R.id.input_send).performClick();
        return input;
    }

    private ItemSendMsgChatBinding row(int position) {
        RecyclerView list = chat.getBinding().chatRecyclerView;
        // A RecyclerView makes no view holders until it is measured and laid out. The exact
        // 400x800 pass creates the visible rows; without it findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Rebinding the item view each time means the caller always reads the row as it stands
        // after the latest update.
        return ItemSendMsgChatBinding.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private int rows() {
        return chat.getBinding().chatRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void sentMessageShowsSendingThenSentOrFailed() {
        assertFalse(send("hello").isShowing());
        ItemSendMsgChatBinding row = row(0);
        assertEquals("hello", row.msg.getText().toString());
        assertEquals("Tom", row.msgOwner.getText().toString());
        assertEquals(View.VISIBLE, row.sending.getVisibility());
        // Running the looper delivers the engine's send result, which hides the sending mark. The
        // row is then fetched again.
        shadowOf(Looper.getMainLooper()).idle();
        row = row(0);
        assertEquals(View.GONE, row.sending.getVisibility());
        assertEquals(View.GONE, row.sendFailed.getVisibility());

        // out of the room, the engine refuses the message
        RTCSDKManager.INSTANCE.logoutRoom();
        // The second message lands at adapter position 1, below the first one.
        send("again");
        shadowOf(Looper.getMainLooper()).idle();
        row = row(1);
        assertEquals(View.GONE, row.sending.getVisibility());
        assertEquals(View.VISIBLE, row.sendFailed.getVisibility());
    }

    @Test
    public void blankMessageIsNotSent() {
        // Whitespace-only text counts as blank: the dialog stays open and no row is added.
        Dialog input = send("   ");
        assertTrue(input.isShowing());
        assertEquals(0, rows());
    }

    @Test
    public void receivedMessageShowsItsOwner() {
        // An incoming message for this room from user id "42" named Lily. It reaches the list only
        // after the looper is idled.
        RoomEvents.barrageMessage(roomId, "42", "Lily", "hi all");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows());
        ItemSendMsgChatBinding row = row(0);
        assertEquals("Lily", row.msgOwner.getText().toString());
        assertEquals("hi all", row.msg.getText().toString());
        // A received row never shows the sending mark; only this client's own sends do.
        assertEquals(View.GONE, row.sending.getVisibility());
    }
}
