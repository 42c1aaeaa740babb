/*
 * Stores per-user notice read state in the SQLite table notice_data through NoticeHelper. Most
 * reads and writes are limited to the game id captured at construction. add inserts rows as unread
 * (status "0"), the query overloads count matching rows, updateStatus sets rows to read ("1"), and
 * delete removes only unread ones. Every method opens its own database handle and closes it before
 * returning, so calls never share a connection.
 */
package com.velvaro.sys.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

/**
 * 封装未读公告的获取等方法
 */
public class NoticeDao {

    private NoticeHelper helper;
    private String mGameId;

    public NoticeDao(Context context){
        helper = new NoticeHelper(context);
        // The app id is read only once, here, so this instance does not see a later change to it;
        // every game-scoped statement compares against this string form.
        mGameId = String.valueOf(ElvoViaCenterSDK.getAppId());
    }

    //添加数据
    public boolean add(String userName, String noticeId, String navId, String time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("gameId", mGameId);
        values.put("noticeId", noticeId);
        values.put("time", time);
        values.put("navId", navId);
        values.put("status", "0");
        // The table has no key, so inserting the same user, notice, nav and time twice yields two
        // rows; callers can check first with the four-argument query.
        long id = db.insert("notice_data", null, values);
        db.close();
        if (id == -1) {
            return false;
        } else {
            return true;
        }
    }

    //删除所有
    public int delAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause removes the rows of every user and game, not only those of the
        // current gameId.
        int deleted = db.delete("notice_data", null, null);
        db.close();
        return deleted;
    }

    //删除该用户某一条未读公告
    public void delete(String userName, String noticeId, String navId, String time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches status "0" only, so a notice already marked read is left in place.
        db.delete("notice_data", "userName=? and noticeId=? and navId=? and time=? and status=? and gameId=?",
                new String[]{userName, noticeId, navId, time, "0", mGameId});
        db.close();
    }

    //查询总公告数量
    public int getCount() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Counts all rows regardless of user, game or status.
        Cursor cursor = db.rawQuery("select * from notice_data", null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    //查询该用户所有未读公告数
    public int query(String userName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("notice_data", null, "userName=? and status=? and gameId=?",
                new String[]{userName, "0", mGameId}, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        db.close();
        return count;
    }

    //查询该用户某navId下的未读公告数
    public int query(String userName, String navId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        int count = 0;
        // A null navId returns 0 without touching the table.
        if (navId != null) {
            Cursor cursor = db.query("notice_data", null, "userName=? and navId=? and status=? and gameId=?",
                    new String[]{userName, navId, "0", mGameId}, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }
        db.close();
        return count;
    }

    //查询该用户是否存在该条公告
    public int query(String userName, String navId, String noticeId, String time) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Status is not part of the filter, so a copy already marked read counts too; any result
        // above 0 means the notice is already stored.
        Cursor cursor = db.query("notice_data", null, "userName=? and navId=? and noticeId=? and time=? and gameId=?",
                new String[]{userName, navId, noticeId, time, mGameId}, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        db.close();
        return count;
    }

    //将该用户某navId下的公告更新为已读
    public boolean updateStatus(String userName, String navId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", "1");
        // Marks every row for this user and nav as read, whatever its noticeId.
        long result = db.update("notice_data", values, "userName=? and navId=? and gameId=?", new String[]{userName, navId, mGameId});
        db.close();
        if (result != -1) {
            return true;
        } else {
            return false;
        }
    }

}
