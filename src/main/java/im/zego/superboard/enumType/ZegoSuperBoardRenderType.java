/*
 * Render types for file upload, each carrying the int code that getRenderType returns, for example
 * 6 for DynamicPPTH5.
 */
package im.zego.superboard.enumType;

/**
 * 文件上传的渲染类型，取值与 ZegoDocsViewConstants 的 ZegoDocsViewRenderType* 相同
 */
public enum ZegoSuperBoardRenderType {
    Vector(1),
    IMG(2),
    VectorAndIMG(3),
    DynamicPPTH5(6),
    CustomH5(7);

    private final int value;

    ZegoSuperBoardRenderType(int value) {
        this.value = value;
    }

    public int getRenderType() {
        return value;
    }
}
