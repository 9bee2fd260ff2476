/*
 * Links native whiteboard code with a Java listener. The native static methods send commands keyed
 * by board id, such as path and shape drawing, beginUpdate/endUpdate batching, undo, redo, clear,
 * move and delete. The public static on* methods relay graphic events to a single
 * IZegoWhiteboardCanvasCallback. setCallback stores that listener under a shared ReentrantLock.
 * Each on* method checks the listener under the lock, then posts a Runnable to the main Looper
 * that locks again, re-reads the field and calls the matching interface method, so every event
 * reaches the listener on the main thread.
 */
package com.zego.edu.whiteboard;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * All members are static, so callers use the class without an instance. Being package-private, it
 * is reachable only from com.zego.edu.whiteboard.
 */
final class WhiteboardCanvasJNI {

    // 初始化画板
    public native static void init(long whiteboardId);

    // 设置指定userId的指针属性
    public native static void setCursorAttribute(int userId, String attribute);

    // 将画板的背景设置为指定的图片，fileId为素材的Id
    public native static void setBackGround(long whiteboardId, String mediaId, String fileId, int imageFitMode);

    // 清除画板背景图
    public native static void cleanBackGround(long whiteboardId);

    // 同步添加指定mediaId的素材
    public native static void addImage(long whiteboardId, String mediaId, String fileId, int x, int y);

   // 指定graphicId，移动指定的图形到指定的位置x, y
    public native static void moveItem(long whiteboardId, long graphicId, int x, int y);
 
    // 指定graphicId，修改指定图片的位置宽高
    public native static void editImage(long whiteboardId, long graphicId, int left, int top, int width, int height);
  
    // 指定graphicId，修改指定文字框的文字内容
    public native static void editText(long whiteboardId, long graphicId, String text);
     
    // 移动指针位置到x, y
    public native static void moveCursor(long whiteboardId, int x, int y);
     
    // 开始绘制一个指针，参数为指针类型index与当前位置x, y
    public native static long setCursor(long whiteboardId, int index, int x, int y);
     
    // 开始绘制一个画笔类型和颜色为pen的路径，参数为当前位置x, y
    public native static long beginDraw(long whiteboardId, int pen, int x, int y);
     
    // 在当前路径中添加一个点，坐标为x, y（坐标为int）
    public native static void drawPath(long whiteboardId, int x, int y);
    
    // 在当前路径中添加一个点，坐标为x, y（坐标为float）
    public native static void drawPathF(long whiteboardId, float x, float y);

    // 在当前路径中添加,坐标为x, y为起点，当前点为终点，绘制一条直线
    public native static void drawLine(long whiteboardId, int x, int y);

    // 在当前路径中添加文本text，坐标为当前位置，作为文本的左上角
    public native static void drawText(long whiteboardId, String text);

    // 在当前路径中添加一个矩形，坐标为x, y为起点，当前位置为顶点
    public native static void drawRect(long whiteboardId, int x, int y);
    
    // 在当前路径中添加一个椭圆，矩形框顶点为x, y，矩形框底点为当前位置
    public native static void drawEllipse(long whiteboardId, int x, int y);

    // 结束之前beginDraw后对应的路径绘制
    public native static void endDraw(long whiteboardId);

   // 开始批量更新
   public native static void beginUpdate(long whiteboardId);

   // 结束beginUpdate对应的批量更新
   public native static void endUpdate(long whiteboardId);

   // 撤销
    public native static void undo(long whiteboardId);

    // 重做
    public native static void redo(long whiteboardId);

   // 清空画板
    public native static void clear(long whiteboardId);

    //批量移动图形
    public native static void moveItems(long whiteboardId, ZegoWhiteboardMoveInfo[] moveInfos); 
 
     //指定graphicId，删除
   public native static void deleteItem(long whiteboardId, long graphicId);
    
   //指定graphicId，批量删除
   public native static void deleteItems(long whiteboardId, long[] graphicIds);

	// 添加事件监听器
	private static Lock mCallbackLock = new ReentrantLock();
	/**
	 * Holds at most one listener, and null disables delivery. A later setCallback replaces the
	 * earlier listener. Every shown read and write of this field happens with mCallbackLock held.
	 */
	private static volatile IZegoWhiteboardCanvasCallback mCallback = null;

	/**
	 * Replaces the listener. Queued Runnables read this field only when they run, so events
	 * already posted but not yet run go to the new listener, or are dropped if cb is null. Because
	 * the lock is held while a listener method runs, a call from another thread waits until that
	 * method returns. A call from inside a listener method proceeds, because ReentrantLock lets
	 * the main thread lock again.
	 */
	public static void setCallback(IZegoWhiteboardCanvasCallback cb) 
	{
		mCallbackLock.lock();
		mCallback = cb;
		mCallbackLock.unlock();
	}

