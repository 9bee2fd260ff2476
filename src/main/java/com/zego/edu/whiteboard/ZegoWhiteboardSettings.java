package com.zego.edu.whiteboard;

/**
 * <p>设置项：画笔与字体。</p>
 * The engine reads these when a graphic begins, so they go into that graphic's properties.
 */
public final class ZegoWhiteboardSettings
{
	/**
	 * Every field starts at the Java default, 0 or false, until it is set. No setter checks a
	 * range, so any value passes through as given.
	 */
	private int mColor;
	private int mSize;
	private int mFontSize;
	private boolean mBold;
	private boolean mItalic;
	private boolean mStroke;

	/**画笔颜色*/
	public int color() { return mColor; }
	public void setColor( int color ) { mColor = color; }

	/**画笔大小*/
	public int size() { return mSize; }
	public void setSize( int size ) { mSize = size; }

	/**字体大小*/
	public int fontSize() { return mFontSize; }
	public void setFontSize( int fontSize ) { mFontSize = fontSize; }

	/**字体加粗*/
	public boolean bold() { return mBold; }
	public void setBold( boolean bold ) { mBold = bold; }

	/**字体斜体*/
	public boolean italic() { return mItalic; }
	public void setItalic( boolean italic ) { mItalic = italic; }

	/**笔锋*/
	public boolean stroke() { return mStroke; }
	public void setStroke( boolean stroke ) { mStroke = stroke; }
}
