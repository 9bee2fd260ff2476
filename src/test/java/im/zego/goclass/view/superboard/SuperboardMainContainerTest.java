/*
 * Drives the classroom's board area under Robolectric with native graphics on a 1280x720 dp
 * screen. Each test joins a new room as the teacher Tom through ClassroomFixture, builds
 * ClassRoomActivity, and reaches the board layout through its binding. Boards are created through
 * the share popup or the file picker. Tests read results from the shared ZegoSuperBoardManager
 * (current sub-view, brush size) and from pixels drawn into a bitmap. Time only moves when idle
 * advances the main looper, so every action is followed by idle or waitFor. tearDown leaves the
 * room, destroys the activity and uninitialises the board manager so the next test starts without
 * boards.
 */
package im.zego.goclass.view.superboard;

import static im.zego.goclass.ClassroomFixture.join;
import static im.zego.goclass.ClassroomFixture.waitFor;
import static im.zego.goclass.ClassroomFixture.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import im.zego.goclass.AppTestRunner;
import im.zego.goclass.ClassroomFixture;
import im.zego.goclass.R;
import im.zego.goclass.activities.ClassRoomActivity;
import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.databinding.LayoutSuperboardMainContentBinding;
import im.zego.goclass.entity.ClassUser;
import im.zego.goclass.upload.UploadHelper;
import im.zego.superboard.ZegoSuperBoardManager;
import im.zego.superboard.ZegoSuperBoardManagerTest;
import im.zego.superboard.ZegoSuperBoardSubView;
import im.zego.superboard.ZegoSuperBoardView;
import im.zego.superboard.enumType.ZegoSuperBoardFileType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The classroom's board area, used as a teacher: whiteboards from the share menu, the tools on
 * them, files uploaded through the picker, their pages, and the board list.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class SuperboardMainContainerTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own room.
     */
    private final String roomId = ClassroomFixture.newRoomId();
    private ActivityController<ClassRoomActivity> controller;
    private ClassRoomActivity activity;
    private LayoutSuperboardMainContentBinding board;

    @Before
    public void openClassroom() {
        // Joins as teacher before building the activity, so the activity starts inside the room.
        join(roomId, "Tom", ClassUser.ROLE_TEACHER);
        controller = Robolectric.buildActivity(ClassRoomActivity.class).setup();
        activity = controller.get();
        board = activity.binding.superboardContainer.getBinding();
        // Lets delayed main-thread work from start-up run before a test acts.
        idle(100);
    }

    @After
    public void tearDown() {
        ClassRoomManager.INSTANCE.exitRoom();
        controller.destroy();
        // The board manager is a singleton reached through getInstance, so it is uninitialised
        // here to drop this test's boards.
        ZegoSuperBoardManager.getInstance().unInit();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due; without it, posted
        // board work never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ZegoSuperBoardView boardView() {
        return ZegoSuperBoardManager.getInstance().getSuperBoardView();
    }

    private ZegoSuperBoardSubView current() {
        return boardView().getCurrentSuperBoardSubView();
    }

    /**
     * Opens the bottom bar's share popup and clicks the entry whose text is the string choice.
     */
    private void share(int choice) {
        activity.binding.mainBottomLayout.binding.mainBottomShare.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(popup.getContentView(), activity.getString(choice)).performClick();
        idle(100);
    }

    private String pageIndex() {
        return board.switchPageView.getBinding().mainPageIndex.getText().toString();
    }

    /** The rows of a list, laid out. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at exactly 400x600 so it creates its row views; before
        // layout it has no children to click or count.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        return list;
    }

    private void stroke() {
        long down = SystemClock.uptimeMillis();
        // Four points make a stroke of down, two moves and up, 16 ms apart: event times are down,
        // +16, +32 and +48, all with the same down time.
        float[][] points = {{200, 150}, {300, 200}, {420, 240}, {560, 260}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 16L, action, points[i][0], points[i][1], 0);
            boardView().dispatchTouchEvent(event);
            // Each event goes back to the pool after dispatch.
            event.recycle();
        }
        idle(100);
    }

    /** Board pixels in the pen's start colour. */
    private int penPixels() {
        // Counts the sampled pixels in default_color, the colour the pen starts with.
        return pixels(activity.getColor(R.color.default_color));
    }

    private Bitmap screenshot() {
        Bitmap bitmap = Bitmap.createBitmap(boardView().getWidth(), boardView().getHeight(), Bitmap.Config.ARGB_8888);
        // The white fill makes every undrawn pixel white, which the text test's bounds scan relies
        // on.
        bitmap.eraseColor(Color.WHITE);
        boardView().draw(new Canvas(bitmap));
        return bitmap;
    }

    private int pixels(int color) {
        Bitmap bitmap = screenshot();
        int n = 0;
        // Samples every second row and column, so the count is about a quarter of the matching
        // area: a fully matching 100x100 patch counts as 2500.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /** Picks the file in the document picker that the app opened, and waits for it to open. */
    private void pick(String name, byte[] content) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Checks that the app opened the document picker with the upload request code and PNG
        // among the allowed types.
        assertEquals(UploadHelper.REQUEST_CODE_UPLOAD_FILE, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertTrue(Arrays.asList(picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("image/png"));

        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content);
        // Registers the test's provider under the authority picked; the URI appends the file's
        // path to that authority.
        Robolectric.setupContentProvider(ZegoSuperBoardManagerTest.PickedFiles.class, "picked");
        Uri uri = Uri.parse("content://picked/" + file.getPath());
        // Lets the content resolver hand back the file's bytes for that URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Opening is asynchronous, so this waits until the current board carries the picked name.
        waitFor(() -> current() != null && name.equals(current().getModel().name));
    }

    @Test
    public void newWhiteboardBecomesCurrentAndTakesStrokesThroughTheTools() {
        // Before any board exists, the blank placeholder shows and there is no current sub-view.
        assertEquals(View.VISIBLE, board.mainBlankSuperboard.getVisibility());
        assertNull(current());

        share(R.string.room_share_whiteboard);
        assertNotNull(current());
        // The first whiteboard is named from the user name and the count 1.
        assertEquals(activity.getString(R.string.board_whiteboard_name, "Tom", 1), current().getModel().name);
        assertEquals(View.GONE, board.mainBlankSuperboard.getVisibility());
        assertEquals(View.VISIBLE, board.mainSuperboardToolsView.getVisibility());
        assertEquals(current().getModel().name, board.switchPageView.getBinding().mainTopSuperboardName.getText().toString());
        // A new whiteboard shows five pages, starting on the first.
        assertEquals("1/5", pageIndex());
        assertTrue(board.mainSuperboardToolsView.binding.brush.isSelected());

        // a thicker pen from the style popup
        PopupWindow[] style = {null};
        // The callback hands over the popup the style button opens; a one-slot array holds it
        // because a lambda can only write through an effectively final reference.
        board.mainSuperboardToolsView.onStyleClicked(pop -> {
            style[0] = pop;
            return Unit.INSTANCE;
        });
        board.mainSuperboardToolsView.binding.style.performClick();
        assertTrue(board.mainSuperboardToolsView.binding.style.isActivated());
        // The size list is the fourth child of the popup's content; its fourth row sets a brush
        // size of 16.
        RecyclerView sizes = laidOut((RecyclerView) ((ViewGroup) style[0].getContentView()).getChildAt(3));
        sizes.getChildAt(3).performClick();
        assertEquals(16, ZegoSuperBoardManager.getInstance().getBrushSize());
        style[0].dismiss();
        assertTrue(!board.mainSuperboardToolsView.binding.style.isActivated());

        stroke();
        // More than 50 sampled pixels means the stroke was drawn; undo must remove them all, redo
        // bring them back, and clear remove them again.
        assertTrue(penPixels() > 50);
        board.mainSuperboardToolsView.binding.undo.performClick();
        idle(100);
        assertEquals(0, penPixels());
        board.mainSuperboardToolsView.binding.redo.performClick();
        idle(100);
        assertTrue(penPixels() > 50);
        board.mainSuperboardToolsView.binding.clear.performClick();
        idle(100);
        assertEquals(0, penPixels());

        // the drag tool pans instead of drawing
        board.mainSuperboardToolsView.binding.drag.performClick();
        // The same stroke with the drag tool active leaves no pen pixels.
        stroke();
        assertEquals(0, penPixels());
    }

    @Test
    public void uploadedImageOpensAsAFileBoardWithItsPageIndex() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A solid blue 64x48 image encoded as PNG is the uploaded file's content.
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        share(R.string.room_share_file);
        pick("photo.png", png.toByteArray());
        assertEquals(ZegoSuperBoardFileType.IMG, current().getModel().fileType);
        assertEquals("photo.png", board.switchPageView.getBinding().mainTopSuperboardName.getText().toString());
        // An image opens as a single-page file board.
        assertEquals("1/1", pageIndex());
        assertEquals(View.GONE, board.mainBlankSuperboard.getVisibility());
        // the class's files list it
        assertNotNull(withText(laidOut(activity.binding.drawerFileList.findViewById(R.id.main_drawer_list)), "photo.png"));
    }

    @Test
    public void pagesTurnWithTheSwitcherAndThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        share(R.string.room_share_file);
        // The fixture builds a three-page PDF as the picked file's content.
        pick("lesson.pdf", ClassroomFixture.pdf(3));
        assertEquals("1/3", pageIndex());

        board.switchPageView.getBinding().mainPageNext.performClick();
        idle(100);
        // getCurrentPage counts from 1, matching the index text.
        assertEquals(2, current().getCurrentPage());
        assertEquals("2/3", pageIndex());
        board.switchPageView.getBinding().mainPagePrev.performClick();
        idle(100);
        assertEquals("1/3", pageIndex());

        board.switchPageView.getBinding().mainTopPreview.performClick();
        idle(400);
        assertEquals(View.VISIBLE, activity.binding.previewListLayout.getVisibility());
        RecyclerView thumbnails = laidOut(activity.binding.previewListLayout.getBinding().docsPreviewList);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        // Grabs the first row's image before scrolling, so its drawable can be checked later.
        ImageView thumbnail = (ImageView) ((ViewGroup) thumbnails.getChildAt(0)).getChildAt(0);
        thumbnails.scrollToPosition(2);
        // Lays out again after the scroll so a holder exists for position 2; clicking it jumps to
        // page 3.
        laidOut(thumbnails).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        assertEquals(3, current().getCurrentPage());
        assertEquals("3/3", pageIndex());
        // the thumbnails show their pages' images: sheets of the PDF's proportions
        waitFor(() -> thumbnail.getDrawable() != null);
        // The thumbnail's height-to-width ratio must be within 0.02 of 842/595, about 1.415.
        assertEquals(842f / 595, (float) thumbnail.getDrawable().getIntrinsicHeight() / thumbnail.getDrawable().getIntrinsicWidth(), 0.02f);
    }

    @Test
    public void theTextToolPutsTypedTextOnTheWhiteboard() {
        share(R.string.room_share_whiteboard);
        board.mainSuperboardToolsView.binding.text.performClick();
        // The text tool puts an editor with the placeholder Text on the board.
        EditText editor = (EditText) withText(boardView(), "Text");
        editor.setText("Hello, class");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(100);
        // After Done, no editor holding the typed text remains in the view tree.
        assertNull(withText(boardView(), "Hello, class"));
        // the engine's text is drawn: as wide as the typed words, not as the placeholder
        Bitmap shown = screenshot();
        // left starts at the width and right at 0, so if nothing is drawn, right minus left is
        // negative and the check fails.
        int left = shown.getWidth();
        int right = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                if (shown.getPixel(x, y) != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // A span over 45 pixels counts as the typed words being drawn, not the placeholder.
        assertTrue(right - left > 45);
    }

    /** Picks a picture of one colour in the picker that the upload popup's choice opens. */
    private void pickPicture(int choice, String name, int color) throws Exception {
        // Opens the upload popup from the tools bar and clicks the choice, which starts the
        // picker.
        board.mainSuperboardToolsView.binding.uploadFiles.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(popup.getContentView(), activity.getString(choice)).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A 200x150 picture of the one colour is stored as PNG in the cache directory.
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(ZegoSuperBoardManagerTest.PickedFiles.class, "picked");
        Uri uri = Uri.parse("content://picked/" + file.getPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle(100);
    }

    @Test
    public void pickedPictureAndBackgroundShowOnTheWhiteboard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        share(R.string.room_share_whiteboard);
        pickPicture(R.string.board_upload_image, "photo.png", Color.BLUE);
        // Over 1000 sampled blue pixels means the picture was placed; the background then has to
        // add green.
        assertTrue(pixels(Color.BLUE) > 1000);
        pickPicture(R.string.board_upload_background, "background.png", Color.GREEN);
        assertTrue(pixels(Color.GREEN) > 1000);
    }

    @Test
    public void boardsSwitchAndCloseFromTheList() {
        share(R.string.room_share_whiteboard);
        String first = current().getModel().uniqueID;
        share(R.string.room_share_whiteboard);
        String second = current().getModel().uniqueID;
        // The first board's name, made with the count 1.
        String firstName = activity.getString(R.string.board_whiteboard_name, "Tom", 1);

        // Clicking the board name opens the board list drawer.
        board.switchPageView.getBinding().mainTopSuperboardName.performClick();
        idle(400);
        assertEquals(View.VISIBLE, activity.binding.drawerSuperboardList.getVisibility());
        RecyclerView list = laidOut(activity.binding.drawerSuperboardList.findViewById(R.id.main_drawer_list));
        assertEquals(2, list.getAdapter().getItemCount());
        // The drawer title carries the board count, 2.
        assertNotNull(withText(activity.binding.drawerSuperboardList, activity.getString(R.string.board_list_title, 2)));

        ((View) withText(list, firstName).getParent()).performClick();
        idle(100);
        // Clicking the row holding the first name made that board current again.
        assertEquals(first, current().getModel().uniqueID);
        assertEquals(firstName, board.switchPageView.getBinding().mainTopSuperboardName.getText().toString());

        ((View) withText(laidOut(list), firstName).getParent()).findViewById(R.id.item_close).performClick();
        idle(100);
        // Closing the current board makes the remaining one current and leaves one row.
        assertEquals(second, current().getModel().uniqueID);
        assertEquals(1, laidOut(list).getAdapter().getItemCount());

        // Closing the last board clears the current sub-view, brings the blank placeholder back
        // and hides the tools.
        list.getChildAt(0).findViewById(R.id.item_close).performClick();
        idle(100);
        assertNull(current());
        assertEquals(View.VISIBLE, board.mainBlankSuperboard.getVisibility());
        assertEquals(View.GONE, board.mainSuperboardToolsView.getVisibility());
    }
}
