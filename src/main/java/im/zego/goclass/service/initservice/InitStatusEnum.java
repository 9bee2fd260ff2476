/*
 * Progress states of an initialization: not started, processing, success or fail.
 */
package im.zego.goclass.service.initservice;

public enum InitStatusEnum {
    STATUS_NOT_START,

    STATUS_PROCESSING,

    STATUS_SUCCESS,

    STATUS_FAIL,
}
