/*
 * Identifies components in InitService requests and in completion reports.
 */
package im.zego.goclass.service.initservice;

public enum InitComponentEnum {
    COMPONENT_NONE,

    COMPONENT_RTC,
    COMPONENT_ZIM,
    COMPONENT_SUPERBOARD,
    COMPONENT_TOKEN,
}
