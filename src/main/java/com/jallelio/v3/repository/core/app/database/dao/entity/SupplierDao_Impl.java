/*
 * Maps SupplierModel objects to and from rows of the supplier table through a RoomDatabase. The
 * constructor builds two statement adapters once. insert, update and updateList each wrap one
 * adapter call in a database transaction that commits only if that call returns normally.
 * getListRaw runs a caller-built query and turns each cursor row into a SupplierModel through the
 * private converter, which tolerates columns missing from the query's result. Writes bind values
 * by position, so the column order in each SQL string must match the order of the bind calls.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierDao_Impl extends SupplierDao {
  // Database shared by both adapters and every method; it supplies the transactions for writes and
  // runs the raw queries.
  private final RoomDatabase __db;

  // Reusable insert statement for one supplier; insert returns the row id it reports.
  private final EntityInsertionAdapter<SupplierModel> __insertionAdapterOfSupplierModel;

  // Reusable update statement keyed on the row's id, used by both update and updateList.
  private final EntityDeletionOrUpdateAdapter<SupplierModel> __updateAdapterOfSupplierModel;

  public SupplierDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSupplierModel = new EntityInsertionAdapter<SupplierModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL, so an unsaved model gets a key chosen by
        // SQLite when id is the integer primary key. OR IGNORE skips a row that would break a
        // constraint instead of throwing, and insertAndReturnId then reports -1.
        return "INSERT OR IGNORE INTO `supplier` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupplierModel value) {
        // Positions 1 to 9 follow the column list above. A null string is bound with bindNull
        // rather than passed to bindString.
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
        // Booleans are stored as 1 or 0; the converter maps any non-zero value back to true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCode());
        }
      }
    };
    this.__updateAdapterOfSupplierModel = new EntityDeletionOrUpdateAdapter<SupplierModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique constraint held by another row,
        // that other row is deleted and this update still goes ahead.
        return "UPDATE OR REPLACE `supplier` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupplierModel value) {
        // The id is bound twice: at 1 as the new value and at 10 for the WHERE match. A supplier
        // with id 7 therefore rewrites row 7 and keeps its id.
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
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCode());
        }
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  protected long insert(final SupplierModel supplierModel) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSupplierModel.insertAndReturnId(supplierModel);
      // Marking success before endTransaction makes it commit; an exception skips this line, so
      // the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends SupplierModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are updated inside one transaction, so a failure on any item leaves none of them
      // changed.
      __updateAdapterOfSupplierModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final SupplierModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is dropped; an id that matches no row changes nothing
      // and raises no error.
      __updateAdapterOfSupplierModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SupplierModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized to the row count; a query with no rows yields an empty list, never null.
      final List<SupplierModel> _result = new ArrayList<SupplierModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SupplierModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntitySupplierModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if a row fails to convert.
      _cursor.close();
    }
  }

  private SupplierModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntitySupplierModel(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column absent from the query's result, so every column is
    // optional here.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel _result;
    final long _tmpId;
    // Example: for SELECT id, name FROM supplier only id and name are read. The other strings
    // become null, modifiedAt 0 and deleted false.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      // On Android a NULL id read with getLong gives 0, since a primitive long has no null.
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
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
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpCode;
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    // Argument order must match SupplierModel's constructor. Swapping two of the String fields
    // would still compile but would silently misplace their values.
    _result = new com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpCode);
    return _result;
  }
}
