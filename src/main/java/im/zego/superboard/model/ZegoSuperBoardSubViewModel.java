/*
 * Holds a sub view's identity and file information in public fields that callers set directly;
 * ZegoSuperBoardView looks sub views up by uniqueID.
 */
package im.zego.superboard.model;

import im.zego.superboard.enumType.ZegoSuperBoardFileType;

/**
 * 超级白板子视图的信息。纯白板的 fileID 为空字符串，fileType 为 Unknown
 */
public class ZegoSuperBoardSubViewModel {

    /**
     * 子视图的唯一标识
     */
    public String uniqueID = "";

    /**
     * 文件白板的文件 ID
     */
    public String fileID = "";

    /**
     * 白板或文件的名称
     */
    public String name = "";

    public ZegoSuperBoardFileType fileType = ZegoSuperBoardFileType.Unknown;

    @Override
    public String toString() {
        // Puts all four fields on one line, with the strings in quotes.
        return "ZegoSuperBoardSubViewModel{uniqueID='" + uniqueID + "', fileID='" + fileID + "', name='" + name + "', fileType=" + fileType + "}";
    }
}
