package im.zego.zegodocs.sdk.callback;

/**
 * Answer to a cancelled cache download; -2 when it was cancelled.
 */
public interface IZegoDocsCancelCacheCallback {
    void onCancelCache(int seq, int errorCode);
}
