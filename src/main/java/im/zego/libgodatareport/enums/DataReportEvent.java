/*
 * Report event types, each carrying a fixed integer code from value(); the codes are 2 and 5, not
 * the enum ordinals.
 */
package im.zego.libgodatareport.enums;

/**
 * 数据上报 event
 */

public enum DataReportEvent {
    /**
     * 登录APP后上报,需要携带signaling_auth_result等信息
     * 用于信令登录，业务服务登录相关信息的上报
     */
    EVENT_LOGIN_APP(2),

    /**
     * 进入场景后上报,需要携带signaling_auth_result等信息
     * 用于建立信令通，gocall业务房间登录相关信息的上报
     */
    EVENT_ENTER_SCENE(5);

    private final int value;

    DataReportEvent(int v) {
        this.value = v;
    }

    public int value() {
        return value;
    }
}
