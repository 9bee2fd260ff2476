/*
 * Holds one canvas zoom state that is fixed when it is built: the horizontal and vertical offsets
 * as percentages, and the scale factor, matching the three values that onScaleCanvas and
 * onCanvasScaled report.
 */
package com.zego.edu.whiteboard;

/**<p>画布缩放信息</p>*/
public final class ZegoWhiteboardScale
{
	private float mXOffsetPercent;
	private float mYOffsetPercent;
	private float mScaleFactor;

	public ZegoWhiteboardScale( float xOffsetPercent, float yOffsetPercent, float scaleFactor )
	{
		mXOffsetPercent = xOffsetPercent;
		mYOffsetPercent = yOffsetPercent;
		mScaleFactor = scaleFactor;
	}

	/**横向偏移百分比*/
	public float xOffsetPercent()
	{
		return mXOffsetPercent;
	}

	/**纵向偏移百分比*/
	public float yOffsetPercent()
	{
		return mYOffsetPercent;
	}

	/**缩放系数*/
	public float scaleFactor()
	{
		return mScaleFactor;
	}
}
