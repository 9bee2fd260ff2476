/*
 * Shows a web page full-screen under a title bar, with the URL, title, style and scroll setting
 * passed as intent extras by the jumpActivity overloads. onCreate reads the extras, closes the
 * screen at once when the URL is empty, picks one of two title bars, and loads the page with
 * JavaScript and DOM storage turned on. When scrolling is turned off, every scroll is undone by
 * resetting the position to the top left.
 */
package im.zego.gologin.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import im.zego.gologin.R;

public class GoWebViewActivity extends AppCompatActivity {

    public static  final String URL = "url";
    public static  final  String TITLE = "title";

    public static final  String STYLE = "style";

    /**
     * Values for the STYLE extra; any value other than BLACK_COLOR_STYLE falls through to the
     * default bar.
     */
    public static final  int DEFAULT_COLOR_STYLE = 0;
    public static final  int BLACK_COLOR_STYLE = 1;

    public static final  String SCROLLABLE = "scrollable";

    private ConstraintLayout llTitleDefault;
    private ConstraintLayout llTitleBackStyle;
    private ImageView leftIconDefault;

    private ImageView leftIconBlackStyle;

    private TextView tvTitleDefault;

    private TextView tvTitleBlackStyle;

    protected WebView webView;

    private String mWebViewUrl;

    private String title;

    /**
     * Missing SCROLLABLE extras read back as true, so pages scroll unless a caller turns it off.
     */
    private boolean isScrollEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_webview);
        llTitleDefault = findViewById(R.id.ll_title_default);
        webView = findViewById(R.id.webView);
        mWebViewUrl = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        isScrollEnabled = getIntent().getBooleanExtra(SCROLLABLE,true);

        int style = getIntent().getIntExtra(STYLE, DEFAULT_COLOR_STYLE);
        // A missing or empty URL closes the screen before any view is configured or anything is
        // loaded.
        if (TextUtils.isEmpty(mWebViewUrl)) {
            finish();
            return;
        }
        initDifferStyle(style);
        initWebViewLoad();
    }

    private void initWebViewLoad() {
        webView.loadUrl(mWebViewUrl);

        // Keep the page pinned to the top when scrolling is disabled
        if (!isScrollEnabled){
            // View.setOnScrollChangeListener exists from API level 23. scrollTo(0,0) runs on every
            // change, so the page keeps snapping back to the top.
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    webView.scrollTo(0,0);
                }
            });
        }

        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture; DOM storage below gives pages
        // localStorage and sessionStorage.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

    }

    /**
     * Returns the same WebView that onCreate loaded; it is null before onCreate has run.
     */
    public WebView getWebView() {
        return webView;
    }



    private void initDifferStyle(int style) {
        switch (style){
            case BLACK_COLOR_STYLE:
                llTitleBackStyle = findViewById(R.id.ll_title_back_style);
                // Only the black style switches bar visibility; the default branch relies on the
                // layout's initial visibility.
                llTitleDefault.setVisibility(View.GONE);
                llTitleBackStyle.setVisibility(View.VISIBLE);
                leftIconBlackStyle = findViewById(R.id.left_icon_black_style);
                tvTitleBlackStyle = findViewById(R.id.tv_title_black_style);
                tvTitleBlackStyle.setText(title);
                leftIconBlackStyle.setOnClickListener(view -> finish());
                break;
            default:
                leftIconDefault = findViewById(R.id.left_icon_default);
                tvTitleDefault = findViewById(R.id.tv_title_default);
                tvTitleDefault.setText(title);
                leftIconDefault.setOnClickListener(view -> finish());
                break;
        }
    }

    /**
     * Without STYLE or SCROLLABLE extras, the page uses the default title bar and scrolls
     * normally.
     */
    public static void jumpActivity(Context activity, String url,String title) {
        Intent intent = new Intent(activity, GoWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }


    public static void jumpActivity(Context activity, String url,String title,int style) {
        Intent intent = new Intent(activity, GoWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(STYLE, style);

        activity.startActivity(intent);
    }

    public static void jumpActivity(Context activity, String url, String title, int style, boolean scrollable) {
        Intent intent = new Intent(activity, GoWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(STYLE, style);
        intent.putExtra(SCROLLABLE, scrollable);

        activity.startActivity(intent);
    }


}
