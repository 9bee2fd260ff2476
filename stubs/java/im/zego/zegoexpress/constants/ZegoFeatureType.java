// Stand-in: the RTC SDK's optional features, as isFeatureSupported takes them.
package im.zego.zegoexpress.constants;

public enum ZegoFeatureType {
    VIDEO, COPY_RIGHTED_MUSIC, WHITEBOARD, VIDEO_OBJECT_SEGMENTATION
}
