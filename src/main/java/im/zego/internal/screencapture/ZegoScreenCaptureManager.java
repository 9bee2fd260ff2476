/*
 * Runs a single shared screen-capture session, with video and optional audio, feeding Zego publish
 * channels. Static methods store settings on one eager singleton and drive it: startScreenCapture
 * binds ZegoScreenCaptureService, the connection launches ZegoScreenCaptureAssistantActivity, and
 * on user approval the activity hands the projection to setMediaProjection, which builds the video
 * and audio capture objects and applies the settings. The capture objects receive the channel
 * values current when the projection arrives, and channel changes are refused while a projection
 * is live. Every error goes to the callback from setEventHandler and is dropped when none is set.
 */
package im.zego.internal.screencapture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;

/**
 * Zego screen share manager
 */

public class ZegoScreenCaptureManager {

    /**
     * Created on the first setVideoCaptureFactory call and reused for later channels.
     */
    private ZegoScreenCaptureFactory factory;
    private Context context;
    private ZegoScreenCapture screenCapture;
    private ZegoAudioCapture audioCapture;
    private ServiceConnection connection;
    private MediaProjection mediaProjection;

    private IZegoScreenCaptureErrorCallback eventHandler;
    /**
     * Stays -1 until setVideoCaptureFactory picks a channel; audioChannel follows the same rule
     * via setAudioCaptureFactory.
     */
    private int publishChannel = -1;
    private int audioChannel = -1;
    private boolean captureVideo;
    private boolean captureAudio;
    private int sampleRate;
    private int channels;
    /**
     * Audio is sent only when both this and captureAudio are true, and only on Android 10 or
     * later.
     */
    private boolean sourceAudio;

    private static final ZegoScreenCaptureManager instance = new ZegoScreenCaptureManager();

    /**
     * 提供给用户回调错误信息
     * @param eventHandler 用于响应截屏错误的回调函数
     */
    public static void setEventHandler(IZegoScreenCaptureErrorCallback eventHandler) {
        instance.eventHandler = eventHandler;
    }

    /**
     * 开始截取屏幕数据
     * @param context 建议传入 context.getApplicationContext()
     * @param captureVideo 是否截取视频
     * @param captureAudio 是否截取音频
     * @param sampleRate 音频采样率
     * @param channels 音频声道数
     */
    public static void startScreenCapture(Context context, Boolean captureVideo, Boolean captureAudio, Integer sampleRate, Integer channels) {
        // A live projection means capture is already running.
        if (instance.mediaProjection != null) {
            if (instance.eventHandler != null) {
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            return;
        }
        instance.context = context.getApplicationContext();
        // The Boolean and Integer arguments are unboxed here, so a null argument throws
        // NullPointerException.
        instance.captureVideo = captureVideo;
        instance.captureAudio = captureAudio;
        instance.sampleRate = sampleRate;
        instance.channels = channels;
        instance.startCapture();
    }

    /**
     * 更新配置，支持在截屏过程中动态调整音视频配置
     * @param captureVideo 是否截取视频
     * @param captureAudio 是否截取音频
     * @param sampleRate 音频采样率
     * @param channels 音频声道数
     */
    public static void updateScreenCaptureConfig(Boolean captureVideo, Boolean captureAudio, Integer sampleRate, Integer channels) {
        // The values are kept even when no capture is running; updateMediaConfig then reports
        // ERROR_NOT_START_CAPTURE, and setMediaProjection applies the stored values once capture
        // starts.
        instance.captureVideo = captureVideo;
        instance.captureAudio = captureAudio;
        instance.sampleRate = sampleRate;
        instance.channels = channels;
        instance.updateMediaConfig();
    }

    /**
     * 停止截屏
     */
    public static void stopScreenCapture() {
        instance.stopCapture();
    }

    /**
     * 停止推流并销毁截屏时所有对象
     */
    public static void destroyScreenCapture() {
        // Detaches the factory from the current publish channel and clears sourceAudio, so audio
        // stays off until setAudioCaptureFactory is called again.
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, instance.publishChannel);
        instance.sourceAudio = false;
        instance.stopCapture();
    }

