/*
 * Feeds an autocomplete field from a local database. Typed text is searched through DBHelper on a
 * background thread, and a chosen row is written into the field as code followed by name.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class AutoCompleteAdater extends SimpleCursorAdapter {
    private Context context;
    private String queryField;
    private DBHelper dbHelper = null;

    public AutoCompleteAdater(Context context, int layout, Cursor c, String from, int to) {
        super(context, layout, c, new String[]{from}, new int[]{to});
        this.context = context;
        // Set to "code" no matter what is passed; the from argument only picks the displayed
        // column.
        this.queryField = "code";
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A null constraint gives a null cursor, so no suggestions are shown.
        return constraint != null ? getDbHelper().query((String) constraint) : null;


    }

    @Override
    public CharSequence convertToString(Cursor cursor) {

        // This is the text put into the field on selection, e.g. code "123" and name "Foo" give
        // "123Foo".
        return cursor.getString(cursor.getColumnIndex("code")) +cursor.getString(cursor.getColumnIndex("name"));
    }
    public DBHelper getDbHelper(){
        // The helper is made on first use and then reused for every query.
        if (dbHelper==null){
            dbHelper =new DBHelper(context);
        }
        return dbHelper;
    }
}
