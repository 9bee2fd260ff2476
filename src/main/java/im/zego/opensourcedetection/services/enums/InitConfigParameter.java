/*
 * Bundles the Application, app ID, app sign, user ID, user name and detection config into one
 * value object. The constructor assigns every field and only getters are exposed, so the fields do
 * not change after construction.
 */
package im.zego.opensourcedetection.services.enums;

import android.app.Application;

import im.zego.opensourcedetection.SDKDetectionConfig;

public class InitConfigParameter {

    private Application application;

    private long appID;

    private String appSign;

    private String userID;

    private String userName;

    private SDKDetectionConfig config;

    /**
     * Stores each argument as given, with no null checks or copying, so a null appSign or userID
     * passes through unchanged to the getters.
     */
    public InitConfigParameter(Application application, long appID, String appSign, String userID, String userName,
                               SDKDetectionConfig config) {
        this.application = application;
        this.appID = appID;
        this.appSign = appSign;
        this.userID = userID;
        this.userName = userName;
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    public long getAppID() {
        return appID;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public SDKDetectionConfig getConfig() {
        return config;
    }
}
