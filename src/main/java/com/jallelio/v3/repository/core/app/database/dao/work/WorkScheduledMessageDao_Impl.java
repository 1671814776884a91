/*
 * Stores and reads `work_scheduled_message` rows through Room for `WorkScheduledMessageModel`. The
 * constructor builds an insert adapter and an update adapter that bind the same thirteen columns
 * in the same order. `insert`, `update` and `updateList` each run their adapter inside their own
 * transaction on the shared `__db`. `getWorkScheduledMessageCount` runs a one-parameter count
 * query. `getListRaw` runs a caller-built query and turns each row into a model through the cursor
 * converter, which matches columns by name and fills defaults for any column the query did not
 * select.
 */
package com.jallelio.v3.repository.core.app.database.dao.work;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledMessageModel;

import java.util.ArrayList;
import java.util.List;

public final class WorkScheduledMessageDao_Impl extends WorkScheduledMessageDao {
  /**
   * Database shared by both adapters and every query; each write method opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter; because its SQL uses OR IGNORE, a row that breaks a constraint is skipped
   * rather than replacing the existing one.
   */
  private final EntityInsertionAdapter<WorkScheduledMessageModel> __insertionAdapterOfWorkScheduledMessageModel;

  /**
   * Update adapter used by both `update` and `updateList`, keyed on `id`.
   */
  private final EntityDeletionOrUpdateAdapter<WorkScheduledMessageModel> __updateAdapterOfWorkScheduledMessageModel;

  public WorkScheduledMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkScheduledMessageModel = new EntityInsertionAdapter<WorkScheduledMessageModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns the next rowid; for
        // example, a model with id 0 gets a fresh id, while a model with id 42 is inserted as 42.
        // The thirteen placeholders must stay in the same order as the column list and the bind
        // calls below.
        return "INSERT OR IGNORE INTO `work_scheduled_message` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`operatorId`,`workScheduledId`,`message`,`isPublic`,`createdAt`,`sentAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledMessageModel value) {
        // Id is bound as a plain long; 0 is the value that means "let SQLite choose" through the
        // `nullif` above.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as SQL NULL because binding a null string is not allowed.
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
        // Booleans are stored as 1 or 0; the cursor converter reads any nonzero value back as
        // true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Boxed `Long` fields are nullable, so each is checked before `bindLong` unboxes it.
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkScheduledId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessage());
        }
        final int _tmp_1 = value.isPublic() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSentAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSentAt());
        }
      }
    };
    this.__updateAdapterOfWorkScheduledMessageModel = new EntityDeletionOrUpdateAdapter<WorkScheduledMessageModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a unique constraint held by another
        // row, that other row is removed. A model whose id matches no row changes nothing.
        return "UPDATE OR REPLACE `work_scheduled_message` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`operatorId` = ?,`workScheduledId` = ?,`message` = ?,`isPublic` = ?,`createdAt` = ?,`sentAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledMessageModel value) {
        // Positions 1–13 follow the same order as the insert; position 14 is the WHERE key.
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
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkScheduledId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessage());
        }
        final int _tmp_1 = value.isPublic() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getCreatedAt());
        if (value.getSentAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSentAt());
        }
        // Same id as position 1, so the row's id is rewritten to its current value and stays
        // unchanged.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  protected long insert(final WorkScheduledMessageModel workScheduledMessage) {
    // Room check that this blocking write is not being made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfWorkScheduledMessageModel.insertAndReturnId(workScheduledMessage);
      // Success is marked only after the insert returns; if it throws, `endTransaction` in the
      // finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends WorkScheduledMessageModel> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated within this one transaction, so either all of the changes commit
      // or none do; an empty list commits an empty transaction.
      __updateAdapterOfWorkScheduledMessageModel.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final WorkScheduledMessageModel message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by `handle` is discarded, so a missing id is silent.
      __updateAdapterOfWorkScheduledMessageModel.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getWorkScheduledMessageCount(final long workScheduledId) {
    // Counts every row for the given `workScheduledId`, including rows flagged `deleted`, because
    // the query does not filter on that column.
    final String _sql = "SELECT COUNT(*) FROM work_scheduled_message WHERE work_scheduled_message.workScheduledId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workScheduledId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object to Room's pool after the cursor is closed; `_statement`
      // must not be used after this.
      _statement.release();
    }
  }

  @Override
  public List<WorkScheduledMessageModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // List is pre-sized to the cursor's row count.
      final List<WorkScheduledMessageModel> _result = new ArrayList<WorkScheduledMessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkScheduledMessageModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelWorkWorkScheduledMessageModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one model from the cursor's current row. Column indexes are looked up again on every
   * call, so each row pays for thirteen name lookups.
   */
  private WorkScheduledMessageModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelWorkWorkScheduledMessageModel(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfOperatorId = cursor.getColumnIndex("operatorId");
    final int _cursorIndexOfWorkScheduledId = cursor.getColumnIndex("workScheduledId");
    final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
    final int _cursorIndexOfIsPublic = cursor.getColumnIndex("isPublic");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfSentAt = cursor.getColumnIndex("sentAt");
    final long _tmpId;
    // An index of -1 means the column is absent from the result set: longs default to 0, strings
    // and `Long`s to null, and booleans to false.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    } else {
      // `getString` already yields null for SQL NULL, so string columns need no `isNull` check.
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
      // Any nonzero integer reads as true, for example 1 → true and 0 → false, matching what the
      // adapters write.
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpOperatorId;
    // Nullable `Long` columns also check `isNull`, because `getLong` would turn NULL into 0.
    if (_cursorIndexOfOperatorId == -1 || cursor.isNull(_cursorIndexOfOperatorId)) {
      _tmpOperatorId = null;
    } else {
      _tmpOperatorId = cursor.getLong(_cursorIndexOfOperatorId);
    }
    final Long _tmpWorkScheduledId;
    if (_cursorIndexOfWorkScheduledId == -1 || cursor.isNull(_cursorIndexOfWorkScheduledId)) {
      _tmpWorkScheduledId = null;
    } else {
      _tmpWorkScheduledId = cursor.getLong(_cursorIndexOfWorkScheduledId);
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
    // Arguments must follow the model constructor's parameter order, which is the same order as
    // the table columns.
    return new WorkScheduledMessageModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpOperatorId,_tmpWorkScheduledId,_tmpMessage,_tmpIsPublic,_tmpCreatedAt,_tmpSentAt);
  }
}
