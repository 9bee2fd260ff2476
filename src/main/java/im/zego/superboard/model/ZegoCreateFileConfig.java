package im.zego.superboard.model;

/**
 * 创建文件白板的配置
 */
public class ZegoCreateFileConfig {

    /**
     * 已上传转码的文件 ID
     */
    public String fileID = "";
}
