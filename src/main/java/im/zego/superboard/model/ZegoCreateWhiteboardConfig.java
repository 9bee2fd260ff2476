/*
 * Plain public fields for a new whiteboard; the three ints stay 0 until the caller sets them.
 */
package im.zego.superboard.model;

/**
 * 创建纯白板的配置：名称、每页的宽高比与页数
 */
public class ZegoCreateWhiteboardConfig {

    public String name = "";

    public int perPageWidth;

    public int perPageHeight;

    public int pageCount;
}
