/*
 * Stores and reads `FailureModel` rows in the `failure` table through a `RoomDatabase`. The
 * constructor builds two statement adapters, one for insert and one for update, and both bind all
 * 27 model fields in one fixed column order. `insert`, `update` and `updateList` each wrap one
 * adapter call in their own transaction. `getRemoteId` looks up a single column by id.
 * `getListRaw` runs a query the caller builds and turns each row into a model through the private
 * cursor converter, which fills defaults for any column the query did not select.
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

import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete `FailureDao` whose state is the database handle and the two adapters, all assigned once
 * in the constructor and never replaced.
 */
public final class FailureDao_Impl extends FailureDao {
  /**
   * Handle that every method uses, both for opening transactions and for running queries.
   */
  private final RoomDatabase __db;

  /**
   * Binds a model into the INSERT OR IGNORE statement; only `insert` uses it.
   */
  private final EntityInsertionAdapter<FailureModel> __insertionAdapterOfFailureModel;

  /**
   * Binds a model into the UPDATE OR REPLACE statement; `update` and `updateList` share it.
   */
  private final EntityDeletionOrUpdateAdapter<FailureModel> __updateAdapterOfFailureModel;

  public FailureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailureModel = new EntityInsertionAdapter<FailureModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id bound as 0 into NULL, so a new model with id 0 is not written
        // with a literal 0 key. OR IGNORE makes a row that breaks a constraint get skipped rather
        // than raise an error.
        return "INSERT OR IGNORE INTO `failure` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`priorityId`,`problemTypeId`,`supplierId`,`reporterOperatorId`,`reporterContactId`,`closerOperatorId`,`pauseReasonId`,`locationId`,`description`,`observations`,`shared`,`state`,`stateDescription`,`reportedAt`,`approvedAt`,`startedAt`,`pausedAt`,`completedAt`,`slaPercentage`,`messageCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FailureModel value) {
        // Placeholder indexes 1 to 27 follow the column list above. Adding, removing or reordering
        // a column means changing the query string, both binders and the converter together, or
        // values land in the wrong columns.
        statement.bindLong(1, value.getId());
        // Each nullable wrapper or String field binds SQL NULL when it is null. Primitive fields
        // such as `modifiedAt`, `reportedAt` and `messageCount` are bound directly.
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRequestUuid());
        }
        statement.bindLong(6, value.getModifiedAt());
        // Booleans are stored as 1 or 0, and the converter reads any nonzero value back as true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getPriorityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getPriorityId());
        }
        if (value.getProblemTypeId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getProblemTypeId());
        }
        if (value.getSupplierId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getSupplierId());
        }
        if (value.getReporterOperatorId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getReporterOperatorId());
        }
        if (value.getReporterContactId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getReporterContactId());
        }
        if (value.getCloserOperatorId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getCloserOperatorId());
        }
        if (value.getPauseReasonId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getPauseReasonId());
        }
        if (value.getLocationId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getLocationId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getDescription());
        }
        if (value.getObservations() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getObservations());
        }
        final int _tmp_1 = value.getShared() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        if (value.getState() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getState());
        }
        if (value.getStateDescription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStateDescription());
        }
        statement.bindLong(21, value.getReportedAt());
        if (value.getApprovedAt() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, value.getApprovedAt());
        }
        if (value.getStartedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getStartedAt());
        }
        if (value.getPausedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getPausedAt());
        }
        if (value.getCompletedAt() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getCompletedAt());
        }
        if (value.getSlaPercentage() == null) {
          statement.bindNull(26);
        } else {
          // The converter reads this value back as a Float, so widening it to double here stores
          // the float's exact binary value. For example, 0.1f is stored as about 0.10000000149.
          statement.bindDouble(26, value.getSlaPercentage());
        }
        statement.bindLong(27, value.getMessageCount());
      }
    };
    this.__updateAdapterOfFailureModel = new EntityDeletionOrUpdateAdapter<FailureModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause keys on `id`, so only the row with the model's id changes. OR REPLACE
        // means that if the new values clash with a unique constraint on another row, that other
        // row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `failure` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`priorityId` = ?,`problemTypeId` = ?,`supplierId` = ?,`reporterOperatorId` = ?,`reporterContactId` = ?,`closerOperatorId` = ?,`pauseReasonId` = ?,`locationId` = ?,`description` = ?,`observations` = ?,`shared` = ?,`state` = ?,`stateDescription` = ?,`reportedAt` = ?,`approvedAt` = ?,`startedAt` = ?,`pausedAt` = ?,`completedAt` = ?,`slaPercentage` = ?,`messageCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FailureModel value) {
        // Parameters 1 to 27 use the same order and null handling as the insert binder, so the two
        // must be edited in step.
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRequestUuid());
        }
        statement.bindLong(6, value.getModifiedAt());
        final int _tmp = value.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getPriorityId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getPriorityId());
        }
        if (value.getProblemTypeId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getProblemTypeId());
        }
        if (value.getSupplierId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getSupplierId());
        }
        if (value.getReporterOperatorId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getReporterOperatorId());
        }
        if (value.getReporterContactId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getReporterContactId());
        }
        if (value.getCloserOperatorId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getCloserOperatorId());
        }
        if (value.getPauseReasonId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getPauseReasonId());
        }
        if (value.getLocationId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getLocationId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getDescription());
        }
        if (value.getObservations() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getObservations());
        }
        final int _tmp_1 = value.getShared() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        if (value.getState() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getState());
        }
        if (value.getStateDescription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStateDescription());
        }
        statement.bindLong(21, value.getReportedAt());
        if (value.getApprovedAt() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, value.getApprovedAt());
        }
        if (value.getStartedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getStartedAt());
        }
        if (value.getPausedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getPausedAt());
        }
        if (value.getCompletedAt() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getCompletedAt());
        }
        if (value.getSlaPercentage() == null) {
          statement.bindNull(26);
        } else {
          statement.bindDouble(26, value.getSlaPercentage());
        }
        statement.bindLong(27, value.getMessageCount());
        // Parameter 28 fills the WHERE clause. Because it is the same id bound at parameter 1, the
        // `id` column is rewritten with its own value and the key never changes.
        statement.bindLong(28, value.getId());
      }
    };
  }

  @Override
  protected long insert(final FailureModel model) {
    // Refuses to run a blocking transaction from inside a suspending transaction before one is
    // opened here.
    __db.assertNotSuspendingTransaction();
    // `setTransactionSuccessful` sits after the work, so if binding or executing throws,
    // `endTransaction` in the finally block rolls the insert back instead of committing it.
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips the row because of a conflict, SQLite inserts
      // nothing and this returns -1, so callers must check for it.
      long _result = __insertionAdapterOfFailureModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends FailureModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per model inside the single transaction opened above. A failure partway
      // through rolls back the models already updated, and an empty list commits a transaction
      // with no changes.
      __updateAdapterOfFailureModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final FailureModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose id matches no row updates nothing and raises no error.
      __updateAdapterOfFailureModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getRemoteId(final long id) {
    // Selects only `remoteId`, so the result never needs the full converter.
    final String _sql = "SELECT failure.remoteId FROM failure WHERE failure.id = ?";
    // Takes a pooled query object sized for one argument. It must be handed back by `release()` in
    // the finally block, or the pool slot is never reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal, and the cursor is closed in the finally block on
    // every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Two cases give null: no row has this id, or the row exists with a NULL `remoteId`. Callers
      // cannot tell these apart from the return value.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FailureModel> getListRaw(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // Sizes the list from the row count so it does not grow while being filled. A query with no
      // rows returns an empty list, never null.
      final List<FailureModel> _result = new ArrayList<FailureModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailureModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFailureFailureModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the cursor's current row to a new `FailureModel` without moving the cursor. Each column
   * is found by name, and `getColumnIndex` gives -1 when the result set lacks that column.
   */
  private FailureModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFailureFailureModel(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfPriorityId = cursor.getColumnIndex("priorityId");
    final int _cursorIndexOfProblemTypeId = cursor.getColumnIndex("problemTypeId");
    final int _cursorIndexOfSupplierId = cursor.getColumnIndex("supplierId");
    final int _cursorIndexOfReporterOperatorId = cursor.getColumnIndex("reporterOperatorId");
    final int _cursorIndexOfReporterContactId = cursor.getColumnIndex("reporterContactId");
    final int _cursorIndexOfCloserOperatorId = cursor.getColumnIndex("closerOperatorId");
    final int _cursorIndexOfPauseReasonId = cursor.getColumnIndex("pauseReasonId");
    final int _cursorIndexOfLocationId = cursor.getColumnIndex("locationId");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfObservations = cursor.getColumnIndex("observations");
    final int _cursorIndexOfShared = cursor.getColumnIndex("shared");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfStateDescription = cursor.getColumnIndex("stateDescription");
    final int _cursorIndexOfReportedAt = cursor.getColumnIndex("reportedAt");
    final int _cursorIndexOfApprovedAt = cursor.getColumnIndex("approvedAt");
    final int _cursorIndexOfStartedAt = cursor.getColumnIndex("startedAt");
    final int _cursorIndexOfPausedAt = cursor.getColumnIndex("pausedAt");
    final int _cursorIndexOfCompletedAt = cursor.getColumnIndex("completedAt");
    final int _cursorIndexOfSlaPercentage = cursor.getColumnIndex("slaPercentage");
    final int _cursorIndexOfMessageCount = cursor.getColumnIndex("messageCount");
    final long _tmpId;
    // A missing column falls back to the type's default: 0 for long and int, false for boolean,
    // null for objects. For example, `SELECT id, remoteId FROM failure` yields models whose
    // `modifiedAt` and `reportedAt` are 0, `deleted` is false, and `state` is null.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    } else {
      // String columns are read without an `isNull` check and rely on `getString` for NULL values,
      // unlike the Long columns below.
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
      // Any nonzero stored integer reads as true. A value of 2 gives true, and only 0 gives false.
      _tmpDeleted = cursor.getInt(_cursorIndexOfDeleted) != 0;
    }
    final Long _tmpPriorityId;
    // Each nullable Long column checks `isNull` first, so a stored NULL stays null in the model
    // instead of coming back as a number. This keeps null and 0 distinct for ids and timestamps.
    if (_cursorIndexOfPriorityId == -1 || cursor.isNull(_cursorIndexOfPriorityId)) {
      _tmpPriorityId = null;
    } else {
      _tmpPriorityId = cursor.getLong(_cursorIndexOfPriorityId);
    }
    final Long _tmpProblemTypeId;
    if (_cursorIndexOfProblemTypeId == -1 || cursor.isNull(_cursorIndexOfProblemTypeId)) {
      _tmpProblemTypeId = null;
    } else {
      _tmpProblemTypeId = cursor.getLong(_cursorIndexOfProblemTypeId);
    }
    final Long _tmpSupplierId;
    if (_cursorIndexOfSupplierId == -1 || cursor.isNull(_cursorIndexOfSupplierId)) {
      _tmpSupplierId = null;
    } else {
      _tmpSupplierId = cursor.getLong(_cursorIndexOfSupplierId);
    }
    final Long _tmpReporterOperatorId;
    if (_cursorIndexOfReporterOperatorId == -1 || cursor.isNull(_cursorIndexOfReporterOperatorId)) {
      _tmpReporterOperatorId = null;
    } else {
      _tmpReporterOperatorId = cursor.getLong(_cursorIndexOfReporterOperatorId);
    }
    final Long _tmpReporterContactId;
    if (_cursorIndexOfReporterContactId == -1 || cursor.isNull(_cursorIndexOfReporterContactId)) {
      _tmpReporterContactId = null;
    } else {
      _tmpReporterContactId = cursor.getLong(_cursorIndexOfReporterContactId);
    }
    final Long _tmpCloserOperatorId;
    if (_cursorIndexOfCloserOperatorId == -1 || cursor.isNull(_cursorIndexOfCloserOperatorId)) {
      _tmpCloserOperatorId = null;
    } else {
      _tmpCloserOperatorId = cursor.getLong(_cursorIndexOfCloserOperatorId);
    }
    final Long _tmpPauseReasonId;
    if (_cursorIndexOfPauseReasonId == -1 || cursor.isNull(_cursorIndexOfPauseReasonId)) {
      _tmpPauseReasonId = null;
    } else {
      _tmpPauseReasonId = cursor.getLong(_cursorIndexOfPauseReasonId);
    }
    final Long _tmpLocationId;
    if (_cursorIndexOfLocationId == -1 || cursor.isNull(_cursorIndexOfLocationId)) {
      _tmpLocationId = null;
    } else {
      _tmpLocationId = cursor.getLong(_cursorIndexOfLocationId);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final String _tmpObservations;
    if (_cursorIndexOfObservations == -1) {
      _tmpObservations = null;
    } else {
      _tmpObservations = cursor.getString(_cursorIndexOfObservations);
    }
    final boolean _tmpShared;
    if (_cursorIndexOfShared == -1) {
      _tmpShared = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfShared);
      // Same nonzero rule as `deleted`, read through a temporary int.
      _tmpShared = _tmp != 0;
    }
    final String _tmpState;
    if (_cursorIndexOfState == -1) {
      _tmpState = null;
    } else {
      _tmpState = cursor.getString(_cursorIndexOfState);
    }
    final String _tmpStateDescription;
    if (_cursorIndexOfStateDescription == -1) {
      _tmpStateDescription = null;
    } else {
      _tmpStateDescription = cursor.getString(_cursorIndexOfStateDescription);
    }
    final long _tmpReportedAt;
    // `reportedAt` is a primitive long with no NULL check, so a missing column gives 0.
    if (_cursorIndexOfReportedAt == -1) {
      _tmpReportedAt = 0;
    } else {
      _tmpReportedAt = cursor.getLong(_cursorIndexOfReportedAt);
    }
    final Long _tmpApprovedAt;
    if (_cursorIndexOfApprovedAt == -1 || cursor.isNull(_cursorIndexOfApprovedAt)) {
      _tmpApprovedAt = null;
    } else {
      _tmpApprovedAt = cursor.getLong(_cursorIndexOfApprovedAt);
    }
    final Long _tmpStartedAt;
    if (_cursorIndexOfStartedAt == -1 || cursor.isNull(_cursorIndexOfStartedAt)) {
      _tmpStartedAt = null;
    } else {
      _tmpStartedAt = cursor.getLong(_cursorIndexOfStartedAt);
    }
    final Long _tmpPausedAt;
    if (_cursorIndexOfPausedAt == -1 || cursor.isNull(_cursorIndexOfPausedAt)) {
      _tmpPausedAt = null;
    } else {
      _tmpPausedAt = cursor.getLong(_cursorIndexOfPausedAt);
    }
    final Long _tmpCompletedAt;
    if (_cursorIndexOfCompletedAt == -1 || cursor.isNull(_cursorIndexOfCompletedAt)) {
      _tmpCompletedAt = null;
    } else {
      _tmpCompletedAt = cursor.getLong(_cursorIndexOfCompletedAt);
    }
    final Float _tmpSlaPercentage;
    if (_cursorIndexOfSlaPercentage == -1 || cursor.isNull(_cursorIndexOfSlaPercentage)) {
      _tmpSlaPercentage = null;
    } else {
      // Reads the stored double narrowed to float, which matches the Float field type but drops
      // the extra precision the binder wrote.
      _tmpSlaPercentage = cursor.getFloat(_cursorIndexOfSlaPercentage);
    }
    final int _tmpMessageCount;
    if (_cursorIndexOfMessageCount == -1) {
      _tmpMessageCount = 0;
    } else {
      // `messageCount` is a primitive int, so a missing column gives 0.
      _tmpMessageCount = cursor.getInt(_cursorIndexOfMessageCount);
    }
    // Argument order must match `FailureModel`'s constructor, which follows the same field order
    // as the column list. Because adjacent arguments share types, such as the run of Long ids, a
    // swap would still compile but would silently mix up fields.
    return new FailureModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpPriorityId,_tmpProblemTypeId,_tmpSupplierId,_tmpReporterOperatorId,_tmpReporterContactId,_tmpCloserOperatorId,_tmpPauseReasonId,_tmpLocationId,_tmpDescription,_tmpObservations,_tmpShared,_tmpState,_tmpStateDescription,_tmpReportedAt,_tmpApprovedAt,_tmpStartedAt,_tmpPausedAt,_tmpCompletedAt,_tmpSlaPercentage,_tmpMessageCount);
  }
}
