package im.zego.zegodocs.sdk.callback;

/**
 * Answer of the native engine to an init request.
 */
public interface IZegoDocsInitCallback {
    void onInit(int seq, int errorCode);
}
