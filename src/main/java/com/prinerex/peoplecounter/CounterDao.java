/*
 * Wraps writes to the data table. open() creates a DatabaseHelper and a writable database for
 * deleteById and insertCounter, and close() closes the helper. open() must come first, as db stays
 * null until then.
 */
package com.prinerex.peoplecounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CounterDao {

    private DatabaseHelper helper;
    private SQLiteDatabase db;
    private Context context;

    public CounterDao(Context context) {
        this.context = context;
    }

    public CounterDao open() {
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void deleteById(int id) {
        // Removes the row whose _id equals id; an id with no row deletes nothing.
        db.delete("data", "_id = " + id, null);
    }

    public void insertCounter(String title, String counter) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("counter", counter);

        db.insert("data", null, values);
    }
}
