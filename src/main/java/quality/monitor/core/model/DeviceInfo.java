/*
 * Plain holder of one device sample: every field is a public String, so CPU and memory figures
 * stay unparsed text.
 */
package quality.monitor.core.model;

/**
 * 设备信息，对应 DeviceInfo 表的一行
 */
public class DeviceInfo {
    public String userId;
    public String roomId;
    public String timestamp;
    public String cpuUsageApp;
    public String cpuUsageSys;
    public String memoryDevice;
    public String memoryUsageApp;
    public String memoryUsageSys;
    public String sysVersion;
}
