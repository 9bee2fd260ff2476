/*
 * Robolectric tests for the quality activity, which loads a web page and exposes a "quality"
 * JavaScript bridge to it. Each test opens the activity with the same intent extras and then acts
 * through the bridge object that the shadow WebView recorded. One test checks how the extras
 * become query parameters on the loaded URL. Another writes events through the quality reporter
 * and reads them back with the bridge's SQL search, whose answer comes back as a JavaScript
 * callback. The reporter writes on its own handler thread, so that looper is drained before
 * searching.
 */
package im.zego.zegoquality.activity;

import im.zego.goclass.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import quality.core.QualityReporter;

@RunWith(AppTestRunner.class)
public class QualityActivityTest {

    /**
     * The base page; the activity appends the query string and route fragment to it.
     */
    private static final String PAGE = "https://quality.example/index.html";

    private QualityActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityActivity.class)
                .putExtra(QualityWebViewActivity.URL, PAGE)
                .putExtra(QualityWebViewActivity.ROOM_ID, "r1")
                .putExtra(QualityWebViewActivity.UID, "u1")
                .putExtra(QualityWebViewActivity.USER_NAME, "amy")
                .putExtra(QualityWebViewActivity.PRODUCT, "goclass")
                .putExtra(QualityWebViewActivity.APP_VERSION, "3.0.0")
                .putExtra(QualityWebViewActivity.HIDE_REPORT, true)
                .putExtra(QualityWebViewActivity.LANG, "en");
        // setup() drives the activity through create, start and resume, so the WebView and its
        // bridge exist once this returns.
        return Robolectric.buildActivity(QualityActivity.class, intent).setup().get();
    }

    /** The page's `quality` object, as the page sees it. */
    private static QualityActivity.JsInterface bridge(QualityActivity activity) {
        // The object the activity registered on its WebView under the name "quality"; calling it
        // stands in for the page calling the bridge.
        return (QualityActivity.JsInterface) shadowOf(activity.webView).getJavascriptInterface("quality");
    }

    @Test
    public void pageUrlCarriesItsParameters() {
        QualityActivity activity = open();
        // Each extra becomes one query parameter, in this order. platform=8 and the "#/scoring"
        // fragment are not among the extras, so the activity adds them itself.
        assertEquals(PAGE + "?room_id=r1&uid=u1&name=amy&platform=8&product=goclass"
                        + "&app_version_string=3.0.0&isHideReport=true&lang=en#/scoring",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void recordedEventsComeBackFromSearchAsJsonRows() throws Exception {
        QualityReporter.reportUserEvent("u1", "r1", "1000", "LoginRoom", "35", "s1", "0");
        QualityReporter.reportUserEvent("u1", "r1", "2000", "LogoutRoom", "12", "", "0");
        QualityReporter.reportStreamQuality("u1", "r1", "3000", "800", "48", "15", "50", "push1", "play1", "0.1", "0.2", "120");
        // The reports are queued on the reporter's handler thread; idling its looper writes them
        // before the activity reads them.
        shadowOf(QualityReporter.handlerThread.getLooper()).idle();

        QualityActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        // The first argument is echoed back as the callback's first argument, which lets the page
        // match the answer to its request.
        bridge(activity).search(7, "UserEvent", "SELECT * FROM UserEvent ORDER BY ID");
        // The answer is evaluated on the main thread, so it is visible only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:quality_callback(7,"));
        // Cuts from just after the first comma to before the closing parenthesis:
        // "javascript:quality_callback(7,[...])" gives "[...]". The first comma is always the one
        // after the id, even when the rows contain commas.
        JSONArray rows = new JSONArray(js.substring(js.indexOf(',') + 1, js.length() - 1));
        // Three reports were made, but the stream-quality one went to its own table, so UserEvent
        // holds two rows.
        assertEquals(2, rows.length());
        JSONObject first = rows.getJSONObject(0);
        // ID is the only column read back as a number; every reported value was passed as a string
        // and comes back as one.
        assertEquals(1, first.get("ID"));
        assertEquals("LoginRoom", first.get("type"));
        assertEquals("35", first.get("processing_time"));
        assertEquals("s1", first.get("stream_id"));
        assertEquals("LogoutRoom", rows.getJSONObject(1).get("type"));

        bridge(activity).search(8, "StreamQuality", "SELECT * FROM StreamQuality");
        shadowOf(Looper.getMainLooper()).idle();
        js = web.getLastEvaluatedJavascript();
        JSONObject stream = new JSONArray(js.substring(js.indexOf(',') + 1, js.length() - 1)).getJSONObject(0);
        assertEquals("800", stream.get("video_bit_rate"));
        assertEquals("48", stream.get("audio_bit_rate"));
        assertEquals("15", stream.get("video_frame_rate"));
        assertEquals("push1", stream.get("stream_id_push"));
        assertEquals("120", stream.get("peer_to_peer_delay"));
    }

    @Test
    public void closePageClosesThePage() {
        QualityActivity activity = open();
        bridge(activity).closePage();
        shadowOf(Looper.getMainLooper()).idle();
        // closePage ends the activity once the main looper has run.
        assertTrue(activity.isFinishing());
    }
}
