package im.zego.gologin.utils;

import android.app.Application;

import im.zego.libgodatareport.enums.DataReportApp;

/**
 * Fluent settings holder that the host app hands to GoLoginManager.setLoginConfig; every setter
 * returns this so calls can be chained.
 */
public class GoLoginConfig {

    /**
     * Fields keep their Java defaults (null or false) unless set, except loadingBlack.
     */
    private Application application;
    private DataReportApp appFrom;
    private boolean alphaEnv;
    /**
     * When true, a user whose nickname is empty goes through the nickname screen after login.
     */
    private boolean needInformation;
    /**
     * This stays true unless the host turns it off.
     */
    private boolean loadingBlack = true;

    public Application getApplication() {
        return application;
    }

    public GoLoginConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public DataReportApp getAppFrom() {
        return appFrom;
    }

    public GoLoginConfig setAppFrom(DataReportApp appFrom) {
        this.appFrom = appFrom;
        return this;
    }

    public boolean isAlphaEnv() {
        return alphaEnv;
    }

    public GoLoginConfig setAlphaEnv(boolean alphaEnv) {
        this.alphaEnv = alphaEnv;
        return this;
    }

    public boolean isNeedInformation() {
        return needInformation;
    }

    public GoLoginConfig setNeedInformation(boolean needInformation) {
        this.needInformation = needInformation;
        return this;
    }

    public boolean isLoadingBlack() {
        return loadingBlack;
    }

    public GoLoginConfig setLoadingBlack(boolean loadingBlack) {
        this.loadingBlack = loadingBlack;
        return this;
    }
}
