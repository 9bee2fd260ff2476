package im.zego.opensourcedetection;

import im.zego.opensourcedetection.enums.SDKDetectionScene;
import im.zego.zegoexpress.constants.ZegoFeatureType;

/**
 * Read by SDKDetectionImpl.init. There only the express, token and object segmentation flags
 * register a service, while scene also picks backend URL, token path, request body and the
 * x-biz-type header.
 */
public class SDKDetectionConfig {

    /**
     * 开启token检测
     * Start token detection
     */
    public boolean isDetectionToken = false;

    /**
     * 开启RTC sdk检测
     * Start SDK detection
     */
    public boolean isDetectionExpress = false;

    /**
     * 开启RTC features检测
     * Enable RTC features detection
     */
    public ZegoFeatureType[] detectionRTCFeatureTypes = new ZegoFeatureType[0];

    /**
     * 开启版权音乐sdk检测
     * Start copyrighted music SDK detection
     */
    public boolean isDetectionCopyrightedMusic = false;

    /**
     * 开启Zim sdk检测
     * Enable Zim SDK detection
     */
    public boolean isDetectionZim = false;

    /**
     * 开启人像分割sdk检测
     * Enable ObjectSegmentation SDK detection
     */
    public boolean isDetectionObjectSegmentation = false;

    /**
     * 开启虚拟形象sdk检测
     * Enable avatar SDK detection
     */
    public boolean isDetectionAvatar = false;

    /**
     * 开启美颜sdk检测
     * Enable effects SDK detection
     */
    public boolean isDetectionEffects = false;

    /**
     * 检测美颜失败时，是否允许忽略
     * If effects detection failed, is it possible to ignore
     */
    public boolean isDetectionEffectsAllowIgnore = true;

    /**
     * 场景值，用于接入GoEnjoy业务场景时，后台区分不同的业务场景使用（接入RTC可不用传）
     * Scene code, user for background distinguish different business scenarios when accessing GoEnjoy service scenario (not required to access RTC)
     */
    public SDKDetectionScene scene = SDKDetectionScene.SCENE_DO_NOT_CARE;

}
