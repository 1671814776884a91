/*
 * Stores worker rows in Room's `worker` table; a single row is looked up or deleted by workerUuid,
 * and a list is read by userId. The constructor builds one insert adapter and one delete adapter
 * that the write methods reuse, and each write runs in its own blocking transaction. The two read
 * methods bind their argument into a pooled query and map each row, column by column, into a
 * WorkerModel. They close the cursor and release the query in finally. Each of the four methods
 * blocks the calling thread and first runs Room's suspending-transaction check.
 */
package com.jallelio.v3.feature.worker;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WorkerDao_Impl extends WorkerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkerModel> __insertionAdapterOfWorkerModel;

  private final EntityDeletionOrUpdateAdapter<WorkerModel> __deletionAdapterOfWorkerModel;

  public WorkerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The six placeholders map in order to workerUuid, userId, description, data, createdAt and
    // failReason. Because of OR REPLACE, saving a worker whose key already exists overwrites that
    // row.
    this.__insertionAdapterOfWorkerModel = new EntityInsertionAdapter<WorkerModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `worker` (`workerUuid`,`userId`,`description`,`data`,`createdAt`,`failReason`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkerModel value) {
        if (value.getWorkerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkerUuid());
        }
        // userId and createdAt are primitive longs, so they are bound directly with no null
        // branch.
        stmt.bindLong(2, value.getUserId());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getCreatedAt());
        if (value.getFailReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFailReason());
        }
      }
    };
    this.__deletionAdapterOfWorkerModel = new EntityDeletionOrUpdateAdapter<WorkerModel>(__db) {
      @Override
      public String createQuery() {
        // A null workerUuid binds NULL, which matches no row, so the delete then changes nothing.
        return "DELETE FROM `worker` WHERE `workerUuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkerModel value) {
        if (value.getWorkerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkerUuid());
        }
      }
    };
  }

  @Override
  public void upsert$app_withoutDtoolsRelease(final WorkerModel worker) {
    // Room's check throws if this blocking call is made from within a suspending transaction's
    // context, instead of letting it run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the write back.
    try {
      __insertionAdapterOfWorkerModel.insert(worker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete$app_withoutDtoolsRelease(final WorkerModel worker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkerModel.handle(worker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WorkerModel get$app_withoutDtoolsRelease(final String workerUuid) {
    final String _sql = "SELECT * FROM worker WHERE worker.workerUuid = ?";
    // Takes a pooled query object sized for one argument. release in finally returns it to the
    // pool, so it must not be used after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workerUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workerUuid);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor stays open until finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping holds whatever order SELECT * returns them
      // in. A missing column throws instead of reading the wrong field.
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final WorkerModel _result;
      // Only the first row is read. When no worker has that workerUuid, the method returns null
      // rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpWorkerUuid;
        _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _result = new WorkerModel(_tmpWorkerUuid,_tmpUserId,_tmpDescription,_tmpData,_tmpCreatedAt,_tmpFailReason);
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
  public List<WorkerModel> getAll$app_withoutDtoolsRelease(final long userId) {
    // Rows come back oldest first by createdAt: createdAt values 300, 100 and 200 are returned as
    // 100, 200, 300. Rows with equal createdAt have no defined order.
    final String _sql = "SELECT * FROM worker WHERE worker.userId = ? ORDER BY worker.createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      // The list is presized to the row count. If the user has no workers, the result is an empty
      // list, never null.
      final List<WorkerModel> _result = new ArrayList<WorkerModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkerModel _item;
        final String _tmpWorkerUuid;
        _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpFailReason;
        _tmpFailReason = _cursor.getString(_cursorIndexOfFailReason);
        _item = new WorkerModel(_tmpWorkerUuid,_tmpUserId,_tmpDescription,_tmpData,_tmpCreatedAt,_tmpFailReason);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
