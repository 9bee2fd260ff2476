/*
 * Starts crash reporting from a content provider's onCreate, which Android runs before
 * Application.onCreate when the provider is declared in the manifest. It builds a BuglyConfig and
 * hands it to BuglyInit. Each data method is a no-op that returns 0 or null, so the provider
 * serves no data.
 */
package im.zego.enjoycommon.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import im.zego.enjoycommon.util.BuglyConfig;
import im.zego.enjoycommon.util.BuglyInit;

/**
 * 在 AndroidManifest.xml 集成 Bugly 崩溃监控
 */
public class ZegoBuglyProvider extends ContentProvider {

    //更改为你在Bugly 网站申请的 appid
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    @Override
    public boolean onCreate() {
        initBugly();

        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    /**
     * 初始化 BUGLY
     */
    private void initBugly() {
        // The cast relies on the application context being the Application instance.
        Application application = (Application) getContext().getApplicationContext();
        // Debug output is off, and setOnlyMainProcess(true) makes BuglyInit allow uploads only
        // from the process named after the package.
        BuglyInit.init(new BuglyConfig()
                .setApplication(application)
                .setDebug(false)
                .setAppId(BUGLY_APP_ID)
                .setOnlyMainProcess(true));
    }


    @Override
    public int delete(Uri uri, String s, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] args) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
