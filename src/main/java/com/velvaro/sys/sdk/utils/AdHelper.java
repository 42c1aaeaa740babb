/*
 * Opens the local SQLite file that holds popup-ad records for AdDao. On the first open it creates
 * the ad_data table; onUpgrade is empty, so raising the version leaves the schema unchanged.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdHelper extends SQLiteOpenHelper {

    public AdHelper(Context context) {
        super(context, "pjsdka_ads.db", null, 1);
    }

    public AdHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so nothing here stops the same user and id
        // from being stored more than once.
        db.execSQL("create table ad_data(userName varchar(20),addTime varchar(12),id varchar(10),url varchar(100),title varchar(20),titleIcon varchar(100),popupCount Integer,status Integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
