// Stand-in: the RTC SDK's engine event handler; apps override the events they want.
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoObjectSegmentationState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

public abstract class IZegoEventHandler {

    public void onVideoObjectSegmentationStateChanged(ZegoObjectSegmentationState state, ZegoPublishChannel channel, int errorCode) {
    }
}
