package im.zego.zegodocs.sdk.model;

/**
 * Convert state of an uploaded file: 1, 2, 4 and 8 are in progress, 16 is done and carries the
 * file id.
 */
public class ZegoDocsConvertInfo {

    public int status;

    public String fileId;

    /**
     * Stores both values as given; status is not checked against the listed states.
     */
    public ZegoDocsConvertInfo(int status, String fileId) {
        this.status = status;
        this.fileId = fileId;
    }
}
