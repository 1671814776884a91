/*
 * Helpers over SupportSQLiteDatabase. They read query rows into ContentValues, insert many rows
 * within one transaction, and iterate a cursor that is closed afterward. runInTransaction joins a
 * transaction that is already open instead of starting another. Because of this, bulkInsert can
 * run inside a caller's transaction and leave the commit to that caller.
 */
package com.jallelio.v3.extensions

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.io.use

fun SupportSQLiteDatabase.getContentValuesList(query: String): List<ContentValues> {
    val valuesList = ArrayList<ContentValues>()
    this.query(query).forEach {
        val contentValues = ContentValues()
        DatabaseUtils.cursorRowToContentValues(it, contentValues)
        valuesList.add(contentValues)
    }
    return valuesList
}

fun SupportSQLiteDatabase.getContentValues(query: String): ContentValues {
    // Returns an empty ContentValues when the query yields no rows.
    return getContentValuesList(query).firstOrNull() ?: ContentValues()
}

fun SupportSQLiteDatabase.bulkInsert(
    table: String,
    list: List<ContentValues>,
    conflictAlgorithm: Int = CONFLICT_REPLACE
): List<Long> {
    var result: List<Long> = ArrayList()
    runInTransaction {
        // Each insert's row id is collected in list order; Android's SQLite insert returns -1 for
        // a row that fails.
        result = list.map { insert(table, conflictAlgorithm, it) }
    }
    return result
}

fun SupportSQLiteDatabase.runInTransaction(callback: () -> Unit) {
    if (inTransaction()) {
        // Inside an existing transaction, the callback runs directly and marking success is left
        // to the outer owner.
        callback.invoke()
    } else {
        beginTransaction()
        try {
            callback.invoke()
            // This is reached only if the callback did not throw. Otherwise endTransaction rolls
            // the changes back.
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }
}

fun Cursor.forEach(action: (Cursor) -> Unit) {
    // use closes the cursor even when the action throws. An empty cursor calls the action zero
    // times.
    use { cursor ->
        cursor.apply {
            if (moveToFirst()) {
                do {
                    action.invoke(this)
                } while (moveToNext())
            }
        }
    }
}
