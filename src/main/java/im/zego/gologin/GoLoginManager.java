/*
 * Keeps the login session for the app: one lazily created shared instance holds a config, a
 * login-success listener and a launch intent, all set through chained calls. setLoginConfig also
 * initializes SharedPreferencesLoginUtil, which backs the account reads and is cleared on every
 * logout and account-cancel path. The navigation-after-login paths set the loading flag to true,
 * and the logout and cancel paths set it to false. Account deletion goes through BizAPI with the
 * stored phone and name. The config also picks the avatar URL, the request hosts (alpha or prod)
 * and the biz tag.
 */
package im.zego.gologin;

import android.content.Context;
import android.content.Intent;

import im.zego.gologin.advertise.jsonobject.AdImageJsonObject;
import im.zego.gologin.bean.CommonInfo;
import im.zego.gologin.callback.IDeleteAccountCallback;
import im.zego.gologin.callback.LogoutListener;
import im.zego.gologin.login.api.ILoginProxy;
import im.zego.gologin.protocol.BizAPI;
import im.zego.gologin.protocol.callback.ICommonCallback;
import im.zego.gologin.utils.GoLoginConfig;
import im.zego.gologin.utils.SharedPreferencesLoginUtil;
import im.zego.gologin.utils.ToastUtil;
import im.zego.libgodatareport.enums.DataReportApp;

import java.security.SecureRandom;

public class GoLoginManager implements ILoginProxy {

    /**
     * Avatar URL templates; %d is filled with a digit from 0 to 9 by getLoginHead, and the app
     * type picks which template is used.
     */
    private final String GOENJOY_HEAD_URL_FORMAT =
            "https://avatar-cdn.example/solution_app/avatar/ktv/mobile/%d.png";
    private final String GOCALL_HEAD_URL_FORMAT =
            "https://avatar-cdn.example/solution_app/avatar/android/%d.png";
    /**
     * Null until setLoginConfig runs; the methods that check for null fall back to defaults: black
     * background, no information needed, and the alpha hosts.
     */
    private GoLoginConfig goLoginConfig;
    private LoginListener loginListener;
    /**
     * Starts true; the logout and cancel paths set it to false, and the navigation after login
     * sets it back to true; exposed through isShowLoading.
     */
    private boolean isShowLoading = true;
    private Intent intent;

    /**
     * Filled by GoAdImageLoader and kept as a cache, so the ad info is fetched only while this is
     * null.
     */
    public AdImageJsonObject adImageJsonObject;
    /**
     * Told by GoAdImageLoader whether the ad fetch returned data.
     */
    public IGoReqAdImageInfoCallback reqAdImageInfoCallback;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private volatile static GoLoginManager singleton = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static GoLoginManager getInstance() {
        if (singleton == null) {
            synchronized (GoLoginManager.class) {
                if (singleton == null) {
                    singleton = new GoLoginManager();
                }
            }
        }
        return singleton;
    }

    public GoLoginManager() {
    }

    public GoLoginManager initListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public GoLoginManager initIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * Uses the application context from the config rather than an activity.
     */
    public GoLoginManager setLoginConfig(GoLoginConfig loginConfig) {
        this.goLoginConfig = loginConfig;
        SharedPreferencesLoginUtil.init(goLoginConfig.getApplication().getApplicationContext());
        return this;
    }

    public interface LoginListener {
        void loginSuccess(Context context);
    }


    //login success
    private void login(Context context) {
        // The listener fires, and the loading flag resets, only when both the listener and the
        // context are present.
        if (loginListener != null && context != null) {
            loginListener.loginSuccess(context);
            setShowLoading(true);
        }
    }

    private void loginLocal(Context context) {
        // Starts the intent stored by initIntent; nothing happens if initIntent was never called.
        if (context != null && intent != null) {
            context.startActivity(intent);
            setShowLoading(true);
        }
    }

    /**
     * Runs both paths in order: the stored intent is started first, then the listener is called,
     * so with both set, both happen.
     */
    public void jumpToAppOriginEntry(Context context) {
        loginLocal(context);
        login(context);
    }


