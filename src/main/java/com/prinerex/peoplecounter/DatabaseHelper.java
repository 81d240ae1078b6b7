/*
 * Creates and versions the SQLite database that stores saved counters in one table, data, with an
 * auto-increment _id, a title and the counter kept as text.
 */
package com.prinerex.peoplecounter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    //Attributes declaration
    private static final String DB_NAME = "pc_db.db";
    /**
     * Raising this number makes the platform call onUpgrade on existing installs.
     */
    private static final int DB_VERSION = 1;
    private SQLiteDatabase database;

    /**
     * Helper for the app's counter database.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;

        // BUILD THE data TABLE sql query
        String CREATE_DATA_TABLE = "CREATE TABLE data ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT, " +
                "counter TEXT )";
        this.database.execSQL(CREATE_DATA_TABLE);

    }

    /**
     * Any version change drops the data table with all saved rows and rebuilds it through
     * onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table
        db.execSQL("DROP TABLE IF EXISTS data");

        // Recreate database
        onCreate(db);
    }

}
