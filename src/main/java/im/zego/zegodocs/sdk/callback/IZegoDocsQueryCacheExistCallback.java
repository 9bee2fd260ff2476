package im.zego.zegodocs.sdk.callback;

/**
 * Whether the resources of a file are in the cache folder.
 */
public interface IZegoDocsQueryCacheExistCallback {
    void onQueryCacheExist(int seq, int errorCode, boolean exist);
}
