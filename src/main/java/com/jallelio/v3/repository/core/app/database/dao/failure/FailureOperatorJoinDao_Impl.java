/*
 * Links failures and operators through the `failure_operator_join` table and reads either side of
 * that link as full models. The insert and delete adapters each work on one (failureId,
 * operatorId) pair, and each call runs in its own transaction. The two list queries join the join
 * table to `failure` or to `operator`, filter on the other id and on `deleted = 0`, and map each
 * row by column name. Column positions are looked up once per query before any row is read, so a
 * column missing from the result fails the whole call rather than a single row.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel;
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel;
import com.jallelio.v3.repository.core.app.database.model.failure.FailureOperatorJoin;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailureOperatorJoinDao_Impl extends FailureOperatorJoinDao {
  // Database used by both adapters and by both queries.
  private final RoomDatabase __db;

  // Insert adapter for one link row; it prepares its statement once and rebinds it per call.
  private final EntityInsertionAdapter<FailureOperatorJoin> __insertionAdapterOfFailureOperatorJoin;

  // Delete adapter that removes a link by matching both ids.
  private final EntityDeletionOrUpdateAdapter<FailureOperatorJoin> __deletionAdapterOfFailureOperatorJoin;

  public FailureOperatorJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailureOperatorJoin = new EntityInsertionAdapter<FailureOperatorJoin>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` removes any row that the new pair would clash with on a uniqueness
        // constraint and writes the new one. Linking an already-linked pair therefore does not
        // throw.
        return "INSERT OR REPLACE INTO `failure_operator_join` (`failureId`,`operatorId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureOperatorJoin value) {
        // Both ids are bound as plain longs, so the join row always carries both values.
        stmt.bindLong(1, value.getFailureId());
        stmt.bindLong(2, value.getOperatorId());
      }
    };
    this.__deletionAdapterOfFailureOperatorJoin = new EntityDeletionOrUpdateAdapter<FailureOperatorJoin>(__db) {
      @Override
      public String createQuery() {
        // A link is deleted only when both ids match. Deleting (3, 9) leaves (3, 10) in place.
        return "DELETE FROM `failure_operator_join` WHERE `failureId` = ? AND `operatorId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureOperatorJoin value) {
        stmt.bindLong(1, value.getFailureId());
        stmt.bindLong(2, value.getOperatorId());
      }
    };
  }

  @Override
  public void insert(final FailureOperatorJoin failureOperatorJoin) {
    // Runs the insert in its own transaction. An exception skips `setTransactionSuccessful`, and
    // `endTransaction` then rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailureOperatorJoin.insert(failureOperatorJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FailureOperatorJoin failureOperatorJoin) {
    // A pair with no matching row deletes nothing and still commits.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFailureOperatorJoin.handle(failureOperatorJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FailureModel> getFailureListOfOperator(final long operatorId) {
    // Returns the failures linked to one operator. The unqualified `deleted = 0` must resolve to a
    // single column of the joined tables, or SQLite rejects the query as ambiguous.
    final String _sql = "SELECT * FROM failure INNER JOIN failure_operator_join ON failure.id=failure_operator_join.failureId WHERE failure_operator_join.operatorId=? AND deleted = 0";
    // Pooled statement with one argument slot, released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, operatorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up every column position once, before the row loop. `getColumnIndexOrThrow` throws
      // `IllegalArgumentException` if the joined result lacks a column the model needs.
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
      // Sized from the row count; a failure linked to nothing yields an empty list, not null.
      final List<FailureModel> _result = new ArrayList<FailureModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FailureModel _item;
        final long _tmpId;
        // Columns without a null check are read directly: `getString` gives null for NULL, while
        // `getLong` and `getInt` give 0.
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
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpPriorityId;
        // Nullable foreign keys are checked with `isNull` first, so a NULL stays null instead of
        // becoming id 0.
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
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        // Stored as an integer; any nonzero value reads as true.
        _tmpShared = _tmp_1 != 0;
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpStateDescription;
        _tmpStateDescription = _cursor.getString(_cursorIndexOfStateDescription);
        final long _tmpReportedAt;
        _tmpReportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
        final Long _tmpApprovedAt;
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
        // Read as a boxed `Float` so that "no value" stays distinct from 0.0.
        final Float _tmpSlaPercentage;
        if (_cursor.isNull(_cursorIndexOfSlaPercentage)) {
          _tmpSlaPercentage = null;
        } else {
          _tmpSlaPercentage = _cursor.getFloat(_cursorIndexOfSlaPercentage);
        }
        final int _tmpMessageCount;
        // Read as a primitive int, so a NULL count reads as 0.
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        // Arguments must follow the `FailureModel` constructor's parameter order; swapping two
        // values of the same type would still compile.
        _item = new FailureModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpPriorityId,_tmpProblemTypeId,_tmpSupplierId,_tmpReporterOperatorId,_tmpReporterContactId,_tmpCloserOperatorId,_tmpPauseReasonId,_tmpLocationId,_tmpDescription,_tmpObservations,_tmpShared,_tmpState,_tmpStateDescription,_tmpReportedAt,_tmpApprovedAt,_tmpStartedAt,_tmpPausedAt,_tmpCompletedAt,_tmpSlaPercentage,_tmpMessageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor first, then the statement; the statement goes back to Room's pool for reuse.
      _statement.release();
    }
  }

  @Override
  public List<OperatorModel> getOperatorListOfFailure(final long failureId) {
    // Mirror of the failure query: returns the operators linked to one failure. Here the same
    // unqualified `deleted = 0` filter must resolve against `operator` and the join table.
    final String _sql = "SELECT * FROM operator INNER JOIN failure_operator_join ON operator.id=failure_operator_join.operatorId WHERE failure_operator_join.failureId=? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, failureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once. A schema change that drops or renames a column
      // fails here before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfCostPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "costPerHour");
      // One `OperatorModel` per joined row; duplicate link rows would produce duplicate operators.
      final List<OperatorModel> _result = new ArrayList<OperatorModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OperatorModel _item;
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
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        // `entityId` is nullable, so it is checked with `isNull` to keep a NULL distinct from 0.
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final String _tmpName;
        // The text fields are read as-is; NULL values come back as null strings.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpCellphone;
        _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        // `costPerHour` is boxed so that a missing rate stays null rather than 0.0.
        final Float _tmpCostPerHour;
        if (_cursor.isNull(_cursorIndexOfCostPerHour)) {
          _tmpCostPerHour = null;
        } else {
          _tmpCostPerHour = _cursor.getFloat(_cursorIndexOfCostPerHour);
        }
        // Constructor arguments follow the `OperatorModel` parameter order, in which the seven
        // shared columns come first.
        _item = new OperatorModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpEntityId,_tmpName,_tmpEmail,_tmpAccount,_tmpPhone,_tmpCellphone,_tmpLanguage,_tmpTimezone,_tmpCostPerHour);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in the finally block so the pooled statement is returned even when mapping a row
      // throws.
      _statement.release();
    }
  }
}
