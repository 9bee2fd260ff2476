package im.zego.internal.screencapture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;

import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;

/**
 * 视频截屏：把 MediaProjection 的屏幕内容投到一个虚拟屏，再把每一帧交给截屏 factory 推流
 */
public class ZegoScreenCapture {

    private final Context context;
    private final ZegoScreenCaptureFactory factory;
    private final MediaProjection mediaProjection;
    private final int channel;
    private final IZegoScreenCaptureErrorCallback errorCallback;

    private HandlerThread frameThread;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    public ZegoScreenCapture(Context context, ZegoScreenCaptureFactory factory, MediaProjection mediaProjection,
                             int channel, IZegoScreenCaptureErrorCallback errorCallback) {
        this.context = context;
        this.factory = factory;
        this.mediaProjection = mediaProjection;
        this.channel = channel;
        this.errorCallback = errorCallback;
        // 系统结束录屏时释放虚拟屏（Android 14 起创建虚拟屏前必须注册回调）
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopCapture();
            }
        }, null);
    }

    /**
     * 开启或关闭视频截取
     * @param enable 是否截取视频
     */
    public void updateVideoConfig(boolean enable) {
        if (!enable) {
            stopCapture();
        } else if (virtualDisplay == null) {
            startCapture();
        }
    }

    private void startCapture() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        frameThread = new HandlerThread("ZegoScreenCapture-" + channel);
        frameThread.start();
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            factory.sendFrame(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride(), image.getTimestamp());
            image.close();
        }, new Handler(frameThread.getLooper()));
        virtualDisplay = mediaProjection.createVirtualDisplay("ZegoScreenCapture", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        if (virtualDisplay == null) {
            stopCapture();
            if (errorCallback != null) {
                errorCallback.ERROR_NOT_START_CAPTURE();
            }
        }
    }

    /**
     * 停止视频截取，之后可再次 updateVideoConfig(true) 重新开始
     */
    public void stopCapture() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
        }
    }
}
