/*
 * Fluent holder for the crash-reporting settings that BuglyInit.init reads. Each setter returns
 * this so calls can be chained, and unset fields keep the Java defaults of false or null.
 */
package im.zego.enjoycommon.util;

import android.app.Application;

public class BuglyConfig {

    private boolean debug;
    private String  appId;
    private Application application;
    /**
     * When true, BuglyInit builds a strategy that allows uploads only from the process whose name
     * equals the package name.
     */
    private boolean onlyMainProcess;

    public Application getApplication() {
        return application;
    }

    public BuglyConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public BuglyConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public BuglyConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isOnlyMainProcess() {
        return onlyMainProcess;
    }

    public BuglyConfig setOnlyMainProcess(boolean onlyMainProcess) {
        this.onlyMainProcess = onlyMainProcess;
        return this;
    }
}