    /**
     * The same two-phase pattern appears in every on* method below. For example, suppose listener
     * A is set, this method posts an event, and setCallback(null) runs before the main thread
     * reaches the Runnable. The Runnable then finds null and the event is discarded without
     * reaching A.
     */
    public static void onPathUpdated(final long whiteboardId, final long graphicId,
                                     final ZegoWhiteboardGraphicProperties properties, final Point[] pts)
    {
		mCallbackLock.lock();
		// The check here means events that arrive while no listener is set are never queued. A
		// listener registered later does not receive them.
		if (mCallback != null) {
			// A new Handler bound to the main Looper is created for each event. Posts made from
			// one thread run in the order they were posted.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					// The check is repeated because the field may have changed between posting and
					// running.
					if (mCallback != null) {
						// The pts array reference is passed on without copying, so the listener
						// sees the same array object given to this method.
						mCallback.onPathUpdated(whiteboardId, graphicId, properties, pts);
					}
					// The lock is released only after the listener returns, so it covers the whole
					// callback.
					mCallbackLock.unlock();
				}
			});
		}
		// post only queues the Runnable, so this unlock happens before the Runnable runs and the
		// caller holds the lock just for the null check and the post.
		mCallbackLock.unlock();
    }

    /**
     * Float-coordinate counterpart of onPathUpdated. It forwards the PointF array unchanged.
     */
    public static void onPathUpdatedF(final long whiteboardId, final long graphicId,
                                     final ZegoWhiteboardGraphicProperties properties, final PointF[] pts)
    {
        mCallbackLock.lock();
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onPathUpdatedF(whiteboardId, graphicId, properties, pts);
                    }
                    mCallbackLock.unlock();
                }
            });
        }
        mCallbackLock.unlock();
    }
	
	/**
	 * Forwards the text's offset point and its string unchanged.
	 */
	public static void onTextUpdated(final long whiteboardId, final long graphicId,
            final ZegoWhiteboardGraphicProperties properties, final Point offset, final String text)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onTextUpdated(whiteboardId, graphicId, properties, offset, text);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	/**
	 * Carries only an offset point for the laser pointer, with no text or second point.
	 */
	public static void onLaserUpdated(final long whiteboardId, final long graphicId,
            final ZegoWhiteboardGraphicProperties properties, final Point offset)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onLaserUpdated(whiteboardId, graphicId, properties, offset);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	/**
	 * The from and to points fill the interface's begin and end parameters.
	 */
	public static void onLineUpdated(final long whiteboardId, final long graphicId,
            final ZegoWhiteboardGraphicProperties properties, final Point from, final Point to)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onLineUpdated(whiteboardId, graphicId, properties, from, to);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}

    /**
     * Same mapping as onLineUpdated: from becomes begin and to becomes end.
     */
    public static void onRectUpdated(final long whiteboardId, final long graphicId,
                                     final ZegoWhiteboardGraphicProperties properties, final Point from, final Point to)
    {
        mCallbackLock.lock();
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallbackLock.lock();
                    if (mCallback != null) {
                        mCallback.onRectUpdated(whiteboardId, graphicId, properties, from, to);
                    }
                    mCallbackLock.unlock();
                }
            });
        }
        mCallbackLock.unlock();
    }
	
	
	/**
	 * mediaId and fileId are passed, in that order, as the interface's last two String parameters,
	 * mediaId and text.
	 */
	public static void onImageUpdated(final long whiteboardId, final long graphicId,
                                      final ZegoWhiteboardGraphicProperties properties, final Point from, final Point to,
                                      final String mediaId, final String fileId)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onImageUpdated(whiteboardId, graphicId, properties, from, to, mediaId, fileId);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * imageFit is forwarded unchanged as the interface's imageFitMode integer.
	 */
	public static void onBackGroundUpdated(final long whiteboardId, final long graphicId,
                                           final ZegoWhiteboardGraphicProperties properties, final String mediaId,
                                           final String fileId, final int imageFit)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onBackGroundUpdated(whiteboardId, graphicId, properties, mediaId, fileId, imageFit);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * The cursor id takes the id slot, and both the point array and cursorInfo are passed through
	 * as received.
	 */
	public static void onCursorUpdated(final long whiteboardId, final long cursorId,
            final ZegoWhiteboardGraphicProperties properties, final Point[] pts, final ZegoWhiteboardCursorInfo cursorInfo)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onCursorUpdated(whiteboardId, cursorId, properties, pts, cursorInfo);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * The value named cursorId here is passed as the interface's graphicId. rect_begin and
	 * rect_end become its begin and end points.
	 */
	public static void onEllipseUpdated(final long whiteboardId, final long cursorId,
            final ZegoWhiteboardGraphicProperties properties, final Point rect_begin, final Point rect_end)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onEllipseUpdated(whiteboardId, cursorId, properties, rect_begin, rect_end);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * Carries no graphic properties, only the offset and the operator's id and name.
	 */
	public static void onItemMoved(final long whiteboardId, final long graphicId, final Point offset,
								   final String operatorUserId, final String operatorUserName)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onItemMoved(whiteboardId, graphicId, offset, operatorUserId, operatorUserName);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * Reports a single deleted graphic by id together with the operator's id and name.
	 */
	public static void onItemDeleted(final long whiteboardId, final long graphicId,
									 final String operatorUserId, final String operatorUserName)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onItemDeleted(whiteboardId, graphicId, operatorUserId, operatorUserName);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * Applies to the whole board, so there is no graphic id, only the board and the operator.
	 */
	public static void onClear(final long whiteboardId, final String operatorUserId, final String operatorUserName)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onClear(whiteboardId, operatorUserId, operatorUserName);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
	
	/**
	 * newZorder is forwarded unchanged as the interface's zorder value for the given graphic.
	 */
	public static void onItemZOrderChanged(final long whiteboardId, final long graphicId, final long newZorder)
	{
		mCallbackLock.lock();
		if (mCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mCallbackLock.lock();
					if (mCallback != null) {
						mCallback.onItemZOrderChanged(whiteboardId, graphicId, newZorder);
					}
					mCallbackLock.unlock();
				}
			});
		}
		mCallbackLock.unlock();
	}
	
}
