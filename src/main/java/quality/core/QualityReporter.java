package quality.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import quality.monitor.core.model.DeviceInfo;
import quality.monitor.core.model.StreamQuality;
import quality.monitor.core.model.UserEvent;
import quality.storage.CursorJsonHelper;
import quality.storage.QualityDbHandler;
import quality.storage.QualityDbHelper;

/**
 * 质量反馈器
 */
public class QualityReporter {

    /**
     * Every report method is a no-op until handler is set, so events sent before setup are
     * dropped.
     */
    public static volatile Context context = null;
    public static volatile HandlerThread handlerThread = null;
    public static volatile Handler handler = null;
    public static volatile QualityDbHelper dbHelper = null;
    public static volatile SQLiteDatabase database = null;
    public static long lastUploadTime = 0;
    public static long uploadInterval;

    /**
     * 初始化：打开数据库并启动写库线程，质量页面读取同一个数据库
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        QualityReporter.context = context;
        handlerThread = new HandlerThread("QualityReporter");
        handlerThread.start();
        dbHelper = new QualityDbHelper(context, null);
        database = dbHelper.getWritableDatabase();
        // The page's own SQL runs on a read-only connection, so the page can read but not change the data.
        CursorJsonHelper.database = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Set last: the report methods start queueing once handler is not null.
        handler = new QualityDbHandler(handlerThread.getLooper());
    }

    /**
     * 记录用户事件
     *
     * @param userId         用户 ID
     * @param roomId         房间 ID
     * @param timeStamp      时间戳
     * @param type           事件类型
     * @param processingTime 处理时间
     * @param streamId       码流 ID
     * @param errorCode      错误码
     */
    public static void reportUserEvent(String userId, String roomId, String timeStamp, String type, String processingTime, String streamId, String errorCode) {
        if (handler == null) {
            return;
        }

        // The what codes 667, 668 and 669 must match the branches in QualityDbHandler, or the
        // message is ignored.
        Message msg = Message.obtain();
        msg.what = 667;
        UserEvent userEvent = new UserEvent();
        userEvent.userId = userId;
        userEvent.roomId = roomId;
        userEvent.timestamp = timeStamp;
        userEvent.type = type;
        userEvent.processingTime = processingTime;
        userEvent.streamId = streamId;
        userEvent.errorCode = errorCode;
        msg.obj = userEvent;
        // Only queues the event; the row is written later on the handler's thread, so the caller
        // never waits on the database.
        handler.sendMessage(msg);

    }

    /**
     * 记录设备信息接口
     *
     * @param userId            用户ID
     * @param roomId            房间号
     * @param timeStamp         时间戳
     * @param cpuAppUsage       应用的 cpu 使用率
     * @param cpuUsageSys       系统 cpu 使用率
     * @param totalMemory       设备的RAM总和
     * @param memoryUsageApp    应用的内存使用率
     * @param memoryUsageSys    系统内存使用率
     * @param platformBrandInfo 系统版本信息
     */
    public static void reportDeviceInfo(String userId, String roomId, String timeStamp, String cpuAppUsage, String cpuUsageSys, String totalMemory, String memoryUsageApp, String memoryUsageSys, String platformBrandInfo) {
        // Same early return as the other reports: no handler means the device sample is discarded.
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = 668;
        DeviceInfo msgObject = new DeviceInfo();
        msgObject.userId = userId;
        msgObject.roomId = roomId;
        msgObject.timestamp = timeStamp;
        msgObject.cpuUsageApp = cpuAppUsage;
        msgObject.cpuUsageSys = cpuUsageSys;
        // totalMemory is stored under memoryDevice, which maps to the memory_device column.
        msgObject.memoryDevice = totalMemory;
        msgObject.memoryUsageApp = memoryUsageApp;
        msgObject.memoryUsageSys = memoryUsageSys;
        // platformBrandInfo lands in sysVersion and the sys_version column.
        msgObject.sysVersion = platformBrandInfo;
        msg.obj = msgObject;
        handler.sendMessage(msg);
    }

    /**
     * 记录码流质量接口
     *
     * @param userId          用户 ID
     * @param roomId          房间号
     * @param timeStamp       时间戳
     * @param videoBitRate    视频码率
     * @param audioBitRate    音频码率
     * @param videoFrameRate  视频帧率
     * @param audioFrameRate  音频帧率
     * @param streamIdPush    推流 ID
     * @param streamIdPlay    拉流 ID
     * @param videoBreakRate  视频卡顿率
     * @param audioBreakRate  音频卡顿率
     * @param peerToPeerDelay 端到端延迟
     */
    public static void reportStreamQuality(String userId, String roomId, String timeStamp, String videoBitRate, String audioBitRate, String videoFrameRate, String audioFrameRate, String streamIdPush, String streamIdPlay, String videoBreakRate, String audioBreakRate, String peerToPeerDelay) {
        // Same early return as the other reports: no handler means the stream sample is discarded.
        if (handler == null) {
            return;
        }

        Message msg = Message.obtain();
        // Code 669 routes to the StreamQuality insert.
        msg.what = 669;
        StreamQuality msgObject = new StreamQuality();
        msgObject.userId = userId;
        msgObject.roomId = roomId;
        msgObject.timestamp = timeStamp;
        msgObject.videoBitRate = videoBitRate;
        msgObject.audioBitRate = audioBitRate;
        msgObject.videoFrameRate = videoFrameRate;
        msgObject.audioFrameRate = audioFrameRate;
        msgObject.streamIdPush = streamIdPush;
        msgObject.streamIdPlay = streamIdPlay;
        msgObject.videoBreakRate = videoBreakRate;
        msgObject.audioBreakRate = audioBreakRate;
        msgObject.peerToPeerDelay = peerToPeerDelay;
        msg.obj = msgObject;
        handler.sendMessage(msg);

    }
}
