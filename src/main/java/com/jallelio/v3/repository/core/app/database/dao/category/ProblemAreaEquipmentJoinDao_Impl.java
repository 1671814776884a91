/*
 * Stores and reads the many-to-many links between problem areas and equipment in
 * problem_area_equipment_join, one row per (problemAreaId, equipmentId) pair. The constructor
 * builds one insert adapter and one delete adapter over the shared RoomDatabase, and insert and
 * delete each make a single adapter call inside their own transaction. The two list methods go the
 * other way: each joins the link table to problem_area or to equipment for one id, drops rows
 * whose deleted flag is set, and maps every cursor row to a model by column name. All four methods
 * block, and each checks first that it is not running inside a suspending transaction.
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

import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin;
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel;
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.List;

public final class ProblemAreaEquipmentJoinDao_Impl extends ProblemAreaEquipmentJoinDao {
  /**
   * One instance is shared by both adapters and all four methods; transactions, queries and the
   * suspending-transaction check all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on every insert, so the statement text is compiled
   * once and only rebound on each call.
   */
  private final EntityInsertionAdapter<ProblemAreaEquipmentJoin> __insertionAdapterOfProblemAreaEquipmentJoin;

  private final EntityDeletionOrUpdateAdapter<ProblemAreaEquipmentJoin> __deletionAdapterOfProblemAreaEquipmentJoin;

  public ProblemAreaEquipmentJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProblemAreaEquipmentJoin = new EntityInsertionAdapter<ProblemAreaEquipmentJoin>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a pair that breaks a key or unique constraint on the table
        // replaces the stored row instead of throwing. If the table's key covers both columns,
        // inserting the same link twice leaves a single row.
        return "INSERT OR REPLACE INTO `problem_area_equipment_join` (`problemAreaId`,`equipmentId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaEquipmentJoin value) {
        // Placeholders are 1-based and follow the column list above: 1 is problemAreaId and 2 is
        // equipmentId.
        stmt.bindLong(1, value.getProblemAreaId());
        stmt.bindLong(2, value.getEquipmentId());
      }
    };
    this.__deletionAdapterOfProblemAreaEquipmentJoin = new EntityDeletionOrUpdateAdapter<ProblemAreaEquipmentJoin>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so only that one link is removed. A pair with no stored row deletes
        // nothing and raises no error.
        return "DELETE FROM `problem_area_equipment_join` WHERE `problemAreaId` = ? AND `equipmentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaEquipmentJoin value) {
        stmt.bindLong(1, value.getProblemAreaId());
        stmt.bindLong(2, value.getEquipmentId());
      }
    };
  }

  @Override
  public void insert(final ProblemAreaEquipmentJoin join) {
    // Throws if this is called inside a suspending transaction, because the method opens its own
    // blocking transaction below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProblemAreaEquipmentJoin.insert(join);
      // Reached only when the insert returns normally. If the insert throws, this step is skipped
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction on both success and failure; without it a failed
      // insert would leave the transaction open on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProblemAreaEquipmentJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the two ids of the join to the delete statement and runs it. The count of
      // removed rows it returns is not used here.
      __deletionAdapterOfProblemAreaEquipmentJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProblemAreaModel> getProblemAreaListOfEquipment(final long equipmentId) {
    // SELECT * also returns the link table's columns, but only the problem_area columns named
    // below are read. SQLite rejects an ambiguous unqualified column, so the deleted in the WHERE
    // clause and the deleted read for each row are the same column.
    final String _sql = "SELECT * FROM problem_area INNER JOIN problem_area_equipment_join ON problem_area.id=problem_area_equipment_join.problemAreaId WHERE problem_area_equipment_join.equipmentId=? AND deleted = 0";
    // Takes a one-argument statement from Room's shared pool. It has to be handed back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, equipmentId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal, so the query runs to the end on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException here instead of leaving wrong data in every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // The list is sized from the row count. When nothing matches, the method returns an empty
      // list, not null.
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
        // The flag is stored as an integer, with 0 read as false and any other value as true. The
        // WHERE clause keeps only rows with 0, so returned models carry false.
        _tmpDeleted = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        // The argument order must match the ProblemAreaModel constructor. Several neighbouring
        // arguments are Strings, so swapping two of them would compile and quietly mix up fields.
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
  public List<EquipmentModel> getEquipmentListOfProblemArea(final long problemAreaId) {
    // This mirrors the problem-area query: the link row's equipmentId must equal equipment.id, and
    // the bound value filters on problemAreaId.
    final String _sql = "SELECT * FROM equipment INNER JOIN problem_area_equipment_join ON equipment.id=problem_area_equipment_join.equipmentId WHERE problem_area_equipment_join.problemAreaId=? AND deleted = 0";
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
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfNfcCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcCode");
      final int _cursorIndexOfBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "barCode");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final List<EquipmentModel> _result = new ArrayList<EquipmentModel>(_cursor.getCount());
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
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpCategoryId;
        // categoryId may be NULL, and getLong cannot signal that. The isNull check keeps the
        // difference, so a NULL column becomes null and not 0L.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpLocationId;
        // locationId gets the same NULL check as categoryId. Each nullable column needs its own
        // check.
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
        // Fourteen values are passed in constructor order. The two Long ids may be null, and every
        // String is passed on as read, null included.
        _item = new EquipmentModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpCategoryId,_tmpLocationId,_tmpName,_tmpCode,_tmpNfcCode,_tmpBarCode,_tmpObservation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled statement both happen on a normal return and
      // when an exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }
}
