package im.zego.zegodocs;

/**
 * <P><b>Animation info of a step document to be played on the other ends.</b><br/>@zh 动态PPT动画信息回调</P>
 */
public interface IZegoDocsViewAnimationListener {
    /**
     * animationInfo is passed on unparsed, for example to playAnimation on another end.
     */
    void onPlayAnimation(String animationInfo);
}
