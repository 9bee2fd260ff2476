package im.zego.goclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, not a test: runs the app under Robolectric as Android would (the Application
 * and providers from the manifest, then the launcher activity and each activity it hands over
 * to), then writes a screenshot of the screen and prints its visible texts.
 * Run by the README's start command; -Dstart.locale picks the language (en, zh),
 * -Dstart.wait the milliseconds the app runs before the screenshot.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so every screen resolves resources in the chosen
        // language.
        RuntimeEnvironment.setQualifiers(System.getProperty("start.locale", "en"));
        // A non-numeric start.wait throws NumberFormatException before the app starts.
        long waitMs = Long.parseLong(System.getProperty("start.wait", "2000"));

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        // Follows each hand-over to the next activity, and stops once an activity starts none.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // the app's own threads (network, image loading) run meanwhile in real time
            for (long ms = 0; ms < waitMs; ms += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The latest activity that is not finishing wins; a finishing one is kept only while
            // nothing else has been shown.
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        View screen = shown.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finished)" : ""));
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Dims the screen with semi-transparent black, then draws the dialog against the
            // bottom edge.
            canvas.drawColor(0x99000000);
            canvas.translate(0, screen.getHeight() - dialogView.getHeight());
            dialogView.draw(canvas);
            System.out.println("dialog: " + dialog.getClass().getName());
            printTexts(dialogView);
        }
        // start.png picks the output file; its directory must already exist, or FileOutputStream
        // throws.
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint; a null hint becomes "null", which the next check
            // drops, and so is a literal "null" text.
            String text = textView.getText().length() > 0 ? textView.getText().toString() : String.valueOf(textView.getHint());
            if (!"null".equals(text)) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
