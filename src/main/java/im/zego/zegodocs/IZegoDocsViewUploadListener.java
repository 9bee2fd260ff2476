package im.zego.zegodocs;

/**
 * <P><b>Upload progress and convert result; infoMap holds request_seq, upload_percent or upload_fileid.</b><br/>@zh 上传进度与转码结果回调</P>
 */
public interface IZegoDocsViewUploadListener {
    /**
     * state is raw. getSuperBoardUploadFileState maps 2 to Convert and other values to Upload.
     */
    void onUpload(int state, int errorCode, java.util.HashMap<String, Object> infoMap);
}
