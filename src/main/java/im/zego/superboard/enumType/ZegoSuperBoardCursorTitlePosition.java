/*
 * Lists the four corners a custom cursor title can occupy, clockwise from top-left with fixed
 * codes 0 to 3, exposed through getValue.
 */
package im.zego.superboard.enumType;

/**
 * 自定义光标标题位置
 */
public enum ZegoSuperBoardCursorTitlePosition {
    /**
     * 标题位置位于左上角
     */
    LeftTop(0),
    /**
     * 标题位置位于右上角
     */
    RightTop(1),
    /**
     * 标题位置位于右下角
     */
    RightBottom(2),
    /**
     * 标题位置位于左下角
     */
    LeftBottom(3);

    private final int value;

    ZegoSuperBoardCursorTitlePosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
