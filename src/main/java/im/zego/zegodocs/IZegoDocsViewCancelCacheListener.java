package im.zego.zegodocs;

/**
 * <P><b>Result of cancelling a cache task.</b><br/>@zh 取消缓存结果回调</P>
 */
public interface IZegoDocsViewCancelCacheListener {
    /**
     * errorCode 0 means the cache task was cancelled.
     */
    void onCancelCache(int errorCode);
}
