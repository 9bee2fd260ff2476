// Stand-in: the RTC SDK's object segmentation states.
package im.zego.zegoexpress.constants;

public enum ZegoObjectSegmentationState {
    OFF, ON
}
