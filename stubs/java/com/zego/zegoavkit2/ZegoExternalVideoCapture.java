package com.zego.zegoavkit2;

import com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the older capture SDK's external video capture registry. It keeps, for each publish
 * channel, the factory whose frames that channel sends; there is no engine behind it.
 */
public final class ZegoExternalVideoCapture {

    private static final Map<Integer, ZegoScreenCaptureFactory> factories = new HashMap<>();

    private ZegoExternalVideoCapture() {
    }

    /** Registers the factory on the channel; null unregisters whatever the channel holds. */
    public static synchronized void setVideoCaptureFactory(ZegoScreenCaptureFactory factory, int channel) {
        if (factory == null) {
            factories.remove(channel);
        } else {
            factories.put(channel, factory);
        }
    }

    /** The factory registered on the channel, or null. */
    public static synchronized ZegoScreenCaptureFactory getVideoCaptureFactory(int channel) {
        return factories.get(channel);
    }
}
