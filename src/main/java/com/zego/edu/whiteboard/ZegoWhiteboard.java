package com.zego.edu.whiteboard;

/**<p>Zego Whiteboard SDK</p>*/
public final class ZegoWhiteboard
{
	/**<p>[写] 画布权限</p>*/
	public static final int kZegoWhiteboardPermissionDraw = 0x00001000;
	/**<p>[写] 白板图片权限</p>*/
	public static final int kZegoWhiteboardPermissionImage = 0x00002000;
	/**<p>[控] 滚动画布权限</p>*/
	public static final int kZegoWhiteboardPermissionScrollCanvas = 0x00000200;
	/**<p>[控] 画布长宽比权限</p>*/
	public static final int kZegoWhiteboardPermissionChangeAspectRatio = 0x00000080;
	/**<p>[控] 操作人转移权限</p>*/
	public static final int kZegoWhiteboardPermissionChangeOperator = 0x00000001;
	/**<p>常用权限：绘制、滚动画布、修改长宽比</p>*/
	public static final int kZegoWhiteboardPermissionGeneral = 0x00001280;
	/**<p>全部权限</p>*/
	public static final int kZegoWhiteboardPermissionAll = -1;
	/**<p>无权限</p>*/
	public static final int kZegoWhiteboardPermissionNone = 0x00000000;
	
	/**<p>全量更新模式</p>*/
	public static final int kZegoWhiteboardModeFullUpdate = 1;
	/**<p>实时更新模式</p>*/
	public static final int kZegoWhiteboardModeRealTime = 2;
	/**<p>独占模式</p>*/
	public static final int kZegoWhiteboardModeSingleOperator = 3;

	/**<p>无导图属性</p>*/
	public static final int kZegoWhiteboardGraphicNone = 0;
	/**<p>铅笔</p>*/
	public static final int kZegoWhiteboardGraphicPath = 1 << 0;
	/**<p>文本</p>*/
	public static final int kZegoWhiteboardGraphicText = 1 << 1;
	/**<p>直线</p>*/
	public static final int kZegoWhiteboardGraphicLine = 1 << 2;
	/**<p>矩形</p>*/
	public static final int kZegoWhiteboardGraphicRect = 1 << 3;
	/**<p>椭圆</p>*/
	public static final int kZegoWhiteboardGraphicEllipse = 1 << 4;
	/**<p>激光笔</p>*/
	public static final int kZegoWhiteboardGraphicLaser = 1 << 7;
	/**<p>图片</p>*/
	public static final int kZegoWhiteboardGraphicImage = 1 << 8;
	/**<p>背景</p>*/
	public static final int kZegoWhiteboardGraphicBackGround = 1 << 9;

	/**<p>导图字体大小等级1</p>*/
	public static final int kZegoWhiteboardGraphicFontLevel1 = 16;
	/**<p>导图字体大小等级2</p>*/
	public static final int kZegoWhiteboardGraphicFontLevel2 = 24;
	/**<p>导图字体大小等级3</p>*/
	public static final int kZegoWhiteboardGraphicFontLevel3 = 36;
	/**<p>导图字体大小等级4</p>*/
	public static final int kZegoWhiteboardGraphicFontLevel4 = 48;

	/**<p>导图大小等级1</p>*/
	public static final int kZegoWhiteboardGraphicSizeLevel1 = 2;
	/**<p>导图大小等级2</p>*/
	public static final int kZegoWhiteboardGraphicSizeLevel2 = 4;
	/**<p>导图大小等级3</p>*/
	public static final int kZegoWhiteboardGraphicSizeLevel3 = 10;
	/**<p>导图大小等级4</p>*/
	public static final int kZegoWhiteboardGraphicSizeLevel4 = 20;


	/**<p>垂直滚动方向</p>*/
	public static final int kZegoWhiteboardCanvasScrollDirectionVertical = 2;


	/**<p>水平滚动方向</p>*/
	public static final int kZegoWhiteboardCanvasScrollDirectionHorizontal = 1;



