package im.zego.zegodocs.sdk.callback;

/**
 * Errors the native engine raises for a loaded file.
 */
public interface IZegoDocsErrorNotifyCallback {
    void onError(String fileId, int error);
}
