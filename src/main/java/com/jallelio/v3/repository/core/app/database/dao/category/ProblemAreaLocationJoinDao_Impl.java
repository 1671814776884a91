/*
 * Keeps the many-to-many links between problem areas and locations in problem_area_location_join,
 * one row per (problemAreaId, locationId) pair. The constructor sets up an insert adapter and a
 * delete adapter over the shared RoomDatabase, and insert and delete each wrap one adapter call in
 * a transaction of their own. The two list methods read the links the other way: for one id they
 * join the link table to problem_area or to location, keep only rows whose deleted column is 0,
 * and build one model per row from named columns. Each method blocks and first checks that it is
 * not inside a suspending transaction.
 */
package com.jallelio.v3.repository.core.app.database.dao.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin;
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel;
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel;

import java.util.ArrayList;
import java.util.List;

public final class ProblemAreaLocationJoinDao_Impl extends ProblemAreaLocationJoinDao {
  /**
   * Both adapters and every method use this one database for transactions, queries and the
   * suspending-transaction check.
   */
  private final RoomDatabase __db;

  /**
   * The adapter is created once and bound again on each insert, so its SQL is not rebuilt on every
   * call.
   */
  private final EntityInsertionAdapter<ProblemAreaLocationJoin> __insertionAdapterOfProblemAreaLocationJoin;

  private final EntityDeletionOrUpdateAdapter<ProblemAreaLocationJoin> __deletionAdapterOfProblemAreaLocationJoin;

  public ProblemAreaLocationJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProblemAreaLocationJoin = new EntityInsertionAdapter<ProblemAreaLocationJoin>(__db) {
      @Override
      public String createQuery() {
        // REPLACE as the conflict action means a row that clashes with a key or unique constraint
        // overwrites the existing row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `problem_area_location_join` (`problemAreaId`,`locationId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaLocationJoin value) {
        stmt.bindLong(1, value.getProblemAreaId());
        // Bind order follows the column list in the statement: index 1 is problemAreaId and index
        // 2 is locationId.
        stmt.bindLong(2, value.getLocationId());
      }
    };
    this.__deletionAdapterOfProblemAreaLocationJoin = new EntityDeletionOrUpdateAdapter<ProblemAreaLocationJoin>(__db) {
      @Override
      public String createQuery() {
        // The row is removed only when both problemAreaId and locationId match. Deleting a link
        // that is not stored changes nothing and does not throw.
        return "DELETE FROM `problem_area_location_join` WHERE `problemAreaId` = ? AND `locationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaLocationJoin value) {
        stmt.bindLong(1, value.getProblemAreaId());
        stmt.bindLong(2, value.getLocationId());
      }
    };
  }

  @Override
  public void insert(final ProblemAreaLocationJoin join) {
    // Fails at once when called inside a suspending transaction, because this method starts a
    // blocking transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProblemAreaLocationJoin.insert(join);
      // Only a normal return from the adapter marks the transaction successful. An exception skips
      // this, and the insert is rolled back when the transaction ends.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is committed or rolled back on every
      // path out of the method.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProblemAreaLocationJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete with both ids bound from the join. The number of removed rows that handle
      // returns is not used.
      __deletionAdapterOfProblemAreaLocationJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProblemAreaModel> getProblemAreaListOfLocation(final long locationId) {
    // The link table's columns come back with SELECT * as well, but only the problem_area columns
    // looked up below are read. The deleted filter is unqualified, so SQLite accepts it only if
    // exactly one joined table has that column.
    final String _sql = "SELECT * FROM problem_area INNER JOIN problem_area_location_join ON problem_area.id=problem_area_location_join.problemAreaId WHERE problem_area_location_join.locationId=? AND deleted = 0";
    // Borrows a one-argument query object from Room's pool. The finally block must release it so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    // Without a cursor copy (false) and without a cancellation signal (null), the query runs on
    // the calling thread until done.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found once by column name before any row is read. If the result lacks a
      // column, getColumnIndexOrThrow throws IllegalArgumentException at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Initial capacity equals the number of rows. Zero matches give an empty list, never null.
      final List<ProblemAreaModel> _result = new ArrayList<ProblemAreaModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProblemAreaModel _item;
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
        // The integer column becomes a boolean: 0 gives false and anything else gives true.
        // Returned rows have already passed deleted = 0.
        _tmpDeleted = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        // The nine values follow the ProblemAreaModel constructor order exactly, because several
        // adjacent arguments are Strings and a swap would still compile.
        _item = new ProblemAreaModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationModel> getLocationListOfProblemArea(final long problemAreaId) {
    // Same join with the roles swapped: locationId on the link row must equal location.id, and the
    // bound argument filters on problemAreaId.
    final String _sql = "SELECT * FROM location INNER JOIN problem_area_location_join ON location.id=problem_area_location_join.locationId WHERE problem_area_location_join.problemAreaId=? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, problemAreaId);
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
      // Location rows carry more columns than problem areas, including remoteElementId and three
      // nullable foreign ids. All of them are resolved here, before the loop.
      final int _cursorIndexOfRemoteElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteElementId");
      final int _cursorIndexOfTypologyId = CursorUtil.getColumnIndexOrThrow(_cursor, "typologyId");
      final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final List<LocationModel> _result = new ArrayList<LocationModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationModel _item;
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
        final String _tmpRemoteElementId;
        // remoteElementId is read as a String without a NULL check, because getString already
        // returns null for a NULL column.
        _tmpRemoteElementId = _cursor.getString(_cursorIndexOfRemoteElementId);
        final Long _tmpTypologyId;
        // getLong alone cannot tell NULL from a value, so typologyId is checked first. For
        // example, a NULL column gives a null Long and not 0L.
        if (_cursor.isNull(_cursorIndexOfTypologyId)) {
          _tmpTypologyId = null;
        } else {
          _tmpTypologyId = _cursor.getLong(_cursorIndexOfTypologyId);
        }
        final Long _tmpBuildingId;
        // buildingId gets the same NULL check as typologyId. Without it a missing building would
        // be indistinguishable from one with id 0.
        if (_cursor.isNull(_cursorIndexOfBuildingId)) {
          _tmpBuildingId = null;
        } else {
          _tmpBuildingId = _cursor.getLong(_cursorIndexOfBuildingId);
        }
        final Long _tmpFolderId;
        // folderId is handled the same way, so it too can come back as null.
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        final String _tmpFullCode;
        _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
        final String _tmpObservation;
        _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        // Sixteen values are passed in constructor order. The three Long ids may be null, and the
        // Strings are passed on exactly as read.
        _item = new LocationModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpRemoteElementId,_tmpTypologyId,_tmpBuildingId,_tmpFolderId,_tmpName,_tmpCode,_tmpFullName,_tmpFullCode,_tmpObservation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, both on a normal
      // return and on an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
