/*
 * Defines the QUALITY SQLite database at version 1 with three tables for user events, device info
 * and stream quality, each keyed by an autoincrementing ID and carrying user_id, room_id and
 * timestamp columns.
 */
package quality.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库
 */
public class QualityDbHelper extends SQLiteOpenHelper {

    /**
     * Every instance opens the same file named QUALITY; the schema is created the first time that
     * file is opened.
     */
    public QualityDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, "QUALITY", null, 1);
    }

    /**
     * Runs only when the database file does not exist yet, so editing these statements changes
     * nothing on devices that already have the file unless the version is raised.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 用户事件
        db.execSQL("CREATE TABLE UserEvent ("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "room_id TEXT,"
                + "timestamp TEXT,"
                + "type TEXT,"
                + "processing_time interger,"
                + "stream_id TEXT, "
                + "error_code TEXT);"
        );

        // 设备信息表
        db.execSQL("CREATE TABLE DeviceInfo ("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "room_id TEXT,"
                + "timestamp TEXT,"
                + "cpu_usage_app TEXT,"
                + "cpu_usage_sys TEXT,"
                + "memory_device TEXT,"
                + "memory_usage_app TEXT,"
                + "memory_usage_sys TEXT,"
                + "sys_version TEXT);"
        );

        // 码流质量表
        db.execSQL("CREATE TABLE StreamQuality ("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "room_id TEXT,"
                + "timestamp TEXT,"
                + "video_bit_rate TEXT,"
                + "video_frame_rate TEXT,"
                + "audio_bit_rate TEXT,"
                + "audio_frame_rate TEXT,"
                + "stream_id_push TEXT,"
                + "stream_id_play TEXT,"
                + "video_break_rate TEXT,"
                + "audio_break_rate TEXT,"
                + "peer_to_peer_delay TEXT);"
        );

    }

    /**
     * Empty: the helper calls this only when the version passed to the constructor exceeds the
     * stored one, which does not happen while both are 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
