/*
 * Creates the Express engine from the configured app ID, app sign and application, then checks
 * each feature type the configuration asks for. The step ends FINISH with 0 when all of them are
 * supported, or with -3 and a joined text naming the unsupported ones. A null engine also ends the
 * step with -3. A created engine stays alive until unInit destroys it, and the object segmentation
 * step fetches it with getEngine.
 */
package im.zego.opensourcedetection.services;

import android.text.TextUtils;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.opensourcedetection.R;
import im.zego.opensourcedetection.services.callback.IComponentInitCallback;
import im.zego.opensourcedetection.services.enums.InitComponentEnum;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;
import im.zego.opensourcedetection.services.enums.InitDetectState;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoEngineProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RTCInitService extends AbstractInitService {

    private String TAG = "RTCInitService";

    public RTCInitService(InitComponentEnum componentEnum) {
        super(componentEnum);
    }

    @Override
    public void init(InitConfigParameter configParameter, IComponentInitCallback callback) {
        this.configParameter = configParameter;
        // 正在检测
        setInitDetectState(InitDetectState.DETECTING);

        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = configParameter.getAppID();
        profile.appSign = configParameter.getAppSign();
        profile.application = configParameter.getApplication();
        profile.scenario = ZegoScenario.DEFAULT;
        ZegoAppLog.i(TAG, "RTC createEngine");
        // No event handler is passed; the outcome comes only from the return value and the support
        // checks below.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(profile, null);
        if (engine == null) {
            // 设置检测结束
            setInitDetectState(InitDetectState.FINISH);
            // 回调 SDK 初始化失败
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, -3, configParameter.getApplication().getString(R.string.lib_detect_express_init_failed));
            return;
        }

        // 检查指定类型功能是否支持
        Set<ZegoFeatureType> unsupportedFeatureTypes = new HashSet<>();
        List<String> unsupportedDescription = new ArrayList<>();
        for (ZegoFeatureType featureType : configParameter.getConfig().detectionRTCFeatureTypes) {
            // isFeatureSupported is static, so this check does not go through the engine instance.
            if (!ZegoExpressEngine.isFeatureSupported(featureType)) {
                unsupportedFeatureTypes.add(featureType);
                if (featureType == ZegoFeatureType.VIDEO) {
                    unsupportedDescription.add(configParameter.getApplication().getString(R.string.RTC_not_supported_video));
                } else if (featureType == ZegoFeatureType.COPY_RIGHTED_MUSIC) {
                    unsupportedDescription.add(configParameter.getApplication().getString(R.string.RTC_not_supported_copyrighted_music));
                } else if (featureType == ZegoFeatureType.WHITEBOARD) {
                    unsupportedDescription.add(configParameter.getApplication().getString(R.string.RTC_not_supported_white_board));
                } else if (featureType == ZegoFeatureType.VIDEO_OBJECT_SEGMENTATION) {
                    unsupportedDescription.add(configParameter.getApplication().getString(R.string.RTC_not_supported_object_segmentation));
                }
            }
        }

        // An empty detectionRTCFeatureTypes list leaves the set empty, so the step succeeds.
        if (unsupportedFeatureTypes.isEmpty()) {
            // 设置检测结束
            setInitDetectState(InitDetectState.FINISH);
            // 回调 初始化完成
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, 0, "");

        } else {
            // 设置检测结束
            setInitDetectState(InitDetectState.FINISH);
            // 回调 SDK 不支持指定功能类型
            String desc = String.format("%s%s",
                    configParameter.getApplication().getString(R.string.RTC_not_supported_prefix), TextUtils.join(", ", unsupportedDescription));
            callback.onComponentInitFinish(InitComponentEnum.COMPONENT_RTC, -3, desc);
        }
    }

    @Override
    public void unInit() {
        if (ZegoExpressEngine.getEngine() != null) {
            ZegoAppLog.i(TAG, "RTC destroyEngine");
            // Passes no completion callback to destroyEngine.
            ZegoExpressEngine.destroyEngine(null);
        }
    }

    @Override
    public String getTimeOutMessage() {
        // This step has no timeout text, so callers receive null.
        return null;
    }

}