    //logout
    public void logout(Context context) {
        if (context != null) {
            // NEW_TASK with CLEAR_TASK empties the back stack, so the login screen becomes the
            // root and back cannot return to signed-in screens.
            Intent intent = new Intent(context, GoLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Runs even when the context is null, so the local state is always cleared.
        setShowLoading(false);
        SharedPreferencesLoginUtil.clearInfo();
    }

    /**
     * Does no navigation; the caller reacts in logoutSuccess, which runs before the stored info is
     * cleared.
     */
    public void logoutLocal(LogoutListener logoutListener) {
        if (logoutListener != null) {
            logoutListener.logoutSuccess();
        }
        setShowLoading(false);
        SharedPreferencesLoginUtil.clearInfo();
    }

    /**
     * Navigation and clearing happen only in onDeleteSuccess; on failure deleteAccount just shows
     * a toast and the session stays as it was.
     */
    public void cancelAccount(final Context context) {
        deleteAccount(context, new IDeleteAccountCallback() {
            @Override
            public void onDeleteSuccess() {
                if (context != null) {
                    Intent intent = new Intent(context, GoLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                setShowLoading(false);
                SharedPreferencesLoginUtil.clearInfo();
            }
        });
    }

    public void cancelAccountLocal(Context context, LogoutListener logoutListener) {
        // When the config asks for information, the server record is deleted first. Otherwise, and
        // also with no config, only local state is cleared.
        if (isNeedInformation()) {
            deleteAccount(context, new IDeleteAccountCallback() {
                @Override
                public void onDeleteSuccess() {
                    if (logoutListener != null) {
                        logoutListener.logoutSuccess();
                    }
                    setShowLoading(false);
                    SharedPreferencesLoginUtil.clearInfo();
                }
            });
        } else {
            if (logoutListener != null) {
                logoutListener.logoutSuccess();
            }
            setShowLoading(false);
            SharedPreferencesLoginUtil.clearInfo();
        }
    }

    private void deleteAccount(Context context, IDeleteAccountCallback deleteAccountCallback) {
        // The delete request sends the stored phone and name as the account to remove.
        BizAPI.setUserInfo(BizAPI.OPERATION_DELETE_USER, getLoginAccount(), getLoginName(),
                new ICommonCallback<CommonInfo>() {
                    @Override
                    public void onCommon(int errorCode, CommonInfo loginInfo) {
                        // A "not found" error counts as success, so an account already gone on the
                        // server still completes the logout.
                        if (errorCode == 0 || errorCode == BizAPI.ERROR_EDIT_USER_INFO_NOT_FOUND) {
                            if (context != null) {
                                ToastUtil.showNormalToast(context, context.getString(R.string.cancellation_of_success));
                            }
                            if (deleteAccountCallback != null) {
                                deleteAccountCallback.onDeleteSuccess();
                            }
                        } else if (context != null) {
                            // An error code of -2 gets the network message and any other failure
                            // gets a generic retry message; with a null context a failure is
                            // silent, and the callback runs only on success.
                            if (errorCode == -2) {
                                ToastUtil.showNormalToast(context, context.getString(R.string.network_anomalies_please_check_the_network));
                            } else {
                                ToastUtil.showNormalToast(context, context.getString(R.string.logout_failed_please_try_again));
                            }
                        }
                    }
                });
    }

    private void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public boolean isShowLoading() {
        return isShowLoading;
    }

    @Override
    public boolean isBackgroundBlack() {
        if (goLoginConfig != null) {
            return goLoginConfig.isLoadingBlack();
        }
        return true;
    }

    @Override
    public boolean isNeedInformation() {
        if (goLoginConfig != null) {
            return goLoginConfig.isNeedInformation();
        }
        return false;
    }

    @Override
    public String getLoginAccount() {
        return SharedPreferencesLoginUtil.getLoginPhone();
    }

    @Override
    public String getLoginName() {
        return SharedPreferencesLoginUtil.getLoginName();
    }

    @Override
    public void setLoginName(String name) {
        SharedPreferencesLoginUtil.setLoginName(name);
    }

    @Override
    public String getLoginHead() {
        // Example: phone "13800001234" parses to 13800001234, and % 10 gives 4, so the URL ends in
        // 4.png. A null, non-numeric or too-long value makes parseLong throw, and a random digit
        // from 0 to 9 is used instead.
        String phone = GoLoginManager.getInstance().getLoginAccount();
        long result;

        try {
            result = Long.parseLong(phone) % 10;
        } catch (Exception e) {
            SecureRandom random = new SecureRandom();
            result = random.nextInt(10);
        }

        // APP_GOENJOY uses the first template; every other app type uses the second.
        return goLoginConfig.getAppFrom() == DataReportApp.APP_GOENJOY ?
                String.format(GOENJOY_HEAD_URL_FORMAT, result) : String.format(GOCALL_HEAD_URL_FORMAT, result);
    }

    @Override
    public String getLoginPhone() {
        return SharedPreferencesLoginUtil.getLoginPhone();
    }

    public String requestBizFrom() {
        // Each listed app type gets its own path under the same prefix; any other value gets the
        // bare prefix.
        switch (goLoginConfig.getAppFrom()) {
            case APP_GOCALL:
                return "zego_demo_app/gocall";
            case APP_GOENJOY:
                return "zego_demo_app/goenjoy";
            case APP_ROOMKIT:
                return "zego_demo_app/roomkit";
            case APP_GOCLASS:
                return "zego_demo_app/goclass";
            default:
                return "zego_demo_app";
        }
    }

    public String getLoginRequestUrl() {
        String requestUrl;
        // With no config, the alpha host is used.
        if (goLoginConfig == null || goLoginConfig.isAlphaEnv()) {
            //alpha
            requestUrl = "https://auth-api-alpha.example";
        } else {
            //prod
            requestUrl = "https://auth-api.example";
        }
        return requestUrl;
    }

    public String getBizRequestUrl() {
        String bizRequestUrl;
        if (goLoginConfig == null || goLoginConfig.isAlphaEnv()) {
            //alpha
            bizRequestUrl = "https://gateway-alpha.example";
        } else {
            //prod
            bizRequestUrl = "https://demo-server.example";
        }
        // The path suffix is added only when a config is present. For example, prod with
        // APP_GOCALL gives the prod host plus "/go_call", and only APP_GOENJOY gets "/live_show".
        if (goLoginConfig != null) {
            if (goLoginConfig.getAppFrom() == DataReportApp.APP_GOENJOY) {
                bizRequestUrl = bizRequestUrl.concat("/live_show");
            } else {
                bizRequestUrl = bizRequestUrl.concat("/go_call");
            }
        }
        return bizRequestUrl;
    }

    public DataReportApp getAppFrom() {
        return goLoginConfig.getAppFrom();
    }


    /**
     * Implemented by callers and stored in reqAdImageInfoCallback to learn how the ad fetch ended.
     */
    public interface IGoReqAdImageInfoCallback {
        void onSuccess();

        void onFailure();
    }
}