	/**<p>图片适应模式：适应左侧</p>*/
	public static final int kZegoWhiteboardViewImageFitModeLeft = 0;
	/**<p>图片适应模式：适应右侧</p>*/
	public static final int kZegoWhiteboardViewImageFitModeRight = 1;
	/**<p>图片适应模式：适应底侧</p>*/
	public static final int kZegoWhiteboardViewImageFitModeBottom = 2;
	/**<p>图片适应模式：适应顶侧</p>*/
	public static final int kZegoWhiteboardViewImageFitModeTop = 3;
	/**<p>图片适应模式：适应中间</p>*/
	public static final int kZegoWhiteboardViewImageFitModeCenter = 4;


	/**
	 * Created lazily on the first getInstance() call and kept for the life of the process.
	 */
	private static ZegoWhiteboard sInstance = null;
	/**
	 * One settings object is shared by every caller, so changes made through getSettings() are
	 * seen everywhere.
	 */
	private final static ZegoWhiteboardSettings sWhiteboardSettings = new ZegoWhiteboardSettings();
	

	private ZegoWhiteboard()
	{
	}
	
	/**
	 * <p>获取白板实例</p>
	 */
	public static ZegoWhiteboard getInstance()
	{
		// There is no locking here, so this check is only reliable when first reached from a
		// single thread.
		if ( sInstance == null )
		{
			sInstance = new ZegoWhiteboard();
		}
		return sInstance;
	}

	/**
	 * 初始化
	 */
	public static void init()
	{
		// Static and independent of getInstance(). The instance methods below forward straight to
		// WhiteboardJNI and hold no state of their own.
		WhiteboardJNI.init();
	}

	/**
	 * 设置版本类型
	 *
	 * @param version 版本类型
	 */
	public static void setWhiteboardViewVersion( String version )
	{
		WhiteboardJNI.setWhiteboardViewVersion( version );
	}

	/**
	 * 检查版本更新
	 *
	 * @param version 版本
	 * @return int
	 */
	public static int checkWhiteboardViewVersion( String version )
	{
		return WhiteboardJNI.checkWhiteboardViewVersion( version );
	}

	/**
	 * 获得当前白板版本号
	 *
	 * @return 版本号
	 */
	public static String getWhiteboardVersion()
	{
		return WhiteboardJNI.getWhiteboardVersion();
	}

	/**
	 * <p>监听</p>
	 *
	 * @param    callback 监听器
	 */
	public void setCallback( IZegoWhiteboardCallback callback )
	{
		// This callback is static and process-wide, not tied to one whiteboard.
		WhiteboardJNI.setCallback( callback );
	}
	/**
	 * 网页白板监听
	 *
	 * @param    callback 监听器
	 */
	public void setCanvasCallback( IZegoWhiteboardCanvasCallback callback )
	{
		// This reaches the same WhiteboardCanvasJNI.setCallback as
		// ZegoWhiteboardCanvas.setCallback, so the two calls share one target.
		WhiteboardCanvasJNI.setCallback( callback );
	}

	/**
	 * 反初始化
	 */
	public static void unInit()
	{
		WhiteboardJNI.unInit();
	}


	/**<p>获得设置项</p>*/
	public ZegoWhiteboardSettings getSettings()
	{
		// Returns the shared static object, not a copy.
		return sWhiteboardSettings;
	}

	/**
	 * <p>获得指定白板的画布实例</p>
	 *
	 * @param    whiteboardId 白板ID
	 * @return   白板画布实例
	 */
	public ZegoWhiteboardCanvas getCanvas( long whiteboardId )
	{
		// A new lightweight wrapper is built on every call. It only remembers the id, so several
		// wrappers for one id all act on the same native whiteboard.
		return new ZegoWhiteboardCanvas( whiteboardId );
	}

	/**
	 * 创建白板模型（准备创建的白板）
	 *
	 * @param   mode 各种模式
	 * @return  白板模型
     */
	public ZegoWhiteboardModel createModel( int mode )
	{
		// This only builds a local model and nothing reaches the native side. Pass the model to
		// create() to actually create the whiteboard.
		return new ZegoWhiteboardModel( mode );
	}


