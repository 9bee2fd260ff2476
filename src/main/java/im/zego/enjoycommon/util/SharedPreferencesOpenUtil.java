/*
 * Stores the logged-in user's id, name and avatar as strings in one private preferences file.
 * Every accessor opens that file through a stored context, which init sets or which is taken from
 * ZegoInitProvider on first use. The setters write synchronously with commit. clearInfo removes
 * only the name and avatar, keeping the user id, and writes asynchronously with apply. The getters
 * return an empty string when a key is absent.
 */
package im.zego.enjoycommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import im.zego.enjoycommon.provider.ZegoInitProvider;

public class SharedPreferencesOpenUtil {
    private static final String DEFAULT_SP = "OpenUserInfo";

    private static Context mApplication;
    /**
     * The strings, not the constant names, are the keys on disk; LOGIN_NICKNAME is stored under
     * "LOGIN_NAME", so changing a string orphans data that was already saved.
     */
    public static final String LOGIN_USERID = "LOGIN_USERID";
    public static final String LOGIN_NICKNAME = "LOGIN_NAME";
    public static final String LOGIN_AVATAR = "LOGIN_AVATAR";

    public static void init(Context mApplication) {
        SharedPreferencesOpenUtil.mApplication = mApplication;
    }

    public static void clearInfo(){
        SharedPreferences sp = getSharedPreferences(DEFAULT_SP);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(LOGIN_NICKNAME);
        edit.remove(LOGIN_AVATAR);
        edit.apply();
    }

    private static SharedPreferences getSharedPreferences(String name){
        // Falls back to ZegoInitProvider when init was not called. This works only once that provider
        // has been created.
        if(mApplication == null){
            mApplication = ZegoInitProvider.getApplication();
        }
        return mApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    public static void setLoginUserid(String name){
        getSharedPreferences(DEFAULT_SP).edit().putString(LOGIN_USERID, name).commit();
    }

    public static String getLoginUserid(){
        return getSharedPreferences(DEFAULT_SP).getString(LOGIN_USERID, "");
    }

    public static void setLoginName(String name){
        getSharedPreferences(DEFAULT_SP).edit().putString(LOGIN_NICKNAME, name).commit();
    }

    public static String getLoginName(){
        return getSharedPreferences(DEFAULT_SP).getString(LOGIN_NICKNAME, "");
    }

    public static void setLoginAvatar(String url){
        getSharedPreferences(DEFAULT_SP).edit().putString(LOGIN_AVATAR, url).commit();
    }
    public static String getLoginAvatar(){
        return getSharedPreferences(DEFAULT_SP).getString(LOGIN_AVATAR, "");
    }

}
