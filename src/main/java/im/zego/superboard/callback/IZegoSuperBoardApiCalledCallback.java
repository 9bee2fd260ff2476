/*
 * Receives the int error code of a finished API call.
 */
package im.zego.superboard.callback;

/**
 * 接口调用结果回调
 */
public interface IZegoSuperBoardApiCalledCallback {
    void onApiCalledResult(int errorCode);
}
