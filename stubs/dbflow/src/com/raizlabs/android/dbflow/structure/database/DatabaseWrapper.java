// Stand-in for DBFlow 4: the open SQLite database. Statements get their arguments bound with
// their own types (text, integer, real, blob or NULL). Written from the app's calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /**
     * Arguments are bound by their type here (numbers as integer or real, booleans as 1 or 0, byte
     * arrays as blobs); DBFlow 4's rawQuery takes a String[], which Android binds as text. args
     * must not be null, since bind reads its length.
     */
    public FlowCursor rawQuery(String query, Object[] args) {
        return new FlowCursor(database.rawQueryWithFactory((db, driver, editTable, program) -> {
            bind(program, args);
            return new SQLiteCursor(driver, editTable, program);
        }, query, null, null));
    }

    public long longForQuery(String query, Object[] args) {
        try (SQLiteStatement statement = database.compileStatement(query)) {
            bind(statement, args);
            return statement.simpleQueryForLong();
        }
    }

    public long executeUpdateDelete(String query, Object[] args) {
        try (SQLiteStatement statement = database.compileStatement(query)) {
            bind(statement, args);
            return statement.executeUpdateDelete();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) program.bindNull(i + 1);
            else if (arg instanceof Double || arg instanceof Float) program.bindDouble(i + 1, ((Number) arg).doubleValue());
            else if (arg instanceof Number) program.bindLong(i + 1, ((Number) arg).longValue());
            else if (arg instanceof Boolean) program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            else if (arg instanceof byte[]) program.bindBlob(i + 1, (byte[]) arg);
            else program.bindString(i + 1, arg.toString());
        }
    }
}
