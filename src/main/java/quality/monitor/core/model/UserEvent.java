/*
 * Plain holder of one user event, with every field kept as a public String.
 */
package quality.monitor.core.model;

/**
 * 用户事件，对应 UserEvent 表的一行
 */
public class UserEvent {
    public String userId;
    public String roomId;
    public String timestamp;
    public String type;
    public String processingTime;
    public String streamId;
    public String errorCode;
}
