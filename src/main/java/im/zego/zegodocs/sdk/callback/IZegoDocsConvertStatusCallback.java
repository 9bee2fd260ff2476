package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoDocsConvertInfo;

/**
 * Convert state of an uploaded file; status 16 carries the file id.
 */
public interface IZegoDocsConvertStatusCallback {
    void onConvertStatus(int seq, int errorCode, ZegoDocsConvertInfo convertInfo);
}
