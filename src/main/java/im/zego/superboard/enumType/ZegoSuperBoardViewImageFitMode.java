/*
 * Background image alignments numbered 0 to 4 in declaration order; getValue returns the code, for
 * example 4 for Center.
 */
package im.zego.superboard.enumType;

/**
 * 背景图片的对齐方式，取值与 ZegoWhiteboard 的 kZegoWhiteboardViewImageFitMode* 相同
 */
public enum ZegoSuperBoardViewImageFitMode {
    Left(0),
    Right(1),
    Bottom(2),
    Top(3),
    Center(4);

    private final int value;

    ZegoSuperBoardViewImageFitMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
