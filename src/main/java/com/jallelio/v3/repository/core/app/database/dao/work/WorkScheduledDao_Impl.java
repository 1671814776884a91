/*
 * Maps WorkScheduledModel objects to and from rows of the `work_scheduled` table through Room. The
 * constructor builds an insert adapter that binds thirteen columns and an update adapter that
 * binds the same thirteen plus the id for its WHERE clause. Insert, update and updateList each
 * wrap one adapter call in their own transaction. There are two read paths: getRemoteId runs a
 * fixed one-parameter query for a single column, and getListRaw runs any caller-built query and
 * converts each row with toWorkScheduledModel, filling absent columns with defaults.
 */
package com.jallelio.v3.repository.core.app.database.dao.work;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel;

import java.util.ArrayList;
import java.util.List;

public final class WorkScheduledDao_Impl extends WorkScheduledDao {
  /**
   * Database handle used by both adapters, every transaction and every query.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for each insert into `work_scheduled`.
   */
  private final EntityInsertionAdapter<WorkScheduledModel> __insertionAdapterOfWorkScheduledModel;

  /**
   * Compiled once and reused for each update matched on id.
   */
  private final EntityDeletionOrUpdateAdapter<WorkScheduledModel> __updateAdapterOfWorkScheduledModel;

  public WorkScheduledDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkScheduledModel = new EntityInsertionAdapter<WorkScheduledModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a model id of 0 as NULL rather than 0. OR IGNORE makes a constraint
        // clash skip the row instead of throwing.
        return "INSERT OR IGNORE INTO `work_scheduled` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`workId`,`state`,`percentage`,`startedAt`,`pausedAt`,`completedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 13 must follow the column order of the INSERT: id, remoteId, modelUuid,
      // workerUuid, requestUuid, modifiedAt, deleted, workId, state, percentage, startedAt,
      // pausedAt, completedAt.
      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledModel value) {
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
        // deleted is written as 1 or 0 because SQLite keeps booleans as integers.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // workId and the three timestamps are nullable Longs, so null goes in as SQL NULL instead
        // of being unboxed.
        if (value.getWorkId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWorkId());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getPercentage() == null) {
          stmt.bindNull(10);
        } else {
          // percentage is bound with bindDouble, so a Float such as 0.5f is widened and stored as
          // the REAL 0.5.
          stmt.bindDouble(10, value.getPercentage());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStartedAt());
        }
        if (value.getPausedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPausedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCompletedAt());
        }
      }
    };
    this.__updateAdapterOfWorkScheduledModel = new EntityDeletionOrUpdateAdapter<WorkScheduledModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a unique-constraint clash with another row deletes that row rather than
        // failing the update.
        return "UPDATE OR REPLACE `work_scheduled` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`workId` = ?,`state` = ?,`percentage` = ?,`startedAt` = ?,`pausedAt` = ?,`completedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledModel value) {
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
        if (value.getWorkId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWorkId());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getPercentage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPercentage());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStartedAt());
        }
        if (value.getPausedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPausedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCompletedAt());
        }
        // Parameter 14 picks the row in the WHERE clause. It repeats parameter 1, so a model with
        // id 12 updates row 12 and keeps that key.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  /**
   * Inserts one model and returns the id the adapter reports. With OR IGNORE, Android's SQLite
   * statement yields -1 when the row was skipped.
   */
  @Override
  protected long insert(final WorkScheduledModel workScheduledModel) {
    __db.assertNotSuspendingTransaction();
    // The commit happens only if setTransactionSuccessful runs. If the adapter throws,
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkScheduledModel.insertAndReturnId(workScheduledModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All models in the list are updated in one transaction, so an exception on one undoes the
   * earlier ones. An id with no matching row changes nothing and raises no error.
   */
  @Override
  protected void updateList(final List<? extends WorkScheduledModel> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkScheduledModel.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-model form of updateList. The count of changed rows from handle is not returned.
   */
  @Override
  protected void update(final WorkScheduledModel category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkScheduledModel.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the remoteId of the row with the given id. It returns null both when no row has that
   * id and when the row's remoteId is NULL, so callers cannot tell those cases apart.
   */
  @Override
  public String getRemoteId(final long id) {
    final String _sql = "SELECT work_scheduled.remoteId FROM work_scheduled WHERE work_scheduled.id = ?";
    // acquire reserves a pooled query with one argument slot. The finally block hands it back with
    // release after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, and only the first matching row is read.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps every row in cursor order. Values are only picked up from
   * columns named like those of `work_scheduled`. An empty result gives an empty list, and the
   * cursor is closed even if mapping fails.
   */
  @Override
  public List<WorkScheduledModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<WorkScheduledModel> _result = new ArrayList<WorkScheduledModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkScheduledModel _item = toWorkScheduledModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads the cursor's current row by column name, so a query that selects only some columns still
   * maps. For example, SELECT id, state gives remoteId null, modifiedAt 0, deleted false and every
   * nullable number null.
   */
  private WorkScheduledModel toWorkScheduledModel(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfWorkId = cursor.getColumnIndex("workId");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfPercentage = cursor.getColumnIndex("percentage");
    final int _cursorIndexOfStartedAt = cursor.getColumnIndex("startedAt");
    final int _cursorIndexOfPausedAt = cursor.getColumnIndex("pausedAt");
    final int _cursorIndexOfCompletedAt = cursor.getColumnIndex("completedAt");
    long tmpId;
    // getColumnIndex yields -1 for an unselected column, and each field then takes 0, false or
    // null.
    if (_cursorIndexOfId == -1) {
      tmpId = 0;
    } else {
      tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      tmpRemoteId = null;
    } else {
      tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
    }
    final String tmpModelUuid;
    if (_cursorIndexOfModelUuid == -1) {
      tmpModelUuid = null;
    } else {
      tmpModelUuid = cursor.getString(_cursorIndexOfModelUuid);
    }
    final String tmpWorkerUuid;
    if (_cursorIndexOfWorkerUuid == -1) {
      tmpWorkerUuid = null;
    } else {
      tmpWorkerUuid = cursor.getString(_cursorIndexOfWorkerUuid);
    }
    final String tmpRequestUuid;
    if (_cursorIndexOfRequestUuid == -1) {
      tmpRequestUuid = null;
    } else {
      tmpRequestUuid = cursor.getString(_cursorIndexOfRequestUuid);
    }
    long tmpModifiedAt;
    if (_cursorIndexOfModifiedAt == -1) {
      tmpModifiedAt = 0;
    } else {
      tmpModifiedAt = cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      // Every non-zero integer reads as true.
      tmpDeleted = _tmp != 0;
    }
    final Long tmpWorkId;
    // isNull is checked first because getLong returns a primitive; without it a NULL workId would
    // come back as a number rather than null.
    if (_cursorIndexOfWorkId == -1 || cursor.isNull(_cursorIndexOfWorkId)) {
      tmpWorkId = null;
    } else {
      tmpWorkId = cursor.getLong(_cursorIndexOfWorkId);
    }
    final String tmpState;
    if (_cursorIndexOfState == -1) {
      tmpState = null;
    } else {
      tmpState = cursor.getString(_cursorIndexOfState);
    }
    final Float tmpPercentage;
    // Read with getFloat though written as a double, so a stored 0.1 comes back as the nearest
    // float value rather than the exact double.
    if (_cursorIndexOfPercentage == -1 || cursor.isNull(_cursorIndexOfPercentage)) {
      tmpPercentage = null;
    } else {
      tmpPercentage = cursor.getFloat(_cursorIndexOfPercentage);
    }
    final Long tmpStartedAt;
    if (_cursorIndexOfStartedAt == -1 || cursor.isNull(_cursorIndexOfStartedAt)) {
      tmpStartedAt = null;
    } else {
      tmpStartedAt = cursor.getLong(_cursorIndexOfStartedAt);
    }
    final Long tmpPausedAt;
    if (_cursorIndexOfPausedAt == -1 || cursor.isNull(_cursorIndexOfPausedAt)) {
      tmpPausedAt = null;
    } else {
      tmpPausedAt = cursor.getLong(_cursorIndexOfPausedAt);
    }
    final Long tmpCompletedAt;
    // Like startedAt and pausedAt, completedAt stays null when its column is absent or NULL.
    if (_cursorIndexOfCompletedAt == -1 || cursor.isNull(_cursorIndexOfCompletedAt)) {
      tmpCompletedAt = null;
    } else {
      tmpCompletedAt = cursor.getLong(_cursorIndexOfCompletedAt);
    }
    return new WorkScheduledModel(tmpId,tmpRemoteId,tmpModelUuid,tmpWorkerUuid,tmpRequestUuid,tmpModifiedAt,tmpDeleted,tmpWorkId,tmpState,tmpPercentage,tmpStartedAt,tmpPausedAt,tmpCompletedAt);
  }
}
