/*
 * Base for one detection step: a subclass starts its check in init, reports the outcome through
 * IComponentInitCallback, releases what it started in unInit, and supplies a timeout text. The
 * DETECTING/FINISH state lives here so a caller can poll each step.
 */
package im.zego.opensourcedetection.services;

import im.zego.opensourcedetection.services.callback.IComponentInitCallback;
import im.zego.opensourcedetection.services.enums.InitComponentEnum;
import im.zego.opensourcedetection.services.enums.InitConfigParameter;
import im.zego.opensourcedetection.services.enums.InitDetectState;

public abstract class AbstractInitService {

    InitDetectState initDetectState = InitDetectState.UNKNOWN;  //检测状态

    /**
     * Stays null until a subclass's init stores it, so a subclass's getTimeOutMessage must run
     * after init.
     */
    InitConfigParameter configParameter;

    InitComponentEnum componentEnum;

    public AbstractInitService(InitComponentEnum componentEnum) {
        this.componentEnum = componentEnum;
    }

    public InitComponentEnum getComponentEnum() {
        return componentEnum;
    }

    public void setInitDetectState(InitDetectState initDetectState) {
        this.initDetectState = initDetectState;
    }

    public InitDetectState getInitDetectState() {
        return initDetectState;
    }

    public abstract void init(InitConfigParameter configParameter, IComponentInitCallback callback);

    public abstract void unInit();

    public abstract String getTimeOutMessage();

}