	/**
	 * 重置画布视图大小
	 *
	 * @param   whiteboardId 白板ID
	 * @param	width，height 视图宽高
	 * @return int
	 */
	public int resize( long whiteboardId, int width, int height )
	{
		return WhiteboardJNI.resize( whiteboardId, width, height );
	}
    /**
     * 设置视图大小
     *
     * @param   whiteboardId 白板ID
     * @param	width，height 视图宽高
     * @return int
     */
    public int setViewportSize( long whiteboardId, int width, int height )
    {
        return WhiteboardJNI.setViewportSize( whiteboardId, width, height );
    }

	/**
	 * <p>创建白板</p>
     *
	 * @param   whiteboard 白板模型
     * @param   isPublic 是否创建公有白板
	 * @return  error
	 */
	public int create( ZegoWhiteboardModel whiteboard, boolean isPublic, int width, int height )
	{
		// The model's fields, including operators set through setOperator, take effect on the
		// native side only through this call.
		return WhiteboardJNI.create( whiteboard, isPublic, width, height );
	}

	/**
	 * <p>销毁白板</p>
     *
	 * @param   whiteboardId 白板ID
	 * @return  error
	 */
	public int destroy( long whiteboardId )
	{
		return WhiteboardJNI.destroy( whiteboardId );
	}

	/**
	 * <p>白板列表</p>
	 *
	 * @return  error
	 */

	public int getList()
	{
		return WhiteboardJNI.getList();
	}

	/**
	 * <p>白板权限设置，增加操作人</p>
     *
	 * @param   whiteboardId 白板ID
     * @param   userId 用户ID
     * @param   permissions 权限
	 * @return  error
	 */
	public int addOperator( long whiteboardId, String userId, int permissions )
	{
		return WhiteboardJNI.addOperator( whiteboardId, userId, permissions );
	}

	/**
	 * <p>白板权限设置，移除操作人</p>
     *
	 * @param   whiteboardId 白板ID
     * @param   userId 用户ID
	 * @return  error
	 */
	public int removeOperator( long whiteboardId, String userId )
	{
		return WhiteboardJNI.removeOperator( whiteboardId, userId );
	}

	/**
	 * <p>白板权限设置，设置操作人权限</p>
     *
	 * @param   whiteboardId 白板ID
     * @param   userId 用户ID
     * @param   permissions 需要修改的权限
	 * @return  error
	 */
	public int setOperatorPermissions( long whiteboardId, String userId, int permissions )
	{
		return WhiteboardJNI.setOperatorPermissions( whiteboardId, userId, permissions );
	}

	/**
	 * <p>切换白板</p>
     *
	 * @param   whiteboardId 白板ID
	 * @return  error
     */
	public int switchModel( long whiteboardId )
	{
		return WhiteboardJNI.switchModel( whiteboardId );
	}
	/**
	 * <p>设置白板内容</p>
	 * @param   whiteboardId 白板ID
	 * @param   content Content信息
	 * @return  error
	 */
	public int setContent( long whiteboardId, String content )
	{
		return WhiteboardJNI.setContent( whiteboardId, content );
	}


	/**
	 * <p>设置白板附加配置信息</p>
	 * @param   whiteboardId 白板ID
	 * @param   extra Extra
	 * @return  error
     */
	public int setExtra( long whiteboardId, String extra )
	{
		return WhiteboardJNI.setExtra( whiteboardId, extra );
	}

	/**
	* <p>追加H5白板附加配置信息</p>
	* 
	* @param   whiteboardId 白板ID
	* @param   h5Extra H5Extra
	* @return  error
	*/
	public int appendH5Extra( long whiteboardId, String h5Extra )
	{
		return WhiteboardJNI.appendH5Extra( whiteboardId, h5Extra );
	}


	/**
	 * <p>获得H5白板附加配置信息</p>
     *
	 * @param   whiteboardId 白板ID
	 * @return  H5Extra
     */
	public String getH5Extra( long whiteboardId )
	{
		return WhiteboardJNI.getH5Extra( whiteboardId );
	}


	/**
	 * <p>获得所需的缩放因子</p>
     *
	 * @param   whiteboardId 白板ID
	 * @return  ZegoWhiteboardScale
	 */
	public ZegoWhiteboardScale getScaleFactor( long whiteboardId )
	{
		return WhiteboardJNI.getScaleFactor( whiteboardId );
	}

