/*
 * Robolectric tests for the docs view, run with native graphics so drawing produces real pixels.
 * Each test first initialises the shared manager singleton with a fresh config. It then uploads
 * files generated on the spot (a solid-colour PNG or a PDF built by the fixture), loads the
 * returned file id into a view placed in an activity, and checks the callback codes, the file's
 * metadata or the drawn pixels. Callbacks write into one-element arrays and are read only after
 * the main looper has been idled. Init must come before upload, and upload before load, because
 * the load needs the file id the upload returned.
 */
package im.zego.zegodocs;

import im.zego.goclass.AppTestRunner;
import im.zego.goclass.ClassroomFixture;
import static org.junit.Assert.assertEquals;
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
import java.nio.file.Files;
import java.util.ArrayList;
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

    /**
     * Any app sign set on the config here makes init succeed; the credential test below leaves it
     * unset on purpose.
     */
    private static final String APP_SIGN = "0102030405060708091011121314151617181920212223242526272829303132";
    /**
     * Both the generated image and the screenshot assertion use this colour, so the centre pixel
     * can be compared exactly.
     */
    private static final int IMAGE_COLOR = Color.rgb(0x20, 0x80, 0xE0);

    private final Application app = RuntimeEnvironment.getApplication();
    private final ZegoDocsViewManager manager = ZegoDocsViewManager.getInstance();
    private ZegoDocsViewConfig config;

    /**
     * Runs every task queued on the main looper, so callbacks posted there have run before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void initDocs() {
        config = new ZegoDocsViewConfig();
        config.setAppID(1);
        config.setAppSign(APP_SIGN);
        // A one-element array because the lambda may only capture effectively final locals; -1
        // cannot be mistaken for the success code 0.
        int[] result = {-1};
        manager.init(app, config, code -> result[0] = code);
        idle();
        // Fails the setup, and so every test, if init does not report 0.
        assertEquals(0, result[0]);
    }

    /** Uploads a local file; returns its file id, and records each error as "state:code". */
    private String upload(File file, List<String> errors) {
        // Stays null when no callback carries a file id, for example when the file is missing.
        String[] fileId = {null};
        // Every callback is recorded, not just the last one: a non-zero code is appended as
        // "state:code", and any callback that carries a file id overwrites the one kept so far.
        manager.uploadFile(file.getPath(), ZegoDocsViewConstants.ZegoDocsViewRenderTypeVectorAndIMG, (state, code, info) -> {
            if (code != 0) {
                errors.add(state + ":" + code);
            }
            if (info.containsKey(ZegoDocsViewConstants.UPLOAD_FILEID)) {
                fileId[0] = (String) info.get(ZegoDocsViewConstants.UPLOAD_FILEID);
            }
        });
        // The upload callbacks must have run before the id is read; without this the method would
        // return null.
        idle();
        return fileId[0];
    }

    private File imageFile() throws Exception {
        // An 800 x 600 bitmap filled with a single colour, so any pixel of the drawn page should
        // match IMAGE_COLOR.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(IMAGE_COLOR);
        File file = new File(app.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The fixed name means each call overwrites the same cache file.
     */
    private File pdfFile(int pages) throws Exception {
        File file = new File(app.getCacheDir(), "lesson.pdf");
        Files.write(file.toPath(), ClassroomFixture.pdf(pages));
        return file;
    }

    /** Loads the file into a docs view that fills an activity's content. */
    private ZegoDocsView show(String fileId, int[] loadResult) {
        // The view must be attached and laid out before loadFile, so it has a size to draw at in
        // screenshot.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZegoDocsView docsView = new ZegoDocsView(activity);
        activity.setContentView(docsView);
        idle();
        docsView.loadFile(fileId, "", code -> loadResult[0] = code);
        idle();
        return docsView;
    }

    private Bitmap screenshot(ZegoDocsView view, String name) throws Exception {
        // The bitmap takes the size the activity's content layout gave the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        idle();
        // the first draw asks the engine for the page images; the second shows them
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        // Writes a copy to the "target" folder under the working directory for inspection;
        // FileOutputStream throws if that folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    @Test
    public void initSetsUpTheCacheFolderAndRejectsMissingCredentials() {
        // The successful init in initDocs has already created the cache folder named in the
        // config.
        assertTrue(new File(config.getCacheFolder()).isDirectory());
        ZegoDocsViewConfig noSign = new ZegoDocsViewConfig();
        noSign.setAppID(1);
        int[] result = {-1};
        // There is no idle() after this call: the test expects the rejection to arrive before init
        // returns.
        manager.init(app, noSign, code -> result[0] = code);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorTokenExpired, result[0]);
    }

    @Test
    public void uploadedImageShowsAsItsOnlyPage() throws Exception {
        String fileId = upload(imageFile(), new ArrayList<>());

        int[] loaded = {-1};
        ZegoDocsView docsView = show(fileId, loaded);
        assertEquals(0, loaded[0]);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewFileTypeIMG, docsView.getFileType());
        assertEquals(1, docsView.getPageCount());
        assertEquals("board.png", docsView.getFileName());
        // One page, so one thumbnail.
        assertEquals(1, docsView.getThumbnailUrlList().size());

        Bitmap screen = screenshot(docsView, "zegodocs-image.png");
        // Only the centre pixel is checked, which the single image page is expected to cover.
        assertEquals(IMAGE_COLOR, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
    }

    @Test
    public void uploadAndLoadReportTheirErrors() throws Exception {
        List<String> events = new ArrayList<>();
        upload(new File(app.getCacheDir(), "missing.pdf"), events);
        // Exactly one callback is expected, in state 1 with the file-not-exist code, so the list
        // is ["1:" + that code].
        assertEquals(List.of("1:" + ZegoDocsViewConstants.ZegoDocsViewErrorFileNotExist), events);

        int[] loaded = {-1};
        // The server-side miss is reported through the load callback, not by an exception.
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
        // Called before idle(), so the load has not been answered yet; the test expects the
        // pending load to be answered with ParamInvalid and the view left empty.
        docsView.unloadFile();
        idle();
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid, loaded[0]);
        assertEquals(0, docsView.getPageCount());
        assertEquals(0, docsView.getChildCount());
    }

    @Test
    public void aSecondLoadIsNotAnsweredWithTheFirstFile() throws Exception {
        String pdf = upload(pdfFile(2), new ArrayList<>());
        String image = upload(imageFile(), new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZegoDocsView docsView = new ZegoDocsView(activity);
        activity.setContentView(docsView);
        int[] first = {-1};
        int[] second = {-1};
        docsView.loadFile(pdf, "", code -> first[0] = code);
        // The second load is issued while the first is still pending; only the second may succeed,
        // and the view must end up showing the image.
        docsView.loadFile(image, "", code -> second[0] = code);
        idle();
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewErrorParamInvalid, first[0]);
        assertEquals(0, second[0]);
        assertEquals(ZegoDocsViewConstants.ZegoDocsViewFileTypeIMG, docsView.getFileType());
    }
}
