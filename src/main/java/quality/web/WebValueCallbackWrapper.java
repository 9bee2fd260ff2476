/*
 * Forwards each received value to the wrapped callback as a String.
 */
package quality.web;

import android.webkit.ValueCallback;

import im.zego.zegoquality.view.CommonWebView;

/**
 * WebView 数据回调的实现
 */
public class WebValueCallbackWrapper implements ValueCallback {

    public final ValueCallback callback;

    public WebValueCallbackWrapper(CommonWebView webView, ValueCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onReceiveValue(Object value) {
        // A non-String value throws ClassCastException here; null passes through as null.
        callback.onReceiveValue(((String) value));
    }
}
