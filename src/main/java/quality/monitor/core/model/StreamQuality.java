/*
 * Plain holder of one stream sample: every field is a public String, so bit rates, frame rates,
 * break rates and delay stay unparsed text.
 */
package quality.monitor.core.model;

/**
 * 码流质量，对应 StreamQuality 表的一行
 */
public class StreamQuality {
    public String userId;
    public String roomId;
    public String timestamp;
    public String videoBitRate;
    public String audioBitRate;
    public String videoFrameRate;
    public String audioFrameRate;
    public String streamIdPush;
    public String streamIdPlay;
    public String videoBreakRate;
    public String audioBreakRate;
    public String peerToPeerDelay;
}
