/*
 * Mutable holder for a cursor's type, position, image URL and text styling, exposed as public
 * fields with no methods, checks or copying.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;

/**
 * 光标信息
 */
public final class ZegoWhiteboardCursorInfo
{
	public int mCursorType;
	public int mCursorTextBgColor;
	public int mCursorTextColor;
	public int mCursorTextPos;
	public int mCursorTextSize;
	public Point mPos;
	public String mUrl;
	public String mCursorText;
	public boolean mCursorTextBold;
	public boolean mCursorTextItalic;

}
