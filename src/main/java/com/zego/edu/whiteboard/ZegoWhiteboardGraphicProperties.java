/*
 * Read-only snapshot of one graphic's drawing attributes: the constructor is package-private and
 * sets nothing, and all public members are getters. The fields therefore keep Java defaults (null,
 * 0, false) unless assigned by code other than the methods shown. pos() returns the stored Point
 * object itself, so mutating it changes this snapshot.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;

/**
 * <p>画笔属性</p>
 */
public final class ZegoWhiteboardGraphicProperties
{

	private Point mPos;
	private int mSize;
	private int mColor;
	private long mZOrder;
	private long mTimeout;
	private String mOperatorId;
	private String mOperatorName;
	private String mCreatorId;
	private boolean mBold;
	private boolean mItalic;
	private boolean mIsEndDraw;
	private boolean mStroke;

	/**
	 * Package-private and empty, so callers outside the package cannot create or fill instances.
	 */
	ZegoWhiteboardGraphicProperties()
	{
	}

	/**字体/图形大小*/
	public int size()
	{
		return mSize;
	}

	/**绘制所在位置*/
	public Point pos(){ return mPos; }

	/**颜色*/
	public int color()
	{
		return mColor;
	}

	/**zorder**/
	public long zOrder()
	{
		return mZOrder;
	}

	/**操作人ID**/
	public String operatorId()
	{
		return mOperatorId;
	}

	/**操作人昵称**/
	public String operatorName()
	{
		return mOperatorName;
	}

	/**创建者ID**/
	public String creatorId()
	{
		return mCreatorId;
	}


	/**文字图形是否加粗*/		
	public boolean bold()
	{
		return mBold;
	}

	/**文字图形是否倾斜*/	
	public boolean italic()
	{
		return mItalic;
	}

	/**是否绘制结果到白板**/
	public boolean isEndDraw()
	{
		return mIsEndDraw;
	}

	/**超时*/
	public long timeout()
	{
		return mTimeout;
	}

	/**是否是空心*/
	public boolean stroke()
	{
		return mStroke;
	}
	

}
