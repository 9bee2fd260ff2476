package im.zego.zegodocs;

/**
 * <P><b>Cache progress and result; infoMap holds request_seq and cache_percent.</b><br/>@zh 缓存进度与结果回调</P>
 */
public interface IZegoDocsViewCacheListener {
    /**
     * state is a raw int. getSuperBoardCacheFileState turns 2 into Cached.
     */
    void onCache(int state, int errorCode, java.util.HashMap<String, Object> infoMap);
}
