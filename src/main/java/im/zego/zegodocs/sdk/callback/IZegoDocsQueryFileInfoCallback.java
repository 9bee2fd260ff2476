package im.zego.zegodocs.sdk.callback;

/**
 * Type and name of a converted file.
 */
public interface IZegoDocsQueryFileInfoCallback {
    void onQueryFileInfo(int seq, int errorCode, int docType, String fileName);
}
