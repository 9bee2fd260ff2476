/*
 * Holds a fixed list of SDK method and callback names, filled once when the class loads, and a
 * lookup that reads a JSON string value without throwing.
 */
package quality.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 质量模块 JSON 数据助手
 */
public class QualityJsonUtils {

    /**
     * Filled by the static block below; the list is mutable, so any code adding to it changes it
     * for all users.
     */
    public static List<String> methodNames = new ArrayList<>();

    static {
        // SDK
        methodNames.add("onPerformanceStatusUpdate ");
        methodNames.add("startPublishingStream ");
        methodNames.add("startPublishingStreamWithConfig");
        methodNames.add("StopPublishingStream ");
        methodNames.add("StartPlayingStream ");
        methodNames.add("StartPlayingStreamWithConfig ");
        methodNames.add("StopPlayingStream ");
        methodNames.add("EnableCamera ");
        methodNames.add("MuteMicrophone ");
        methodNames.add("onPublisherQualityUpdate ");
        methodNames.add("onPlayerQualityUpdate ");
        methodNames.add("LoginRoom ");
        methodNames.add("LogoutRoom ");
        methodNames.add("onPlayerRenderVideoFirstFrame ");
    }

    public static Context context = null;

    /**
     * 根据 key 的值获取值
     *
     * @param jsonObject Json 对象
     * @param key        键值
     * @return value 值
     */
    public static String getStringSafe(JSONObject jsonObject, String key) {
        // Returns null when the key is missing or jsonObject is null, since every Throwable is
        // caught; a numeric value comes back as text, so {"n":5} gives "5".
        String value = null;
        try {
            value = jsonObject.getString(key);
        } catch (Throwable e) {
            // ignore
        }
        return value;
    }
}
