// Stand-in: the RTC SDK's kinds of object segmentation.
package im.zego.zegoexpress.constants;

public enum ZegoObjectSegmentationType {
    ANY_BACKGROUND
}
