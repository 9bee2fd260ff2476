/*
 * Describes one whiteboard: ZegoWhiteboard.createModel builds it with a mode and
 * ZegoWhiteboard.create accepts it. Setters cover name, aspect ratio, operators, z order, content,
 * extra and H5 extra. Id, scroll and offset percents, scale factor, PPT step and create time have
 * only getters, so they stay at the constructor's 0 unless assigned elsewhere. Operators live in
 * an insertion-ordered list keyed by user id.
 */
package com.zego.edu.whiteboard;

import java.util.ArrayList;
import java.util.Objects;

/**<p>白板模型</p>*/				
public final class  ZegoWhiteboardModel
{
	private long mId;
	private int mAspectRatioWidth;
	private int mAspectRatioHeight;
	/**
	 * Insertion order is kept, and operatorAt indexes straight into this list.
	 */
	private ArrayList<WhiteboardOperator> mOperators;
	private float mCanvasHorizontalScrollPercent;
	private float mCanvasVerticalScrollPercent;
	private float mCanvasScaleFactor;
	private int mPPTStep;
	private long mCreateTime;
	private long mZOrder;
	private int mMode;
	
	private float mCanvasXOffsetPercent;
	private float mCanvasYOffsetPercent;
	private String mName;
	private String mContent;
	private String mExtra;
	private String mH5Extra;
	
	/**
	 * Aspect ratio and the string fields are not set here, so they start at 0 and null until their
	 * setters run.
	 */
	ZegoWhiteboardModel( int mode )
	{
		mId = 0;
		mCanvasHorizontalScrollPercent = 0;
		mCanvasVerticalScrollPercent = 0;
		mPPTStep = 0;
		mCreateTime = 0;
		mZOrder = 0;
		mCanvasScaleFactor = 0;
		mCanvasXOffsetPercent = 0;
		mCanvasYOffsetPercent = 0;
		mMode = mode;
		// Creating the list up front means operatorCount and setOperator never see a null list.
		mOperators = new ArrayList<>( );
	}

	/**白板ID*/
	public long id()
	{
		return mId;
	}

	/**名称*/
	public String name()
	{
		return mName;
	}

	/**名称*/
	public void setName( String name )
	{
		mName = name;
	}

	/**长宽比 宽*/
	public int aspectRatioWidth()
	{
		return mAspectRatioWidth;
	}

	/**长宽比 高*/
	public int aspectRatioHeight()
	{
		return mAspectRatioHeight;
	}

	/**设置 长宽比**/
	public void setAspectRatio( int width,int height )
	{
		mAspectRatioWidth = width;
		mAspectRatioHeight = height;
	}

	/**白板操作人数**/
	public int operatorCount()
	{
		return mOperators.size();
	}

	/**根据index获取该index的操作人信息，越界时返回null*/
	public WhiteboardOperator operatorAt( int operatorIndex )
	{
		WhiteboardOperator operator = null;
		// Any exception from get is swallowed and null returned; for example, with two operators,
		// operatorAt(2) or operatorAt(-1) returns null.
		try
		{
			operator = mOperators.get(operatorIndex);
		}catch (Exception e)
		{
		}
		return operator;
	}

	/**设置id=userID的操作人的权限，如无该操作人则添加该操作人*/
	public void setOperator( String userId, int permissions )
	{
		// Linear scan: the first matching id is updated in place and the method returns, otherwise
		// a new operator is appended. So calling setOperator("u1", 1) then setOperator("u1", 3)
		// leaves one entry with permissions 3.
		for( WhiteboardOperator operator: mOperators )
		{
			// The match is exact, so "Alice" and "alice" are two operators; a null id matches a
			// stored null id.
			if ( Objects.equals( operator.id( ), userId ) )
			{
				// The outer class can write the inner class's private field directly, which is why
				// there is no permission setter.
				operator.mPermissions = permissions;
				return;
			}

		}
		mOperators.add( new WhiteboardOperator( userId, permissions ) );
	}

	/**
	 * A non-static inner class, so each operator keeps a reference to its model; its constructor
	 * is package-private, so new entries come through setOperator.
	 */
	public class WhiteboardOperator
	{
		private String mId;
		private int mPermissions;

		WhiteboardOperator( String id, int permissions )
		{
			mId = id;
			mPermissions = permissions;
		}

		public String id() { return mId; }
		public int permissions() { return mPermissions; }

	}

	/**画布水平方向滚动百分比*/
	public float canvasHorizontalScrollPercent()
	{
		return mCanvasHorizontalScrollPercent;
	}

	/**画布垂直方向滚动百分比*/
	public float canvasVerticalScrollPercent()
	{
		return mCanvasVerticalScrollPercent;
	}

	/**画布缩放系数*/
	public float canvasScaleFactor()
	{
		return mCanvasScaleFactor;
	}

	/**图片的横向偏移量，默认值0*/
	public float canvasXOffSetPercent()
	{
		return mCanvasXOffsetPercent;
	}

	/**图片的纵向偏移量，默认值0*/
	public float canvasYOffSetPercent()
	{
		return mCanvasYOffsetPercent;
	}

	/**画布当前PPTStep，默认值0*/
	public int pptStep()
	{
		return mPPTStep;
	}


	/**白板Z值*/
	public long zOrder()
	{
		return mZOrder;
	}

	/**内容*/
	public String content()
	{
		return mContent;
	}

	/**额外的配置信息*/
	public String extra()
	{
		return mExtra;
	}

	/**H5额外的配置信息*/
	public String h5Extra()
	{
		return mH5Extra;
	}

	/**创建时间*/
	public long createTime()
	{
		return mCreateTime;
	}

	/**白板Z值*/
	public void setZOrder( long zorder )
	{
		mZOrder = zorder;
	}

	/**内容*/
	public void setContent( String content )
	{
		mContent = content;
	}

	/**额外的配置信息*/
	public void setExtra( String extra )
	{
		mExtra = extra;
	}

	/**H5额外的配置信息*/
	public void appendH5Extra( String h5Extra )
	{
		// The argument replaces any previous value rather than being joined to it.
		mH5Extra = h5Extra;
	}
}