    /**
     * 开始截屏时绑定截屏服务，连接后启动授权Activity
     */
    private void startCapture() {
        // Permission is requested only after the service is bound. onActivityResult treats a null
        // connection as a service failure. A binding left from an earlier try is released first.
        if (connection != null) {
            context.unbindService(connection);
        }
        // The activity is started with FLAG_ACTIVITY_NEW_TASK because the stored context is the
        // application context, not an Activity.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Intent intent = new Intent(context, ZegoScreenCaptureAssistantActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (instance.eventHandler != null) {
                    instance.eventHandler.ERROR_FOREGROUND_SERVICE();
                }
            }
        };
        Intent intent = new Intent(context, ZegoScreenCaptureService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 停止截屏时释放所有对象
     */
    private void stopCapture() {
        // Unbinding first sets connection to null, so a permission result still pending makes the
        // assistant activity report ERROR_FOREGROUND_SERVICE instead of starting capture; captures
        // are stopped before the projection they use.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        if (screenCapture != null) {
            screenCapture.stopCapture();
            screenCapture = null;
        }
        if (audioCapture != null) {
            audioCapture.stopCapture();
            audioCapture = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * 用户授权后调用，用于截屏和音频截取模块的初始化
     *
     * @param mediaProjection ZegoScreenCaptureAssistantActivity传回的mediaProjection
     */
    private void setMediaProjection(MediaProjection mediaProjection) {
        // Capture objects are built only when absent; stopCapture sets them to null, so each new
        // session gets fresh ones bound to the current channels and audio settings.
        this.mediaProjection = mediaProjection;
        if (screenCapture == null) {
            screenCapture = new ZegoScreenCapture(context, factory, mediaProjection, publishChannel, eventHandler);
        }
        if (audioCapture == null) {
            audioCapture = new ZegoAudioCapture(context, channels, sampleRate, mediaProjection, audioChannel, eventHandler);
        }
        updateMediaConfig();
    }

    /**
     * 动态更新音视频配置
     */
    private void updateMediaConfig() {
        if (audioCapture != null && screenCapture != null) {
            // Below Android 10 the audio settings are not applied and
            // ERROR_AUDIO_SYSTEM_NOT_SUPPORTED is reported, but the video setting below is still
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioCapture.updateAudioConfig(captureAudio && sourceAudio, sampleRate, channels);
            } else if (eventHandler != null) {
                eventHandler.ERROR_AUDIO_SYSTEM_NOT_SUPPORTED();
            }
            screenCapture.updateVideoConfig(captureVideo);
        } else {
            if (eventHandler != null) {
                eventHandler.ERROR_NOT_START_CAPTURE();
            }
        }
    }

    /**
     * 设置视频处理中使用的Buffer factory ， 产生推流的视频数据。
     *
     * @param context   建议传入 context.getApplicationContext()
     * @param channel   推流频道
     */
    public static void setVideoCaptureFactory(Context context, int channel) {
        if (context == null) {
            return;
        }
        // Switching to another channel during a live projection is refused; repeating the current
        // channel passes.
        if (instance.mediaProjection != null && instance.publishChannel != channel) {
            if (instance.eventHandler != null) {
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            return;
        }

        // When the channel changes, the shared factory is detached from the old channel before
        // being attached to the new one.
        if (instance.publishChannel != channel && instance.factory != null) {
            ZegoExternalVideoCapture.setVideoCaptureFactory(null, instance.publishChannel);
        }
        if (instance.factory == null) {
            instance.factory = new ZegoScreenCaptureFactory(context);
        }

        ZegoExternalVideoCapture.setVideoCaptureFactory(instance.factory, channel);
        instance.context = context.getApplicationContext();
        instance.publishChannel = channel;
        // If screen capture exists it is stopped and the current settings are applied again
        // through updateMediaConfig.
        if (instance.screenCapture != null) {
            instance.screenCapture.stopCapture();
            instance.updateMediaConfig();
        }
    }

    /**
     * 设置录屏声音的推流频道及是否发送录屏声音
     * @param context 建议传入 context.getApplicationContext()
     * @param channel   推流频道
     * @param sourceAudio    是否发送录屏声音
     */
    public static void setAudioCaptureFactory(Context context, int channel, boolean sourceAudio) {
        if (context == null) {
            return;
        }
        // Same rule as for video: the audio channel cannot change while a projection is live.
        if (instance.mediaProjection != null && instance.audioChannel != channel) {
            if (instance.eventHandler != null) {
                instance.eventHandler.ERROR_CAPTURE_START_REPEATED();
            }
            return;
        }
        instance.context = context.getApplicationContext();
        instance.audioChannel = channel;
        instance.sourceAudio = sourceAudio;
        // Before capture starts the values are only stored; setMediaProjection applies them later.
        if (instance.audioCapture != null) {
            instance.updateMediaConfig();
        }
    }

    /**
     * 用于请求用户授权的Activity，通过MediaProjectionManager请求权限，向用户请求录屏
     */
    public static class ZegoScreenCaptureAssistantActivity extends Activity {

        private final int REQUEST_CODE = 1001;
        private MediaProjectionManager projectionManager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Opens the system screen-capture consent dialog; the answer arrives in
            // onActivityResult.
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A null connection means capture was stopped or destroyed while the dialog was open,
            // so any granted permission is ignored.
            if (instance.connection == null) {
                if (instance.eventHandler != null) {
                    instance.eventHandler.ERROR_FOREGROUND_SERVICE();
                }
            } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // The projection is built only for this request code with RESULT_OK; any other
                // result is reported as denied.
                MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);
                instance.setMediaProjection(projection);
            } else if (instance.eventHandler != null) {
                instance.eventHandler.ERROR_MEDIA_PROJECTION_PERMISSION_DENIED();
            }
            // The activity closes in every branch, since it exists only to carry the permission
            // request.
            finish();
        }
    }


}
