/*
 * Operation modes whose codes are distinct bits, so or-ing the getMode results of Draw, Scroll and
 * Zoom gives 2 + 4 + 8 = 14.
 */
package im.zego.superboard.enumType;

/**
 * 操作模式，各值为位标志，可用或运算组合，取值与 ZegoWhiteboardOperationMode* 相同
 */
public enum ZegoSuperBoardOperationMode {
    None(1),
    Draw(2),
    Scroll(4),
    Zoom(8);

    private final int value;

    ZegoSuperBoardOperationMode(int value) {
        this.value = value;
    }

    public int getMode() {
        return value;
    }
}
