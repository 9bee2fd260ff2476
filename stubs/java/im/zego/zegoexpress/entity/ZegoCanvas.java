// Stand-in: the RTC SDK's canvas, the view that a preview or a played stream is shown on.
package im.zego.zegoexpress.entity;

import android.view.View;

public class ZegoCanvas {
    public View view;

    public ZegoCanvas(View view) {
        this.view = view;
    }
}
