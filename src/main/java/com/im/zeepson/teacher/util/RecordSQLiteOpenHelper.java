/*
 * Opens version 1 of a local SQLite database named temp.db. When the database is first created, it
 * adds a records table with an autoincrement id and a name column.
 */
package com.im.zeepson.teacher.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static String databaseName = "temp.db";
    private static Integer databaseVersion = 1;


    public RecordSQLiteOpenHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table records(id integer primary key autoincrement,name varchar(200))";
        db.execSQL(sql);
    }

    /**
     * No upgrade steps. This is called only if databaseVersion is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
