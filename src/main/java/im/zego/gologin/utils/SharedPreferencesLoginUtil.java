/*
 * Wraps one private preferences file with static getters and setters; init must store a Context
 * first, since every call fetches the file through it. Each write uses commit, which stores
 * synchronously on the calling thread.
 */
package im.zego.gologin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored sign-in: phone, nickname, login time, and whether the privacy consent is still due.
 */
public class SharedPreferencesLoginUtil {
    private static final String DEFAULT_SP = "GoLoginInfo";

    private static final String LOGIN_PHONE = "LOGIN_PHONE";
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String LOGIN_TIME = "LOGIN_TIME";
    private static final String PRIVACY_STATUS = "PRIVACY_STATUS";

    /**
     * Null until init runs, so any earlier call fails here.
     */
    private static Context mApplication;

    public static void init(Context mApplication) {
        SharedPreferencesLoginUtil.mApplication = mApplication;
    }

    /**
     * Removes the sign-in. The privacy consent survives a clear.
     */
    public static void clearInfo() {
        // The three keys go in one commit, so none is removed without the others.
        getSharedPreferences().edit()
                .remove(LOGIN_PHONE)
                .remove(LOGIN_NAME)
                .remove(LOGIN_TIME)
                .commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return mApplication.getSharedPreferences(DEFAULT_SP, Context.MODE_PRIVATE);
    }

    /**
     * True until the user agrees to the privacy protocol.
     */
    public static boolean getPrivacyStatus() {
        // The default true makes a fresh install, or cleared data, ask for consent.
        return getSharedPreferences().getBoolean(PRIVACY_STATUS, true);
    }

    public static void setPrivacyStatus(boolean status) {
        getSharedPreferences().edit().putBoolean(PRIVACY_STATUS, status).commit();
    }

    public static String getLoginPhone() {
        // Empty, not null, when nothing is stored or after clearInfo.
        return getSharedPreferences().getString(LOGIN_PHONE, "");
    }

    public static void setLoginPhone(String phone) {
        getSharedPreferences().edit().putString(LOGIN_PHONE, phone).commit();
    }

    public static String getLoginName() {
        return getSharedPreferences().getString(LOGIN_NAME, "");
    }

    public static void setLoginName(String name) {
        getSharedPreferences().edit().putString(LOGIN_NAME, name).commit();
    }

    public static long getLoginTime() {
        // 0 when unset; TimeUtil.getTimeExpend(0, now) would then give days since the epoch.
        return getSharedPreferences().getLong(LOGIN_TIME, 0);
    }

    public static void setLoginTime(long time) {
        getSharedPreferences().edit().putLong(LOGIN_TIME, time).commit();
    }
}
