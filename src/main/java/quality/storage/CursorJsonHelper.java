package quality.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

/**
 * 游标转 Json 的功能类
 */
public class CursorJsonHelper {

    /**
     * Static fields shared process-wide; nothing in this class assigns them.
     */
    public static volatile Context context = null;
    public static volatile SQLiteDatabase database = null;
    public static volatile QualityDbHelper dbHelper = null;

    /**
     * 将游标转成 int 值添加到 Json 对象中
     *
     * @param cursor     游标
     * @param jsonObject Json 对象
     * @param columnName 列名
     */
    public static void putIntColumn(Cursor cursor, JSONObject jsonObject, String columnName) {
        try {
            // Column names are case-sensitive lookups; a missing column gives a negative index and
            // the key is left out of the JSON.
            int index = cursor.getColumnIndex(columnName);
            if (index < 0) {
                return;
            }
            // Any cursor or JSON error is swallowed, leaving the key absent rather than failing
            // the whole row.
            jsonObject.put(columnName, cursor.getInt(index));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 将游标转成 String 值添加到 Json 对象中
     *
     * @param cursor     游标
     * @param jsonObject Json 对象
     * @param columnName 列名
     */
    public static void putStringColumn(Cursor cursor, JSONObject jsonObject, String columnName) {
        try {
            int index = cursor.getColumnIndex(columnName);
            if (index < 0) {
                return;
            }
            // A null SQL value comes back as null, which JSONObject.put treats as removing the
            // key.
            jsonObject.put(columnName, cursor.getString(index));
        } catch (Exception e) {
            // ignore
        }
    }
}
