// Stand-in for com.mobilife.sqlitere.database.sqlite.SQLiteDatabase of the "sqlitere" library
// (github.com/mobi-life/sqlitere, SQLite with a PCRE REGEXP function; served by no registry).
// Only the members the app calls: openDatabase(path, factory, flags), rawQuery(sql, args) and close().
// It hands on to org.xerial:sqlite-jdbc and registers REGEXP (X REGEXP P = regexp(P, X): java.util.regex
// find). A read-only database is read into memory, since the app deletes the file right after opening it.
package com.mobilife.sqlitere.database.sqlite;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

public final class SQLiteDatabase extends SQLiteClosable {

    public static final int OPEN_READWRITE = 0;
    public static final int OPEN_READONLY = 1;

    public interface CursorFactory {
    }

    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        try {
            Connection connection;
            // A read-only open copies the whole file into an in-memory database, so later changes
            // to the file or its removal go unseen; the library's class reads the file on disk
            // instead.
            if ((flags & OPEN_READONLY) != 0) {
                connection = DriverManager.getConnection("jdbc:sqlite::memory:");
                try (Statement statement = connection.createStatement()) {
                    statement.executeUpdate("restore from " + path);
                }
            } else {
                connection = DriverManager.getConnection("jdbc:sqlite:" + path);
            }
            org.sqlite.Function.create(connection, "REGEXP", new org.sqlite.Function() {
                @Override
                protected void xFunc() throws SQLException {
                    String pattern = value_text(0);
                    String text = value_text(1);
                    result(pattern != null && text != null && Pattern.compile(pattern).matcher(text).find() ? 1 : 0);
                }
            });
            return new SQLiteDatabase(connection);
        } catch (SQLException e) {
            throw new SQLiteException("cannot open " + path, e);
        }
    }

    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            if (selectionArgs != null) {
                for (int i = 0; i < selectionArgs.length; i++) {
                    statement.setString(i + 1, selectionArgs[i]);
                }
            }
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = meta.getColumnLabel(i + 1);
                }
                // Every row is copied into a MatrixCursor before the call returns, whereas the
                // library's cursor fills its window from the query as it is read.
                MatrixCursor cursor = new MatrixCursor(columns);
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage() + ": " + sql, e);
        }
    }

    @Override
    public synchronized void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
