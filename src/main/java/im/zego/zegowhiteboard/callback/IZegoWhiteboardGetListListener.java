/*
 * Answers getWhiteboardViewList; on failure the list is empty, not null.
 */
package im.zego.zegowhiteboard.callback;

import java.util.List;

import im.zego.zegowhiteboard.ZegoWhiteboardView;

/**
 * 白板列表回调
 */
public interface IZegoWhiteboardGetListListener {
    void onGetList(int errorCode, List<ZegoWhiteboardView> whiteboardViewList);
}
