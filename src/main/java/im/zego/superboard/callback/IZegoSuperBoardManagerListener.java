/*
 * Room events from the manager reach the board view through this interface. ZegoSuperBoardView's
 * delegate implements the four abstract methods, while the two permission-change methods default
 * to doing nothing, so implementers override them only when needed.
 */
package im.zego.superboard.callback;

import java.util.HashMap;

import im.zego.superboard.model.ZegoSuperBoardSubViewModel;

/**
 * 超级白板管理回调：房间内子视图的增删、切换、权限变化与错误
 */
public interface IZegoSuperBoardManagerListener {

    void onError(int errorCode);

    void onRemoteSuperBoardSubViewAdded(ZegoSuperBoardSubViewModel subViewModel);

    void onRemoteSuperBoardSubViewRemoved(ZegoSuperBoardSubViewModel subViewModel);

    void onRemoteSuperBoardSubViewSwitched(String uniqueID);

    default void onRemoteSuperBoardAuthChanged(HashMap<String, Integer> authInfo) {
    }

    default void onRemoteSuperBoardGraphicAuthChanged(HashMap<String, Integer> authInfo) {
    }
}
