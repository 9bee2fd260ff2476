/*
 * Drawing tools with single-bit codes, except None at 0; ZegoSuperBoardUtils.getSuperBoardTool
 * maps an int back by scanning these values, and an unknown code gives None.
 */
package im.zego.superboard.enumType;

/**
 * 白板工具，取值与 ZegoWhiteboardConstants 的 ZegoWhiteboardViewTool* 相同
 */
public enum ZegoSuperBoardTool {
    None(0),
    Pen(1),
    Text(2),
    Line(4),
    Rect(8),
    Ellipse(16),
    Selector(32),
    Eraser(64),
    Laser(128),
    Click(256);

    private final int value;

    ZegoSuperBoardTool(int value) {
        this.value = value;
    }

    public int getToolType() {
        return value;
    }
}
