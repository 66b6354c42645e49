/*
 * Opens a local database at version 1 and offers a substring search over it. onCreate and
 * onUpgrade are empty, so the ZiDian table must already exist in the database file.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1; //版本号
    private static final String DATABASE_NAME = "zidian1.db"; //数据库名称
    public static final String NAME="name";
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    public Cursor query(String likeWord) {
        SQLiteDatabase db = getReadableDatabase();
        // Matches the term anywhere in name, code or chat and returns at most 10 rows; e.g. "60"
        // becomes "%60%". The term is bound as an argument, so quotes in it are not read as SQL,
        // but % or _ in it still act as wildcards.
        String sql = "select * from ZiDian where name like ? or code like ? or chat like ? limit 10";
        String pattern = "%" + likeWord + "%";
        Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern});
        return cursor;
    }


}
