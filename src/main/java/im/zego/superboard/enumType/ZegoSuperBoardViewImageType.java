/*
 * Two image types with the int codes 0 and 1 that getValue returns.
 */
package im.zego.superboard.enumType;

/**
 * 添加到白板的图片类型：普通图片，或用作自定义图形的图片
 */
public enum ZegoSuperBoardViewImageType {
    Normal(0),
    Custom(1);

    private final int value;

    ZegoSuperBoardViewImageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
