/*
 * Keeps a per-user record of popup ads in the ad_data table created by AdHelper. add() stores a
 * new ad with today's date and zero counters, and query() returns the ads still eligible to show.
 * queryPopCount() and updateStatus() let callers read and raise how often an ad was shown. Every
 * method opens the database, does its work, and closes it again. Rows are filtered by
 * SConsts.CUR_USERNAME as it stands at call time.
 */
package com.velvaro.sys.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCAdPopBean;

import java.util.ArrayList;

public class AdDao {
    private AdHelper helper;

    public AdDao(Context context) {
        helper = new AdHelper(context);
    }

    public boolean add(SCAdPopBean adpop) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues();

        v.put("userName", SConsts.CUR_USERNAME);
        // delOutData parses this value with SQLite's strftime, so getToday must return a date
        // string SQLite can read.
        v.put("addTime", TimerUtils.getToday());
        v.put("id", adpop.id);
        v.put("url", adpop.url);
        v.put("title", adpop.title);
        v.put("titleIcon", adpop.titleIcon);
        v.put("popupCount", 0);
        v.put("status", 0);

        long line = db.insert("ad_data", null, v);
        db.close();
        // insert returns -1 on error, so this is false only when the row was not written.
        return line != -1;
    }

    public void delOutData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // This matches only rows dated exactly two days ago (by SQLite's 'now'). Run on the 10th,
        // it removes rows from the 8th; rows from the 7th stay.
        db.delete("ad_data", "strftime('%Y-%m-%d',addTime)=strftime('%Y-%m-%d','now','-2 day')", new String[]{});
        db.close();
    }

    public ArrayList<SCAdPopBean> query() {
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<SCAdPopBean> list = new ArrayList<SCAdPopBean>(10);
        // A row is eligible while status is 0 and popupCount is below 5. A row with popupCount 5
        // is left out, so an ad stops showing after its fifth counted showing.
        Cursor cursor = db.query("ad_data", null, "userName=? and status=? and popupCount<?", new String[]{SConsts.CUR_USERNAME, "0", "5"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SCAdPopBean adpop = new SCAdPopBean();
                adpop.id = cursor.getString(cursor.getColumnIndex("id"));
                adpop.url = cursor.getString(cursor.getColumnIndex("url"));
                adpop.title = cursor.getString(cursor.getColumnIndex("title"));
                adpop.titleIcon = cursor.getString(cursor.getColumnIndex("titleIcon"));
                list.add(adpop);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return list;
    }

    /**
     * The result is the number of matching rows, not a yes or no. The table has no key, so adding
     * the same id twice for a user gives 2.
     */
    public int queryExist(String adId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        int count = 0;
        ArrayList<SCAdPopBean> list = new ArrayList<SCAdPopBean>(10);
        Cursor cursor = db.query("ad_data", null, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME, adId}, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        db.close();

        return count;
    }

    public int queryPopCount(String adId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        int count = 0;
        Cursor cursor = db.query("ad_data", null, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME, adId}, null, null, null);
        // Only the first matching row is read; the result is 0 when no row matches.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("popupCount"));
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        return count;
    }

    public boolean updateStatus(String adId, int popupCount, int status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues();

        v.put("popupCount", popupCount);
        v.put("status", status);

        long line = db.update("ad_data", v, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME, adId});
        db.close();
        // update returns the number of rows changed, so this is true when at least one row
        // matched; all duplicate rows for the id are updated.
        return line > 0;
    }

}
