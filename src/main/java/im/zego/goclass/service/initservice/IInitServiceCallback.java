/*
 * Reports InitService's combined outcome: every requested component succeeded, or one failed.
 */
package im.zego.goclass.service.initservice;

public interface IInitServiceCallback {
    void onEveryOneInitSuccess(String roomID);

    void onAnyOneInitError(InitComponentEnum componentEnum, int errorCode, String errorMsg);
}
