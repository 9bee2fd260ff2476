package im.zego.zegodocs;

import android.app.Application;
import android.net.Uri;

import im.zego.zegodocs.sdk.log.ZegoDocsViewLogger;

/**
 * <P><b>Docs View SDK operation management class, which is used to call SDK-related interfaces.</b><br/>@zh Docs View SDK 操作管理类，用来调用 SDK 相关接口。</P>
 */
public class ZegoDocsViewManager {

    /**
     * Each manager creates exactly one impl instance in its constructor, and every public method
     * forwards to it unchanged.
     */
    ZegoDocsViewManagerImpl mZegoDocsViewManagerImpl;

    private final String tag = "ZegoDocsViewManager";

    /**
     * The private constructor together with the holder class keeps this class a singleton.
     */
    private ZegoDocsViewManager() {
        mZegoDocsViewManagerImpl = new ZegoDocsViewManagerImpl();
    }

    /**
     * The holder class is loaded only on the first call to getInstance(), and JVM class
     * initialization makes creating the instance thread safe without a lock.
     */
    private static final class InstanceHolder {
        private static final ZegoDocsViewManager instance = new ZegoDocsViewManager();
    }

    /**
     * <P><b>Obtain the instance object of ZegoDocsViewManager.</b><br/>@zh 获得 ZegoDocsViewManager 的实例对象。</P>
     */
    public static ZegoDocsViewManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * <P><b>Add the file to the local cache in advance, and notify the app layer of the progress and results through the listener.</b><br/>@zh 将文件提前添加到本地进行缓存，通过监听将缓存进度和结果通知给应用层。</P>
     */
    public int cacheFile(String url, IZegoDocsViewCacheListener listener) {
        return mZegoDocsViewManagerImpl.cacheFile(url, listener);
    }

    /**
     * <P><b>Calculate the size of the local disk cache.</b><br/>@zh 计算本地磁盘缓存的大小。</P>
     */
    public long calculateCacheSize() {
        return mZegoDocsViewManagerImpl.calculateCacheSize();
    }

    /**
     * <P><b>Cancel the cache task corresponding to the specified taskId.</b><br/>@zh 取消指定 taskId 对应的缓存任务。</P>
     */
    public void cancelCacheFile(int taskId, IZegoDocsViewCancelCacheListener listener) {
        mZegoDocsViewManagerImpl.cancelCacheFile(taskId, listener);
    }

    /**
     * <P><b>Cancel the upload task corresponding to the specified taskId.</b><br/>@zh 取消指定 taskId 对应的上传任务。</P>
     */
    public void cancelUploadFile(int taskId, IZegoDocsViewCancelUploadListener listener) {
        mZegoDocsViewManagerImpl.cancelUploadFile(taskId, listener);
    }

    /**
     * <P><b>Release all cached file data.</b><br/>@zh 释放所有已缓存的文件数据。</P>
     */
    public void clearCacheFolder() {
        mZegoDocsViewManagerImpl.clearCacheFolder();
    }

    /**
     * <P><b>Get the customized parameters</b><br/>@zh 获取自定义参数</P>
     */
    public String getCustomizedConfig(String key) {
        return mZegoDocsViewManagerImpl.getCustomizedConfig(key);
    }

    /**
     * <P><b>Get the maximum zoom multiple information of the whiteboard</b><br/>@zh 获取白板的最大缩放倍数信息</P>
     */
    public Float getDocsViewMaxScaleFactor() {
        return mZegoDocsViewManagerImpl.getDocsViewMaxScaleFactor();
    }

    /**
     * <P><b>Get Docs SDK version number</b><br/>@zh 获取 Docs SDK 的版本号</P>
     */
    public String getVersion() {
        return mZegoDocsViewManagerImpl.getVersion();
    }

    /**
     * <P><b>Initialize the SDK.</b><br/>@zh 初始化 SDK。</P>
     */
    public void init(Application context, ZegoDocsViewConfig config, IZegoDocsViewInitListener listener) {
        mZegoDocsViewManagerImpl.init(context, config, listener);
    }

    /**
     * <P><b>Deprecated :   Please use init(application, config, listener) instead.</b><br/>@zh 已废弃，请使用 init(application, config, listener) 代替。</P>
     */
    @Deprecated
    public void init(ZegoDocsViewConfig config, IZegoDocsViewInitListener listener) {
        ZegoDocsViewLogger.warning(tag,
                "init() call warning, deprecated: Please use the [init(application, config, listener)] interface instead");
        mZegoDocsViewManagerImpl.init(null, config, listener);
    }

    /**
     * <P><b>Query documents that have been added to the local cache.</b><br/>@zh 查询本地已经添加缓存的文档。</P>
     */
    public void queryFileCached(String fileID, IZegoDocsViewQueryCachedListener listener) {
        mZegoDocsViewManagerImpl.queryFileCached(fileID, listener);
    }

    /**
     * <P><b>Renew the Token used for authentication.</b><br/>@zh 更新鉴权使用的 Token。</P>
     */
    public void renewToken(String newToken) {
        mZegoDocsViewManagerImpl.renewToken(newToken);
    }

    /**
     * <P><b>Set up customized parameters.</b><br/>@zh 设置自定义参数。</P>
     */
    public boolean setCustomizedConfig(String key, String value) {
        return mZegoDocsViewManagerImpl.setCustomizedConfig(key, value);
    }

    /**
     * <P><b>Set the maximum zoom factor of the whiteboard.</b><br/>@zh 设置白板最大缩放倍数。</P>
     */
    public void setDocsViewMaxScaleFactor(Float maxScaleFactor) {
        mZegoDocsViewManagerImpl.setDocsViewMaxScaleFactor(maxScaleFactor);
    }

    /**
     * <P><b>Set the listener that is notified before the Token expires.</b><br/>@zh 设置 Token 即将过期时的回调监听。</P>
     */
    public void setTokenListener(IZegoDocsViewSetTokenListener listener) {
        mZegoDocsViewManagerImpl.setTokenListener(listener);
    }

    /**
     * <P><b>Uninitialize the Docs SDK.</b><br/>@zh 反初始化 Docs SDK。</P>
     */
    public void uninit() {
        mZegoDocsViewManagerImpl.uninit();
    }

    /**
     * <P><b>Upload a file on a local device.</b><br/>@zh 上传本地设备上的文件。</P>
     */
    public int uploadFile(Uri fileURL, int fileType, IZegoDocsViewUploadListener listener) {
        return mZegoDocsViewManagerImpl.uploadFile(fileURL, fileType, listener);
    }

    /**
     * <P><b>Upload a file on a local device.</b><br/>@zh 上传本地设备上的文件。</P>
     */
    public int uploadFile(String filePath, int fileType, IZegoDocsViewUploadListener listener) {
        return mZegoDocsViewManagerImpl.uploadFile(filePath, fileType, listener);
    }

    /**
     * <P><b>Upload an H5 file on a local device.</b><br/>@zh 上传本地设备上的 H5 文件。</P>
     */
    public int uploadH5File(Uri fileURL, ZegoDocsViewCustomH5Config info, IZegoDocsViewUploadListener listener) {
        return mZegoDocsViewManagerImpl.uploadH5File(fileURL, info, listener);
    }

    /**
     * <P><b>Upload an H5 file on a local device.</b><br/>@zh 上传本地设备上的 H5 文件。</P>
     */
    public int uploadH5File(String filePath, ZegoDocsViewCustomH5Config info, IZegoDocsViewUploadListener listener) {
        return mZegoDocsViewManagerImpl.uploadH5File(filePath, info, listener);
    }
}
