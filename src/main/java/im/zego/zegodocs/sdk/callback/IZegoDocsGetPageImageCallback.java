package im.zego.zegodocs.sdk.callback;

/**
 * Called when a page has been drawn into the given bitmap.
 */
public interface IZegoDocsGetPageImageCallback {
    /**
     * DocsPage keeps the bitmap for pageNumber only when errorCode is 0, and reports any other
     * code as an error.
     */
    void onGetPageImage(int seq, int errorCode, int pageNumber);
}
