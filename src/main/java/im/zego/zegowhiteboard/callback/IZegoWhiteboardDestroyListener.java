/*
 * Answers destroyWhiteboardView with the converted code and the requested id.
 */
package im.zego.zegowhiteboard.callback;

/**
 * 白板销毁回调
 */
public interface IZegoWhiteboardDestroyListener {
    void onDestroy(int errorCode, long whiteboardID);
}
