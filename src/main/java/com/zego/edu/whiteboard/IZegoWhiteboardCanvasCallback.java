/*
 * Defines the listener that receives synchronized whiteboard changes. There is one method per
 * graphic kind (path, text, laser, line, rectangle, image, background, cursor and ellipse), and
 * each carries the board id, the graphic or cursor id, its properties and its geometry. Further
 * methods report moves, deletions, clears and z-order changes, and the move, delete and clear
 * methods also name the operating user. WhiteboardCanvasJNI holds one registered implementation
 * and invokes these methods from Runnables it posts to the Android main Looper.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Implementations are called on the main thread while WhiteboardCanvasJNI's callback lock is held.
 * A slow method therefore delays any other thread calling setCallback. Path updates arrive either
 * as Point arrays with integer coordinates or as PointF arrays with float coordinates.
 */
public interface IZegoWhiteboardCanvasCallback {

    /** 
     * 收到同步路径的回调，路径坐标为整数
     */
    public void onPathUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point[] pts);

    /**
     * 收到同步路径的回调，路径坐标为小数
     */
    public void onPathUpdatedF(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, PointF[] pts);
    
    /**
     * 收到同步文字信息的回调
     */
    public void onTextUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point offset, String text);
    
    /**
     * 收到同步激光笔光标的回调
     */
    public void onLaserUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point offset);
    
    /**
     * 收到同步直线信息的回调
     */
    public void onLineUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end);
    
    /**
     * 收到同步矩形信息的回调
     */
    public void onRectUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end);
    
    /**
     * 收到同步图片信息的回调
     */
    public void onImageUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end, String mediaId, String text);
    
    /**
     * 收到同步背景的回调
     */
    public void onBackGroundUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, String mediaId, String fileId, int imageFitMode);
    
    /**
     * 收到同步光标的回调
     */
    public void onCursorUpdated(long whiteboardId, long cursorId, ZegoWhiteboardGraphicProperties properties, Point[] pts, ZegoWhiteboardCursorInfo cursorInfo);
    
    /**
     * 收到同步椭圆信息的回调
     */
    public void onEllipseUpdated(long whiteboardId, long graphicId, ZegoWhiteboardGraphicProperties properties, Point begin, Point end);
    
    /**
     * 图形被移动的回调
     */
    public void onItemMoved(long whiteboardId, long graphicId, Point offset, String operatorUserId, String operatorUserName);
    
    /**
     * 图形被删除的回调
     */
    public void onItemDeleted(long whiteboardId, long graphicId, String operatorUserId, String operatorUserName);
    
    /**
     * 清空的回调
     */
    public void onClear(long whiteboardId, String operatorUserId, String operatorUserName);
    
    /**
     * zorder改变
     */
    public void onItemZOrderChanged(long whiteboardId, long graphicId, long zorder);
    
 
}
