/*
 * Holds two optional folders that WhiteboardManagerImpl.init reads once: a non-null log path sets
 * the log folder, and a non-null cache folder sets the engine's cache directory.
 */
package im.zego.zegowhiteboard;

/**
 * 白板 SDK 配置：日志目录与缓存目录
 */
public class ZegoWhiteboardConfig {

    private String logPath;
    private String cacheFolder;

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getCacheFolder() {
        return cacheFolder;
    }

    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }
}
