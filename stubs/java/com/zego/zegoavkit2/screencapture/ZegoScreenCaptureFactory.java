package com.zego.zegoavkit2.screencapture;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in: the older capture SDK's screen capture factory, which takes the frames of the screen
 * capture for the channel it is registered on. There is no encoder behind it: frames are dropped.
 */
public class ZegoScreenCaptureFactory {

    public ZegoScreenCaptureFactory(Context context) {
    }

    /** Takes one RGBA_8888 frame; the buffer is only valid during the call. */
    public void sendFrame(ByteBuffer rgba, int width, int height, int rowStride, long timestampNs) {
    }
}
