/*
 * Creates and opens the SQLite file pjsdk_notices.db at schema version 1, which holds the single
 * notice_data table that NoticeDao reads and writes.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    private static final String TABLENAME = "notice_data";

    public NoticeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public NoticeHelper(Context context) {
        this(context, "pjsdk_notices.db", null, VERSION);
    }

    //创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text, status included, and there is no primary key or unique constraint;
        // these column names must stay in step with the strings NoticeDao uses.
        db.execSQL("create table " + TABLENAME + "(" +
                "userName varchar(25)," +
                "gameId varchar(50)," +
                "noticeId varchar(20)," +
                "time varchar(20)," +
                "navId varchar(10)," +
                "status varchar(2))");
    }

    //更新表
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
