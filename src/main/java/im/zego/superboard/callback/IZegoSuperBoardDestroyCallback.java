/*
 * Receives the error code once destroying a sub view has finished.
 */
package im.zego.superboard.callback;

/**
 * 销毁子视图回调
 */
public interface IZegoSuperBoardDestroyCallback {
    void onViewDestroyed(int errorCode);
}
