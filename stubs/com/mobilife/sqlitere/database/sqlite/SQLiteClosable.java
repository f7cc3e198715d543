// Stand-in for com.mobilife.sqlitere.database.sqlite.SQLiteClosable of the "sqlitere" library
// (github.com/mobi-life/sqlitere, SQLite with REGEXP; served by no registry). Only close() is called.
package com.mobilife.sqlitere.database.sqlite;

public abstract class SQLiteClosable implements java.io.Closeable {

    public abstract void close();
}
