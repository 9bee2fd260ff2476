package im.zego.zegodocs.sdk.callback;

/**
 * Answer to a cancelled upload; -2 when it was cancelled.
 */
public interface IZegoDocsCancelUploadCallback {
    void onCancelUpload(int seq, int errorCode);
}
