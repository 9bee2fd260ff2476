package im.zego.zegodocs;

/**
 * <P><b>Called when the visible size of the docs view changes.</b><br/>@zh 可视区域大小变化回调</P>
 */
public interface IZegoDocsViewVisibleSizeChangedListener {
    /**
     * ZegoDocsView calls this after the reload at the new size, whatever its result.
     */
    void onVisibleSizeChanged(android.util.Size oldSize, android.util.Size newSize);
}
