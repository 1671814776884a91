// Stand-in for DBFlow 4: a compiled statement the generated adapters bind. Written from the app's
// calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;

public class DatabaseStatement implements Closeable {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) bindNull(index);
        else bindString(index, value);
    }

    /**
     * Double and Float bind as real here; DBFlow 4's bindNumberOrNull binds every number through
     * longValue, so 2.5 would be stored as 2.
     */
    public void bindNumberOrNull(int index, Number value) {
        if (value == null) bindNull(index);
        else if (value instanceof Double || value instanceof Float) statement.bindDouble(index, value.doubleValue());
        else bindLong(index, value.longValue());
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        statement.close();
    }
}
