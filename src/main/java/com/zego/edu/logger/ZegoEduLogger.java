package com.zego.edu.logger;

/**
 * <h1>日志类</h1>
 * <p>
 * 该接口提供日志相关的接口
 */
public final class ZegoEduLogger {

	/**
	 * 设置日志目录
	 *
	 * @param folder: 日志文件目录
	 * @param level:  日志级别
	 * @param size:   日志文件大小
	 */
	public static final int setFolder(String folder, int level, int size) {
		// Returns the native result unchanged; no check on folder, level or size is made on the
		// Java side.
		return ZegoEduLoggerJNI.setFolder(folder, level, size);
	}

	/**
	 * 使用默认日志目录
	 *
	 * @param folder: 日志文件目录
	 */
	public static final int setDefaultFolder(String folder) {
		return ZegoEduLoggerJNI.setDefaultFolder(folder);
	}

	/**
	 * 设置头部信息，如 userId 等
	 *
	 * @param headinfo 头部信息
	 */
	public static final void setHeadinfo(String headinfo) {
		ZegoEduLoggerJNI.setHeadinfo(headinfo);
	}

	/**
	 *  @param level 日志级别
	 *  @param msg 日志
	 */
	public static final void writeLog(int level, String msg) {
		// Forwards straight to native code; any level filtering happens there.
		ZegoEduLoggerJNI.writeLog(level, msg);
	}

}
