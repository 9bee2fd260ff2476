/*
 * Base activity for quality web pages. onCreate reads the launch extras into public fields, finds
 * the views, wires up the web listener and the back button, and then calls two of the abstract
 * hooks. Both hooks run after the fields and views are set, so a subclass can read url, lang or
 * webView inside them. generateUrl is not called here.
 */
package im.zego.zegoquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import im.zego.zegoquality.R;
import im.zego.zegoquality.view.CommonWebView;
import quality.ui.ActivityWebListener;
import quality.ui.BackClickListener;

/**
 * 质量页面的基类：读取 Intent 参数，带状态栏占位、返回、标题、进度条和 WebView
 */
public abstract class QualityWebViewActivity extends AppCompatActivity {

    /**
     * Extra keys; a launcher must put its values under these names for onCreate to find them.
     */
    public static final String URL = "url";
    public static final String ROOM_ID = "room_id";
    public static final String UID = "uid";
    public static final String USER_NAME = "name";
    public static final String PRODUCT = "product";
    public static final String APP_VERSION = "app_version";
    public static final String HIDE_REPORT = "hide_report";
    public static final String LANG = "lang";

    public String url;
    public String roomId;
    public String uid;
    public String userName;
    public String product;
    public String appVersion;
    public boolean hideReport;
    public String lang;

    public CommonWebView webView;
    public ProgressBar progressBar;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_activity_webview);
        Intent intent = getIntent();
        // String extras that are absent come back null.
        url = intent.getStringExtra(URL);
        roomId = intent.getStringExtra(ROOM_ID);
        uid = intent.getStringExtra(UID);
        userName = intent.getStringExtra(USER_NAME);
        product = intent.getStringExtra(PRODUCT);
        appVersion = intent.getStringExtra(APP_VERSION);
        // Defaults to false when the extra is absent.
        hideReport = intent.getBooleanExtra(HIDE_REPORT, false);
        lang = intent.getStringExtra(LANG);

        webView = findViewById(R.id.quality_web_view);
        progressBar = findViewById(R.id.quality_progress);
        titleView = findViewById(R.id.quality_title);
        // The listener and the back handler both receive this activity, and both are set before
        // initWebView runs.
        webView.setListener(new ActivityWebListener(this));
        findViewById(R.id.quality_back).setOnClickListener(new BackClickListener(this));
        // Runs after the views are found, so a subclass can size the status bar placeholder here.
        applyStatusBarHeight(findViewById(R.id.quality_status_bar));
        initWebView();
    }

    /**
     * 设置状态栏占位的高度
     */
    public abstract void applyStatusBarHeight(View view);

    /**
     * 加载页面并注册 JS 接口
     */
    public abstract void initWebView();

    /**
     * 在页面地址后拼上参数
     */
    public abstract String generateUrl(String url);
}
