// Stand-in: the RTC SDK's kinds of list update.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
