/*
 * Hosts a web page that scores call quality and connects it to local data. applyStatusBarHeight
 * sizes a placeholder view to the system status bar and makes the bar translucent with dark icons.
 * initWebView loads the address that generateUrl builds from the inherited room and user fields,
 * then registers JsInterface under the JavaScript name quality. The page calls quality.search with
 * a callback id, a table type and SQL, and the matching rows come back as a JSON array through the
 * page's quality_callback function, run on the UI thread.
 */
package im.zego.zegoquality.activity;

import quality.core.XLogBridge;
import quality.storage.CursorJsonHelper;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import quality.web.WebValueCallbackWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads url, roomId, uid, userName, product, appVersion, hideReport, lang and webView from
 * QualityWebViewActivity, so these must be set before initWebView runs generateUrl.
 */
public class QualityActivity extends QualityWebViewActivity {
    @Override
    public void applyStatusBarHeight(final View view) {
        int statusBarHeight = 0;

        // The height is looked up by resource name in the android package. getIdentifier returns 0
        // when no such dimension exists, and the height then stays 0, so the view collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        XLogBridge.i("QualityActivity", "getStatusBarHeight: %d", statusBarHeight);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params are reassigned only when the height differs, so repeated calls cause no
        // extra layout pass.
        if (params.height != statusBarHeight) {
            params.height = statusBarHeight;
            view.setLayoutParams(params);
        }

        // translucent status bar with dark status bar icons
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        // setSystemUiVisibility replaces the whole flag set with the light status bar flag alone,
        // which draws dark icons over a light page.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWebView() {
        String url = generateUrl(this.url);
        webView.loadUrl(url);

        webView.setWebViewClient(new PageWebViewClient(this));

        // The page reaches JsInterface through a global object named quality, so this string must
        // match the page's calls such as quality.search.
        webView.addJavascriptInterface(new JsInterface(), "quality");
        XLogBridge.i("QualityActivity", "mWebView: addJavascriptInterface: quality");
    }

    @Override
    public String generateUrl(String url) {        
        // The second test catches whitespace-only input: "  " passes isEmpty but trims to "", so
        // an empty string is returned and no query string is built.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return "";
        }

        // Each text value goes through Uri.encode, so a room id of "a b" is sent as room_id=a%20b,
        // while platform and isHideReport are appended unencoded. #/scoring comes last, after the
        // query, so it is read as the fragment rather than as part of the lang value.
        final String queryStr = "?room_id=" + Uri.encode(roomId) +
                "&uid=" + Uri.encode(uid) +
                "&name=" + Uri.encode(userName) +
                "&platform=" + 8 +
                "&product=" + Uri.encode(product) +
                "&app_version_string=" + Uri.encode(appVersion) +
                "&isHideReport=" + hideReport +
                "&lang=" + Uri.encode(lang) +
                "#/scoring";

        XLogBridge.d("QualityActivity", "generateUrl %s", url + queryStr);

        return url + queryStr;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the base class; closePage routes here so the page's close request acts
        // like the system back key.
        super.onBackPressed();
    }

    /**
     * WebView calls methods marked JavascriptInterface on a background thread, so each method
     * posts its WebView work back through webView.post.
     */
    public class JsInterface {
        // Runs the page's query on the local database and passes the rows to the page's callback.
        @JavascriptInterface
        public void search(final int callBackId, final String type, final String sql) {
            // An unrecognized type leaves js empty, so quality_callback is never called and the
            // page's callback id gets no answer.
            String js = "";

            if ("UserEvent".equals(type)) {
                JSONArray array = new JSONArray();
                try {
                    // The SQL arrives from the page and runs as given, with no bound arguments,
                    // against the shared database held by CursorJsonHelper.
                    Cursor cursor = CursorJsonHelper.database.rawQuery(sql, null);
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            JSONObject jsonObject = new JSONObject();
                            // A row whose columns cannot be copied is dropped by the empty catch
                            // below, while earlier and later rows are kept.
                            try {
                                CursorJsonHelper.putIntColumn(cursor, jsonObject, "ID");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "user_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "room_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "timestamp");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "type");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "processing_time");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "stream_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "error_code");
                                array.put(jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    }
                    cursor.close();
                } catch (Exception e) {

                }
                // The callback fires even after a failed query, and array then holds only the rows
                // added before the failure. With id 7 and no rows the script is
                // javascript:quality_callback(7,[]).
                js = "javascript:quality_callback(" + callBackId + "," + array.toString() + ")";
            } else if ("DeviceInfo".equals(type)) {
                JSONArray array = new JSONArray();
                try {
                    // Same pattern as UserEvent, with ID as an int and the device usage and
                    // version columns as strings.
                    Cursor cursor = CursorJsonHelper.database.rawQuery(sql, null);
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                CursorJsonHelper.putIntColumn(cursor, jsonObject, "ID");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "user_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "room_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "timestamp");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "cpu_usage_app");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "cpu_usage_sys");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "memory_device");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "memory_usage_app");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "memory_usage_sys");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "sys_version");
                                array.put(jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    }
                    cursor.close();
                } catch (Exception e) {

                }
                js = "javascript:quality_callback(" + callBackId + "," + array.toString() + ")";
            }else if("StreamQuality".equals(type)){
                JSONArray array=new JSONArray();
                try {
                    // Same pattern again for stream rows: ID as an int, and the rates, stream ids
                    // and delay as strings.
                    Cursor cursor=CursorJsonHelper.database.rawQuery(sql,null);
                    if (cursor.getCount()>0){
                        while (cursor.moveToNext()){
                            JSONObject jsonObject =new JSONObject();
                            try {
                                CursorJsonHelper.putIntColumn(cursor, jsonObject, "ID");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "user_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "room_id");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "timestamp");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "video_bit_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "video_frame_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "audio_bit_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "audio_frame_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "stream_id_push");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "stream_id_play");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "video_break_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "audio_break_rate");
                                CursorJsonHelper.putStringColumn(cursor, jsonObject, "peer_to_peer_delay");
                                array.put(jsonObject);
                            }catch (Exception e){
                            }

                        }
                    }
                    cursor.close();
                }catch (Exception e){

                }

                js="javascript:quality_callback(" +callBackId + "," + array.toString()+ ")";
            }

            XLogBridge.d("QualityActivity", "JsObject search js: %s", js);

            // js is reassigned across the branches, so the anonymous Runnable needs a final copy
            // to capture.
            final String script = js;
            // evaluateJavascript must run on the UI thread, hence the post from the bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    XLogBridge.d("QualityActivity", "mWebView post js: %s", script);
                    // The value the script returns is ignored; the empty onReceiveValue only fills
                    // the callback argument.
                    webView.evaluateJavascript(script, new WebValueCallbackWrapper(webView, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    }));
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            // Posting runs onBackPressed on the UI thread rather than on the bridge thread that
            // called closePage.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
