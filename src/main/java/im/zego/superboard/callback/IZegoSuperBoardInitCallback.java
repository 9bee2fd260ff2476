/*
 * Receives the error code when super board initialization finishes.
 */
package im.zego.superboard.callback;

/**
 * 超级白板初始化回调
 */
public interface IZegoSuperBoardInitCallback {
    void onInit(int errorCode);
}
