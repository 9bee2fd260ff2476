/*
 * Sends one user event through DataReportAPI, then reads back the events the report service stored
 * at the same add_user_event URL and checks that the newest one carries each field. The result
 * callback is posted to the main thread, so the test alternates idling the looper with 50 ms
 * sleeps, for at most 100 rounds (about 5 seconds), until retcode changes from its starting value.
 */
package im.zego.libgodatareport;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import im.zego.enjoycommon.provider.ZegoInitProvider;
import im.zego.enjoycommon.util.DeviceIDUtil;
import im.zego.libgodatareport.enums.DataReportApp;
import im.zego.libgodatareport.enums.DataReportEvent;
import im.zego.libgodatareport.enums.DataReportScene;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DataReportAPITest {

    @Test
    public void addUserEventArrivesAtTheReportServiceWithItsFields() throws Exception {
        // MIN_VALUE marks "no answer yet", because 0 is the success code asserted below.
        int[] retcode = {Integer.MIN_VALUE};
        DataReportAPI.addUserEvent(ZegoInitProvider.getApplication(), 3606078772L, "+8613800138000",
                DataReportApp.APP_GOCLASS, DataReportEvent.EVENT_ENTER_SCENE, DataReportScene.SCENE_GOCLASS,
                (code, info) -> retcode[0] = code);
        for (int i = 0; i < 100 && retcode[0] == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, retcode[0]);

        // A GET on the same path returns the stored events as a JSON array. The last element is
        // the event just sent.
        try (InputStream in = new URL("https://report-service.example/ReportOperation/enjoy/feedback/v1/add_user_event").openStream()) {
            JSONArray events = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject event = events.getJSONObject(events.length() - 1);
            // Pins the numeric codes that the app, event and scene enum values are sent as.
            assertEquals(4, event.getInt("app"));
            assertEquals(5, event.getInt("event_type"));
            assertEquals("+8613800138000", event.getString("telephone"));
            assertEquals("3.0.0.154", event.getString("app_version"));
            assertEquals(15, event.getInt("scene"));
            assertEquals(3606078772L, event.getLong("app_id"));
            // device_id must equal the Android ID, and the phone number appears both at the top
            // level and inside auth.
            assertEquals(DeviceIDUtil.getAndroidID(), event.getString("device_id"));
            assertEquals("+8613800138000", event.getJSONObject("auth").getString("telephone"));
        }
    }
}
