package im.zego.libgodatareport;

import im.zego.libgodatareport.enums.DataReportApp;
import im.zego.opensourcedetection.protocol.JsonBuilder;

/**
 * A report body that starts with the auth fields: the app, the device ID and the telephone.
 */
public class DataReportJsonBuilder extends JsonBuilder {

    public JsonBuilder addAuth(DataReportApp app, String deviceID, String telephone) {
        return addParams("auth", new JsonBuilder()
                .addParams("app", app.value())
                .addParams("device_id", deviceID)
                .addParams("telephone", telephone).jsonObject);
    }
}
