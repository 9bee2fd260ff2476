/*
 * Declares the native calls that set the log folder, level and size, set a header line, and write
 * log lines.
 */
package com.zego.edu.logger;

/**
 * Native side of ZegoEduLogger.
 */
final class ZegoEduLoggerJNI {

    public static native int setFolder(String folder, int level, int size);

    public static native int setDefaultFolder(String folder);

    public static native void setHeadinfo(String headinfo);

    public static native void writeLog(int level, String msg);
}
