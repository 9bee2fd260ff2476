package im.zego.internal.screencapture;

/**
 * 截屏错误回调，由 ZegoScreenCaptureManager.setEventHandler 设置
 */
public interface IZegoScreenCaptureErrorCallback {

    /**
     * 截屏已在进行中，重复开始或在截屏中切换推流频道
     */
    void ERROR_CAPTURE_START_REPEATED();

    /**
     * 截屏前台服务断开或不可用
     */
    void ERROR_FOREGROUND_SERVICE();

    /**
     * 系统不支持截取音频（Android 10 以下）或音频截取无法启动
     */
    void ERROR_AUDIO_SYSTEM_NOT_SUPPORTED();

    /**
     * 截屏尚未开始（用户尚未授权）
     */
    void ERROR_NOT_START_CAPTURE();

    /**
     * 用户拒绝了录屏授权
     */
    void ERROR_MEDIA_PROJECTION_PERMISSION_DENIED();
}
