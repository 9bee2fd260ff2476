package im.zego.zegodocs;

/**
 * <P><b>Result of initializing the Docs View SDK.</b><br/>@zh 初始化 Docs View SDK 的结果回调</P>
 */
public interface IZegoDocsViewInitListener {
    /**
     * A non-zero errorCode means the Docs View SDK failed to initialize.
     */
    void onInit(int errorCode);
}
