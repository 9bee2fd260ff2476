package im.zego.zegodocs;

/**
 * <P><b>Whether a file is in the local cache.</b><br/>@zh 查询文件是否已缓存的回调</P>
 */
public interface IZegoDocsViewQueryCachedListener {
    /**
     * The result code and the cached flag arrive together in one call.
     */
    void onQueryCached(int errorCode, boolean fileCached);
}
