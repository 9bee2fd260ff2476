/*
 * A component's init service calls this when it finishes, passing SUCCESS_INIT or an error code.
 */
package im.zego.goclass.service.initservice;

public interface IComponentInitCallback {
    void onComponentInitFinish(InitComponentEnum componentEnum, int errorCode, String errorMsg);
}
