package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoProgress;

/**
 * Progress of a cache download, from 0 to 1.
 */
public interface IZegoDocsDownloadingCallback {
    void onDownloading(int seq, int errorCode, ZegoProgress progress);
}
