/*
 * Stores and reads links between failure rows and contact rows in the failure_contact_join table
 * of a Room database, and resolves those links in both directions. The constructor builds one
 * insertion adapter and one deletion adapter that bind a join's failureId and contactId into
 * parameterized statements, and insert and delete each run their adapter inside a transaction. The
 * two list methods join the target table to failure_contact_join, bind a single id, skip rows
 * flagged as deleted, and copy each cursor row column by column into a model constructor. Every
 * method first asserts that it is not running inside a suspending transaction on the same
 * database.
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

import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel;
import com.jallelio.v3.repository.core.app.database.model.failure.FailureContactJoin;
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO over the supplied database; the two adapters are created once in the constructor
 * and reused by every insert and delete call, so the instance holds no per-call state beyond them.
 */
public final class FailureContactJoinDao_Impl extends FailureContactJoinDao {
  /**
   * Database handle shared by all methods for transactions and queries; the instance never closes
   * it, so its lifetime belongs to the caller.
   */
  private final RoomDatabase __db;

  /**
   * Adapter used only by insert; it compiles its statement against __db and rebinds the two ids
   * for each join passed in.
   */
  private final EntityInsertionAdapter<FailureContactJoin> __insertionAdapterOfFailureContactJoin;

  /**
   * Adapter used only by delete; it matches a row on both ids, so a join whose pair is not stored
   * deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<FailureContactJoin> __deletionAdapterOfFailureContactJoin;

  public FailureContactJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFailureContactJoin = new EntityInsertionAdapter<FailureContactJoin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that, if the pair violates a unique or primary key on the table, the
        // existing row is replaced instead of an exception being thrown, so inserting the same
        // link twice does not fail.
        return "INSERT OR REPLACE INTO `failure_contact_join` (`failureId`,`contactId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureContactJoin value) {
        // Bind indexes follow the placeholder order in the query: index 1 is failureId and index 2
        // is contactId; swapping them would link the wrong failure and contact.
        stmt.bindLong(1, value.getFailureId());
        stmt.bindLong(2, value.getContactId());
      }
    };
    this.__deletionAdapterOfFailureContactJoin = new EntityDeletionOrUpdateAdapter<FailureContactJoin>(__db) {
      @Override
      public String createQuery() {
        // Both ids are in the WHERE clause, so only the one exact link is removed; failure 10's
        // link to contact 5 goes while its link to contact 6 stays.
        return "DELETE FROM `failure_contact_join` WHERE `failureId` = ? AND `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureContactJoin value) {
        // Same index order as the DELETE placeholders: failureId first, contactId second.
        stmt.bindLong(1, value.getFailureId());
        stmt.bindLong(2, value.getContactId());
      }
    };
  }

  @Override
  public void insert(final FailureContactJoin join) {
    // Blocking DAO call; Room throws here instead of running it if the calling thread is inside a
    // suspending transaction on this database.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
    // finally block rolls the insert back instead of leaving the transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailureContactJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FailureContactJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so callers cannot tell
      // whether the link existed.
      __deletionAdapterOfFailureContactJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FailureModel> getFailureListOfContact(final long contactId) {
    // Returns the failures linked to the given contact, excluding rows whose deleted flag is
    // nonzero; for example, if contact 5 is linked to failures 10 and 11 and failure 11 has
    // deleted = 1, the list holds only failure 10.
    final String _sql = "SELECT * FROM failure INNER JOIN failure_contact_join ON failure.id=failure_contact_join.failureId WHERE failure_contact_join.contactId=? AND deleted = 0";
    // Takes a pooled query object sized for one bound argument; it must be returned through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null passes no cancellation
    // signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws an
      // IllegalArgumentException rather than reading the wrong data. Here "id" resolves to the
      // failure's id, since the join table's columns are failureId and contactId.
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
      // Presized from the row count; a contact with no live failures yields an empty list, never
      // null.
      final List<FailureModel> _result = new ArrayList<FailureModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FailureModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        // Nullable text columns are checked with isNull first so that a NULL stays null in the
        // model instead of whatever the cursor returns for a missing value.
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
        // modifiedAt is read as a primitive with no null check, so the model always receives a
        // number.
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        // SQLite stores the flag as an integer: 0 maps to false and any nonzero value, such as 1,
        // maps to true; the WHERE filter means this is false for every returned row.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpPriorityId;
        // The isNull check keeps an absent priority distinct from id 0, since getLong on a NULL
        // column would yield 0.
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
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpObservations;
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _tmpObservations = null;
        } else {
          _tmpObservations = _cursor.getString(_cursorIndexOfObservations);
        }
        final boolean _tmpShared;
        final int _tmp_1;
        // Same integer-to-boolean rule as deleted: 0 is false, any other value true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_1 != 0;
        final String _tmpState;
        // state is read without an isNull check, unlike stateDescription below, so the value is
        // passed through as the cursor returns it.
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpStateDescription;
        if (_cursor.isNull(_cursorIndexOfStateDescription)) {
          _tmpStateDescription = null;
        } else {
          _tmpStateDescription = _cursor.getString(_cursorIndexOfStateDescription);
        }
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
        final Float _tmpSlaPercentage;
        if (_cursor.isNull(_cursorIndexOfSlaPercentage)) {
          _tmpSlaPercentage = null;
        } else {
          // SLA percentage is read as a float and boxed, keeping NULL as null rather than 0.0.
          _tmpSlaPercentage = _cursor.getFloat(_cursorIndexOfSlaPercentage);
        }
        final int _tmpMessageCount;
        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        // The 27 values are passed positionally, so their order must match the FailureModel
        // constructor exactly; adding a column means adding its index lookup, its read, and its
        // argument here in the same position.
        _item = new FailureModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpPriorityId,_tmpProblemTypeId,_tmpSupplierId,_tmpReporterOperatorId,_tmpReporterContactId,_tmpCloserOperatorId,_tmpPauseReasonId,_tmpLocationId,_tmpDescription,_tmpObservations,_tmpShared,_tmpState,_tmpStateDescription,_tmpReportedAt,_tmpApprovedAt,_tmpStartedAt,_tmpPausedAt,_tmpCompletedAt,_tmpSlaPercentage,_tmpMessageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or read throws, so the cursor is closed and the query is
      // returned to Room's pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactModel> getContactListOfFailure(final long failureId) {
    // Mirror of the previous query: returns the contacts linked to the given failure, dropping
    // rows with a nonzero deleted flag; for example, failure 10 linked to contacts 5 and 6 with
    // contact 6 deleted returns only contact 5.
    final String _sql = "SELECT * FROM contact INNER JOIN failure_contact_join ON contact.id=failure_contact_join.contactId WHERE failure_contact_join.failureId=? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at index 1 to the failure id before the query runs.
    _statement.bindLong(_argIndex, failureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Here "id" is the contact's id, since failure_contact_join contributes only failureId and
      // contactId to the SELECT * result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
      // Empty when the failure has no live contacts; the list is never null.
      final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactModel _item;
        final long _tmpId;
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
        // 0 maps to false and any nonzero value to true; rows reaching this point passed the
        // deleted = 0 filter.
        _tmpDeleted = _tmp != 0;
        final String _tmpName;
        // Contact name, email, phone and cellphone are all nullable, so each is checked with
        // isNull before being read.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpCellphone;
        if (_cursor.isNull(_cursorIndexOfCellphone)) {
          _tmpCellphone = null;
        } else {
          _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
        }
        // The 11 values are passed positionally and must follow the ContactModel constructor's
        // parameter order.
        _item = new ContactModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpEmail,_tmpPhone,_tmpCellphone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even if the loop threw, matching the
      // cleanup in getFailureListOfContact.
      _cursor.close();
      _statement.release();
    }
  }
}
