package im.zego.zegoquality.activity;

import android.webkit.WebViewClient;

/**
 * 质量页面的 WebViewClient：有了它，页面内的跳转留在 WebView 中，不交给外部浏览器
 */
public class PageWebViewClient extends WebViewClient {

    /**
     * Holds the activity whose page this client serves; no callback is overridden here.
     */
    public final QualityWebViewActivity activity;

    /**
     * Stores the activity so code holding this client can reach its fields.
     */
    public PageWebViewClient(QualityWebViewActivity activity) {
        this.activity = activity;
    }
}
