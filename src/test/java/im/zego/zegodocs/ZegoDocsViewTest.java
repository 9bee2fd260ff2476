package im.zego.zegodocs;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZegoDocsViewTest {

    private static final String APP_SIGN = "0102030405060708091011121314151617181920212223242526272829303132";
    private static final int IMAGE_COLOR = Color.rgb(0x20, 0x80, 0xE0);

    private final Application app = RuntimeEnvironment.getApplication();
    private final ZegoDocsViewManager manager = ZegoDocsViewManager.getInstance();
    private ZegoDocsViewConfig config;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void initDocs() {
        config = new ZegoDocsViewConfig();
        config.setAppID(1);
        config.setAppSign(APP_SIGN);
        int[] result = {-1};
        manager.init(app, config, code -> result[0] = code);
        idle();
        assertEquals(0, result[0]);
    }

    /** Uploads a local file; returns the events as "state:code:key=value" and the file id. */
    private String upload(File file, List<String> events) {
        String[] fileId = {null};
        manager.uploadFile(file.getPath(), ZegoDocsViewConstants.ZegoDocsViewRenderTypeVectorAndIMG, (state, code, info) -> {
            Object percent = info.get(ZegoDocsViewConstants.UPLOAD_PERCENT);
            if (percent != null) {
                events.add(state + ":" + code + ":" + (float) percent);
            }
            if (info.containsKey(ZegoDocsViewConstants.UPLOAD_FILEID)) {
                fileId[0] = (String) info.get(ZegoDocsViewConstants.UPLOAD_FILEID);
                events.add(state + ":" + code + ":fileid");
            } else if (percent == null) {
                events.add(state + ":" + code);
            }
        });
        idle();
        return fileId[0];
    }

    private File imageFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(IMAGE_COLOR);
        File file = new File(app.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File pdfFile(int pages) throws Exception {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 2).append(" 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n");
        }
        File file = new File(app.getCacheDir(), "lesson.pdf");
        Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /** Loads the file into a docs view that fills an activity's content. */
    private ZegoDocsView show(String fileId, int[] loadResult) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZegoDocsView docsView = new ZegoDocsView(activity);
        activity.setContentView(docsView);
        idle();
        docsView.loadFile(fileId, "", code -> loadResult[0] = code);
        idle();
        return docsView;
    }

    private Bitmap screenshot(ZegoDocsView view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        idle();
        // the first draw asks the engine for the page images; the second shows them
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    @Test
    public void initSetsUpTheCacheFolderAndRejectsMissingCredentials() {
        assertTrue(new File(config.getCacheFolder()).isDirectory());
        ZegoDocsViewConfig noSign = new ZegoDocsViewConfig();
        noSign.setAppID(1);
        int[] result = {-1};
        manager.init(app, noSign, code -> result[0] = code);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorTokenExpired, result[0]);
    }

    @Test
    public void uploadedImageShowsAsItsOnlyPage() throws Exception {
        List<String> events = new ArrayList<>();
        String fileId = upload(imageFile(), events);
        assertEquals(List.of("1:0:0.25", "1:0:0.5", "1:0:0.75", "1:0:1.0", "2:0:fileid"), events);

        int[] loaded = {-1};
        ZegoDocsView docsView = show(fileId, loaded);
        assertEquals(0, loaded[0]);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewFileTypeIMG, docsView.getFileType());
        assertEquals(1, docsView.getPageCount());
        assertEquals("board.png", docsView.getFileName());
        assertEquals(1, docsView.getThumbnailUrlList().size());

        Bitmap screen = screenshot(docsView, "zegodocs-image.png");
        assertEquals(IMAGE_COLOR, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
    }

    @Test
    public void multiPageFileFlipsPages() throws Exception {
        int[] loaded = {-1};
        ZegoDocsView docsView = show(upload(pdfFile(3), new ArrayList<>()), loaded);
        assertEquals(0, loaded[0]);
        assertEquals(3, docsView.getPageCount());
        assertEquals(1, docsView.getCurrentPage());

        Bitmap first = screenshot(docsView, "zegodocs-page1.png");
        boolean[] flipped = {false};
        docsView.flipPage(2, result -> flipped[0] = result);
        assertTrue(flipped[0]);
        assertEquals(2, docsView.getCurrentPage());
        assertTrue(docsView.getVerticalPercent() > 0f);
        assertFalse(first.sameAs(screenshot(docsView, "zegodocs-page2.png")));

        docsView.flipPage(4, result -> flipped[0] = result);
        assertFalse(flipped[0]);
        assertEquals(2, docsView.getCurrentPage());
    }

    @Test
    public void uploadAndLoadReportTheirErrors() throws Exception {
        List<String> events = new ArrayList<>();
        upload(new File(app.getCacheDir(), "missing.pdf"), events);
        assertEquals(List.of("1:" + ZegoDocsViewConstants.ZegoDocsViewErrorFileNotExist), events);

        int[] loaded = {-1};
        show("no-such-file", loaded);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorServerFileNotExist, loaded[0]);
    }

    @Test
    public void unloadBeforeTheLoadAnswersDropsTheFile() throws Exception {
        String fileId = upload(pdfFile(2), new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZegoDocsView docsView = new ZegoDocsView(activity);
        activity.setContentView(docsView);
        int[] loaded = {-1};
        docsView.loadFile(fileId, "", code -> loaded[0] = code);
        docsView.unloadFile();
        idle();
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid, loaded[0]);
        assertEquals(0, docsView.getPageCount());
        assertEquals(0, docsView.getChildCount());
    }

    @Test
    public void cacheSizeCountsLoadedFilesUntilCleared() throws Exception {
        assertEquals(0, manager.calculateCacheSize());
        show(upload(pdfFile(2), new ArrayList<>()), new int[1]);
        assertTrue(manager.calculateCacheSize() > 0);

        manager.clearCacheFolder();
        assertEquals(0, manager.calculateCacheSize());
        assertTrue(new File(config.getCacheFolder()).isDirectory());
    }
}
