/*
 * Stores and reads `failure_event` rows as FailureEventModel objects through a shared
 * RoomDatabase. The constructor builds two adapters that the write methods drive, each inside its
 * own transaction. The insert adapter uses INSERT OR IGNORE, and the update adapter uses UPDATE OR
 * REPLACE keyed by id. There are two read paths. getPlannedEventList runs a fixed filtered query
 * and requires every column to be present. getListRaw runs a caller-built query and maps each row
 * through a converter that fills defaults for any column the query did not select. Each method
 * calls assertNotSuspendingTransaction before touching the database.
 */
package com.jallelio.v3.repository.core.app.database.dao.event;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailureEventDao_Impl extends FailureEventDao {
  // Database handle shared by both adapters and every query; all transactions in this class begin
  // and end on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT statement used by insert; it is created once in the constructor
  // and reused for every call.
  private final EntityInsertionAdapter<FailureEventModel> __insertionAdapterOfFailureEventModel;

  // Builds and binds the UPDATE statement used by update and updateList.
  private final EntityDeletionOrUpdateAdapter<FailureEventModel> __updateAdapterOfFailureEventModel;

  public FailureEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailureEventModel = new EntityInsertionAdapter<FailureEventModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a model whose id is still 0 is not
        // written with 0 as its key; any other id is inserted as given. OR IGNORE makes a
        // conflicting row be skipped instead of raising an error.
        return "INSERT OR IGNORE INTO `failure_event` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`failureId`,`remoteScheduleWorkId`,`planned`,`observation`,`state`,`startedAt`,`completedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureEventModel value) {
        // Binding positions follow the column order in createQuery exactly (14 placeholders).
        // Adding, removing or reordering a column means changing both the SQL and every index
        // here.
        stmt.bindLong(1, value.getId());
        // Each nullable field is bound as SQL NULL when the model holds null; otherwise its value
        // is bound at the same position.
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
        // modifiedAt is a primitive long, so it is always bound as a number and never as NULL.
        stmt.bindLong(6, value.getModifiedAt());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so a row
        // holding 2 would still read back as true.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getFailureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFailureId());
        }
        if (value.getRemoteScheduleWorkId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemoteScheduleWorkId());
        }
        final int _tmp_1;
        _tmp_1 = value.getPlanned() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getObservation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getObservation());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStartedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCompletedAt());
        }
      }
    };
    this.__updateAdapterOfFailureEventModel = new EntityDeletionOrUpdateAdapter<FailureEventModel>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, including id, and the WHERE clause matches on id.
        // With OR REPLACE, if the new values violate a uniqueness constraint, SQLite deletes the
        // conflicting row before applying the update.
        return "UPDATE OR REPLACE `failure_event` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`failureId` = ?,`remoteScheduleWorkId` = ?,`planned` = ?,`observation` = ?,`state` = ?,`startedAt` = ?,`completedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureEventModel value) {
        // Positions 1 to 14 mirror the insert adapter's binding, so both adapters must change
        // together when the model changes.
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
        if (value.getFailureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFailureId());
        }
        if (value.getRemoteScheduleWorkId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemoteScheduleWorkId());
        }
        final int _tmp_1;
        _tmp_1 = value.getPlanned() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getObservation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getObservation());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStartedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCompletedAt());
        }
        // Position 15 is the WHERE id. It equals the id bound at position 1, so a row keeps its
        // key; if no row has this id, nothing is changed.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  // Returns the row id from insertAndReturnId. When OR IGNORE skips a conflicting row, Room
  // reports -1 instead of an id. If the adapter throws, setTransactionSuccessful is never reached,
  // and endTransaction in finally rolls the insert back.
  @Override
  protected long insert(final FailureEventModel model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfFailureEventModel.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // All models are updated in one transaction. If any statement throws, none of the list's changes
  // are kept. The row count from handleMultiple is discarded.
  @Override
  protected void updateList(final List<? extends FailureEventModel> models) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfFailureEventModel.handleMultiple(models);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Single-row update in its own transaction. A model whose id matches no row completes without
  // error and changes nothing.
  @Override
  protected void update(final FailureEventModel model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfFailureEventModel.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns the planned, not-deleted rows in state 'SCHEDULED' for the given failureId, newest
  // modifiedAt first. It returns an empty list when nothing matches; it never returns null.
  @Override
  public List<FailureEventModel> getPlannedEventList(final long id) {
    final String _sql = "SELECT * FROM failure_event WHERE deleted = 0 AND failureId = ? AND state = 'SCHEDULED' AND planned = 1 ORDER BY modifiedAt DESC";
    // Acquires a statement with one argument slot; the finally block releases it, so it is
    // returned even if mapping a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is looked up with getColumnIndexOrThrow, so a schema without one of these
      // columns fails here instead of producing default values as getListRaw does.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "failureId");
      final int _cursorIndexOfRemoteScheduleWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteScheduleWorkId");
      final int _cursorIndexOfPlanned = CursorUtil.getColumnIndexOrThrow(_cursor, "planned");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
      // The list is presized to the cursor's row count, since every row becomes exactly one model.
      final List<FailureEventModel> _result = new ArrayList<FailureEventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailureEventModel _item;
        final long _tmpId;
        // id and modifiedAt are read without a NULL check because the model holds them as
        // primitive longs.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final String _tmpModelUuid;
        if (_cursor.isNull(_cursorIndexOfModelUuid)) {
          _tmpModelUuid = null;
        } else {
          _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
        }
        final String _tmpWorkerUuid;
        if (_cursor.isNull(_cursorIndexOfWorkerUuid)) {
          _tmpWorkerUuid = null;
        } else {
          _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        }
        final String _tmpRequestUuid;
        if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
          _tmpRequestUuid = null;
        } else {
          _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        }
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        // Any nonzero stored value maps to true; 0 maps to false.
        _tmpDeleted = _tmp != 0;
        final Long _tmpFailureId;
        // A NULL failureId becomes a null Long rather than 0, so callers can tell "no failure"
        // apart from id 0.
        if (_cursor.isNull(_cursorIndexOfFailureId)) {
          _tmpFailureId = null;
        } else {
          _tmpFailureId = _cursor.getLong(_cursorIndexOfFailureId);
        }
        final String _tmpRemoteScheduleWorkId;
        if (_cursor.isNull(_cursorIndexOfRemoteScheduleWorkId)) {
          _tmpRemoteScheduleWorkId = null;
        } else {
          _tmpRemoteScheduleWorkId = _cursor.getString(_cursorIndexOfRemoteScheduleWorkId);
        }
        final boolean _tmpPlanned;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPlanned);
        _tmpPlanned = _tmp_1 != 0;
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpCompletedAt;
        if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
          _tmpCompletedAt = null;
        } else {
          _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt);
        }
        // Constructor arguments must stay in the model's declared field order; two swapped String
        // or Long arguments would still compile but misplace data.
        _item = new FailureEventModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpFailureId,_tmpRemoteScheduleWorkId,_tmpPlanned,_tmpObservation,_tmpState,_tmpStartedAt,_tmpCompletedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run even when the loop throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs any query the caller builds, for example with a custom WHERE or a projection of only some
  // columns. Each row goes through the converter below. The cursor is closed here, but the
  // caller's query object is not released.
  @Override
  public List<FailureEventModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      List<FailureEventModel> items = new ArrayList<FailureEventModel>(cursor.getCount());
      while (cursor.moveToNext()) {
        final FailureEventModel item =__entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEventFailureEventModel(cursor);
        items.add(item);
      }
      return items;
    } finally {
      cursor.close();
    }
  }
  // Maps the cursor's current row without moving it. getColumnIndex gives -1 for a column the
  // query did not select, and the field then gets its default: 0, false or null. For example,
  // "SELECT id, state FROM failure_event" yields models with only id and state set, modifiedAt 0
  // and deleted false.
  private FailureEventModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEventFailureEventModel(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfFailureId = cursor.getColumnIndex("failureId");
    final int _cursorIndexOfRemoteScheduleWorkId = cursor.getColumnIndex("remoteScheduleWorkId");
    final int _cursorIndexOfPlanned = cursor.getColumnIndex("planned");
    final int _cursorIndexOfObservation = cursor.getColumnIndex("observation");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfStartedAt = cursor.getColumnIndex("startedAt");
    final int _cursorIndexOfCompletedAt = cursor.getColumnIndex("completedAt");
    final FailureEventModel _item;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
    _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    // String columns take the cursor's value directly once the column exists; only an absent
    // column forces null here.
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
    // An absent deleted column reads as false, so a partial projection makes rows look not
    // deleted.
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {

     final int _tmp;
     _tmp = cursor.getInt(_cursorIndexOfDeleted);
    _tmpDeleted = _tmp != 0;
    }
    final java.lang.Long _tmpFailureId;
    if (_cursorIndexOfFailureId == -1) {
      _tmpFailureId = null;
    } else {
    // Long columns have two null cases: an absent column and a stored NULL. Both give null, and
    // only a present non-NULL value is read as a number.
    if (cursor.isNull(_cursorIndexOfFailureId)) {
      _tmpFailureId = null;
    } else {
     _tmpFailureId= cursor.getLong(_cursorIndexOfFailureId);
    }
    }
    final String _tmpRemoteScheduleWorkId;
    if (_cursorIndexOfRemoteScheduleWorkId == -1) {
      _tmpRemoteScheduleWorkId = null;
    } else {
    _tmpRemoteScheduleWorkId = cursor.getString(_cursorIndexOfRemoteScheduleWorkId);
    }
    final boolean _tmpPlanned;
    // As with deleted, an absent planned column defaults to false.
    if (_cursorIndexOfPlanned == -1) {
      _tmpPlanned = false;
    } else {

     final int _tmp_1;
     _tmp_1 = cursor.getInt(_cursorIndexOfPlanned);
    _tmpPlanned = _tmp_1 != 0;
    }
    final String _tmpObservation;
    if (_cursorIndexOfObservation == -1) {
      _tmpObservation = null;
    } else {
    _tmpObservation = cursor.getString(_cursorIndexOfObservation);
    }
    final String _tmpState;
    if (_cursorIndexOfState == -1) {
      _tmpState = null;
    } else {
    _tmpState = cursor.getString(_cursorIndexOfState);
    }
    final java.lang.Long _tmpStartedAt;
    if (_cursorIndexOfStartedAt == -1) {
      _tmpStartedAt = null;
    } else {
    if (cursor.isNull(_cursorIndexOfStartedAt)) {
      _tmpStartedAt = null;
    } else {
     _tmpStartedAt= cursor.getLong(_cursorIndexOfStartedAt);
    }
    }
    final java.lang.Long _tmpCompletedAt;
    if (_cursorIndexOfCompletedAt == -1) {
      _tmpCompletedAt = null;
    } else {
    if (cursor.isNull(_cursorIndexOfCompletedAt)) {
      _tmpCompletedAt = null;
    } else {
     _tmpCompletedAt= cursor.getLong(_cursorIndexOfCompletedAt);
    }
    }
    // Same argument order as in getPlannedEventList. Both read paths must be updated together if
    // the model's constructor changes.
    _item = new FailureEventModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpFailureId,_tmpRemoteScheduleWorkId,_tmpPlanned,_tmpObservation,_tmpState,_tmpStartedAt,_tmpCompletedAt);
    return _item;
  }
}
