/*
 * Converts int codes from the underlying SDKs into super board enums, and makes IDs for new
 * whiteboards.
 */
package im.zego.superboard.utils;

import java.util.UUID;

import im.zego.superboard.enumType.ZegoSuperBoardCacheFileState;
import im.zego.superboard.enumType.ZegoSuperBoardTool;
import im.zego.superboard.enumType.ZegoSuperBoardUploadFileState;

public class ZegoSuperBoardUtils {

    /**
     * 文档 SDK 的上传状态：1 上传，2 转码
     */
    public static ZegoSuperBoardUploadFileState getSuperBoardUploadFileState(int state) {
        // Only code 2 yields Convert; every other value, including unknown ones such as 0 or 5,
        // falls back to Upload.
        return state == ZegoSuperBoardUploadFileState.Convert.getValue()
                ? ZegoSuperBoardUploadFileState.Convert : ZegoSuperBoardUploadFileState.Upload;
    }

    /**
     * 文档 SDK 的缓存状态：1 缓存中，2 已缓存
     */
    public static ZegoSuperBoardCacheFileState getSuperBoardCacheFileState(int state) {
        // Likewise, only 2 yields Cached and anything else gives Caching.
        return state == ZegoSuperBoardCacheFileState.Cached.getValue()
                ? ZegoSuperBoardCacheFileState.Cached : ZegoSuperBoardCacheFileState.Caching;
    }

    /**
     * 白板 SDK 的工具类型转为超级白板工具，未知类型为 None
     */
    public static ZegoSuperBoardTool getSuperBoardTool(int toolType) {
        // Scans all ten tools in order; for example 64 returns Eraser, while 3 (Pen plus Text)
        // matches none and returns None.
        for (ZegoSuperBoardTool tool : ZegoSuperBoardTool.values()) {
            if (tool.getToolType() == toolType) {
                return tool;
            }
        }
        return ZegoSuperBoardTool.None;
    }

    /**
     * 新建白板的 uniqueID
     */
    public static String generateUniqueId() {
        // Removing the four dashes from a random UUID leaves a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
