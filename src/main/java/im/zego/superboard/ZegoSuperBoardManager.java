package im.zego.superboard;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import im.zego.superboard.callback.IZegoSuperBoardApiCalledCallback;
import im.zego.superboard.callback.IZegoSuperBoardCacheFileListener;
import im.zego.superboard.callback.IZegoSuperBoardCreateCallback;
import im.zego.superboard.callback.IZegoSuperBoardDestroyCallback;
import im.zego.superboard.callback.IZegoSuperBoardInitCallback;
import im.zego.superboard.callback.IZegoSuperBoardManagerListener;
import im.zego.superboard.callback.IZegoSuperBoardQueryFileCachedListener;
import im.zego.superboard.callback.IZegoSuperBoardQueryListCallback;
import im.zego.superboard.callback.IZegoSuperBoardSwitchCallback;
import im.zego.superboard.callback.IZegoSuperBoardUploadFileListener;
import im.zego.superboard.constant.ZegoSuperBoardErrorCodeUtil;
import im.zego.superboard.enumType.ZegoSuperBoardRenderType;
import im.zego.superboard.enumType.ZegoSuperBoardTool;
import im.zego.superboard.model.ZegoCreateFileConfig;
import im.zego.superboard.model.ZegoCreateWhiteboardConfig;
import im.zego.superboard.model.ZegoSuperBoardInitConfig;
import im.zego.superboard.model.ZegoSuperBoardSubViewModel;
import im.zego.superboard.model.ZegoUploadCustomH5Config;
import im.zego.superboard.utils.ZegoSuperBoardLogger;
import im.zego.superboard.utils.ZegoSuperBoardUtils;
import im.zego.zegodocs.ZegoDocsViewConfig;
import im.zego.zegodocs.ZegoDocsViewCustomH5Config;
import im.zego.zegodocs.ZegoDocsViewManager;
import im.zego.zegowhiteboard.ZegoWhiteboardConfig;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * 白板 + 文档超级白板适用于白板与文档/PPT需要同时使用的场景
 * Super Whiteboard applicable to scenarios where whiteboard and document / ppt need to be used at the same time
 */
public class ZegoSuperBoardManager {

    /**
     * This is an eagerly created singleton. All state lives on this one instance and is reset by
     * unInit rather than by making a new manager.
     */
    private static final ZegoSuperBoardManager superBoardManager = new ZegoSuperBoardManager();

    private final String TAG = "ZegoSuperBoardManager";

    private Application application = null;


    private boolean isWhiteboardInitFinish = false;
    private int whiteboardInitCode = 0;
    private boolean isDocsInitFinish = false;
    private int docsInitCode = 0;
    private boolean hasOnInitNotified = false;
    private boolean hasInitSucc = false;

    private ZegoSuperBoardView superBoardView = null;
    /**
     * The board view is enabled by default. It must be disabled before init for apps that manage
     * subviews themselves through getSuperBoardSubView.
     */
    private boolean enableBoardView = true;
    private boolean isAutoSwitch = true;
    private ZegoSuperBoardManagerImpl zegoSuperBoardManagerImpl = null;

    private final HashMap<String, String> customizedConfigMap = new HashMap<>();


    private ZegoSuperBoardManager() {

    }


    public static ZegoSuperBoardManager getInstance() {
        return superBoardManager;
    }

