/*
 * Runs on the Looper it is built with and turns queued report messages into table rows. Codes 667,
 * 668 and 669 carry a UserEvent, DeviceInfo or StreamQuality object and go to the table of the
 * same name created by QualityDbHelper; any other code is ignored. Rows are written through
 * QualityReporter.database, so that field must be open before the first message is handled.
 */
package quality.storage;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import quality.core.QualityReporter;
import quality.monitor.core.model.DeviceInfo;
import quality.monitor.core.model.StreamQuality;
import quality.monitor.core.model.UserEvent;

/**
 * 数据库事件Handler
 */
public final class QualityDbHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 667 comes from QualityReporter.reportUserEvent; a null payload is skipped without
        // writing anything.
        if (msg.what == 667) {

            UserEvent userEvent = (UserEvent) msg.obj;

            if (userEvent != null) {
                // Keys must match the column names in QualityDbHelper.onCreate; if a key names no
                // column, the row is not written, and SQLiteDatabase.insert logs the error and
                // returns -1 instead of throwing.
                ContentValues values = new ContentValues();
                values.put("user_id", userEvent.userId);
                values.put("room_id", userEvent.roomId);
                values.put("timestamp", userEvent.timestamp);
                values.put("type", userEvent.type);
                values.put("processing_time", userEvent.processingTime);
                values.put("stream_id", userEvent.streamId);
                values.put("error_code", userEvent.errorCode);
                QualityReporter.database.insert("UserEvent", null, values);
            }
        } else if (msg.what == 668) {
            // 668 comes from reportDeviceInfo; every value is stored as text, matching the TEXT
            // columns of DeviceInfo.
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            ContentValues values = new ContentValues();
            values.put("user_id", deviceInfo.userId);
            values.put("room_id", deviceInfo.roomId);
            values.put("timestamp", deviceInfo.timestamp);
            values.put("cpu_usage_app", deviceInfo.cpuUsageApp);
            values.put("cpu_usage_sys", deviceInfo.cpuUsageSys);
            values.put("memory_device", deviceInfo.memoryDevice);
            values.put("memory_usage_app", deviceInfo.memoryUsageApp);
            values.put("memory_usage_sys", deviceInfo.memoryUsageSys);
            values.put("sys_version", deviceInfo.sysVersion);
            QualityReporter.database.insert("DeviceInfo", null, values);
        } else if (msg.what == 669) {
            // 669 comes from reportStreamQuality; the push and play stream IDs sit in separate
            // columns of one row.
            StreamQuality streamQuality = (StreamQuality) msg.obj;
            ContentValues values = new ContentValues();
            values.put("user_id", streamQuality.userId);
            values.put("room_id", streamQuality.roomId);
            values.put("timestamp", streamQuality.timestamp);
            values.put("video_bit_rate", streamQuality.videoBitRate);
            values.put("video_frame_rate", streamQuality.videoFrameRate);
            values.put("audio_bit_rate", streamQuality.audioBitRate);
            values.put("audio_frame_rate", streamQuality.audioFrameRate);
            values.put("stream_id_push", streamQuality.streamIdPush);
            values.put("stream_id_play", streamQuality.streamIdPlay);
            values.put("video_break_rate", streamQuality.videoBreakRate);
            values.put("audio_break_rate", streamQuality.audioBreakRate);
            values.put("peer_to_peer_delay", streamQuality.peerToPeerDelay);
            QualityReporter.database.insert("StreamQuality", null, values);
        }
    }

    /**
     * The looper decides which thread performs the inserts; QualityReporter passes the looper of
     * its own HandlerThread.
     */
    public QualityDbHandler(Looper looper) {
        super(looper);
    }
}
