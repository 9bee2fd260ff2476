package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoProgress;

/**
 * Upload progress of a request, from 0 to 1.
 */
public interface IZegoDocsUploadingCallback {
    void onUploading(int seq, int errorCode, String fileUrl, ZegoProgress progress);
}
