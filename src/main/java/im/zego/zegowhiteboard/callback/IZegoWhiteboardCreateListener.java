/*
 * Answers createWhiteboardView, with the converted error code and the new view.
 */
package im.zego.zegowhiteboard.callback;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 白板创建回调，失败时 whiteboardView 为 null
 */
public interface IZegoWhiteboardCreateListener {
    void onCreate(int errorCode, ZegoWhiteboardView whiteboardView);
}
