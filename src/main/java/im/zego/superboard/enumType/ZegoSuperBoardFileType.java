/*
 * File types, each holding an int code that getValue returns; apart from Unknown at 0 every code
 * is a power of two, for example 4 for ELS and 256 for PDFAndImages.
 */
package im.zego.superboard.enumType;

/**
 * 文件类型，取值与 ZegoDocsViewConstants 的 ZegoDocsViewFileType* 相同；纯白板为 Unknown
 */
public enum ZegoSuperBoardFileType {
    Unknown(0),
    PPT(1),
    DOC(2),
    ELS(4),
    PDF(8),
    IMG(16),
    TXT(32),
    PDFAndImages(256),
    DynamicPPTH5(512),
    CustomH5(4096);

    private final int value;

    ZegoSuperBoardFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
