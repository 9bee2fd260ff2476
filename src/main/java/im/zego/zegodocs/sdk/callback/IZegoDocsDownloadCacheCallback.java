package im.zego.zegodocs.sdk.callback;

/**
 * End of a cache download.
 */
public interface IZegoDocsDownloadCacheCallback {
    void onDownloadCache(int seq, int errorCode);
}
