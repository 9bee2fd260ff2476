/*
 * Receives whiteboard events of two kinds. Methods that start with a seq and an error code answer
 * a request made earlier, and are matched to it by that seq. Methods without them report a change
 * to the whiteboard list, operators, permissions, canvas position, scale, z-order, content or
 * extras, keyed by the whiteboard ID. Most answers have a notice that carries the same values, as
 * onScrollCanvas has onCanvasScrolled. Authority changes arrive as a JSON string, and room state
 * as a room ID with an int status.
 */
package com.zego.edu.whiteboard;

/**
 * Whiteboard events, called on the main thread through the dispatch in WhiteboardJNI. Results of
 * requests carry the seq that the request returned.
 */
public interface IZegoWhiteboardCallback {

    void onInit(int seq, int errorCode);

    void onCreate(int seq, int errorCode, ZegoWhiteboardModel whiteboard);

    void onDestroy(int seq, int errorCode, long whiteboardId);

    void onGetList(int seq, int errorCode, ZegoWhiteboardModel[] whiteboardList);

    void onAddOperator(int seq, int errorCode, long whiteboardId, String userId, int permissions);

    void onRemoveOperator(int seq, int errorCode, long whiteboardId, String userId);

    void onSetPermissions(int seq, int errorCode, long whiteboardId, String userId, int permissions);

    /**
     * The canvas position comes as horizontal and vertical percentages plus a PPT step, in the
     * same form that onCanvasScrolled uses.
     */
    void onScrollCanvas(int seq, int errorCode, long whiteboardId, float horizontalPercent, float verticalPercent, int pptStep);

    void onScaleCanvas(int seq, int errorCode, long whiteboardId, float xoffsetPercent, float yoffsetPercent, float scaleFactor);

    void onSetWhiteBoardZOrder(int seq, int errorCode, long whiteboardId, long zOrder);

    void onSetContent(int seq, int errorCode, long whiteboardId);

    void onSetExtra(int seq, int errorCode, long whiteboardId);

    void onAppendH5Extra(int seq, int errorCode, long whiteboardId);

    /**
     * Answers like onAppendH5Extra, but also carries the h5Extra string.
     */
    void onAppendH5Extra2(int seq, int errorCode, long whiteboardId, String h5Extra);

    void onAdded(ZegoWhiteboardModel whiteboard);

    void onRemoved(long whiteboardId);

    void onOperatorAdded(long whiteboardId, String userId, int permissions);

    void onOperatorRemoved(long whiteboardId, String userId);

    void onPermissionsChanged(long whiteboardId, String userId, int permissions);

    void onCanvasScrolled(long whiteboardId, float horizontalPercent, float verticalPercent, int pptStep);

    void onCanvasScaled(long whiteboardId, float xoffsetPercent, float yoffsetPercent, float scaleFactor);

    void onWhiteBoardZOrderChanged(long whiteboardId, long zOrder);

    void onContentChanged(long whiteboardId, String content);

    void onExtraChanged(long whiteboardId, String extra);

    void onH5ExtraAppended(long whiteboardId, String h5Extra);

    /**
     * Transfer answers carry a finished flag and a rate besides the error code. An upload ends
     * with the file ID, URL and hash, and a download with an address.
     */
    void onUploadFile(int seq, int errorCode, boolean finished, float rate, String fileId, String url, String hash);

    void onDownloadFile(int seq, int errorCode, boolean finished, float rate, String address);

    void onWhiteboardAuthChanged(String json);

    void onWhiteboardGraphicAuthChanged(String json);

    void onRoomStatusChanged(String roomId, int status);
}
