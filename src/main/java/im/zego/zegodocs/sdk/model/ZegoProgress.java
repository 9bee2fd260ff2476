package im.zego.zegodocs.sdk.model;

/**
 * Progress of an upload or a cache download, from 0 to 1.
 */
public class ZegoProgress {

    /**
     * A fraction, so 0.5 means half done, not 50.
     */
    public float percent;

    public ZegoProgress(float percent) {
        this.percent = percent;
    }
}
