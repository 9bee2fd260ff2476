/*
 * ZegoSuperBoardView calls both methods only for the sub view it currently shows, passing that sub
 * view's model along with the page or size values.
 */
package im.zego.superboard.callback;

import android.util.Size;

import im.zego.superboard.model.ZegoSuperBoardSubViewModel;

/**
 * 超级白板视图回调：当前子视图的翻页（滚动）与可见大小变化
 */
public interface IZegoSuperBoardViewListener {

    void onScrollChange(int currentPage, int pageCount, ZegoSuperBoardSubViewModel subViewModel);

    void onSizeChange(Size visibleSize, ZegoSuperBoardSubViewModel subViewModel);
}
