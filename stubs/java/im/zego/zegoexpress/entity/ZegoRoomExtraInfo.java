// Stand-in: the RTC SDK's room extra info (a key and its value, shared by a room's users).
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
    public String key;
    public String value;
}
