package im.zego.zegodocs;

/**
 * <P><b>Called when a scroll or flip has finished.</b><br/>@zh 滚动完成回调</P>
 */
public interface IZegoDocsViewScrollCompleteListener {
    /**
     * ZegoDocsView.scrollTo passes false when verticalPercent is outside 0 to 1.
     */
    void onScrollComplete(boolean result);
}
