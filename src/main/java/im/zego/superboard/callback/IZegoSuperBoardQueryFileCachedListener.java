/*
 * Receives an error code and whether the queried file is already cached locally.
 */
package im.zego.superboard.callback;

/**
 * 查询文件是否已缓存的回调
 */
public interface IZegoSuperBoardQueryFileCachedListener {
    void onQueryCached(int errorCode, boolean fileCached);
}
