/*
 * Runs a blocking start-up check before the class screen can be used. initSDKDetection builds a
 * detection config that asks for the token and the Express SDK to be checked for the video and
 * whiteboard features, then passes it to startChecking. startChecking covers the window with a
 * non-cancelable progress overlay while SDKDetectionService.init runs, and the result callback
 * decides the outcome. On success the caller's callback continues the flow; on failure a dialog
 * shows the error message, and its confirm button closes the activity.
 */
package im.zego.goclass.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import im.zego.enjoycommon.provider.ZegoInitProvider;
import im.zego.enjoycommon.ui.ProcessView;
import im.zego.opensourcedetection.SDKDetectionConfig;
import im.zego.opensourcedetection.SDKDetectionService;
import im.zego.opensourcedetection.enums.SDKDetectionScene;
import im.zego.opensourcedetection.services.callback.IInitSuccessCallback;
import im.zego.opensourcedetection.view.DetectionDialog;
import im.zego.zegoexpress.constants.ZegoFeatureType;

/**
 * GoClass 初始化检测工具类
 */
public class ClassInitDetectHelper {

    /**
     * 初始化 SDK detection
     */
    public static void initSDKDetection(Activity activity, View rootView, long appId, String token, IInitSuccessCallback initSuccessCallback) {
        SDKDetectionConfig sdkDetectionConfig = new SDKDetectionConfig();
        sdkDetectionConfig.isDetectionToken = true;
        sdkDetectionConfig.isDetectionExpress = true;
        sdkDetectionConfig.detectionRTCFeatureTypes = new ZegoFeatureType[] {
                ZegoFeatureType.VIDEO, ZegoFeatureType.WHITEBOARD
        };
        sdkDetectionConfig.scene = SDKDetectionScene.SCENE_GOCLASS;

        startChecking(activity, rootView, appId, token, sdkDetectionConfig, initSuccessCallback);
    }

    /**
     * 开启检测
     */
    private static void startChecking(Activity activity, View rootView, long appId, String token, SDKDetectionConfig sdkDetectionConfig, IInitSuccessCallback initSuccessCallback) {
        ProcessView processView = new ProcessView(activity);
        // The overlay is added to the top of rootView's view hierarchy, not to rootView itself, so
        // it covers the whole window; setCancelable(false) keeps the user from dismissing it while
        // init is pending.
        processView.setIsShowShade(true).setCancelable(false).show((ViewGroup) rootView.getRootView());
        SDKDetectionService.init(ZegoInitProvider.getApplication(), appId, token, sdkDetectionConfig,
             (isSuccess, errorMessage) -> {
                 // The overlay is removed first on both paths, so it never stays over the next
                 // screen or over the error dialog.
                 processView.dismiss();
                 if (isSuccess) {
                     initSuccessCallback.onSuccess();
                 } else {
                     DetectionDialog testDialog = new DetectionDialog(activity,false);
                     testDialog.setContent(errorMessage);
                     testDialog.setConfirmListener(view -> {
                         testDialog.dismiss();
                         // Failure is final here: confirming closes the activity, and
                         // initSuccessCallback is never called on this path.
                         activity.finish();
                     });
                 }
             });
    }
}
