/*
 * Keeps one row per game in a local SQLite table, prompt_info, holding a PromptInfo's game id, a
 * long lastTime and an int count. queryByGameId reads a row back into a PromptInfo and save writes
 * one, and each opens the database and closes it before returning.
 */
package com.cmcm.cmgame.gameshortcut.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gameshortcut.model.PromptInfo;

/**
 * 存储创建桌面快捷方式引导提示的数据
 */
public class GuideDatabase extends SQLiteOpenHelper {

    public GuideDatabase(Context context) {
        // Database file name and schema version 1; onUpgrade does nothing, so a version change
        // leaves the existing table as it is.
        super(context, "cmgame_shortcut_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // gameId is the primary key, so the table holds at most one row per game; IF NOT EXISTS
        // lets this run without failing when the table already exists.
        String sql = "CREATE TABLE IF NOT EXISTS prompt_info(gameId VARCHAR(64) PRIMARY KEY, lastTime TIMESTAMP, count INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * 查询某个游戏的提示信息
     */
    public PromptInfo queryByGameId(String gameId) {
        PromptInfo promptInfo = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String sql = "gameId=?";
            String[] selectArgs = new String[]{gameId};
            String[] columns = new String[]{"gameId", "lastTime", "count"};
            db = getReadableDatabase();
            cursor = db.query("prompt_info", columns, sql, selectArgs, null, null,
                    null);
            // The key lookup yields zero or one row; with none, promptInfo stays null and null is
            // returned, which is also the result when the query throws.
            if (cursor.moveToFirst()) {
                promptInfo = new PromptInfo();
                promptInfo.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
                promptInfo.setLastTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
                promptInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            }
        } catch (Exception e) {
            AdLogger.error("GameShortcutSQLite", "queryWithGameId 异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return promptInfo;
    }

    /**
     * 保存提示信息
     */
    public void save(PromptInfo promptInfo) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("gameId", promptInfo.getGameId());
            contentValues.put("lastTime", promptInfo.getLastTime());
            contentValues.put("count", promptInfo.getCount());
            // replace inserts a new row or, when one with this gameId exists, deletes it and
            // inserts the new one, so saving twice for game "a" leaves one row with the latest
            // values.
            db.replace("prompt_info", null, contentValues);
        } catch (Exception e) {
            // Failures are only logged; the caller gets no sign that the write did not happen.
            AdLogger.error("GameShortcutSQLite", "insert异常：" + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
