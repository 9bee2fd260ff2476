/*
 * Called from the engine's onInit with the converted error code.
 */
package im.zego.zegowhiteboard.callback;

/**
 * 白板初始化回调
 */
public interface IZegoWhiteboardInitListener {
    void onInit(int errorCode);
}
