/*
 * Produces a device identifier and caches it in a static field for the life of the process. It
 * tries the system ANDROID_ID first. If that is unusable and the caller asks for it, it falls back
 * to a random UUID kept in private SharedPreferences, so the UUID survives restarts. It gets its
 * Context through ZegoInitProvider.getApplication, so it depends on that provider having been
 * created.
 */
package im.zego.enjoycommon.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import im.zego.enjoycommon.provider.ZegoInitProvider;

import java.util.UUID;

public class DeviceIDUtil {
    private static final String DEFAULT_SP = "im.zego.GoEnjoy";
    private static final String KEY_UUID = "GOENJOY_UUID";

    /**
     * Empty means not yet resolved; once non-empty, the value is returned on every later call.
     */
    private static String deviceID = "";

    public static String getAndroidID() {
        return getAndroidID(false);
    }

    public static String getAndroidID(boolean autoGenUUID) {
        if (!deviceID.isEmpty()) {
            return deviceID;
        }

        deviceID = innerGetAndroidID();

        if (!deviceID.isEmpty()) {
            return deviceID;
        }

        // Without autoGenUUID the result is an empty string, and because the field stays empty a
        // later call tries again.
        if(!autoGenUUID) {
            return deviceID;
        }

        // Dashes are removed, so a 36-character UUID becomes 32 hex characters.
        deviceID = getUUID().replace("-", "");

        return deviceID;
    }

    private static String innerGetAndroidID() {
        Application application = ZegoInitProvider.getApplication();
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one value is treated as no usable ID.
        if ("9774d56d682e549c".equals(id)) {
            return "";
        }

        if (id == null) {
            return "";
        }

        return id;
    }


    private static SharedPreferences getSharedPreferences(String spName) {
        Application application = ZegoInitProvider.getApplication();
        return application.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getUUID() {

        SharedPreferences sp = getSharedPreferences(DEFAULT_SP);
        String uuid = sp.getString(KEY_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_UUID, uuid);
            // commit writes synchronously, so the UUID is on disk before it is returned.
            editor.commit();
        }

        return uuid;
    }
}
