/*
 * Binds one whiteboard id to a set of canvas operations and forwards each call to a static native
 * method in WhiteboardCanvasJNI, passing that id first and the caller's arguments unchanged.
 * Instances come from ZegoWhiteboard.getCanvas, which builds a new object on every call, so
 * several canvases can wrap the same id. The id is the only state held here, so all drawing, item
 * and cursor results come from the native side. setCallback and setCursorAttribute are the
 * exceptions that send no id.
 */
package com.zego.edu.whiteboard;

public final class ZegoWhiteboardCanvas
{
	/**
	 * Assigned once in the constructor and never changed afterwards, so every id-carrying call on
	 * this object targets the same whiteboard; the default 0 is always overwritten.
	 */
	private long mWhiteboardId = 0;
	
    /**
     * Package-private, so outside code gets canvases through ZegoWhiteboard.getCanvas; the id is
     * stored without any check.
     */
    ZegoWhiteboardCanvas( long whiteboardId )
    {
    	mWhiteboardId = whiteboardId;
    }

    /**
     * 设置监听
     */
	public void setCallback( IZegoWhiteboardCanvasCallback callback )
	{
        // Goes to the same static entry that ZegoWhiteboard.setCanvasCallback uses and carries no
        // whiteboard id, so it is not tied to this canvas.
        WhiteboardCanvasJNI.setCallback( callback );
	}

	/**
	 * 撤销
	 */
	public void undo()
	{
		WhiteboardCanvasJNI.undo( mWhiteboardId );
	}

	/**
	 * 重做
	 */
	public void redo()
	{
		WhiteboardCanvasJNI.redo( mWhiteboardId );
	}

	/**
	 * 开始绘制
	 *
	 * @return seq
	 */
	public long beginDraw( int graphicType, int left, int top )
	{
		// Returns the native long unchanged; the documented meaning is a sequence number for the
		// started drawing.
		return WhiteboardCanvasJNI.beginDraw( mWhiteboardId, graphicType, left, top );
	}

	/**
	 * 结束绘制
	 */
	public void endDraw()
	{
		WhiteboardCanvasJNI.endDraw( mWhiteboardId );
	}


	/**
	 * 开始批量操作
	 */
	public void beginUpdate()
	{
		WhiteboardCanvasJNI.beginUpdate( mWhiteboardId );
	}

	/**
	 * 结束批量操作
	 */
	public void endUpdate()
	{
		WhiteboardCanvasJNI.endUpdate( mWhiteboardId );
	}

	/**
	 * 绘制路径
	 */
	public void drawPath( int x, int y )
	{
		WhiteboardCanvasJNI.drawPath( mWhiteboardId, x,y );
	}

	/**
	 * 绘制路径（浮点坐标）
	 */

	public void drawPathF( float x, float y )
	{
		// Same as drawPath but keeps fractional coordinates, for example 10.5 stays 10.5 instead
		// of being truncated to an int by the caller.
		WhiteboardCanvasJNI.drawPathF( mWhiteboardId, x, y );
	}

	/**
	 * 增加1张图片
	 *
	 * @param   url 网络地址
	 * @param   hash 文件哈希
	 */
	public void addImage( String url, String hash, int x, int y )
	{
		WhiteboardCanvasJNI.addImage( mWhiteboardId, url, hash, x, y );
	}

	/**
	 * 编辑图片
	 */
	public void editImage( long graphicId, int x, int y, int ex, int ey )
	{
		// The graphic id and both coordinate pairs are passed through exactly as given, with no
		// ordering or range check here.
		WhiteboardCanvasJNI.editImage( mWhiteboardId, graphicId, x, y, ex, ey );
	}
	/**
	 * 设置白板背景图片
	 *
	 * @param url 网络地址
	 * @param hash 文件哈希
	 * @param whiteboardViewImageFitMode 背景图片fit模式
	 */
	public void setBackGround( String url, String hash, int whiteboardViewImageFitMode )
	{
		// The mode is meant to be one of ZegoWhiteboard's image fit mode constants, 0 to 4, but it
		// is forwarded without validation.
		WhiteboardCanvasJNI.setBackGround( mWhiteboardId, url, hash, whiteboardViewImageFitMode );
	}
	/**
	 * 清除白板级别的背景
	 */
	public void cleanBackGround()
	{
		WhiteboardCanvasJNI.cleanBackGround( mWhiteboardId );
	}

	/**
	 * 绘制1个文本
	 *
	 * @param   text 文本
	 */
	public void drawText( String text )
	{
		WhiteboardCanvasJNI.drawText( mWhiteboardId, text );
	}


	/**
	 * 编辑文本
	 *
	 * @param   text 文本
	 */
	public void editText( long graphicId, String text )
	{
		WhiteboardCanvasJNI.editText( mWhiteboardId, graphicId,text );
	}



	/**
	 * 绘制1根直线
	 */
	public void drawLine( int x, int y )
	{
		WhiteboardCanvasJNI.drawLine( mWhiteboardId, x, y );
	}

	/**
	 * 绘制1个矩形
	 */
	public void drawRect( int x, int y )
	{
		WhiteboardCanvasJNI.drawRect( mWhiteboardId, x, y );
	}
	/**
	 * 绘制1个椭圆
	 */
	public void drawEllipse( int x, int y )
	{
		WhiteboardCanvasJNI.drawEllipse( mWhiteboardId, x, y );
	}

	/**
	 * 增加1个光标
	 */
	public long setCursor( int cursorType, int x, int y )
	{
		return WhiteboardCanvasJNI.setCursor( mWhiteboardId,cursorType, x, y );
	}

	/**
	 * 改变光标信息
	 */
	public void setCursorAttribute( int cursorType, String cursorInfo )
	{
		// Unlike the other cursor calls, no whiteboard id is sent, so the attribute is keyed only
		// by cursor type.
		WhiteboardCanvasJNI.setCursorAttribute( cursorType, cursorInfo );
	}
	

	/**
	 * 移动光标
	 */
	
	public void moveCursor( int x, int y )
	{
		WhiteboardCanvasJNI.moveCursor( mWhiteboardId, x, y );
	}

	/**
	 * 移动1个guid项
	 */
	public void moveItem( long itemId, int x, int y )
	{
		WhiteboardCanvasJNI.moveItem( mWhiteboardId, itemId, x, y );
	}

	/**
	 * 批量移动guid项
	 */
	public void moveItems( ZegoWhiteboardMoveInfo[] items )
	{
		// The array is handed over as-is; null or empty input is not checked on the Java side.
		WhiteboardCanvasJNI.moveItems( mWhiteboardId, items );
	}

	/**
	 * 删除1个guid项
	 */
	public void deleteItem( long itemId )
	{
		WhiteboardCanvasJNI.deleteItem( mWhiteboardId, itemId );
	}


	/**
	 * 批量删除guid项
	 */
	public void deleteItems( long[] graphicIds )
	{
		// As with moveItems, the id array is passed straight through without a null or length
		// check.
		WhiteboardCanvasJNI.deleteItems( mWhiteboardId, graphicIds );
	}

	/**
	 * 清除画布
	 */
	public void clear()
	{
		WhiteboardCanvasJNI.clear( mWhiteboardId );
	}


}
