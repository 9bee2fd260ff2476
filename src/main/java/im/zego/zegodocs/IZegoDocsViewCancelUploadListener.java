package im.zego.zegodocs;

/**
 * <P><b>Result of cancelling an upload task.</b><br/>@zh 取消上传结果回调</P>
 */
public interface IZegoDocsViewCancelUploadListener {
    /**
     * errorCode 0 means the upload task was cancelled.
     */
    void onCancelUpload(int errorCode);
}
