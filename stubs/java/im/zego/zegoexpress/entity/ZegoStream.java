// Stand-in: the RTC SDK's stream of a room user.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
}
