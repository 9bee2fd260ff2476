/*
 * Checks that video object segmentation can start on an Express engine that already exists. init
 * marks the step DETECTING, installs an event handler, then starts preview and segmentation on the
 * UI thread. Each segmentation state change marks the step FINISH and reports its error code. A
 * missing engine ends the step at once with -3. unInit turns segmentation off and stops preview.
 * getTimeOutMessage reads the stored configuration, so it needs init to have run first.
 */
package im.zego.opensourcedetection.services;

import android.app.Application;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.enjoycommon.util.ThreadHelper;
import im.zego.opensourcedetection.R;
import im.zego.opensourcedetection.services.callback.IComponentInitCallback;
import im.zego.opensourcedetection.services.enums.InitComponentEnum;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;
import im.zego.opensourcedetection.services.enums.InitDetectState;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoObjectSegmentationState;
import im.zego.zegoexpress.constants.ZegoObjectSegmentationType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

public class ObjectSegmentDetectService extends AbstractInitService {

    private String TAG = "ObjectSegmentDetectService";

    public ObjectSegmentDetectService(InitComponentEnum componentEnum) {
        super(componentEnum);
    }

    @Override
    public void init(InitConfigParameter configParameter, IComponentInitCallback callback) {
        this.configParameter = configParameter;
        // 正在检测
        setInitDetectState(InitDetectState.DETECTING);

        // Only fetches an existing engine. One must have been created earlier, as
        // RTCInitService.init does, or this step fails.
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine == null) {
            // 设置检测结束
            setInitDetectState(InitDetectState.FINISH);

            // Code 0 here is not an engine error: getErrorDesc maps it to the generic init-failed
            // text.
            String errorDesc = getErrorDesc(configParameter.getApplication(), 0);
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC_OBJECTSEGMENTATION, -3, errorDesc);

        } else {
            ZegoAppLog.i(TAG, "RTC setEventHandler");
            engine.setEventHandler(new IZegoEventHandler() {
                @Override
                public void onVideoObjectSegmentationStateChanged(ZegoObjectSegmentationState state, ZegoPublishChannel channel, int errorCode) {
                    // Any state change ends the step, whatever the state value. errorCode is
                    // passed to the callback unchanged, and the text stays empty when the code is
                    // 0.
                    super.onVideoObjectSegmentationStateChanged(state, channel, errorCode);
                    // 主体分割检测点检测结束
                    setInitDetectState(InitDetectState.FINISH);

                    String errorDesc = "";
                    if(errorCode != 0) {
                        errorDesc = getErrorDesc(configParameter.getApplication(), errorCode);
                        callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC_OBJECTSEGMENTATION, errorCode, errorDesc);
                    } else {
                        callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC_OBJECTSEGMENTATION, errorCode, errorDesc);
                    }
                }
            });

            // 在主线程开启预览和主体分割，结果由上面的事件回调返回
            ThreadHelper.runOnUiThread(() -> {
                ZegoAppLog.i(TAG, "RTC startPreview");
                engine.startPreview();
                ZegoAppLog.i(TAG, "RTC enableVideoObjectSegmentation true");
                // Uses ANY_BACKGROUND on the MAIN channel; unInit turns off the same type and
                // channel.
                engine.enableVideoObjectSegmentation(true, ZegoObjectSegmentationType.ANY_BACKGROUND, ZegoPublishChannel.MAIN);
            });
        }
    }

    @Override
    public void unInit() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine != null) {
            ZegoAppLog.i(TAG, "RTC enableVideoObjectSegmentation false");
            // Segmentation is disabled before preview stops, the reverse of the start order in
            // init.
            engine.enableVideoObjectSegmentation(false, ZegoObjectSegmentationType.ANY_BACKGROUND, ZegoPublishChannel.MAIN);
            ZegoAppLog.i(TAG, "RTC stopPreview");
            engine.stopPreview();
        }
    }

    @Override
    public String getTimeOutMessage() {
        String suffix = configParameter.getApplication().getString(R.string.lib_detect_timeout_suffix);
        String type = "主体分割";
        // The timeout resource is a format string, and the step's name is filled into it.
        return String.format(suffix, type);
    }

    /**
     * Maps a code to localized text: 1003011 to the unsupported-device message, 1003013 to the
     * not-activated message, and any other non-zero code to the generic message. Every code except
     * 0 is embedded in its text via String.format.
     */
    private String getErrorDesc(Application application, int stateCode) {
        if (stateCode == 0) {
            return application.getString(R.string.lib_detect_object_segmentation_init_failed);
        } else if (stateCode == 1003011) {
            return String.format(application.getString(R.string.lib_detect_object_segmentation_init_failed_unsupport_device), stateCode);
        } else if (stateCode == 1003013) {
            return String.format(application.getString(R.string.lib_detect_object_segmentation_init_failed_not_activated), stateCode);
        } else {
            return String.format(application.getString(R.string.lib_detect_object_segmentation_init_failed_other), stateCode);
        }
    }


}
