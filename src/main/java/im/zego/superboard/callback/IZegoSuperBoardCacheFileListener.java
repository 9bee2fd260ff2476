/*
 * Reports cache progress as a state, an error code and a string-keyed map of extra values.
 */
package im.zego.superboard.callback;

import java.util.HashMap;

import im.zego.superboard.enumType.ZegoSuperBoardCacheFileState;

/**
 * 缓存文件回调
 */
public interface IZegoSuperBoardCacheFileListener {
    void onCache(ZegoSuperBoardCacheFileState state, int errorCode, HashMap<String, Object> infoMap);
}
