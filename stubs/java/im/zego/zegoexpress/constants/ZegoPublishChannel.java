// Stand-in: the RTC SDK's publish channels.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
