/*
 * Receives room-wide events that WhiteboardManagerImpl passes on outside any request: whiteboards
 * it had no view for, removals, switches, room status, auth maps parsed from JSON, and converted
 * error codes of requests that have no listener.
 */
package im.zego.zegowhiteboard.callback;

import java.util.HashMap;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 白板管理监听：房间内白板的增删、切换、权限与房间状态
 */
public interface IZegoWhiteboardManagerListener {

    void onWhiteboardAdded(ZegoWhiteboardView whiteboardView);

    void onWhiteboardRemoved(long whiteboardID);

    void onWhiteboardSwitched(long whiteboardID, long zOrder);

    /** status: 0 退出房间，1 登录房间 */
    void onRoomStatusChanged(String roomId, int status);

    void onWhiteboardAuthChanged(HashMap<String, Integer> authInfo);

    void onWhiteboardGraphicAuthChanged(HashMap<String, Integer> authInfo);

    void onError(int errorCode);
}