    /**
     * 用来初始化
     * <p>
     * To initialize
     *
     * @param application 应用
     * @param initConfig  SDK所需的参数
     *                    Parameters required by the SDK
     * @param callback    初始化完成回调
     *                    Initialize completion callback
     */
    public void init(Application application, ZegoSuperBoardInitConfig initConfig, IZegoSuperBoardInitCallback callback) {

        ZegoSuperBoardLogger.i("KEY_MANAGER", "init()", 114, String.format("super version:%s whiteboard version:%s, docs version:%s", getSDKVersion(), ZegoWhiteboardManager.getInstance().getVersion(), ZegoDocsViewManager.getInstance().getVersion()));
        // Init may be called again after unInit, so the once-only notify flag is reset here. It is
        // reset before the SDK inits begin, so a stale true cannot swallow the new result.
        hasOnInitNotified = false;
        // The application must be stored before getCustomizedConfig runs below, because the
        // default log and cache paths are built from its external files dir.
        this.application = application;


        String logPath = getCustomizedConfig("logPath");
        final String cachePath = getCustomizedConfig("cachePath");
        TextUtils.isEmpty(getCustomizedConfig("appToken"));


        // 设置路径 set path
        String cacheFolder = "";
        String docsCacheFolder = "";
        // An empty cachePath leaves both SDKs on their own default cache folders. Otherwise each
        // gets its own subfolder under the same root. For example, "/data/c" becomes
        // "/data/c/zegowhiteboard" and "/data/c/zegodocs", and "/data/c/" gets no second
        // separator.
        if (!cachePath.isEmpty()) {
            cacheFolder = cachePath + (cachePath.endsWith(File.separator) ? "" : File.separator) + "zegowhiteboard";
            docsCacheFolder = cachePath + (cachePath.endsWith(File.separator) ? "" : File.separator) + "zegodocs";
        }

        ZegoWhiteboardConfig whiteboardConfig = new ZegoWhiteboardConfig();
        whiteboardConfig.setLogPath(logPath);
        if (!cacheFolder.isEmpty()) {
            whiteboardConfig.setCacheFolder(cacheFolder);
        }
        // The whiteboard config is applied before whiteboard init so that the log path and cache
        // folder take effect for it.
        ZegoWhiteboardManager.getInstance().setConfig(whiteboardConfig);

        // 初始化 whiteboard init whiteboard
        ZegoWhiteboardManager.getInstance().init(application, errorCode -> {
            ZegoSuperBoardLogger.i("KEY_MANAGER", "init()", 143, "init Whiteboard SDK, errorCode:" + errorCode);
            isWhiteboardInitFinish = true;
            whiteboardInitCode = errorCode;
            if (errorCode == 0) {
                // The manager impl exists only after the whiteboard SDK reports success. Every
                // public method that guards on it logs an error, or does nothing, until then and
                // after unInit.
                zegoSuperBoardManagerImpl = new ZegoSuperBoardManagerImpl(application);
                // The auto-switch setting is copied into the new impl when it is created, so it
                // applies from the first view onward.
                zegoSuperBoardManagerImpl.setAutoSwitch(isAutoSwitch);
                zegoSuperBoardManagerImpl.setInternalWhiteboardManagerListener();
            }
            notifyOnInitIfNeeds(callback);
        });

        ZegoDocsViewConfig docsViewConfig = new ZegoDocsViewConfig();
        docsViewConfig.setAppID(initConfig.appID);
        docsViewConfig.setAppSign(initConfig.appSign);
        docsViewConfig.setToken(initConfig.token);
        docsViewConfig.setLogFolder(logPath);
        docsViewConfig.setUserID(initConfig.userID);
        docsViewConfig.setTestEnv(initConfig.isTestEnv);

        // These two app IDs switch the docs SDK to its alpha environment. The switch goes through
        // the docs manager's customized config and must be set before docs init.
        if (docsViewConfig.getAppID() == 1484763131L || docsViewConfig.getAppID() == 1100697004L) {
            //针对 appID 为 1484763131 和 1100697004 的特殊处理
            ZegoDocsViewManager.getInstance().setCustomizedConfig("set_alpha_env", "true");
        }

        if (!docsCacheFolder.isEmpty()) {
            docsViewConfig.setCacheFolder(docsCacheFolder);
        }

        // 初始化文档 init docs
        ZegoDocsViewManager.getInstance().init(application, docsViewConfig, errorCode -> {
            ZegoSuperBoardLogger.i("KEY_MANAGER", "init()", 168, "init Docs SDK, errorCode:" + errorCode);
            isDocsInitFinish = true;
            docsInitCode = errorCode;
            notifyOnInitIfNeeds(callback);
        });
    }

