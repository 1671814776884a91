/*
 * Maps failure message rows between the `failure_message` table and `FailureMessageModel` objects
 * through Room. Writes go through two statement adapters that share one column order: an insert
 * that skips conflicting rows and returns the new row id, and an update keyed on `id`. Each write
 * runs in its own database transaction, which commits only when the adapter call returns normally.
 * Reads either count the visible messages of one failure or map the rows of a caller-supplied raw
 * query through a column-tolerant cursor converter.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailureMessageDao_Impl extends FailureMessageDao {
  // Database shared by both adapters and every query; every method also takes its transactions
  // from it.
  private final RoomDatabase __db;

  // Adapter for single inserts; it prepares its statement from `createQuery` and rebinds it for
  // each entity.
  private final EntityInsertionAdapter<FailureMessageModel> __insertionAdapterOfFailureMessageModel;

  // Adapter for updates keyed by `id`; the same instance serves `update` and `updateList`.
  private final EntityDeletionOrUpdateAdapter<FailureMessageModel> __updateAdapterOfFailureMessageModel;

  public FailureMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailureMessageModel = new EntityInsertionAdapter<FailureMessageModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` stores a bound id of 0 as NULL, so a model that has not been saved yet
        // does not write 0 as its key. `OR IGNORE` skips a row that breaks a constraint instead of
        // throwing.
        return "INSERT OR IGNORE INTO `failure_message` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`operatorId`,`failureId`,`message`,`isPublic`,`createdAt`,`sentAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureMessageModel value) {
        // Bind positions 1 to 13 must follow the column list in `createQuery`. Reordering either
        // side without the other shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        // Nullable object fields are bound as SQL NULL, because `bindString` and `bindLong` need a
        // value.
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestUuid());
        }
        stmt.bindLong(6, value.getModifiedAt());
        final int _tmp;
        // Booleans are stored as 1 or 0. The cursor converter reads any nonzero value back as
        // true.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getFailureId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailureId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessage());
        }
        final int _tmp_1;
        _tmp_1 = value.isPublic() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSentAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSentAt());
        }
      }
    };
    // The update statement binds the same 13 columns as the insert, plus the key for its WHERE
    // clause.
    this.__updateAdapterOfFailureMessageModel = new EntityDeletionOrUpdateAdapter<FailureMessageModel>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes SQLite delete any other row that the new values would clash with on a
        // uniqueness constraint, instead of aborting the update.
        return "UPDATE OR REPLACE `failure_message` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`operatorId` = ?,`failureId` = ?,`message` = ?,`isPublic` = ?,`createdAt` = ?,`sentAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureMessageModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestUuid());
        }
        stmt.bindLong(6, value.getModifiedAt());
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getFailureId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailureId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessage());
        }
        final int _tmp_1;
        _tmp_1 = value.isPublic() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSentAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSentAt());
        }
        // Position 14 is the WHERE key and reuses the model's id. For id 7, only the row with id 7
        // is rewritten; if no such row exists, nothing changes.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  protected long insert(final FailureMessageModel failureMessageModel) {
    // Room checks the calling context before starting blocking work.
    __db.assertNotSuspendingTransaction();
    // Commits only if `setTransactionSuccessful` is reached. An exception from the adapter skips
    // it, and `endTransaction` in the finally block then rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when `OR IGNORE` skipped the row.
      final long _result = __insertionAdapterOfFailureMessageModel.insertAndReturnId(failureMessageModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends FailureMessageModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are updated inside this one transaction, so a failure on any element rolls
      // back the whole list. An empty list commits without changes.
      __updateAdapterOfFailureMessageModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final FailureMessageModel failureMessageModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFailureMessageModel.handle(failureMessageModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getFailureMessageCount(final long failureId) {
    // Counts non-deleted messages of one failure. It keeps a row if it has a `workerUuid`, or if
    // it has no `remoteId`. A row with `remoteId` set and `workerUuid` NULL is left out.
    final String _sql = "SELECT COUNT(*) FROM failure_message WHERE failure_message.deleted = 0 AND failure_message.failureId = ? AND (failure_message.workerUuid IS NOT NULL OR failure_message.remoteId IS NULL)";
    // Takes a pooled statement with one argument slot. The finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, failureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 branch covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to Room's pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<FailureMessageModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query decides columns, filters and order. Its rows are mapped without any check
    // on which table they come from.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count so that adding rows does not grow the list.
      final List<FailureMessageModel> _result = new ArrayList<FailureMessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FailureMessageModel _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFailureFailureMessageModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one model from the cursor's current row and tolerates missing columns. A query that
  // selects only `id` and `message` still yields models, with every other field at its default.
  private com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFailureFailureMessageModel(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfOperatorId = cursor.getColumnIndex("operatorId");
    final int _cursorIndexOfFailureId = cursor.getColumnIndex("failureId");
    final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
    final int _cursorIndexOfIsPublic = cursor.getColumnIndex("isPublic");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfSentAt = cursor.getColumnIndex("sentAt");
    final long _tmpId;
    // A missing column (-1) gives 0 for numbers, null for strings and false for booleans. Missing
    // and NULL cannot be told apart for strings.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    } else {
      _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
    }
    final String _tmpModelUuid;
    if (_cursorIndexOfModelUuid == -1) {
      _tmpModelUuid = null;
    } else {
      _tmpModelUuid = cursor.getString(_cursorIndexOfModelUuid);
    }
    final String _tmpWorkerUuid;
    if (_cursorIndexOfWorkerUuid == -1) {
      _tmpWorkerUuid = null;
    } else {
      _tmpWorkerUuid = cursor.getString(_cursorIndexOfWorkerUuid);
    }
    final String _tmpRequestUuid;
    if (_cursorIndexOfRequestUuid == -1) {
      _tmpRequestUuid = null;
    } else {
      _tmpRequestUuid = cursor.getString(_cursorIndexOfRequestUuid);
    }
    final long _tmpModifiedAt;
    if (_cursorIndexOfModifiedAt == -1) {
      _tmpModifiedAt = 0;
    } else {
      _tmpModifiedAt = cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpOperatorId;
    // Nullable numeric fields become null both when the column is absent and when its value is
    // NULL, because `getLong` would turn NULL into 0.
    if (_cursorIndexOfOperatorId == -1 || cursor.isNull(_cursorIndexOfOperatorId)) {
      _tmpOperatorId = null;
    } else {
      _tmpOperatorId = cursor.getLong(_cursorIndexOfOperatorId);
    }
    final Long _tmpFailureId;
    if (_cursorIndexOfFailureId == -1 || cursor.isNull(_cursorIndexOfFailureId)) {
      _tmpFailureId = null;
    } else {
      _tmpFailureId = cursor.getLong(_cursorIndexOfFailureId);
    }
    final String _tmpMessage;
    if (_cursorIndexOfMessage == -1) {
      _tmpMessage = null;
    } else {
      _tmpMessage = cursor.getString(_cursorIndexOfMessage);
    }
    final boolean _tmpIsPublic;
    if (_cursorIndexOfIsPublic == -1) {
      _tmpIsPublic = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsPublic);
      _tmpIsPublic = _tmp_1 != 0;
    }
    final long _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt == -1) {
      _tmpCreatedAt = 0;
    } else {
      _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
    }
    final Long _tmpSentAt;
    if (_cursorIndexOfSentAt == -1 || cursor.isNull(_cursorIndexOfSentAt)) {
      _tmpSentAt = null;
    } else {
      _tmpSentAt = cursor.getLong(_cursorIndexOfSentAt);
    }
    // Arguments must follow the constructor's parameter order, which matches the column order used
    // by the write statements.
    return new FailureMessageModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpOperatorId,_tmpFailureId,_tmpMessage,_tmpIsPublic,_tmpCreatedAt,_tmpSentAt);
  }
}
