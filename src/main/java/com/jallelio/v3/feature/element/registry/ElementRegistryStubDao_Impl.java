/*
 * Keeps element_registry_stub rows that link an element id and a state to a scheduled work id.
 * Callers can insert rows in bulk, delete by element and state, and list the work ids for an
 * element and state. Each write goes through either a reusable insert adapter or a shared delete
 * statement and runs in its own transaction on the shared RoomDatabase. The read runs a
 * two-parameter query and collects its single column.
 */
package com.jallelio.v3.feature.element.registry;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ElementRegistryStubDao_Impl extends ElementRegistryStubDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ElementRegistryStubModel> __insertionAdapterOfElementRegistryStubModel;

  private final SharedSQLiteStatement __preparedStmtOfPruneByElementAndState;

  public ElementRegistryStubDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfElementRegistryStubModel = new EntityInsertionAdapter<ElementRegistryStubModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a uniqueness constraint is replaced, so
        // inserting an existing key again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `element_registry_stub` (`elementId`,`scheduledWorkId`,`state`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ElementRegistryStubModel value) {
        stmt.bindLong(1, value.getElementId());
        stmt.bindLong(2, value.getScheduledWorkId());
        stmt.bindLong(3, value.getState());
      }
    };
    this.__preparedStmtOfPruneByElementAndState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM element_registry_stub WHERE elementId = ? AND state = ?";
        return _query;
      }
    };
  }

  @Override
  protected void upsert(final List<ElementRegistryStubModel> elementRegistryStubList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element rolls back the
      // rows already written. An empty list writes nothing.
      __insertionAdapterOfElementRegistryStubModel.insert(elementRegistryStubList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void pruneByElementAndState(final long elementId, final int state) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the one compiled DELETE when it is free. The release in finally is what makes
    // it available to later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPruneByElementAndState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, elementId);
    _argIndex = 2;
    // The int state is widened to long for binding. Parameter 1 is elementId and parameter 2 is
    // state, matching the placeholder order.
    _stmt.bindLong(_argIndex, state);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfPruneByElementAndState.release(_stmt);
    }
  }

  @Override
  protected List<Long> getAllScheduledWorkIdsByElementAndState(final long elementId, final int state) {
    final String _sql = "SELECT scheduledWorkId FROM element_registry_stub WHERE elementId = ? AND state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, elementId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count. With no match the result is an empty list, not
      // null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is scheduledWorkId, the only selected column. A NULL stored there becomes a
        // null element instead of being read with getLong.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
