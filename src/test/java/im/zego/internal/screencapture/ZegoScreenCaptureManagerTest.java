/*
 * Checks how the screen-capture manager starts, handles a denied consent, and tears down. setUp
 * installs an error handler that records each callback as a short label in errors, and maps the
 * capture service's binder so that the manager's bindService connects to the service created here.
 * startAndAnswer starts a capture, catches the assistant activity the manager launches, and
 * answers that activity's consent request with the given result code and a projection token.
 * Whether a mirrored screen exists is read from the number of displays, and tearDown always
 * destroys the capture.
 */
package im.zego.internal.screencapture;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import im.zego.internal.screencapture.ZegoScreenCaptureManager.ZegoScreenCaptureAssistantActivity;

@RunWith(AppTestRunner.class)
public class ZegoScreenCaptureManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    private ZegoScreenCaptureService service;

    @Before
    public void setUp() {
        // Each callback adds a fixed label, so tests can assert the exact sequence of errors, or
        // that there were none.
        ZegoScreenCaptureManager.setEventHandler(new IZegoScreenCaptureErrorCallback() {
            public void ERROR_CAPTURE_START_REPEATED() { errors.add("repeated"); }
            public void ERROR_FOREGROUND_SERVICE() { errors.add("service"); }
            public void ERROR_AUDIO_SYSTEM_NOT_SUPPORTED() { errors.add("audio"); }
            public void ERROR_NOT_START_CAPTURE() { errors.add("not started"); }
            public void ERROR_MEDIA_PROJECTION_PERMISSION_DENIED() { errors.add("denied"); }
        });
        // The bound service as Android would create it; Robolectric hands its binder to bindService.
        Intent bind = new Intent(app, ZegoScreenCaptureService.class);
        service = Robolectric.buildService(ZegoScreenCaptureService.class, bind).create().get();
        // Robolectric delivers onServiceConnected only for components registered with a binder, so
        // without this the manager's binding would never connect.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ZegoScreenCaptureService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        ZegoScreenCaptureManager.destroyScreenCapture();
    }

    /** Starts a video capture and answers the consent request the way the system does. */
    private Activity startAndAnswer(int resultCode) {
        ZegoScreenCaptureManager.startScreenCapture(app, true, false, 44100, 2);
        // The rest of the start, including launching the assistant activity, runs only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent assistant = shadowOf(app).getNextStartedActivity();
        assertEquals(ZegoScreenCaptureAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ZegoScreenCaptureAssistantActivity.class, assistant).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The assistant asks for consent with startActivityForResult. receiveResult needs that
        // same intent to route the answer back.
        Intent consent = shadow.getNextStartedActivityForResult().intent;

        Bundle grant = new Bundle();
        Binder token = new Binder();
        // The grant carries a Binder with a default IMediaProjection interface attached, under
        // EXTRA_MEDIA_PROJECTION, which is where the result intent of a granted request holds its
        // token.
        token.attachInterface(new IMediaProjection.Default(), IMediaProjection.class.getName());
        grant.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        shadow.receiveResult(consent, resultCode, new Intent().putExtras(grant));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int displayCount() {
        return ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplays().length;
    }

    @Test
    public void startRegistersTheFactoryAndMirrorsTheScreen() {
        ZegoScreenCaptureManager.setVideoCaptureFactory(app, 1);
        assertNotNull(ZegoExternalVideoCapture.getVideoCaptureFactory(1));

        startAndAnswer(Activity.RESULT_OK);

        assertEquals(new ArrayList<String>(), errors);
        // Two displays means the default one plus the virtual display that mirrors the screen.
        assertEquals(2, displayCount());
        // The capture service posted a foreground notification while it was capturing.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void deniedConsentReportsTheErrorAndStartsNothing() {
        ZegoScreenCaptureManager.setVideoCaptureFactory(app, 1);

        Activity assistant = startAndAnswer(Activity.RESULT_CANCELED);

        assertEquals(List.of("denied"), errors);
        assertTrue(assistant.isFinishing());
        // After a denial no virtual display is created, so only the default display remains.
        assertEquals(1, displayCount());

        // a second try with no error handler: the first binding is released, a second denial is quiet
        ZegoScreenCaptureManager.setEventHandler(null);
        assertTrue(startAndAnswer(Activity.RESULT_CANCELED).isFinishing());
        // Exactly one connection has been unbound: the first binding was released when the second
        // start began.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void destroyStopsTheCaptureAndUnregistersTheVideoChannel() {
        ZegoScreenCaptureManager.setVideoCaptureFactory(app, 1);
        startAndAnswer(Activity.RESULT_OK);

        ZegoScreenCaptureManager.destroyScreenCapture();

        // Destroying removes the factory for channel 1, releases the virtual display, and unbinds
        // the service.
        assertNull(ZegoExternalVideoCapture.getVideoCaptureFactory(1));
        assertEquals(1, displayCount());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
