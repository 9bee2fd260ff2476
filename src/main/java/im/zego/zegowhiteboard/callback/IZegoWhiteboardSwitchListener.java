/*
 * Answers switchWhiteboardView from the z-order result, with the new z order.
 */
package im.zego.zegowhiteboard.callback;

/**
 * 白板切换回调
 */
public interface IZegoWhiteboardSwitchListener {
    void onSwitch(int errorCode, long whiteboardID, long zOrder);
}
