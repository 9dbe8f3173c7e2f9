/*
 * Keeps push messages in a single SQLite table through one shared helper, and the push clientId in
 * its own SharedPreferences file. Rows are written from MessageInfo by toValues and read back by
 * fromCursor, and both must stay in step with the columns created in onCreate. _id is never
 * written, so SQLite assigns it on insert and updates leave it as it is. Most write methods catch
 * errors and return -1 or 0, while deleteMessages, deleteById and exists let exceptions through.
 */
package com.obraren.vipgift.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储（SQLite表message），以及推送clientId的保存
 */
public class MessageStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "push_message.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "message";
    private static final String WHERE_ID = "_id = ?";
    private static final String PREFS = "push_client";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Built on the application context, so keeping it static does not hold an Activity.
     */
    private static MessageStore instance;

    public static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Closes the database and drops the instance, so the next getInstance builds a new helper.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    private MessageStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the keys in toValues and fromCursor; fromCursor throws if
        // one is missing.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, title TEXT, content TEXT, icon TEXT, "
                + "image TEXT, label TEXT, extra TEXT, notify_style INTEGER, client_stat INTEGER, "
                + "message_type INTEGER, notify_type INTEGER, response_type INTEGER, has_handle INTEGER, "
                + "response_params TEXT, channel TEXT, receive_time INTEGER)");
    }

    /**
     * With no steps here, raising DB_VERSION keeps the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return 新行的id，失败为-1
     */
    public long insert(MessageInfo info) {
        try {
            // SQLiteDatabase.insert itself returns -1 on failure, and the catch gives the same
            // value, so callers check one sentinel.
            return getWritableDatabase().insert(TABLE, null, toValues(info));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public ArrayList<MessageInfo> queryAll() {
        return query(null, null);
    }

    public ArrayList<MessageInfo> queryByChannel(String channel) {
        // SQL equality never matches NULL, so a null channel needs IS NULL to find rows stored
        // without one.
        if (channel == null) {
            return query("channel IS NULL", null);
        }
        return query("channel = ?", new String[]{channel});
    }

    /**
     * 按行id更新消息的全部内容
     *
     * @return 更新的行数
     */
    public int update(MessageInfo info) {
        try {
            // Rewrites every column except _id from info, matched on info's id; an id with no row
            // updates 0 rows.
            return updateRow(info, toValues(info));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把该行标记为已处理
     *
     * @return 更新的行数，出错为-1
     */
    public int updateById(MessageInfo info) {
        try {
            ContentValues values = new ContentValues();
            // Sets has_handle to 1 whatever info's own flag says; errors give -1 here rather than
            // the 0 that update returns.
            values.put("has_handle", 1);
            return updateRow(info, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * @return 删除的行数
     */
    public int deleteMessages(List<MessageInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return 0;
        }
        int count = 0;
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the deletes commit together; an exception before
        // setTransactionSuccessful rolls them all back and propagates. For 3 infos where one is
        // null and one has no row, the result is 1.
        db.beginTransaction();
        try {
            for (MessageInfo info : infos) {
                if (info != null) {
                    count += db.delete(TABLE, WHERE_ID, idArgs(info));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * 按服务端消息id删除
     */
    public int deleteById(String serverId) {
        if (serverId == null) {
            return 0;
        }
        // Removes every row carrying this server id, which may be more than one.
        return getWritableDatabase().delete(TABLE, "server_id = ?", new String[]{serverId});
    }

    /**
     * Deletes from any table; a null where clause removes every row of it.
     */
    public int deleteWhere(String table, String where, String[] args) {
        try {
            return getWritableDatabase().delete(table, where, args);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @return 该服务端消息id是否已经保存过
     */
    public boolean exists(String serverId) {
        if (serverId == null) {
            return false;
        }
        // The limit of 1 stops at the first match; moveToFirst is true only when one exists.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, "server_id = ?",
                new String[]{serverId}, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Uses the Context passed in, not the helper's; apply writes in the background.
     */
    public void saveClientId(Context context, String clientId) {
        prefs(context).edit().putString(KEY_CLIENT_ID, clientId).apply();
    }

    public String getClientId(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int updateRow(MessageInfo info, ContentValues values) {
        return getWritableDatabase().update(TABLE, values, WHERE_ID, idArgs(info));
    }

    private static String[] idArgs(MessageInfo info) {
        return new String[]{String.valueOf(info.getId())};
    }

    private ArrayList<MessageInfo> query(String selection, String[] args) {
        ArrayList<MessageInfo> list = new ArrayList<>();
        // A null selection returns all rows; results always come newest receive_time first, and
        // the cursor is closed even if mapping throws.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "receive_time DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Leaves out _id, so inserts get a new one and updates keep it; hasHandle becomes 1 or 0.
     */
    private static ContentValues toValues(MessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("server_id", info.getServerId());
        values.put("title", info.getTitle());
        values.put("content", info.getContent());
        values.put("icon", info.getIcon());
        values.put("image", info.getImage());
        values.put("label", info.getLabel());
        values.put("extra", info.getExtra());
        values.put("notify_style", info.getNotifyStyle());
        values.put("client_stat", info.getClientStat());
        values.put("message_type", info.getMessageType());
        values.put("notify_type", info.getNotifyType());
        values.put("response_type", info.getResponseType());
        values.put("has_handle", info.isHasHandle() ? 1 : 0);
        values.put("response_params", info.getResponseParams());
        values.put("channel", info.getChannel());
        values.put("receive_time", info.getReceiveTime());
        return values;
    }

    private static MessageInfo fromCursor(Cursor c) {
        MessageInfo info = new MessageInfo();
        info.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        info.setServerId(c.getString(c.getColumnIndexOrThrow("server_id")));
        info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        info.setContent(c.getString(c.getColumnIndexOrThrow("content")));
        info.setIcon(c.getString(c.getColumnIndexOrThrow("icon")));
        info.setImage(c.getString(c.getColumnIndexOrThrow("image")));
        info.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
        info.setExtra(c.getString(c.getColumnIndexOrThrow("extra")));
        info.setNotifyStyle(c.getInt(c.getColumnIndexOrThrow("notify_style")));
        info.setClientStat(c.getInt(c.getColumnIndexOrThrow("client_stat")));
        info.setMessageType(c.getInt(c.getColumnIndexOrThrow("message_type")));
        info.setNotifyType(c.getInt(c.getColumnIndexOrThrow("notify_type")));
        info.setResponseType(c.getInt(c.getColumnIndexOrThrow("response_type")));
        // Only 1 reads as handled; any other stored value reads as unread.
        info.setHasHandle(c.getInt(c.getColumnIndexOrThrow("has_handle")) == 1);
        info.setResponseParams(c.getString(c.getColumnIndexOrThrow("response_params")));
        info.setChannel(c.getString(c.getColumnIndexOrThrow("channel")));
        info.setReceiveTime(c.getLong(c.getColumnIndexOrThrow("receive_time")));
        return info;
    }
}
