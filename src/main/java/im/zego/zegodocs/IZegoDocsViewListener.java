package im.zego.zegodocs;

/**
 * <P><b>State of the current document.</b><br/>@zh 文档状态回调</P>
 */
public interface IZegoDocsViewListener {
    /**
     * ZegoDocsView passes these on through forwardListener to the listener set by
     * setDocsViewListener.
     */
    void onError(int errorCode);

    void onScroll(boolean isScrollFinish);
}
