/*
 * Starts initialization of a chosen set of components and reports one combined result.
 * initComponents marks each requested component as pending, then starts the RTC and super board
 * services with the credentials stored by setInitParameter, so that call must come first. Each
 * component reports back through componentInitCallback. That callback moves to the main thread,
 * removes each successful component from the pending set, and calls onEveryOneInitSuccess with the
 * payload once the set is empty. A failure is forwarded at once.
 */
package im.zego.goclass.service.initservice;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.enjoycommon.log.ZegoAppLog;

import java.util.Collections;
import java.util.HashSet;

public class InitService {
    private String TAG = "InitService";

    private final RTCInitService rtcInitService = new RTCInitService();
    private final SuperBoardInitService superBoardInitService = new SuperBoardInitService();

    private long savedAppID = 0;
    private String savedAppSign = "";
    private String savedUserID = "";
    private String savedUserName = "";

    /**
     * These components still await a success report for the current request. Duplicates in the
     * request collapse into one entry.
     */
    private final HashSet<InitComponentEnum> curInitComponentSet = new HashSet<>();
    private IInitServiceCallback curInitServiceCallback = null;
    private String curInitPayload = null;

    public void setInitParameter(long appID, String appSign, String userID, String userName) {
        savedAppID = appID;
        savedAppSign = appSign;
        savedUserID = userID;
        savedUserName = userName;
    }

    public void initComponents(
            Application application,
            InitComponentEnum[] components,
            String initPayload,
            IInitServiceCallback serviceCallback
    ) {
        // Clearing first drops entries left from an earlier request.
        curInitComponentSet.clear();
        Collections.addAll(curInitComponentSet, components);

        curInitServiceCallback = serviceCallback;
        curInitPayload = initPayload;

        for (InitComponentEnum component : components) {
            if (component == InitComponentEnum.COMPONENT_RTC) {
                rtcInitService.init(application, savedAppID, savedAppSign, componentInitCallback);
            }

            if (component == InitComponentEnum.COMPONENT_SUPERBOARD) {
                superBoardInitService.init(application, savedAppID, savedAppSign, componentInitCallback);
            }
        }
    }

    public void uninitComponents(InitComponentEnum[] components) {
        for (InitComponentEnum component : components) {
            if (component == InitComponentEnum.COMPONENT_RTC) {
                rtcInitService.uninit();
            }

            if (component == InitComponentEnum.COMPONENT_SUPERBOARD) {
                superBoardInitService.uninit();
            }
        }
    }

    private final IComponentInitCallback componentInitCallback = (ice, errorCode, message) -> {
        ZegoAppLog.i(TAG, "componentInitCallback, sdk:%s, error:%d, message:%s", ice.name(), errorCode, message);
        // The set is read and changed only on the main thread, which keeps the check, the removal
        // and the empty check together.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Reports for components that are not pending are dropped, such as a repeated success
            // or a component not in this request.
            if (!curInitComponentSet.contains(ice)) {
                return;
            }
            // A failed component stays pending, so success is never reported unless that component
            // later reports success.
            if (errorCode != ErrorCode.SUCCESS_INIT) {
                if (curInitServiceCallback != null) {
                    curInitServiceCallback.onAnyOneInitError(ice, errorCode, message);
                }
            } else {
                curInitComponentSet.remove(ice);
                // Example: for a request of RTC and SUPERBOARD, RTC success leaves one entry.
                // SUPERBOARD success then empties the set and fires the success call.
                if (curInitComponentSet.isEmpty() && curInitServiceCallback != null) {
                    curInitServiceCallback.onEveryOneInitSuccess(curInitPayload);
                }
            }
        });
    };

}
