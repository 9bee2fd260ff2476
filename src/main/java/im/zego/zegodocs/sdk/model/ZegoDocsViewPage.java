package im.zego.zegodocs.sdk.model;

import android.graphics.RectF;

/**
 * Where the current page lies in the content of a docs view.
 */
public class ZegoDocsViewPage {

    private RectF rect = new RectF();

    public RectF getRect() {
        return rect;
    }

    /**
     * Stores the given RectF itself, so later changes to it show here.
     */
    public void setRect(RectF rect) {
        this.rect = rect;
    }
}
