/*
 * Pairs a graphic id with a target Point for ZegoWhiteboardCanvas.moveItems. The no-argument
 * constructor leaves the id at 0 and the point null. The Point is stored by reference, not copied.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;

/**
 * <p>图形移动信息</p>
 */
public final class ZegoWhiteboardMoveInfo
{
	private long mGraphicId;
	private Point mPos;

	public ZegoWhiteboardMoveInfo()
	{
		this.mGraphicId = 0;
	}

	public ZegoWhiteboardMoveInfo(long graphicId, Point pos)
	{
		this.mGraphicId = graphicId;
		this.mPos = pos;
	}

	/**设置GraphicId*/
	public void setGraphicId(long graphicId)
	{
		this.mGraphicId = graphicId;
	}

	/**设置位置*/
	public void setPos(Point pos)
	{
		this.mPos = pos;
	}
}
