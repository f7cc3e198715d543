// Stand-in for com.mobilife.sqlitere.database.sqlite.SQLiteOpenHelper of the "sqlitere" library
// (github.com/mobi-life/sqlitere, SQLite with REGEXP; served by no registry). Only the members the app
// calls: the constructor, close() and the abstract onCreate/onUpgrade. The app opens its databases itself
// with SQLiteDatabase.openDatabase, so the helper holds no database of its own.
package com.mobilife.sqlitere.database.sqlite;

import android.content.Context;

public abstract class SQLiteOpenHelper implements AutoCloseable {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public synchronized void close() {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
