/*
 * Receives the error code of a switch; ZegoSuperBoardView shows the target only when it is 0.
 */
package im.zego.superboard.callback;

/**
 * 切换子视图回调
 */
public interface IZegoSuperBoardSwitchCallback {
    void onViewSwitched(int errorCode);
}
