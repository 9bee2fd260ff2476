package im.zego.zegodocs;

/**
 * <P><b>Result of loading a file into a docs view.</b><br/>@zh 文件加载结果回调</P>
 */
public interface IZegoDocsViewLoadListener {
    /**
     * 0 means success. ZegoDocsView reports 2000002 when a load or reload is refused.
     */
    void onLoadFile(int errorCode);
}
