/*
 * Runs the SDK detection services that the config enables and reports one combined result through
 * the caller's callback on the UI thread. init resets the shared state, returns success at once if
 * this scene already passed, then registers and starts the services and a 10-second timer. Each
 * service reports back through componentInitCallback, which records any failure message and checks
 * whether any service is still DETECTING. When none are, the services are stopped in reverse
 * order, the timer is cancelled and the numbered error list is handed to the callback. If the
 * timer runs out first, it marks the remaining services finished with their timeout messages. A
 * success is remembered per scene.
 */
package im.zego.opensourcedetection;

import android.app.Application;
import android.os.CountDownTimer;

import im.zego.enjoycommon.log.ZegoAppLog;
import im.zego.enjoycommon.util.DeviceIDUtil;
import im.zego.enjoycommon.util.ThreadHelper;
import im.zego.opensourcedetection.enums.SDKDetectionScene;
import im.zego.opensourcedetection.services.AbstractInitService;
import im.zego.opensourcedetection.services.ObjectSegmentDetectService;
import im.zego.opensourcedetection.services.RTCInitService;
import im.zego.opensourcedetection.services.TokenService;
import im.zego.opensourcedetection.services.callback.IComponentInitCallback;
import im.zego.opensourcedetection.services.callback.IInitServiceCallback;
import im.zego.opensourcedetection.services.enums.InitComponentEnum;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;
import im.zego.opensourcedetection.services.enums.InitDetectState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SDKDetectionImpl {
    private String TAG = "SDKDetectionImpl";

    /**
     * Services for the current run, in registration order; emptied at the start of each init and
     * by uninit.
     */
    private List<AbstractInitService> serviceList = new ArrayList<>();

    /**
     * Caller's callback for the current run; it is set to null once the result is posted, which
     * stops later returns from reporting a second time.
     */
    private IInitServiceCallback gatherInitCallback;
    private CountDownTimer timer;

    /**
     * Failure messages for this run, in arrival order; combineErrorMessage joins them, and an
     * empty list means success.
     */
    private final ArrayList<String> errorMessage = new ArrayList<>();

    private Application application;
    private SDKDetectionConfig config;

    private SDKDetectionImpl() {
    }

    /**
     * Lazy holder: the instance is built on the first getInstance call, and class loading makes
     * sure it is built only once.
     */
    private static final class Holder {
        private static final SDKDetectionImpl INSTANCE = new SDKDetectionImpl();
    }

    public static SDKDetectionImpl getInstance() {
        return Holder.INSTANCE;
    }


    public void init(Application application, long appID, String appSign, SDKDetectionConfig config, IInitServiceCallback gatherInitCallback) {
        this.gatherInitCallback = gatherInitCallback;
        this.application = application;
        this.config = config;

        String deviceToken = DeviceIDUtil.getAndroidID(true);

        // The instance is a singleton, so leftovers from an earlier run are cleared before this
        // one starts.
        errorMessage.clear();
        serviceList.clear();

        // A scene that already succeeded is reported successful straight away, without running any
        // service or timer.
        if (detectionAlreadySuccessSet.contains(config.scene)) {
            callGatherCallback(true, "");
            return;
        }

        InitConfigParameter configParameter = new InitConfigParameter(application, appID, appSign, deviceToken, deviceToken, config);
        registerService(configParameter);
        // No detection is enabled, so there is nothing to wait for and success is reported
        // immediately.
        if (serviceList.isEmpty()) {
            callGatherCallback(true, "");
            return;
        }
        // 启动定时器
        startTimer();
    }

    private void startTimer() {
        // 10 seconds in total with a 1-second tick; only onFinish does any work.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Iterates over a copy because onAnySdkInitReturn may call uninit, which clears
                // serviceList in the middle of the loop.
                List<AbstractInitService> tempList = new ArrayList<>(serviceList.size());

                tempList.addAll(serviceList);

                for (AbstractInitService initService : tempList) {
                    // Only services still DETECTING have timed out. Each gets its timeout message
                    // and is set to FINISH before it reports, so the last one switched makes
                    // isTotalInitSucc true and triggers the combined callback.
                    if (initService.getInitDetectState() == InitDetectState.DETECTING) {
                        errorMessage.add(initService.getTimeOutMessage());

                        initService.setInitDetectState(InitDetectState.FINISH);
                        onAnySdkInitReturn(initService.getComponentEnum(), ErrorCode.ERROR_COMPONENT_DETECT_TIMEOUT, initService.getTimeOutMessage());
                    }
                }
            }
        }.start();
    }

    private void registerService(InitConfigParameter param) {
        // The order here (RTC, token, object segmentation) is the start order; uninit stops the
        // services in reverse.
        if (config.isDetectionExpress) {
            serviceList.add(new RTCInitService(InitComponentEnum.COMPONENT_RTC));
        }

        if (config.isDetectionToken) {
            serviceList.add(new TokenService(InitComponentEnum.COMPONENT_TOKEN));
        }

        if (config.isDetectionObjectSegmentation) {
            serviceList.add(new ObjectSegmentDetectService(InitComponentEnum.COMPONENT_RTC_OBJECTSEGMENTATION));
        }

        for (AbstractInitService mService : serviceList) {
            mService.init(param, componentInitCallback);
        }
    }

    private void onAnySdkInitReturn(InitComponentEnum componentEnum, int errorCode, String errorMessage) {

        ZegoAppLog.i(TAG, "onAnySdkInitReturn, %s, error:%d msg:%s", componentEnum.name(), errorCode, errorMessage);
        // Acts only when no service is DETECTING and the callback is still set. The parameter
        // errorMessage hides the list field, hence this.errorMessage below.
        if (isTotalInitSucc() && this.gatherInitCallback != null) {
            uninit();

            // Timeouts also add messages, so any timed-out service makes the run a failure.
            boolean isSuccess = this.errorMessage.isEmpty();
            String message = combineErrorMessage(this.errorMessage);

            if (timer != null) {
                timer.cancel();
            }

            callGatherCallback(isSuccess, message);
        }
    }

    /**
     * Copies the callback into a local before clearing the field, because the posted lambda runs
     * later and must not read null.
     */
    private void callGatherCallback(boolean isSuccess, String message) {
        IInitServiceCallback finalGatherCallback = this.gatherInitCallback;
        ThreadHelper.runOnUiThread(() -> finalGatherCallback.onInitServiceFinish(isSuccess, message));

        this.gatherInitCallback = null;

        if (isSuccess) {
            // Records the scene so that later init calls for it return success without running
            // detection.
            detectionAlreadySuccessSet.add(config.scene);
        }
    }

    /**
     * Services call this when they finish. It moves to the UI thread before touching the error
     * list and running the completion check, and any non-zero code counts as a failure.
     */
    private final IComponentInitCallback componentInitCallback = (componentEnum, errorCode, errorMessage) -> {
        ZegoAppLog.i(TAG, "componentInitCallback, %s, error:%d msg:%s", componentEnum.name(), errorCode, errorMessage);

        ThreadHelper.runOnUiThread(() -> {
            if (errorCode != 0) {
                // SDKDetectionImpl.this is needed because the lambda parameter errorMessage hides
                // the list field.
                SDKDetectionImpl.this.errorMessage.add(errorMessage);
            }

            onAnySdkInitReturn(componentEnum, errorCode, errorMessage);
        });


    };

    /**
     * 合并错误信息（序号排列）
     *
     * @param errorMessage 错误信息
     * @return 合并后的错误信息
     */
    private String combineErrorMessage(ArrayList<String> errorMessage) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            return "";
        }
        StringBuilder message = new StringBuilder();
        // Numbers from 1, with "、" after each number and a newline after each message: ["a", "b"]
        // gives "1、a\n2、b\n".
        for (int i = 0; i < errorMessage.size(); ++i) {
            message.append(i + 1).append("、").append(errorMessage.get(i)).append("\n");
        }
        return message.toString();
    }


    /**
     * True when no service is DETECTING, whatever their outcomes were; also true for an empty
     * list.
     */
    private boolean isTotalInitSucc() {
        for (AbstractInitService service : serviceList) {
            if (service.getInitDetectState() == InitDetectState.DETECTING) {
                return false;
            }
        }
        return true;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * APIBase reads getConfig().scene for its request header; the value is null until init runs.
     */
    public SDKDetectionConfig getConfig() {
        return config;
    }

    /**
     * Scenes whose detection ended without errors; kept across init calls because the instance is
     * a singleton.
     */
    private final Set<SDKDetectionScene> detectionAlreadySuccessSet = new HashSet<>();


    /**
     * Stops the services in reverse registration order, then empties the list, so later completion
     * checks and the timer find no services.
     */
    public void uninit() {
        Collections.reverse(serviceList);
        for (AbstractInitService mService : serviceList) {
            mService.unInit();
        }
        serviceList.clear();
    }
}
