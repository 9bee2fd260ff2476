/*
 * Upload stages with codes 1 and 2; ZegoSuperBoardUtils maps any code other than 2 to Upload.
 */
package im.zego.superboard.enumType;

/**
 * 上传文件的状态：上传中、转码中（转码完成时带 fileID）
 */
public enum ZegoSuperBoardUploadFileState {
    Upload(1),
    Convert(2);

    private final int value;

    ZegoSuperBoardUploadFileState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
