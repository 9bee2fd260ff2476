/*
 * Receives the current page and the page count when a sub view scrolls or flips.
 */
package im.zego.superboard.callback;

/**
 * 子视图滚动（翻页）回调，页码从 1 开始
 */
public interface IZegoSuperBoardScrollChangedListener {
    void onScrollChange(int currentPage, int pageCount);
}
