/*
 * Reports upload and convert progress: the state gives the stage, the error code the result, and
 * infoMap carries values under string keys.
 */
package im.zego.superboard.callback;

import java.util.HashMap;

import im.zego.superboard.enumType.ZegoSuperBoardUploadFileState;

/**
 * 上传文件回调，infoMap 的键见 ZegoSuperBoardError.REQUEST_SEQ / UPLOAD_PERCENT / UPLOAD_FILEID
 */
public interface IZegoSuperBoardUploadFileListener {
    void onUpload(ZegoSuperBoardUploadFileState state, int errorCode, HashMap<String, Object> infoMap);
}
