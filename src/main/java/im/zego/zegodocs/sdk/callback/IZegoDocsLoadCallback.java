package im.zego.zegodocs.sdk.callback;

import im.zego.zegodocs.sdk.model.ZegoDocsSubFile;

/**
 * Type, name and sub files (with their pages) of a loaded file.
 */
public interface IZegoDocsLoadCallback {
    /**
     * DocsPage keys the pages of all subFiles by page number. Sheets and pages may be null there
     * and count as empty.
     */
    void onLoad(int seq, int errorCode, int docType, String fileName, ZegoDocsSubFile[] subFiles);
}
