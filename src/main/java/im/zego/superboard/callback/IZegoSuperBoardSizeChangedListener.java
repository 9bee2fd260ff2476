/*
 * Receives the new visible size of a sub view as an Android Size.
 */
package im.zego.superboard.callback;

import android.util.Size;

/**
 * 子视图可见大小变化回调
 */
public interface IZegoSuperBoardSizeChangedListener {
    void onSizeChange(Size visibleSize);
}
