// Stand-in for DBFlow 4: a cursor with by-name reads that give a default for a missing or NULL
// column. Written from the app's calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getString(index) : defValue;
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? Long.valueOf(getLong(index)) : defValue;
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
