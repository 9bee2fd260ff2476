/*
 * Drives the whiteboard manager in a 1280x720 mdpi window with native graphics, so drawn pixels
 * can be read back. Each test initialises the manager with an app id and sign, shows its board
 * view in a plain activity, and lays it out at exactly 1280x720; unInit runs after every test.
 * Helpers create whiteboards or file views, upload a three-page PDF through a content URI as a
 * document picker would supply it, send touch drags, and screenshot the view to find red or other
 * ink by row. Callbacks are posted to the main looper, so each step idles the looper before
 * reading results, and the view is laid out again after a new sub view appears.
 */
package im.zego.superboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import im.zego.goclass.ClassroomFixture;
import im.zego.superboard.callback.IZegoSuperBoardManagerListener;
import im.zego.superboard.constant.ZegoSuperBoardError;
import im.zego.superboard.enumType.ZegoSuperBoardOperationMode;
import im.zego.superboard.enumType.ZegoSuperBoardRenderType;
import im.zego.superboard.enumType.ZegoSuperBoardTool;
import im.zego.superboard.model.ZegoCreateFileConfig;
import im.zego.superboard.model.ZegoCreateWhiteboardConfig;
import im.zego.superboard.model.ZegoSuperBoardInitConfig;
import im.zego.superboard.model.ZegoSuperBoardSubViewModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class ZegoSuperBoardManagerTest {
    /**
     * These match the w1280dp-h720dp qualifier, and at mdpi one dp is one pixel.
     */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;

    private final ZegoSuperBoardManager manager = ZegoSuperBoardManager.getInstance();
    private Activity activity;
    private ZegoSuperBoardView boardView;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void initSuperBoard() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZegoSuperBoardInitConfig config = new ZegoSuperBoardInitConfig();
        config.appID = 1;
        config.appSign = "0102030405060708091011121314151617181920212223242526272829303132";
        // -1 means "not answered"; init reports 0 on success.
        int[] code = {-1};
        manager.init(activity.getApplication(), config, errorCode -> code[0] = errorCode);
        idle();
        assertEquals(0, code[0]);
        boardView = manager.getSuperBoardView();
        assertNotNull(boardView);
        activity.setContentView(boardView);
        // An explicit measure and layout gives the board its size before any test draws or touches
        // it.
        layout();
    }

    @After
    public void tearDown() {
        manager.unInit();
    }

    private void layout() {
        boardView.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        boardView.layout(0, 0, WIDTH, HEIGHT);
        // Idling after layout runs any work that the layout posted.
        idle();
    }

    private ZegoSuperBoardSubViewModel createWhiteboard(String name, int pageCount) {
        ZegoCreateWhiteboardConfig config = new ZegoCreateWhiteboardConfig();
        config.name = name;
        // A 16 by 9 page has the same shape as the 1280x720 view.
        config.perPageWidth = 16;
        config.perPageHeight = 9;
        config.pageCount = pageCount;
        // One-element arrays let the callback lambdas pass results back out.
        ZegoSuperBoardSubViewModel[] created = {null};
        int[] code = {-1};
        manager.createWhiteboardView(config, (errorCode, model) -> {
            code[0] = errorCode;
            created[0] = model;
        });
        idle();
        layout();
        assertEquals(0, code[0]);
        return created[0];
    }

    /** Uploads a 3-page PDF; returns its file id. */
    private String uploadPdf() throws Exception {
        File file = new File(activity.getCacheDir(), "lesson.pdf");
        Files.write(file.toPath(), ClassroomFixture.pdf(3));
        // the app uploads what the system document picker gives: a content uri
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        // The URI path is the file's own path: openFile opens it directly, and query reports its
        // last segment, "lesson.pdf", as the display name.
        Uri uri = Uri.parse("content://picked/" + file.getPath());
        // This makes openInputStream on the URI return the file's bytes.
        shadowOf(activity.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        String[] fileId = {null};
        // The callback can run once for each upload state. Every call must carry error 0 and
        // request_seq, and the file id is taken from whichever call carries upload_fileid.
        int seq = manager.uploadFile(uri, ZegoSuperBoardRenderType.VectorAndIMG, (state, errorCode, info) -> {
            assertEquals(0, errorCode);
            assertTrue(info.containsKey("request_seq"));
            if (info.containsKey("upload_fileid")) {
                fileId[0] = (String) info.get("upload_fileid");
            }
        });
        idle();
        assertTrue(seq > 0);
        // Returns null if no callback carried an id before the looper went idle.
        return fileId[0];
    }

    /** A document provider like the system picker's: the name and the content of a file. */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has one row holding only the display name, whatever projection was asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ZegoSuperBoardSubViewModel createFileView(String fileId) {
        ZegoCreateFileConfig config = new ZegoCreateFileConfig();
        config.fileID = fileId;
        ZegoSuperBoardSubViewModel[] created = {null};
        int[] code = {-1};
        manager.createFileView(config, (errorCode, model) -> {
            code[0] = errorCode;
            created[0] = model;
        });
        idle();
        layout();
        assertEquals(0, code[0]);
        return created[0];
    }

    private void drag(float[][] points) {
        // All events share one down time and are 16 ms apart. The first point is DOWN, the last is
        // UP, and any points between are MOVE; three points give DOWN, MOVE, UP.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 16L, action, points[i][0], points[i][1], 0);
            boardView.dispatchTouchEvent(event);
            // MotionEvent.obtain takes from a pool, so each event is recycled after dispatch.
            event.recycle();
        }
        idle();
    }

    @Test
    public void aFlipPastTheLastPageIsRefused() {
        createWhiteboard("board", 3);
        int[] flipped = {-1};
        // Page 4 of 3 is refused synchronously: the code is checked without idling the looper.
        boardView.getCurrentSuperBoardSubView().flipToPage(4, errorCode -> flipped[0] = errorCode);
        assertEquals(ZegoSuperBoardError.ZegoSuperBoardErrorParamInvalid, flipped[0]);
    }

    @Test
    public void aToolSetBeforeAnyViewIsShownIsKept() {
        // A tool chosen while no sub view exists is still reported by getToolType.
        manager.setToolType(ZegoSuperBoardTool.Eraser);
        assertEquals(ZegoSuperBoardTool.Eraser, manager.getToolType());
    }

    @Test
    public void aQueryThatFindsNoWhiteboardReportsTheTrackedViewRemoved() {
        ZegoSuperBoardSubViewModel board = createWhiteboard("board", 1);
        List<String> removed = new ArrayList<>();
        manager.setManagerListener(new IZegoSuperBoardManagerListener() {
            public void onError(int errorCode) {}
            public void onRemoteSuperBoardSubViewAdded(ZegoSuperBoardSubViewModel model) {}
            public void onRemoteSuperBoardSubViewRemoved(ZegoSuperBoardSubViewModel model) { removed.add(model.uniqueID); }
            public void onRemoteSuperBoardSubViewSwitched(String uniqueID) {}
        });
        // gone from the room while this client heard nothing of it
        String whiteboardId = boardView.getCurrentSuperBoardSubView().getWhiteboardIDList().get(0);
        // The whiteboard is destroyed through the underlying whiteboard SDK by its numeric id,
        // without the manager seeing it.
        com.zego.edu.whiteboard.ZegoWhiteboard.getInstance().destroy(Long.parseLong(whiteboardId));
        // The query compares what the room holds with the views it tracks, and reports the missing
        // one through onRemoteSuperBoardSubViewRemoved.
        manager.querySuperBoardSubViewList((errorCode, models, extendInfo) -> {});
        idle();
        assertEquals(List.of(board.uniqueID), removed);
    }

    @Test
    public void aFileThatWasNeverUploadedGivesNoView() {
        // Starting at 0 means the assertion can only pass if the callback wrote the error.
        int[] code = {0};
        ZegoCreateFileConfig missing = new ZegoCreateFileConfig();
        missing.fileID = "no-such-file";
        manager.createFileView(missing, (errorCode, m) -> code[0] = errorCode);
        idle();
        assertEquals(ZegoSuperBoardError.ZegoSuperBoardErrorServerFileNotExist, code[0]);
        // A failed file view adds no model to the manager's list.
        assertEquals(0, manager.getSuperBoardSubViewModelList().size());
    }

    private Bitmap screenshot() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // A white background makes every undrawn pixel count as blank in rowOf.
        bitmap.eraseColor(Color.WHITE);
        boardView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Mean y of the red pixels (or, with red false, of the other non-white ones) in columns x0..x1; -1 when none. */
    private float rowOf(Bitmap bitmap, boolean red, int x0, int x1) {
        long sum = 0;
        int n = 0;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = x0; x < x1; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Blank pixels are skipped. With red true, only exactly Color.RED counts; with red
                // false, every other non-white colour counts.
                if (pixel != Color.WHITE && (pixel == Color.RED) == red) {
                    sum += y;
                    n++;
                }
            }
        }
        // Float division gives a sub-pixel mean. For example, a 6 px stroke centred on y 400
        // averages about 400.
        return n == 0 ? -1 : sum / (float) n;
    }

    @Test
    public void aStrokeOnAFileStaysOnItsPointOfThePage() throws Exception {
        createFileView(uploadPdf());
        ZegoSuperBoardSubView current = boardView.getCurrentSuperBoardSubView();
        manager.setToolType(ZegoSuperBoardTool.Pen);
        manager.setBrushColor(Color.RED);
        manager.setBrushSize(6);
        drag(new float[][]{{600, 400}, {640, 400}, {680, 400}});
        // The stroke is drawn along y 400, so its mean row must be 400, within 2 px.
        assertEquals(400, rowOf(screenshot(), true, 590, 690), 2);

        current.flipToPage(2, errorCode -> assertEquals(0, errorCode));
        idle();
        // Page 2 shows no red anywhere, so the first stroke belongs to page 1 only.
        assertEquals(-1, rowOf(screenshot(), true, 0, WIDTH), 0);
        current.flipToPage(1, errorCode -> assertEquals(0, errorCode));
        idle();
        assertEquals(400, rowOf(screenshot(), true, 590, 690), 2);

        // 100 px below the top of page 2, then scrolled back by 300 px: still 100 px below the border of the pages
        current.flipToPage(2, errorCode -> assertEquals(0, errorCode));
        idle();
        // This stroke is drawn at y 100 on page 2.
        drag(new float[][]{{600, 100}, {640, 100}, {680, 100}});
        // Scroll mode makes the next drag move the content instead of drawing.
        current.setOperationMode(ZegoSuperBoardOperationMode.Scroll.getMode());
        // A 300 px downward drag moves the y-100 stroke to 400 and the other ink in columns 20..40
        // to a mean of 300.
        drag(new float[][]{{300, 200}, {300, 350}, {300, 500}});
        Bitmap shown = screenshot();
        assertEquals(400, rowOf(shown, true, 590, 690), 2);
        assertEquals(300, rowOf(shown, false, 20, 40), 3);

        // the docs scrolled back by touch with the click tool: the whiteboard follows them
        manager.setToolType(ZegoSuperBoardTool.Click);
        // A 300 px upward drag with the click tool. The repeated last point makes it DOWN, MOVE,
        // MOVE, UP, and the stroke returns to y 100.
        drag(new float[][]{{300, 500}, {300, 350}, {300, 200}, {300, 200}});
        assertEquals(100, rowOf(screenshot(), true, 590, 690), 2);
    }

    @Test
    public void aViewDestroyedTwiceIsRefusedTheSecondTime() {
        ZegoSuperBoardSubViewModel board = createWhiteboard("board", 1);
        int[] code = {-1};
        manager.destroySuperBoardSubView(board.uniqueID, errorCode -> code[0] = errorCode);
        // The first destroy finishes only once the looper is idled.
        idle();
        assertEquals(0, code[0]);
        // The second destroy is refused without idling, because the id is no longer tracked.
        manager.destroySuperBoardSubView(board.uniqueID, errorCode -> code[0] = errorCode);
        assertEquals(ZegoSuperBoardError.ZegoSuperBoardErrorDestroyFail, code[0]);
    }

    @Test
    public void queryListsTheWhiteboardsAndFilesThatExist() throws Exception {
        ZegoSuperBoardSubViewModel board = createWhiteboard("board", 1);
        ZegoSuperBoardSubViewModel file = createFileView(uploadPdf());

        Set<String> listed = new TreeSet<>();
        HashMap<String, String> extend = new HashMap<>();
        int[] code = {-1};
        manager.querySuperBoardSubViewList((errorCode, models, extendInfo) -> {
            code[0] = errorCode;
            for (ZegoSuperBoardSubViewModel m : models) listed.add(m.uniqueID);
            extend.putAll(extendInfo);
        });
        // idleFor also runs work posted with a delay of up to 1600 ms, which a plain idle would
        // leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(0, code[0]);
        assertEquals(new TreeSet<>(List.of(board.uniqueID, file.uniqueID)), listed);
        // extendInfo gives the view count as the string "2", one whiteboard plus one file.
        assertEquals("2", extend.get("SuperBoardSubViewCount"));
    }
}
