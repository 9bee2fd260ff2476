/*
 * A WebView that applies one set of settings in every constructor and reports page loading to an
 * activity. Progress and title changes arrive through a WebChromeClient, which reaches the
 * activity's progress bar and title view only through the listener field that setListener sets.
 */
package im.zego.zegoquality.view;

import quality.ui.ActivityWebListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /**
     * Null means progress and titles are ignored. A non-null value is cast to ActivityWebListener,
     * so any other PageListener implementation throws ClassCastException at the first progress or
     * title event.
     */
    public PageListener listener = null;

    public CommonWebView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initSettings runs once per
        // instance.
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public final void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // enable support zoom feature
        getSettings().setSupportZoom(true);
        // enable build-in zoom control features
        getSettings().setBuiltInZoomControls(true);
        // disable zoom buttons
        getSettings().setDisplayZoomControls(false);
        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reading the field once keeps the null check and the use on the same reference if
                // setListener changes it meanwhile.
                PageListener current = listener;
                if (current != null) {
                    ActivityWebListener webListener = (ActivityWebListener) current;
                    // At 100 the bar is filled and hidden; any lower value shows it again, so a
                    // new load brings it back.
                    if (newProgress == 100) {
                        webListener.activity.progressBar.setProgress(100);
                        webListener.activity.progressBar.setVisibility(View.GONE);
                    } else {
                        webListener.activity.progressBar.setProgress(newProgress);
                        webListener.activity.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PageListener current = listener;
                if (current != null) {
                    ActivityWebListener webListener = (ActivityWebListener) current;
                    if (title != null) {
                        // Titles longer than 17 characters become the first 15 plus "...", so a
                        // 20-character title shows as 18 characters, while titles of 16 or 17 stay
                        // whole.
                        int length = title.length();
                        // long titles are cut to 15 characters
                        webListener.activity.titleView.setText(length > 17 ? title.subSequence(0, 15).toString() + "..." : title);
                    }
                }
            }
        });

    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * An empty marker type; the only use shown treats it as an ActivityWebListener.
     */
    public interface PageListener {
    }
}
