/*
 * createVerificationCode shows the container and WebView, bridges the page to the given callback,
 * and loads the page; calling it again on the same WebView replaces the earlier bridge and client.
 */
package im.zego.gologin.slide;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

/**
 * Shows the slide check's page in a WebView. The page answers through the JS object "slideCheck":
 * onResult(json) with {"ret","ticket","randstr"}; a page that fails to load is a verifyError.
 */
public class SlidingVerificationCode {

    public static final String CAPTCHA_URL = "https://captcha.example/slide/index.html";

    /**
     * The class keeps no other state, so each call stands alone.
     */
    private static final SlidingVerificationCode instance = new SlidingVerificationCode();

    public static SlidingVerificationCode getInstance() {
        return instance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void createVerificationCode(WebView webView, View container, VerificationCallback callback) {
        container.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Bridge changes apply from the next page load, which the loadUrl below starts.
        webView.removeJavascriptInterface("slideCheck");
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onResult(String json) {
                // A new Gson parses each answer; a null json gives a null result.
                callback.verify(new Gson().fromJson(json, VerificationResult.class));
            }
        }, "slideCheck");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page counts; errors on its images or scripts are ignored.
                if (request.isForMainFrame()) {
                    callback.verifyError();
                }
            }
        });
        webView.loadUrl(CAPTCHA_URL);
    }
}
