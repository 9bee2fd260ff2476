package im.zego.zegowhiteboard;

import android.content.Context;

import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardDestroyListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardGetListListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardInitListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardManagerListener;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardSwitchListener;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

 /**
  * A process-wide facade. Every method hands its call straight to WhiteboardManagerImpl with no
  * checks of its own, so all state lives in that one impl instance.
  */
 public class ZegoWhiteboardManager {

    private static final String TAG = "ZegoWhiteboardManager";

    // Zego whiteboard manager implementation class.
    private WhiteboardManagerImpl whiteboardManagerImpl;

    /**
     * The constructor is private, so the holder below creates the only instance.
     */
    private ZegoWhiteboardManager() {
        whiteboardManagerImpl = new WhiteboardManagerImpl();
    }

    /**
     * The holder class is only initialized on the first getInstance call. JVM class initialization
     * then creates exactly one instance without explicit locking.
     */
    private static final class InstanceHolder {
        private static final ZegoWhiteboardManager INSTANCE = new ZegoWhiteboardManager();
    }

    public static ZegoWhiteboardManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param appContext  应用上下文
     * @param whiteboardInitListener  白板初始化回调监听 {@link IZegoWhiteboardInitListener}
     */
    public void init(final Context appContext, final IZegoWhiteboardInitListener whiteboardInitListener) {
        whiteboardManagerImpl.init(appContext, whiteboardInitListener);
    }

    /**
     * 判断当前版本是否允许响应框架通知的缩放
     *
     * @return 布尔类型
     *          - 返回值为 true：缩放生效
     *          - 返回值为 false：忽略框架下发的缩放
     */
    public boolean isEnableResponseScale() {
        return whiteboardManagerImpl.isEnableResponseScale();
    }

    /**
     * 获取是否允许 SDK 广播通知同步缩放值
     *
     * @return 布尔类型的值
     *          - 返回值为 true：允许 SDK 广播通知同步缩放值
     *          - 返回值为 false：不允许 SDK 广播通知同步缩放值
     */
    public boolean isEnableSyncScale() {
        return whiteboardManagerImpl.isEnableSyncScale();
    }

    /**
     * 获取当前白板工具的类型
     *
     * @return 返回的值见 {@link ZegoWhiteboardConstants}
     */
    public int getToolType() {
        // The value is one of the tool-type constants in ZegoWhiteboardConstants.
        return whiteboardManagerImpl.getToolType();
    }

    /**
     * 获取当前白板的画笔尺寸
     *
     * @return 画笔尺寸
     */
    public int getBrushSize() {
        return whiteboardManagerImpl.getBrushSize();
    }

    /**
     * 获取开发者自定义的文本
     *
     * @return 返回字符串类型的值
     */
    public String getCustomText() {
        return whiteboardManagerImpl.getCustomText();
    }

    /**
     * 获取画笔的颜色
     *
     * @return 返回值为 int 类型
     */
    public int getBrushColor() {
        return whiteboardManagerImpl.getBrushColor();
    }

    /**
     * 获取字体大小
     *
     * @return 返回值为 int 类型
     */
    public int getFontSize() {
        return whiteboardManagerImpl.getFontSize();
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 字符串类型的返回值
     */
    public String getVersion() {
        return whiteboardManagerImpl.getVersion();
    }

    /**
     * 判断白板上远端和自己的鼠标指针可见性
     *
     * @return 布尔类型的返回值
     *          - 返回值为 true：白板上远端和自己的鼠标均可见
     *          - 返回值为 false：白板上远端和自己的鼠标均不可见
     */
    public boolean isRemoteCursorVisibleEnabled() {
        return whiteboardManagerImpl.isRemoteCursorVisibleEnabled();
    }

    /**
     * 获取白板上是否允许自绘鼠标
     *
     * @return 布尔类型
     *           - 返回值为 true：允许用户自绘鼠标
     *           - 返回值为 false：不允许用户自绘鼠标
     */
    public boolean isCustomCursorEnabled() {
        return whiteboardManagerImpl.isCustomCursorEnabled();
    }

    /**
     * 获取字体是否加粗
     *
     * @return 布尔类型
     *          - 返回值为 true：已加粗
     *          - 返回值为 false：未加粗
     */
    public boolean isFontBold() {
        return whiteboardManagerImpl.isFontBold();
    }

    /**
     * 获取字体是否使用斜体
     *
     * @return 布尔类型
     *          - 返回值为 true：设置了斜体
     *          - 返回值为 false：关闭了斜体
     */
    public boolean isFontItalic() {
        return whiteboardManagerImpl.isFontItalic();
    }

    /**
     * 判断笔锋效果是否开启
     *
     * @return 返回值的具体含义如下
     *          - 返回值为 true：开启笔锋效果
     *          - 返回值为 false：未开启笔锋效果
     */
    public boolean isHandwritingEnabled() {
        return whiteboardManagerImpl.isHandwritingEnabled();
    }

    /**
     * 创建白板
     *
     * @param whiteboardViewModel 要创建的白板相关配置
     * @param whiteboardCreateListener 白板创建回调
     */
    public void createWhiteboardView(final ZegoWhiteboardViewModel whiteboardViewModel, final IZegoWhiteboardCreateListener whiteboardCreateListener) {
        whiteboardManagerImpl.createWhiteboardView(whiteboardViewModel, whiteboardCreateListener);
    }

    /**
     * 销毁白板
     *
     * @param whiteboardId 白板 ID
     * @param whiteboardDestroyListener 白板销毁回调
     */
    public void destroyWhiteboardView(final long whiteboardId, final IZegoWhiteboardDestroyListener whiteboardDestroyListener) {
        whiteboardManagerImpl.destroyWhiteboardView(whiteboardId, whiteboardDestroyListener);
    }

    /**
     * 清空当前白板笔迹
    */
    public void clear() {
        whiteboardManagerImpl.clear();
    }

    /**
     * 切换白板
     *
     * @param whiteboardId 白板 ID
     * @param whiteboardSwitchListener 白板切换回调
     */
    public void switchWhiteboardView(final long whiteboardId, final IZegoWhiteboardSwitchListener whiteboardSwitchListener) {
        whiteboardManagerImpl.switchWhiteboardView(whiteboardId, whiteboardSwitchListener);
    }

    /**
     * 获取所有白板对象
     *
     * @param whiteboardGetListListener 白板列表回调
     */
    public void getWhiteboardViewList(final IZegoWhiteboardGetListListener whiteboardGetListListener) {
        whiteboardManagerImpl.getWhiteboardViewList(whiteboardGetListListener);
    }

    /**
     * SDK uninit
     */
    public void uninit() {
        whiteboardManagerImpl.uninit();
    }

    /**
     * 设置 SDK 回调监听
     *
     * @param whiteboardManagerListener 白板管理监听 {@link IZegoWhiteboardManagerListener}
     */
    public void setWhiteboardManagerListener(final IZegoWhiteboardManagerListener whiteboardManagerListener) {
        whiteboardManagerImpl.setWhiteboardManagerListener(whiteboardManagerListener);
    }

    /**
     * 设置是否允许 SDK 响应同步缩放
     *
     * @param enable 是否允许响应缩放
    */
    public void enableResponseScale(final boolean enable) {
        whiteboardManagerImpl.enableResponseScale(enable);
    }

    /**
     * 设置是否允许 SDK 广播通知同步缩放值
     *
     * @param enable 是否允许同步
     */
    public void enableSyncScale(boolean enable) {
        whiteboardManagerImpl.enableSyncScale(enable);
    }

    /**
     * 写入日志
    */
    public final void writeLog(final int type, final String message) {
        whiteboardManagerImpl.writeLog(type, message);
    }

    /**
     * 设置当前白板的工具类型
     *
     * @param viewTools 工具类型，见 {@link ZegoWhiteboardConstants}
    */
    public void setToolType(final int viewTools) {
        // Pass one of the tool-type constants from ZegoWhiteboardConstants.
        whiteboardManagerImpl.setToolType(viewTools);
    }

    /**
     * 设置 Whiteboard 画笔尺寸
     *
     * @param brushSize 画笔尺寸数值
     */
    public void setBrushSize(final int brushSize) {
        whiteboardManagerImpl.setBrushSize(brushSize);
    }

    /**
     * 设置 Whiteboard 字体大小
     *
     * @param fontSize   字体大小
     */
    public void setFontSize(final int fontSize) {
        whiteboardManagerImpl.setFontSize(fontSize);
    }

    /**
     * 设置 Whiteboard 字体加粗
     *
     * @param fontWeight 字体加粗参数
     */
    public void setFontBold(final boolean fontWeight) {
        whiteboardManagerImpl.setFontBold(fontWeight);
    }

    /**
     * 设置 Whiteboard 字体使用斜体
     *
     * @param fontStyle 字体风格参数
     */
    public void setFontItalic(final boolean fontStyle) {
        whiteboardManagerImpl.setFontItalic(fontStyle);
    }

    /**
     * 设置 Whiteboard 画笔颜色
     *
     * @param color      颜色
     */
    public void setBrushColor(final int color) {
        whiteboardManagerImpl.setBrushColor(color);
    }

    /**
     * 设置 Whiteboard 文字标识
     *
     * @param text 文字标识内容
     */
    public void setCustomText(final String text) {
        whiteboardManagerImpl.setCustomText(text);
    }

    /**
     * 从 asset 设置自定义字体
     */
    public void setCustomFontFromAsset(final String fontAssetPath, final String boldFontAssetPath) {
        whiteboardManagerImpl.setCustomFontFromAsset(fontAssetPath, boldFontAssetPath);
    }

    /**
     * 配置是否开启笔锋效果
     *
     * @param handwriting 是否开启笔锋效果
     *                    - true，代表开启
     *                    - false，代表不开启
     */
    public void enableHandwriting(final boolean handwriting) {
        whiteboardManagerImpl.enableHandwriting(handwriting);
    }

    /**
     * 清空硬盘缓存
    */
    public void clearCacheFolder() {
        whiteboardManagerImpl.clearCacheFolder();
    }

    /**
     * 设置是否打开远端和自己的鼠标指针可见性
     *
     * @param enable 用户自己和其远端鼠标可见性
     *               - true 打开
     *               - false 关闭
    */
    public void enableRemoteCursorVisible(final boolean enable) {
        whiteboardManagerImpl.enableRemoteCursorVisible(enable);
    }

    /**
     * 设置配置信息
     *
     * @param config 配置信息
     */
    public void setConfig(final ZegoWhiteboardConfig config) {
        whiteboardManagerImpl.setConfig(config);
    }

    /**
     * 设置是否允许用户自己绘制鼠标
     *
     * @param enable 是否允许用户自绘鼠标
     *               - true：允许
     *               - false：不允许
     */
    public void enableCustomCursor(final boolean enable) {
        whiteboardManagerImpl.enableCustomCursor(enable);
    }

    /**
     * 设置白板内的最大缩放倍数
     *
     * @param whiteboardMaxScaleFactor 白板内最大缩放倍数
     */
    public void setWhiteboardMaxScaleFactor(final Float whiteboardMaxScaleFactor) {
        // The boxed Float is unwrapped here, so a null argument throws NullPointerException before
        // the impl is reached.
        whiteboardManagerImpl.setWhiteboardMaxScaleFactor(whiteboardMaxScaleFactor.floatValue());
    }
}
