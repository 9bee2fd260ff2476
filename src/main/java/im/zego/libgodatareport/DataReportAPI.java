/*
 * Sends one user-event report as an asynchronous JSON POST to a report backend. The base address
 * is static; setAlphaEnv(true) switches it for all later calls, while passing false leaves the
 * current value as it is. addUserEvent reads the device ID, builds a body holding an auth section
 * plus the event fields, posts it to a fixed path under the base, and passes the return code and
 * info to the optional callback.
 */
package im.zego.libgodatareport;

import android.content.Context;

import im.zego.enjoycommon.util.DeviceIDUtil;
import im.zego.enjoycommon.util.SystemUtil;
import im.zego.libgodatareport.enums.DataReportApp;
import im.zego.libgodatareport.enums.DataReportEvent;
import im.zego.libgodatareport.enums.DataReportPlatform;
import im.zego.libgodatareport.enums.DataReportScene;
import im.zego.opensourcedetection.protocol.APIBase;
import im.zego.opensourcedetection.protocol.IAsyncPostCallback;
import im.zego.opensourcedetection.protocol.JsonBuilder;

public class DataReportAPI {
    /**
     * Shared by every request; each call appends its own path.
     */
    private static String backendApiUrl = "https://report-service.example/ReportOperation";

    public static void setAlphaEnv(boolean isAlphaEnv) {
        if (isAlphaEnv) {
            backendApiUrl = "https://report-alpha-service.example/ReportOperation";
        }
    }

    private static JsonBuilder reportBuilder(DataReportApp app, String deviceID, String telephone) {
        // Builds the auth part from the app, device ID and phone number before the event fields
        // are added.
        return new DataReportJsonBuilder().addAuth(app, deviceID, telephone);
    }

    public static void addUserEvent(Context appContext,
                                    long appID,
                                    String telephone,
                                    DataReportApp app,
                                    DataReportEvent event,
                                    DataReportScene scene,
                                    DataReportCallback callback) {
        // The same device ID goes into both the auth section and the device_id field.
        String deviceID = DeviceIDUtil.getAndroidID();
        String jsonBody = reportBuilder(app, deviceID, telephone)
                .addParams("app", app.value())
                .addParams("event_type", event.value())
                .addParams("telephone", telephone)
                .addParams("app_version", SystemUtil.getAppVersion(appContext))
                .addParams("platform", DataReportPlatform.PLATFORM_ANDROID.value())
                .addParams("scene", scene.value())
                .addParams("device_id", deviceID)
                .addParams("app_id", appID)
                .build();

        // The path is appended on each call, so a switch made by setAlphaEnv applies to later
        // reports.
        String realUrl =  backendApiUrl + "/enjoy/feedback/v1/add_user_event";
        APIBase.asyncDataReportPost(realUrl,
                jsonBody,
                NoInfo.class,
                new IAsyncPostCallback<NoInfo>() {
                    @Override
                    public void onResponse(int retcode, String info, NoInfo responseJsonBean) {
                        // With a null callback the report is sent and the result is dropped.
                        if (callback != null) {
                            callback.onDataReportFinish(retcode, info);
                        }
                    }
                });
    }
}
