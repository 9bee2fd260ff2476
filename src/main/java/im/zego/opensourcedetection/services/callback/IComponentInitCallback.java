/*
 * Callback contract that reports when one initialisation component has finished, with its error
 * code and extra string data.
 */
package im.zego.opensourcedetection.services.callback;

import im.zego.opensourcedetection.services.enums.InitComponentEnum;

public interface IComponentInitCallback {

    void onComponentInitFinish(InitComponentEnum component, int errorCode, String extendedData);

}
