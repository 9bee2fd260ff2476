/*
 * Receives the error code and the model of the sub view that was created.
 */
package im.zego.superboard.callback;

import im.zego.superboard.model.ZegoSuperBoardSubViewModel;

/**
 * 创建子视图回调，失败时 subViewModel 为 null
 */
public interface IZegoSuperBoardCreateCallback {
    void onViewCreated(int errorCode, ZegoSuperBoardSubViewModel subViewModel);
}
