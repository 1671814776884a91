/*
 * Stores, removes and looks up RequestModel rows in the `request` table through Room. The
 * constructor builds two reusable adapters on the shared RoomDatabase, one for insert-or-replace
 * and one for delete by requestUuid. The upsert and delete methods each run their adapter inside a
 * single transaction. The lookup runs a one-parameter query and maps at most one row back into a
 * RequestModel.
 */
package com.jallelio.v3.feature.api;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl extends RequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestModel> __insertionAdapterOfRequestModel;

  private final EntityDeletionOrUpdateAdapter<RequestModel> __deletionAdapterOfRequestModel;

  public RequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound by position in the order written in createQuery: 1 requestUuid, 2 userId,
    // 3 postTime. A null string goes through bindNull instead of bindString.
    this.__insertionAdapterOfRequestModel = new EntityInsertionAdapter<RequestModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a uniqueness constraint is removed and this one
        // inserted, so repeating upsert for an existing key overwrites instead of failing.
        return "INSERT OR REPLACE INTO `request` (`requestUuid`,`userId`,`postTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestModel value) {
        if (value.getRequestUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRequestUuid());
        }
        stmt.bindLong(2, value.getUserId());
        if (value.getPostTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostTime());
        }
      }
    };
    this.__deletionAdapterOfRequestModel = new EntityDeletionOrUpdateAdapter<RequestModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on requestUuid only. A model whose requestUuid is null binds NULL, and `= NULL`
        // is never true in SQL, so such a delete removes nothing.
        return "DELETE FROM `request` WHERE `requestUuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestModel value) {
        if (value.getRequestUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRequestUuid());
        }
      }
    };
  }

  @Override
  public void upsert$app_withoutDtoolsRelease(final RequestModel request) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestModel.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete$app_withoutDtoolsRelease(final RequestModel plistData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded, so deleting a request that
      // is not stored does nothing and reports nothing.
      __deletionAdapterOfRequestModel.handle(plistData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RequestModel get$app_withoutDtoolsRelease(final String requestUuid) {
    final String _sql = "SELECT * FROM request WHERE request.requestUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, which matches no row, so a lookup with null returns null.
    if (requestUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
      final RequestModel _result;
      // Only the first row is read. With no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpRequestUuid;
        _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpPostTime;
        _tmpPostTime = _cursor.getString(_cursorIndexOfPostTime);
        _result = new RequestModel(_tmpRequestUuid,_tmpUserId,_tmpPostTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally happens even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