    private void notifyOnInitIfNeeds(IZegoSuperBoardInitCallback callback) {
        // Both SDK callbacks end here, in whichever order they arrive. The caller's onInit runs
        // once only, after both have finished, and hasOnInitNotified keeps a late or repeated
        // callback from reporting twice.
        if (isWhiteboardInitFinish && isDocsInitFinish && !hasOnInitNotified) {
            // Whiteboard failure takes priority: its code is reported whenever it is non-zero, and
            // the docs code only when the whiteboard succeeded. With whiteboard 0 and docs 7, the
            // callback gets 7; with whiteboard 3 and docs 7, it gets 3.
            int errorCode = whiteboardInitCode != 0 ? whiteboardInitCode : docsInitCode;
            hasInitSucc = (errorCode == 0);
            if (hasInitSucc) {
                // The shared board view is built only after a successful init and only if
                // enableSuperBoardView(false) was not called first. Toggling the flag after init
                // creates no view and removes none.
                if (this.enableBoardView && superBoardView == null) {
                    superBoardView = new ZegoSuperBoardView(this.application);
                }
            }
            callback.onInit(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode));
            // The flag is set after onInit returns, so a callback that throws leaves it false and
            // a later SDK callback may report again.
            hasOnInitNotified = true;
        }
    }

    /**
     * 用来解除初始化
     * <p>
     * To uninitialize
     */
    public void unInit() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "unInit()", 199, "");
        // clear() runs logout handling first, while the impl and view still exist. Once they are
        // nulled further down, the logout notification would reach neither.
        clear();
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.clearInternalWhiteboardManagerListener();
            zegoSuperBoardManagerImpl.clearSuperBoardViewList();
            zegoSuperBoardManagerImpl = null;
        }
        //uninit whiteboard
        ZegoWhiteboardManager.getInstance().clear();
        ZegoWhiteboardManager.getInstance().uninit();
        isWhiteboardInitFinish = false;
        whiteboardInitCode = 0;
        // uninit docs
        ZegoDocsViewManager.getInstance().uninit();
        isDocsInitFinish = false;
        docsInitCode = 0;
        hasOnInitNotified = false;
        hasInitSucc = false;
        // The board view is dropped along with the application, so a later init with the view
        // enabled builds a fresh one.
        superBoardView = null;

        this.application = null;
    }

    public void enableSyncScale(boolean enable) {
        ZegoWhiteboardManager.getInstance().enableSyncScale(enable);
    }

    public boolean isEnableSyncScale() {
        return ZegoWhiteboardManager.getInstance().isEnableSyncScale();
    }

    public void enableSuperBoardView(boolean enable) {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "enableSuperBoardView()", 232, "enable=" + enable);
        this.enableBoardView = enable;
    }

    public ZegoSuperBoardView getSuperBoardView() {
        return superBoardView;
    }

    /**
     * 通知用户登录房间成功
     * <p>
     * Notify the user that they have successfully logged into the room
     */
    void onLoginRoom() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "onLoginRoom()", 266, "");
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.didLoginRoom();
        }
        if (superBoardView != null) {
            superBoardView.didLoginRoom();
        }
    }

    /**
     * 通知用户登出房间成功
     * <p>
     * Notify the user that they have successfully logged out of the room
     */
    void onLogoutRoom() {
        ZegoSuperBoardLogger.i("KEY_MANAGER", "onLogoutRoom()", 276, "");
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.didLogoutRoom();
        }
        if (superBoardView != null) {
            superBoardView.didLogoutRoom();
        }
    }

    /**
     * 设置超级白板回调函数
     * <p>
     * Set super whiteboard callback function
     *
     * @param listener 回调监听
     *                 Callback monitor
     */
    public void setManagerListener(IZegoSuperBoardManagerListener listener) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.setSuperBoardManagerListener(listener);
        } else {
            ZegoSuperBoardLogger.e(TAG, "setManagerListener", 289, "error, please check Manager has init success");
        }
    }

    /**
     * 上传文件
     * <p>
     * Upload file
     *
     * @param filePath   文件的路径，需要传入文件的绝对路径
     *                   The path of the file, you need to pass in the absolute path of the file
     * @param renderType 渲染类型
     *                   Render type
     * @param listener   上传文件回调
     *                   Upload file callback
     * @return 文件唯一标示 file unique mark
     */
    @Deprecated
    public int uploadFile(String filePath, ZegoSuperBoardRenderType renderType, IZegoSuperBoardUploadFileListener listener) {
        return ZegoDocsViewManager.getInstance().uploadFile(filePath, renderType.getRenderType(), (state, errorCode, infoMap) -> listener.onUpload(ZegoSuperBoardUtils.getSuperBoardUploadFileState(state), ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), infoMap));
    }

    /**
     * 上传文件
     * <p>
     * Upload file
     *
     * @param uri        文件的Uri，需要传入文件的Uri
     *                   The Uri of the file, you need to pass in the Uri of the file
     * @param renderType 渲染类型
     *                   Render type
     * @param listener   上传文件回调
     *                   Upload file callback
     * @return 文件唯一标示 file unique mark
     */
    public int uploadFile(Uri uri, ZegoSuperBoardRenderType renderType, IZegoSuperBoardUploadFileListener listener) {
        return ZegoDocsViewManager.getInstance().uploadFile(uri, renderType.getRenderType(), (state, errorCode, infoMap) -> listener.onUpload(ZegoSuperBoardUtils.getSuperBoardUploadFileState(state), ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), infoMap));
    }

    /**
     * 上传自定义H5文件
     * <p>
     * Upload custom h5 file
     *
     * @param filePath   需要传入文件的绝对路径
     *                   The absolute path of the file needs to be passed in
     * @param h5Config   上传自定义H5页面时需要传入
     *                   It needs to be passed in when uploading a custom h5 page
     * @param listener   上传文件回调
     *                   Upload file callback
     * @return 文件唯一标示
     * File unique mark
     */
    @Deprecated
    public int uploadH5File(String filePath, ZegoUploadCustomH5Config h5Config, IZegoSuperBoardUploadFileListener listener) {
        ZegoDocsViewCustomH5Config docsViewCustomH5Config = new ZegoDocsViewCustomH5Config();
        docsViewCustomH5Config.width = h5Config.width;
        docsViewCustomH5Config.height = h5Config.height;
        docsViewCustomH5Config.pageCount = h5Config.pageCount;
        docsViewCustomH5Config.thumbnailList = h5Config.thumbnailList;
        return ZegoDocsViewManager.getInstance().uploadH5File(filePath, docsViewCustomH5Config, (state, errorCode, infoMap) -> listener.onUpload(ZegoSuperBoardUtils.getSuperBoardUploadFileState(state), ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), infoMap));
    }

    /**
     * 上传自定义H5文件
     * <p>
     * Upload custom h5 file
     *
     * @param uri      文件的Uri，需要传入文件的Uri
     *                 The Uri of the file, you need to pass in the Uri of the file
     * @param h5Config 上传自定义H5页面时需要传入
     *                 It needs to be passed in when uploading a custom h5 page
     * @param listener 上传文件回调
     *                 Upload file callback
     * @return 文件唯一标示
     * File unique mark
     */
    public int uploadH5File(Uri uri, ZegoUploadCustomH5Config h5Config, IZegoSuperBoardUploadFileListener listener) {
        ZegoDocsViewCustomH5Config docsViewCustomH5Config = new ZegoDocsViewCustomH5Config();
        docsViewCustomH5Config.width = h5Config.width;
        docsViewCustomH5Config.height = h5Config.height;
        docsViewCustomH5Config.pageCount = h5Config.pageCount;
        docsViewCustomH5Config.thumbnailList = h5Config.thumbnailList;
        return ZegoDocsViewManager.getInstance().uploadH5File(uri, docsViewCustomH5Config, (state, errorCode, infoMap) -> listener.onUpload(ZegoSuperBoardUtils.getSuperBoardUploadFileState(state), ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), infoMap));
    }

    /**
     * 取消上传
     * <p>
     * cancel upload
     *
     * @param seq      取消上传文件的唯一标示
     *                 Unique identification to cancel file upload
     * @param listener 取消回调
     *                 Cancel callback
     */
    public void cancelUploadFile(int seq, IZegoSuperBoardApiCalledCallback listener) {
        ZegoDocsViewManager.getInstance().cancelUploadFile(seq, errorCode -> listener.onApiCalledResult(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode)));
    }

    /**
     * 缓存云端文件到本地，以便后续快速访问
     * <p>
     * Cache the cloud file locally for quick access later
     *
     * @param fileID   云端文件的唯一标示
     *                 The unique identifier of the cloud file
     * @param listener 缓存回调
     *                 Cache callback
     * @return 缓存唯一标示
     * Cache unique identification
     */
    public int cacheFile(String fileID, IZegoSuperBoardCacheFileListener listener) {
        return ZegoDocsViewManager.getInstance().cacheFile(fileID, (state, errorCode, infoMap) -> listener.onCache(ZegoSuperBoardUtils.getSuperBoardCacheFileState(state), ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), infoMap));
    }

    /**
     * 取消缓存
     * <p>
     * Cancel cache
     *
     * @param seq      取消缓存文件的唯一标示
     *                 Unique identification to cancel file caching
     * @param listener 取消回调
     *                 Cancel callback
     */
    public void cancelCacheFile(int seq, IZegoSuperBoardApiCalledCallback listener) {
        ZegoDocsViewManager.getInstance().cancelCacheFile(seq, errorCode -> listener.onApiCalledResult(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode)));
    }

    /**
     * 查询当前是否已经缓存
     * <p>
     * Query whether it has been cached
     *
     * @param fileID   文件的唯一标示
     *                 Unique identification of file
     * @param listener 查询回调
     *                 Query callback
     */
    public void queryFileCached(String fileID, IZegoSuperBoardQueryFileCachedListener listener) {
        ZegoDocsViewManager.getInstance().queryFileCached(fileID, (errorCode, fileCached) -> listener.onQueryCached(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), fileCached));
    }

    /**
     * 设置自定义配置
     * <p>
     * Set customized config
     *
     * @param key   配置的 Key
     * @param value 配置的 Value
     */
    public void setCustomizedConfig(String key, String value) {
        // 不在日志中输出 token
        ZegoSuperBoardLogger.i(TAG, "setCustomizedConfig", 480, "key = [" + key + "], value = [" + ("appToken".equals(key) ? "***" : value) + "]");
        // Values are kept here and also forwarded to the docs SDK. getCustomizedConfig reads them
        // back from this map, so init can pick up paths set beforehand.
        customizedConfigMap.put(key, value);
        ZegoDocsViewManager.getInstance().setCustomizedConfig(key, value);
    }

    public String getCustomizedConfig(String key) {
        String result = customizedConfigMap.get(key);
        // A logPath or cachePath that was never set falls back to a folder under the app's
        // external files dir. For example, ".../files" gives ".../files/zegologs" or
        // ".../files/zegodocs/cache".
        if ("logPath".equals(key) && result == null) {
            if (null != application) {
                File dir = null;
                dir = application.getExternalFilesDir(null);
                if (dir != null) {
                    result = dir.getAbsolutePath() + File.separator + "zegologs";
                } else {
                    result = "";
                }
            }
        } else if ("cachePath".equals(key) && result == null) {
            if (null != application) {
                File dir = null;
                dir = application.getExternalFilesDir(null);
                if (dir != null) {
                    result = dir.getAbsolutePath() + File.separator + "zegodocs" + File.separator + "cache";
                } else {
                    result = "";
                }
            }
        }
        // Callers never get null. An unknown key, or a path asked for before init sets the
        // application, yields "".
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 清理状态，等同于登出房间
     * <p>
     * Clear state, same as logging out of the room
     */
    public void clear() {
        ZegoSuperBoardLogger.i(TAG, "clear()", 527, "");
        // 调用登出方法 Call logout method
        onLogoutRoom();
    }

    /**
     * 清除缓存
     * <p>
     * clear cache
     */
    public void clearCache() {
        ZegoSuperBoardLogger.i(TAG, "clearCache()", 537, "");
        ZegoDocsViewManager.getInstance().clearCacheFolder();
        ZegoWhiteboardManager.getInstance().clearCacheFolder();
    }

    /**
     * 获取当前白板工具
     * <p>
     * Get current whiteboard tool
     *
     * @return 返回白板工具
     * Return whiteboard tool
     */
    public ZegoSuperBoardTool getToolType() {
        int toolType = ZegoWhiteboardManager.getInstance().getToolType();
        return ZegoSuperBoardUtils.getSuperBoardTool(toolType);
    }

    /**
     * 设置白板工具类型: 画笔; 橡皮; 文字; 点击
     * Set whiteboard tool type: brush; eraser; text; click
     *
     * @param tool 白板工具类型：画笔/橡皮/文字/点击
     *             Whiteboard tool type: brush / eraser / text / click
     */
    public void setToolType(ZegoSuperBoardTool tool) {
        ZegoSuperBoardLogger.i(TAG, "setToolType()", 567, "tool = [" + tool + "]");
        if (superBoardView != null) {
            ZegoSuperBoardSubView superBoardViewCurrentSubView = superBoardView.getCurrentSuperBoardSubView();
            if (superBoardViewCurrentSubView != null) {
                // The steps below need a current subview on the board view. With the board view
                // disabled or nothing shown, only the whiteboard tool is set.
                if (tool == ZegoSuperBoardTool.Click) {
                    // 设置Click 工具类型时，如果文档页在webview中，则禁止scale，否则可以scale
                    //When setting the tool type of click, scaling is disabled if the document page is displayed in a web view, otherwise it is enabled
                    superBoardViewCurrentSubView.setDocsScaleEnable(!superBoardViewCurrentSubView.isDisplayedByWebView());
                } else if (tool == ZegoSuperBoardTool.Text) {
                    // Text类型 退回选择文本的Select 工具类型 ，使用Select工具处理 Text 工具
                    //The text type returns to the select tool type of select text. The select tool is used to process the text tool
                    tool = ZegoSuperBoardTool.Selector;
                    superBoardViewCurrentSubView.inputText(null);
                } else if (tool == ZegoSuperBoardTool.Eraser) {

                    // 如果用户设置toolType 为橡皮，则调用清除选中的能力
                    // If the user sets toolType as eraser, clear the current selection
                    superBoardViewCurrentSubView.clearSelected(errorCode -> {
                    });

                }
            }
        }
        ZegoWhiteboardManager.getInstance().setToolType(tool.getToolType());
    }

    /**
     * 设置自定义字体常规和粗体
     * <p>
     * Set custom font regular and bold
     *
     * @param regularAssetPath 存在assets下的常规字体路径
     * @param boldAssetPath    存在assets下的粗体字体路径
     */
    public void setCustomFontFromAsset(String regularAssetPath, String boldAssetPath) {
        ZegoWhiteboardManager.getInstance().setCustomFontFromAsset(regularAssetPath, boldAssetPath);
    }

    /**
     * 是否是加粗
     * <p>
     * Is it bold
     *
     * @return 是否是加粗
     * Is it bold
     */

    public boolean isFontBold() {
        return ZegoWhiteboardManager.getInstance().isFontBold();
    }

    /**
     * 设置字体是否为加粗字体
     * <p>
     * Set whether the font is bold
     *
     * @param bold 是否是加粗
     *             Is it bold
     */
    public void setFontBold(boolean bold) {
        ZegoWhiteboardManager.getInstance().setFontBold(bold);
    }

    /**
     * 设置字体是否为斜体
     * <p>
     * Set whether the font is italic
     *
     * @param italic 是否是斜体
     *               Is it italic
     */
    public void setFontItalic(boolean italic) {
        ZegoWhiteboardManager.getInstance().setFontItalic(italic);
    }

    /**
     * 是否为斜体
     * <p>
     * Whether it is italic
     *
     * @return 是否为斜体
     * Whether it is italic
     */
    public boolean isFontItalic() {
        return ZegoWhiteboardManager.getInstance().isFontItalic();
    }

    /**
     * 设置画笔颜色, 例如:0xffff0000
     * Set brush color, for example: 0xffff0000
     */
    public void setBrushColor(int color) {
        ZegoWhiteboardManager.getInstance().setBrushColor(color);
    }

    /**
     * 获取画笔颜色
     * Get brush color
     *
     * @return 颜色 color
     */
    public int getBrushColor() {
        return ZegoWhiteboardManager.getInstance().getBrushColor();
    }

    /**
     * 获取字体大小
     * <p>
     * Get font size
     *
     * @return 字体大小
     * Font size
     */
    public int getFontSize() {
        return ZegoWhiteboardManager.getInstance().getFontSize();
    }

    /**
     * 设置字体大小
     * <p>
     * Set font size
     *
     * @param size 字体大小
     */
    public void setFontSize(int size) {
        ZegoWhiteboardManager.getInstance().setFontSize(size);
    }

    /**
     * 设置画笔粗细
     * Set the thickness of the brush
     *
     * @param width 画笔尺寸
     *              Brush size
     */
    public void setBrushSize(int width) {
        ZegoWhiteboardManager.getInstance().setBrushSize(width);
    }

    /**
     * 获取画笔粗细
     * Getting the thickness of a brush
     *
     * @return 画笔尺寸
     * Brush size
     */
    public int getBrushSize() {
        return ZegoWhiteboardManager.getInstance().getBrushSize();
    }

    /**
     * 获取输入的文本
     * Get the input text
     *
     * @return 文本 text
     */
    public String getCustomText() {
        return ZegoWhiteboardManager.getInstance().getCustomText();
    }

    /**
     * 设置自定义文本
     * <p>
     * Set custom text
     *
     * @param text 自定义文本
     *             Custom text
     */
    public void setCustomText(String text) {
        ZegoWhiteboardManager.getInstance().setCustomText(text);
    }

    /**
     * 是否响应缩放
     * <p>
     * Whether to respond to scale
     *
     * @param enable 是否响应
     *               Whether to respond or not
     */
    public void enableResponseScale(boolean enable) {
        ZegoWhiteboardManager.getInstance().enableResponseScale(enable);
    }

    public boolean isEnableResponseScale() {
        return ZegoWhiteboardManager.getInstance().isEnableResponseScale();
    }

    /**
     * 是否开启手绘模式
     * <p>
     * Whether to open the hand-painted mode
     *
     * @param enable 是否开启手绘模式
     *               Whether to open the hand-painted mode
     */
    public void enableHandwriting(boolean enable) {
        ZegoWhiteboardManager.getInstance().enableHandwriting(enable);
    }

    /**
     * 是否开启手绘模式
     * <p>
     * Whether to open the hand-painted mode
     *
     * @return 是否开启手绘模式
     * Whether to open the hand-painted mode
     */
    public boolean isHandwritingEnabled() {
        return ZegoWhiteboardManager.getInstance().isHandwritingEnabled();
    }

    //region 白板视图 whiteboard view
    public List<ZegoSuperBoardSubViewModel> getSuperBoardSubViewModelList() {
        if (null != zegoSuperBoardManagerImpl) {
            return zegoSuperBoardManagerImpl.getSuperBoardSubViewModelList();
        } else {
            ZegoSuperBoardLogger.e(TAG, "getSuperBoardSubViewModelList", 893, "error, please check Manager has init success");
            return new ArrayList<>();
        }
    }

    public void createWhiteboardView(ZegoCreateWhiteboardConfig config, IZegoSuperBoardCreateCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.createWhiteboardView(config, new IZegoSuperBoardCreateCallback() {
                @Override
                public void onViewCreated(int errorCode, ZegoSuperBoardSubViewModel subViewModel) {
                    // When the board view is enabled, a newly created view is first switched to.
                    // The caller hears back only after the switch, and gets the switch's error
                    // code in place of the create's. This path relies on superBoardView having
                    // been built at init.
                    if (enableBoardView && errorCode == 0) {
                        superBoardView.switchSuperBoardSubView(subViewModel.uniqueID, new IZegoSuperBoardSwitchCallback() {
                            @Override
                            public void onViewSwitched(int errorCode) {
                                if (callback != null) {
                                    callback.onViewCreated(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), subViewModel);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onViewCreated(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), subViewModel);
                        }
                    }

                }
            });

        } else {
            ZegoSuperBoardLogger.e(TAG, "createWhiteboardView", 929, "error, please check Manager has init success");
        }
    }

    public void createFileView(ZegoCreateFileConfig config, IZegoSuperBoardCreateCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.createFileView(config.fileID, (errorCode, subViewModel) -> {
                // This works the same way as createWhiteboardView: on success with the board view
                // enabled, the caller's result is the switch result.
                if (enableBoardView && errorCode == 0) {
                    superBoardView.switchSuperBoardSubView(subViewModel.uniqueID, new IZegoSuperBoardSwitchCallback() {
                        @Override
                        public void onViewSwitched(int errorCode) {
                            if (callback != null) {
                                callback.onViewCreated(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), subViewModel);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onViewCreated(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode), subViewModel);
                    }
                }
            });

        } else {
            ZegoSuperBoardLogger.e(TAG, "createFileView", 961, "error, please check Manager has init success");
        }
    }


    /**
     * 销毁超级白板的子视图
     * <p>
     * Destroy a subview of the super whiteboard
     *
     * @param uniqueID 销毁的视图ID
     *                 ID of the view to destroy
     * @param callback 销毁视图的回调
     *                 Callback to destroy view
     */
    public void destroySuperBoardSubView(String uniqueID, IZegoSuperBoardDestroyCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.destroySuperBoardSubView(uniqueID, new IZegoSuperBoardDestroyCallback() {
                @Override
                public void onViewDestroyed(int errorCode) {
                    // After a successful destroy with the board view enabled, the board moves to
                    // the next subview. The caller gets the switch's error code.
                    if (enableBoardView && errorCode == 0) {
                        checkAndAutoSwitch(new IZegoSuperBoardSwitchCallback() {
                            @Override
                            public void onViewSwitched(int errorCode) {
                                if (callback != null) {
                                    callback.onViewDestroyed(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode));
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onViewDestroyed(ZegoSuperBoardErrorCodeUtil.convertCode(errorCode));
                        }
                    }
                }
            });
        } else {
            ZegoSuperBoardLogger.e(TAG, "destroySuperBoardSubView", 997, "error, please check Manager has init success");
        }
    }

    /**
     * 该用户当前可操作的白板列表
     * <p>
     * The whiteboard list of the user's current operations
     *
     * @param callback 查询视图的回调
     *                 Callback to query view
     */
    public void querySuperBoardSubViewList(IZegoSuperBoardQueryListCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.querySuperBoardSubViewList(callback);
        } else {
            ZegoSuperBoardLogger.e(TAG, "querySuperBoardSubViewList", 1012, "error, please check Manager has init success");
        }
    }

    /**
     * 切换超级白板的子视图
     * <p>
     * Switch subviews of super whiteboard
     *
     * @param uniqueID 新的子视图ID
     *                 New sub view ID
     * @param callback 切换视图的回调
     *                 Callback to switch view
     */
    void switchSuperBoardSubView(String uniqueID, IZegoSuperBoardSwitchCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.switchSuperBoardSubView(uniqueID, callback);
        } else {
            ZegoSuperBoardLogger.e(TAG, "switchSuperBoardSubView", 1020, "error, please check Manager has init success");
        }
    }

    void switchSuperBoardSubView(String uniqueID, int sheetIndex, IZegoSuperBoardSwitchCallback callback) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.switchSuperBoardSubView(uniqueID, sheetIndex, callback);
        } else {
            ZegoSuperBoardLogger.e(TAG, "switchSuperBoardSubView", 1028, "error, please check Manager has init success");
        }
    }


    void setSuperBoardViewDelegate(IZegoSuperBoardManagerListener delegate) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.setStageDelegate(delegate);
        }
    }


    void onInternalError(int errorCode) {
        if (null != zegoSuperBoardManagerImpl) {
            zegoSuperBoardManagerImpl.onInternalError(errorCode);
        }
    }

    ZegoSuperBoardSubView getSuperBoardSubViewInner(String uniqueID) {
        if (null != zegoSuperBoardManagerImpl) {
            return zegoSuperBoardManagerImpl.getSuperBoardSubView(uniqueID);
        }
        return null;
    }

    /**
     * 获取指定ID的超级白板的子视图, 启用超级白板视图时返回null
     * <p>
     * Get the subview of the super whiteboard specifying ID.
     * Returns null while the super board view is enabled
     *
     * @param uniqueID 指定子视图ID
     *                 Specify subview ID
     */
    public ZegoSuperBoardSubView getSuperBoardSubView(String uniqueID) {
        // When the board view is enabled, it owns the subviews, so outside callers get null.
        // Internal code uses getSuperBoardSubViewInner instead.
        if (!enableBoardView) {
            return getSuperBoardSubViewInner(uniqueID);
        }
        return null;
    }

    //get max zorder subView
    Pair<String, Integer> getMaxZOrderSubViewInfo() {
        if (null != zegoSuperBoardManagerImpl) {
            return zegoSuperBoardManagerImpl.getNextSubViewInfo();
        }
        return null;
    }


    private void checkAndAutoSwitch(IZegoSuperBoardSwitchCallback callback) {
        // This dereferences the impl without a null check. It is reached only from the destroy
        // callback, which the impl itself invokes.
        Pair<String, Integer> maxZOrderSubViewInfo = zegoSuperBoardManagerImpl.getNextSubViewInfo();
        if (superBoardView != null) {
            superBoardView.switchSuperBoardSubView(maxZOrderSubViewInfo, callback);
        }
    }


    //endregion

    /**
     * 是否开启自定义光标
     * <p>
     * Whether to enable the custom cursor
     *
     * @param enable 是否开启
     *               Whether to start
     */
    public void enableCustomCursor(boolean enable) {
        // These cursor and token methods dereference the impl directly, so they require a
        // successful init and must not be called after unInit.
        zegoSuperBoardManagerImpl.enableCustomCursor(enable);
    }

    /**
     * 是否开启自定义光标
     * <p>
     * Whether the custom cursor is enabled
     *
     * @return 是否开启
     * Whether to start
     */
    public boolean isCustomCursorEnabled() {
        return zegoSuperBoardManagerImpl.isCustomCursorEnabled();
    }

    /**
     * 是否显示远端用户的光标
     * <p>
     * Whether to show the cursor of remote users
     *
     * @param visible 是否显示
     *                Whether to show
     */
    public void enableRemoteCursorVisible(boolean visible) {
        zegoSuperBoardManagerImpl.enableRemoteCursorVisible(visible);
    }

    /**
     * 是否显示远端用户的光标
     * <p>
     * Whether the cursor of remote users is shown
     *
     * @return 是否显示
     * Whether it is shown
     */
    public boolean isRemoteCursorVisibleEnabled() {
        return zegoSuperBoardManagerImpl.isRemoteCursorVisibleEnabled();
    }

    /**
     * 刷新 Token
     * <p>
     * refresh token
     *
     * @param token 给定的token
     *              Given token
     */
    public void renewToken(String token) {
        zegoSuperBoardManagerImpl.renewToken(token);
    }


    /**
     * 设置超级白板最大缩放倍数
     * <p>
     * Set the maximum zoom ratio of super whiteboard
     *
     * @param scaleFactor 超级白板缩放倍数,范围[1, 10]
     *                    Super whiteboard zoom ratio, range [1, 10]
     */
    public void setSuperBoardMaxScaleFactor(Float scaleFactor) {
        // The factor is clamped to [1, 10] before being applied to both SDKs, so docs and
        // whiteboard always share the same limit. For example, 0.5 becomes 1 and 12 becomes 10.
        // Auto-unboxing means a null argument throws.
        if (scaleFactor < 1) {
            scaleFactor = 1.0f;
        } else if (scaleFactor > 10) {
            scaleFactor = 10.0f;
        }
        ZegoDocsViewManager.getInstance().setDocsViewMaxScaleFactor(scaleFactor);
        ZegoWhiteboardManager.getInstance().setWhiteboardMaxScaleFactor(scaleFactor);
    }

    /**
     * 获取版本号
     * <p>
     * Get version number
     */
    public String getSDKVersion() {
        return "2.4.0.416";
    }
}
