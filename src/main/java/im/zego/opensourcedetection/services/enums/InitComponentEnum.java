/*
 * Lists the seven components whose initialisation finishing is reported through
 * IComponentInitCallback.
 */
package im.zego.opensourcedetection.services.enums;

public enum InitComponentEnum {

    COMPONENT_TOKEN,
    COMPONENT_RTC,
    COMPONENT_RTC_COPYRIGHTEDMUSIC,
    COMPONENT_RTC_OBJECTSEGMENTATION,
    COMPONENT_ZIM,
    COMPONENT_AVATAR,
    COMPONENT_EFFECTS;

    private InitComponentEnum() {
    }
}
