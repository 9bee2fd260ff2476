/*
 * Page listener for CommonWebView that keeps a reference to the owning QualityWebViewActivity.
 */
package quality.ui;

import im.zego.zegoquality.activity.QualityWebViewActivity;
import im.zego.zegoquality.view.CommonWebView;

/**
 * Activity 的 WebView 监听器
 */
public class ActivityWebListener implements CommonWebView.PageListener {

    /**
     * Set once by the constructor.
     */
    public final QualityWebViewActivity activity;

    public ActivityWebListener(QualityWebViewActivity activity) {
        this.activity = activity;
    }

}
