/*
 * Reads and writes the links between equipment and failures in the equipment_failure_join table
 * through Room. The constructor builds two statement adapters, one for INSERT OR REPLACE and one
 * for DELETE by id pair. insert and delete run those adapters inside a transaction. The read
 * methods each borrow a pooled RoomSQLiteQuery, bind the ids, open a cursor through DBUtil and
 * copy each row column by column into a model constructor, then close the cursor and release the
 * statement in finally. The two list queries join the link table to equipment or to failure and
 * keep only rows whose deleted flag is 0, so soft-deleted records are left out.
 */
package com.jallelio.v3.repository.core.app.database.dao.equipment;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin;
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel;
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EquipmentFailureJoinDao_Impl extends EquipmentFailureJoinDao {
  // Database handle shared by both adapters and by every method here, for transactions and for
  // running queries.
  private final RoomDatabase __db;

  // Built once per DAO instance and reused by every insert call, so the SQL is prepared from one
  // place.
  private final EntityInsertionAdapter<EquipmentFailureJoin> __insertionAdapterOfEquipmentFailureJoin;

  // Removes a link by its two ids only, so the state of the stored row has no effect on which row
  // is deleted.
  private final EntityDeletionOrUpdateAdapter<EquipmentFailureJoin> __deletionAdapterOfEquipmentFailureJoin;

  // The adapters receive the same database, so their statements run on the connection and in the
  // transaction that the methods open.
  public EquipmentFailureJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEquipmentFailureJoin = new EntityInsertionAdapter<EquipmentFailureJoin>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 is equipmentId, 2 is failureId, 3
        // is state. If a row clashes with an existing one, REPLACE drops the old row and writes
        // this one instead of failing.
        return "INSERT OR REPLACE INTO `equipment_failure_join` (`equipmentId`,`failureId`,`state`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentFailureJoin value) {
        stmt.bindLong(1, value.getEquipmentId());
        stmt.bindLong(2, value.getFailureId());
        // state may be null, and a null string cannot be bound with bindString, so SQL NULL is
        // bound explicitly.
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
      }
    };
    this.__deletionAdapterOfEquipmentFailureJoin = new EntityDeletionOrUpdateAdapter<EquipmentFailureJoin>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so a link for equipment 3 and failure 9 is deleted only by an
        // entity that carries exactly 3 and 9.
        return "DELETE FROM `equipment_failure_join` WHERE `equipmentId` = ? AND `failureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentFailureJoin value) {
        stmt.bindLong(1, value.getEquipmentId());
        stmt.bindLong(2, value.getFailureId());
      }
    };
  }

  @Override
  public void insert(final EquipmentFailureJoin entity) {
    // Throws if the caller is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw, and endTransaction in
    // finally then either commits or rolls back, so a failed insert leaves no partial write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEquipmentFailureJoin.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EquipmentFailureJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so deleting a pair
      // that has no row is a silent no-op.
      __deletionAdapterOfEquipmentFailureJoin.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EquipmentFailureJoin get(final long equipmentId, final long failureId) {
    // Looks up the single link for the id pair, for example equipmentId 3 and failureId 9.
    final String _sql = "SELECT * FROM equipment_failure_join WHERE equipment_failure_join.equipmentId = ? AND equipment_failure_join.failureId = ?";
    // Borrows a pooled statement sized for two arguments. It must be released in finally,
    // otherwise it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, equipmentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, failureId);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor as SQLite returns it instead of copying it into memory, and null
    // means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, and the call throws
      // if the table lacks a column, so a schema mismatch fails here instead of yielding wrong
      // values.
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfFailureId = CursorUtil.getColumnIndexOrThrow(_cursor, "failureId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final EquipmentFailureJoin _result;
      // When no row matches, moveToFirst is false and null is returned. Otherwise only the first
      // row is read.
      if(_cursor.moveToFirst()) {
        final long _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getLong(_cursorIndexOfEquipmentId);
        final long _tmpFailureId;
        _tmpFailureId = _cursor.getLong(_cursorIndexOfFailureId);
        final String _tmpState;
        // getString yields null for a NULL state, matching the null that insert may have stored.
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result = new EquipmentFailureJoin(_tmpEquipmentId,_tmpFailureId,_tmpState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EquipmentModel> getEquipmentListOfFailure(final long failureId) {
    // For failureId 7 this returns every equipment row linked to failure 7 whose deleted column is
    // 0. The state column of the link is selected but not read below.
    final String _sql = "SELECT * FROM equipment INNER JOIN equipment_failure_join ON equipment.id=equipment_failure_join.equipmentId WHERE equipment_failure_join.failureId=? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, failureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfNfcCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcCode");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      // The list is presized to the row count. No matches give an empty list, never null.
      final List<EquipmentModel> _result = new ArrayList<EquipmentModel>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row from the first.
      while(_cursor.moveToNext()) {
        final EquipmentModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        final String _tmpModelUuid;
        _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
        final String _tmpWorkerUuid;
        _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        final String _tmpRequestUuid;
        _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        // deleted is stored as an integer and any non-zero value means true. Because the query
        // keeps only deleted = 0, this is false for every row returned.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpCategoryId;
        // Nullable ids are tested with isNull first, because getLong turns NULL into 0, which
        // could not be told apart from a real id of 0.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpNfcCode;
        _tmpNfcCode = _cursor.getString(_cursorIndexOfNfcCode);
        final String _tmpBarCode;
        _tmpBarCode = _cursor.getString(_cursorIndexOfBarCode);
        final String _tmpObservation;
        _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        // Arguments are positional and must follow the order of the EquipmentModel constructor, so
        // a new column needs both a read above and a matching slot here.
        _item = new EquipmentModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpCategoryId,_tmpLocationId,_tmpName,_tmpCode,_tmpNfcCode,_tmpBarCode,_tmpObservation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure alike, so the pooled statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FailureModel> getFailureListOfEquipment(final long equipmentId) {
    // Mirror of the equipment query: for equipmentId 4 it returns every failure linked to
    // equipment 4 whose deleted column is 0.
    final String _sql = "SELECT * FROM failure INNER JOIN equipment_failure_join ON failure.id=equipment_failure_join.failureId WHERE equipment_failure_join.equipmentId=? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, equipmentId);
    __db.assertNotSuspendingTransaction();
    // Same cursor options as the other reads: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfPriorityId = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityId");
      final int _cursorIndexOfProblemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "problemTypeId");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierId");
      final int _cursorIndexOfReporterOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "reporterOperatorId");
      final int _cursorIndexOfReporterContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "reporterContactId");
      final int _cursorIndexOfCloserOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "closerOperatorId");
      final int _cursorIndexOfPauseReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseReasonId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stateDescription");
      final int _cursorIndexOfReportedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportedAt");
      final int _cursorIndexOfApprovedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedAt");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfPausedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedAt");
      final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
      final int _cursorIndexOfSlaPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "slaPercentage");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is sized from the row count, and an empty join gives an empty list.
      final List<FailureModel> _result = new ArrayList<FailureModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FailureModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        final String _tmpModelUuid;
        _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
        final String _tmpWorkerUuid;
        _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        final String _tmpRequestUuid;
        _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        // deleted is the integer flag turned into a boolean. The filter on deleted = 0 makes it
        // false for every failure returned.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpPriorityId;
        // Each optional reference id becomes null when the column is NULL, instead of the 0 that
        // getLong would give.
        if (_cursor.isNull(_cursorIndexOfPriorityId)) {
          _tmpPriorityId = null;
        } else {
          _tmpPriorityId = _cursor.getLong(_cursorIndexOfPriorityId);
        }
        final Long _tmpProblemTypeId;
        if (_cursor.isNull(_cursorIndexOfProblemTypeId)) {
          _tmpProblemTypeId = null;
        } else {
          _tmpProblemTypeId = _cursor.getLong(_cursorIndexOfProblemTypeId);
        }
        final Long _tmpSupplierId;
        if (_cursor.isNull(_cursorIndexOfSupplierId)) {
          _tmpSupplierId = null;
        } else {
          _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
        }
        final Long _tmpReporterOperatorId;
        if (_cursor.isNull(_cursorIndexOfReporterOperatorId)) {
          _tmpReporterOperatorId = null;
        } else {
          _tmpReporterOperatorId = _cursor.getLong(_cursorIndexOfReporterOperatorId);
        }
        final Long _tmpReporterContactId;
        if (_cursor.isNull(_cursorIndexOfReporterContactId)) {
          _tmpReporterContactId = null;
        } else {
          _tmpReporterContactId = _cursor.getLong(_cursorIndexOfReporterContactId);
        }
        final Long _tmpCloserOperatorId;
        if (_cursor.isNull(_cursorIndexOfCloserOperatorId)) {
          _tmpCloserOperatorId = null;
        } else {
          _tmpCloserOperatorId = _cursor.getLong(_cursorIndexOfCloserOperatorId);
        }
        final Long _tmpPauseReasonId;
        if (_cursor.isNull(_cursorIndexOfPauseReasonId)) {
          _tmpPauseReasonId = null;
        } else {
          _tmpPauseReasonId = _cursor.getLong(_cursorIndexOfPauseReasonId);
        }
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpObservations;
        _tmpObservations = _cursor.getString(_cursorIndexOfObservations);
        final boolean _tmpShared;
        final int _tmp_1;
        // shared is stored as an integer, and any non-zero value maps to true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_1 != 0;
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpStateDescription;
        _tmpStateDescription = _cursor.getString(_cursorIndexOfStateDescription);
        final long _tmpReportedAt;
        // reportedAt is read as a primitive long, so a NULL there would come back as 0. The later
        // timestamps below are nullable instead.
        _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
        final Long _tmpApprovedAt;
        // approvedAt, startedAt, pausedAt and completedAt stay null until their column holds a
        // value, so null marks a step that has no time recorded.
        if (_cursor.isNull(_cursorIndexOfApprovedAt)) {
          _tmpApprovedAt = null;
        } else {
          _tmpApprovedAt = _cursor.getLong(_cursorIndexOfApprovedAt);
        }
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpPausedAt;
        if (_cursor.isNull(_cursorIndexOfPausedAt)) {
          _tmpPausedAt = null;
        } else {
          _tmpPausedAt = _cursor.getLong(_cursorIndexOfPausedAt);
        }
        final Long _tmpCompletedAt;
        if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
          _tmpCompletedAt = null;
        } else {
          _tmpCompletedAt = _cursor.getLong(_cursorIndexOfCompletedAt);
        }
        // The SLA percentage is nullable, so NULL stays null rather than becoming 0.0.
        final Float _tmpSlaPercentage;
        if (_cursor.isNull(_cursorIndexOfSlaPercentage)) {
          _tmpSlaPercentage = null;
        } else {
          _tmpSlaPercentage = _cursor.getFloat(_cursorIndexOfSlaPercentage);
        }
        final int _tmpMessageCount;
        // messageCount is a primitive int, so NULL would be read as 0.
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        final String _tmpState_1;
        _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
        // The FailureModel constructor takes 27 positional values in this exact order, and a value
        // placed in the wrong position compiles without error whenever the types match.
        _item = new FailureModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpPriorityId,_tmpProblemTypeId,_tmpSupplierId,_tmpReporterOperatorId,_tmpReporterContactId,_tmpCloserOperatorId,_tmpPauseReasonId,_tmpLocationId,_tmpDescription,_tmpObservations,_tmpShared,_tmpState,_tmpStateDescription,_tmpReportedAt,_tmpApprovedAt,_tmpStartedAt,_tmpPausedAt,_tmpCompletedAt,_tmpSlaPercentage,_tmpMessageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup in finally runs whether mapping succeeds or throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }
}
