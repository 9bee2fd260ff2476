/*
 * Names the whiteboard tool kinds a cursor can stand for, each with a fixed int code.
 */
package im.zego.superboard.enumType;

public enum ZegoSuperBoardViewCursorType {
    /**
     * 画笔类型
     */
    Pen(0),
    /**
     * 文本类型
     */
    Text(1),

    /**
     * 直线类型
     */
    Line(2),

    /**
     * 矩形类型
     */
    Rect(4),

    /**
     * 椭圆类型
     */
    Ellipse(8),

    /**
     * 激光类型
     */
    Laser(16),

    /**
     * 橡皮擦类型
     */
    Eraser(32),

    /**
     * 选择器类型
     */
    Selector(64),

    /**
     * 拖拽类型
     */
    Drag(128),

    /**
     * 默认点击类型
     */
    Click(256);

    /**
     * Except Pen at 0, every code is a distinct power of two, from Text 1 to Click 256 = 1 << 8.
     */
    private final int value;

    ZegoSuperBoardViewCursorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