	/**
	 * <p>滚动画布</p>
	 *
	 * @param   whiteboardId 白板ID
	 * @param   horizontalPercent 水平方向滚动百分比
	 * @param   verticalPercent 垂直方向滚动百分比
	 * @param   pptStep PPT步数
	 */
	public int scrollCanvas( long whiteboardId, float horizontalPercent, float verticalPercent, int pptStep )
	{
		// horizontalPercent and verticalPercent are passed through unchanged. pptStep travels with
		// the scroll so that position and slide step are applied together.
		return WhiteboardJNI.scrollCanvas( whiteboardId, horizontalPercent, verticalPercent, pptStep );
	}
	/**
	 * 请求当前画布信息
	 *
	 * @param   whiteboardId 白板ID
	 * @param   horizontalPercent 水平方向滚动百分比
	 * @param   verticalPercent 垂直方向滚动百分比
	 */
	public void loadCurrentGraphics( long whiteboardId, float horizontalPercent, float verticalPercent )
	{
		WhiteboardJNI.loadCurrentGraphics( whiteboardId,horizontalPercent,verticalPercent );
	}
	/**
	 * 电子白板画布缩放操作
	 *
	 * @param   whiteboardId 白板ID
	 * @param   scale 缩放信息
	 * @return  error
	 */
	public int scaleCanvas( long whiteboardId, ZegoWhiteboardScale scale )
	{
		return WhiteboardJNI.scaleCanvas( whiteboardId, scale );
	}

	/**
	 * 设置缓存根目录
	 *
	 * @param   directory 目录字符串
	 * @return  error
	 */
	public int setCacheDirectory( String directory )
	{
		return WhiteboardJNI.setCacheDirectory( directory );
	}

	/**
	 * 获取缓存根目录
	 *
	 * @return  目录字符串
	 */
	public String getCacheDirectory()
	{
		return WhiteboardJNI.getCacheDirectory( );
	}

	/**
	 * 删除缓存文件
	 */
	public void clearCache()
	{
		 WhiteboardJNI.clearCache(  );
	}


	/**
	 * 上传文件
	 *
	 * @param   address 文件地址
	 * @param   type 类型
	 * @return  uploadId
	 */
	public int uploadFile( String address, int type )
	{
		// The returned id is the one cancelUploadFile expects.
		return WhiteboardJNI.uploadFile( address, type );
	}


	/**
	 * 下载文件
	 *
	 * @param   url 网络地址
	 * @param   hash 文件哈希
	 * @param   type 类型
	 * @return  downloadId
	 */
	public int downloadFile( String url, String hash, int type )
	{
		// The returned id is the one cancelDownloadFile expects.
		return WhiteboardJNI.downloadFile( url, hash, type );
	}



	/**
	 * 取消上传文件
	 *
	 * @param   seq 上传序号
	 */
	public void cancelUploadFile( int seq )
	{
		WhiteboardJNI.cancelUploadFile( seq );
	}

	/**
	 * 取消下载文件
	 *
	 * @param   seq 下载序号
	 */
	public void cancelDownloadFile( int seq )
	{
		 WhiteboardJNI.cancelDownloadFile( seq );
	}






	/**
	 * 电子白板网页白板图形权限监测
	 *
	 * @param   operateType 操作类型
	 * @param   whiteboardId 白板ID
	 * @param   graphic_id_list 图形ID列表
	 * @return  是否可操作
	 */
	public boolean canOperateGraphic( int operateType, long whiteboardId, String graphic_id_list )
	{
		// graphic_id_list is a single string handed unchanged to the native check.
		return WhiteboardJNI.canOperateGraphic( operateType, whiteboardId, graphic_id_list );
	}

	/**
	 * 电子白板网页白板权限监测
	 *
	 * @param   whiteboardOperateType 操作类型
	 * @return  是否可操作
	 */
	public boolean canOperateWhiteboard( int whiteboardOperateType )
	{
		return WhiteboardJNI.canOperateWhiteboard( whiteboardOperateType );
	}


}
