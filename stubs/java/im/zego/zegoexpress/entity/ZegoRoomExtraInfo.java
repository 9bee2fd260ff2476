// Stand-in: the RTC SDK's room extra info entry.
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
    public String key;
    public String value;
    public long updateTime;
}
