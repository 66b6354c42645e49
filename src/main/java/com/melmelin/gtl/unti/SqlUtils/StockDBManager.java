/*
 * Keeps a ZiDian table in a SQLite file that ships as a raw resource: the first open copies the
 * resource into the app's data directory, and later opens reuse that copy. mDatabase is shared by
 * every method: the query methods open it lazily, but deleteAll and addOne need openSQLiteDatabase
 * to have been called first. Exact lookups return the first matching row, and partial lookups
 * return at most ten rows, each mapped to a CoralChooseCityInfo with only code and name. queryAll
 * is asynchronous: a Handler message starts an AsyncTask that reads all rows, and a second message
 * hands the resulting Cursor to the stored callback.
 */
package com.melmelin.gtl.unti.SqlUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melmelin.gtl.R;
import com.melmelin.gtl.unti.AsyncTaskCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StockDBManager {
    private static final String TAG = StockDBManager.class.getSimpleName();
    /**
     * <aside class="note">the buffer size</aside>
     */
    private static final int BUFFER_SIZE = 1024 * 1024 * 2;

    /**
     * <aside class="note">databaseFilename</aside>
     */
    private static final String DB_NAME = "zidian1.db";
    /**
     * <aside class="note">strPath,the directory of the database</aside>
     */
    public final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath()
            + "/com.melmelin.gtl";

    /**
     * <aside class="note">mDatabase,database</aside>
     */
    private SQLiteDatabase mDatabase;
    /**
     * <aside class="note">mContext,context</aside>
     */
    private Context mContext;

    /**
     * <aside class="note">message codes for the asynchronous query of all rows</aside>
     */
    private static final int ASYNC_QUERY_START = 1;
    /**
     * Message codes for queryAll: START is handled on the handler's thread and launches the
     * background read, and COMPLETE carries the Cursor in Message.obj back to that thread.
     */
    private static final int ASYNC_QUERY_COMPLETE = 2;
    /**
     * Created with new Handler() in the constructor, so it is bound to the Looper of the
     * constructing thread, which must have one; the QueryComplete callback runs on that thread.
     */
    private Handler mHandler;

    public StockDBManager(Context context) {
        mContext = context;
        mHandler = new MyHandler();
    }

    /**
     * <aside class="note">open database</aside>
     */
    public void openSQLiteDatabase() {
        // When the data directory is /data, the path becomes
        // /data/data/com.melmelin.gtl/zidian1.db; mDatabase stays null if the copy throws an
        // IOException.
        mDatabase = openSQLiteDatabase(mContext, DB_PATH + "/" + DB_NAME);
    }

    /**
     * <aside class="note">copy database to /data/data if missing, then open it</aside>
     *
     * @return SQLiteDatabase
     */
    private SQLiteDatabase openSQLiteDatabase(Context context, String strFile) {
        InputStream inputStream = null;
        FileOutputStream fileOutStream = null;
        try {
            File databaseFile = new File(strFile);
            // An existing file is opened as it is, so the raw resource is copied only when no file
            // exists yet.
            if (databaseFile.exists()) {
                return SQLiteDatabase.openOrCreateDatabase(strFile, null);
            }
            int readStockLength;
            inputStream = context.getResources().openRawResource(
                    R.raw.zidian1);
            fileOutStream = new FileOutputStream(strFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            // read returns -1 at the end of the stream, so the loop stops; a 5 MiB resource is
            // written in chunks of 2, 2 and 1 MiB through the 2 MiB buffer.
            while ((readStockLength = inputStream.read(buffer)) > 0) {
                fileOutStream.write(buffer, 0, readStockLength);
            }
            return SQLiteDatabase.openOrCreateDatabase(strFile, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy succeeds or fails, and exceptions thrown by
            // close are ignored.
            try {
                if (fileOutStream != null) {
                    fileOutStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        // This is reached only after an IOException (FileNotFoundException is a subclass), so the
        // caller gets null.
        return null;
    }

    /**
     * <aside class="note">close database</aside>
     */
    public void closeDatabase() {
        // The guard lets closeDatabase be called repeatedly, or before any open, without error.
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    /**
     * <aside class="note">Queries the table ZiDian,return all the data</aside>
     */
    public void queryAll(QueryComplete queryComplete) {
        if (mDatabase == null) {
            openSQLiteDatabase();
        }
        // The callback is kept in a shared field, so a second queryAll before the first one
        // completes sends both cursors to the newer callback.
        mQueryComplete = queryComplete;
        // Returns at once; the rows arrive later through QueryComplete.
        mHandler.sendEmptyMessage(ASYNC_QUERY_START);
    }

    public CoralChooseCityInfo queryStockByCode(String code) {
        return query("code", code);
    }

    public CoralChooseCityInfo queryStockByName(String name) {
        return query("name", name);
    }

    private CoralChooseCityInfo query(String selectBy, String content) {
        if (mDatabase == null) {
            openSQLiteDatabase();
        }
        // Single quotes are doubled to stay inside the SQL literal, so O'Neil becomes 'O''Neil'.
        String sql = "select * from ZiDian where " + selectBy + " = '"
                + (content == null ? null : content.replace("'", "''")) + "'";
        return query(sql);
    }

    public List<CoralChooseCityInfo> likeQuery(String content) {
        // Empty or null input becomes "", so every pattern is '%%', which matches every row and
        // yields the first ten; input containing a quote gets null instead of a list.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if (content.contains("'")) {
            return null;
        }
        // A row matches when any of name, code or chat contains the text; at most ten rows come
        // back, and chat is not copied into the result.
        String sql = "select * from ZiDian where name like '%" + content + "%' or code like '%" + content
                + "%' or chat like '%" + content + "%'" + "limit 10";
        List<CoralChooseCityInfo> listCity = null;

        if (mDatabase == null) {
            openSQLiteDatabase();
        }
        Cursor cursor = mDatabase.rawQuery(sql, null);
        // When nothing matches, the result is an empty list, not null.
        if (cursor != null) {
            listCity = new ArrayList<>();
            CoralChooseCityInfo mInfo;
            while (cursor.moveToNext()) {
                mInfo = new CoralChooseCityInfo();
                mInfo.code = cursor.getString(cursor.getColumnIndex("code"));
                mInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                listCity.add(mInfo);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return listCity;
    }

    public List<CoralChooseCityInfo> likeCode(String linkCode) {
        return likeQuery("code", linkCode);
    }

    public List<CoralChooseCityInfo> likeName(String linkName) {
        return likeQuery("name", linkName);
    }

    /**
     * Same rules as likeQuery(String) but matches one column, either code or name as chosen by
     * likeCode or likeName.
     */
    private List<CoralChooseCityInfo> likeQuery(String selectBy, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if (content.contains("'")) {
            return null;
        }
        String sql = "select * from ZiDian where " + selectBy + " like '%" + content + "%' "
                + " limit 10";
        List<CoralChooseCityInfo> listCity = null;
        if (mDatabase == null) {
            openSQLiteDatabase();
        }
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            listCity = new ArrayList<>();
            CoralChooseCityInfo mInfo;
            while (cursor.moveToNext()) {
                mInfo = new CoralChooseCityInfo();
                mInfo.code = cursor.getString(cursor.getColumnIndex("code"));
                mInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                listCity.add(mInfo);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return listCity;
    }

    /**
     * Only the first row is read; the method returns null when the query yields no rows.
     */
    private CoralChooseCityInfo query(String sql) {
        if (TextUtils.isEmpty(sql)) {
            sql = "";
        }
        CoralChooseCityInfo mCityInfo = null;
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                mCityInfo = new CoralChooseCityInfo();
                mCityInfo.code = cursor.getString(cursor.getColumnIndex("code"));
                mCityInfo.name = cursor.getString(cursor.getColumnIndex("name"));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return mCityInfo;
    }

    /**
     * <aside class="note">delete all from ZiDian</aside>
     */
    public void deleteAll() {
        // Removes every row; needs mDatabase to be opened first.
        mDatabase.execSQL("delete from ZiDian");
    }

    /**
     * <aside class="note">insert one line data into ZiDian</aside>
     */
    public void addOne(String chat, String code, String name) {
        // Values are bound to the ? placeholders, so quotes in them need no escaping here.
        String sql = "insert into ZiDian (chat,code,name) values(?,?,?);";
        mDatabase.execSQL(sql, new Object[]{chat, code, name});
    }

    /**
     * <aside class="note">does nothing</aside>
     */
    public void updateOne(String chat, String code, String name) {
    }

    /**
     * One ZiDian row, reduced to its name and code columns.
     */
    public static class CoralChooseCityInfo {
        public String name;
        public String code;

        @Override
        public String toString() {
            return "CoralChooseCityInfo{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

    public interface City {
        String ID = "_id";
        String CODE = "code";
        String NAME = "name";
    }

    /**
     * Set by queryAll and read when ASYNC_QUERY_COMPLETE arrives.
     */
    QueryComplete mQueryComplete;

    /**
     * Gets the Cursor over all ZiDian rows; this class never closes it, so the receiver is left to
     * close it.
     */
    public interface QueryComplete {
        void onQueryComplete(Cursor cursor);
    }


    @SuppressWarnings("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ASYNC_QUERY_START:
                    // The full select runs off the handler's thread, and the Cursor is posted back
                    // through mHandler so the callback runs on the handler's thread.
                    AsyncTaskCompat.execute(new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            String sql = "select * from ZiDian";
                            Cursor cursor = mDatabase.rawQuery(sql, null);
                            // A null cursor sends no message, so the callback is then never
                            // called.
                            if (cursor != null) {
                                Message msg = new Message();
                                msg.obj = cursor;
                                msg.what = ASYNC_QUERY_COMPLETE;
                                mHandler.sendMessage(msg);
                            }
                            return null;
                        }
                    });
                    break;
                case ASYNC_QUERY_COMPLETE:
                    Cursor cursor = (Cursor) msg.obj;
                    // Passes the cursor to whichever callback the latest queryAll stored.
                    mQueryComplete.onQueryComplete(cursor);
                    break;
            }
        }
    }
}
