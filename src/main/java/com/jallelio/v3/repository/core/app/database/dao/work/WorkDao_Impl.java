/*
 * Maps WorkModel objects to and from rows of the `work` table through Room on a given
 * RoomDatabase. Writes go through two prepared-statement adapters built once in the constructor:
 * the insert binds eleven columns, and the update binds the same eleven plus the id again for its
 * WHERE clause. Each of insert, update and updateList runs in its own transaction that commits
 * only if the adapter call returns without throwing. Reads take any caller-built query and turn
 * each cursor row into a WorkModel, filling columns the query lacks with defaults.
 */
package com.jallelio.v3.repository.core.app.database.dao.work;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.work.WorkModel;

import java.util.ArrayList;
import java.util.List;

public final class WorkDao_Impl extends WorkDao {
  /**
   * Database handle shared by both adapters and every method; all transactions and queries go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * One compiled INSERT statement for the `work` table, reused across calls.
   */
  private final EntityInsertionAdapter<WorkModel> __insertionAdapterOfWorkModel;

  /**
   * One compiled UPDATE statement matched on the model's id, reused across calls.
   */
  private final EntityDeletionOrUpdateAdapter<WorkModel> __updateAdapterOfWorkModel;

  public WorkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkModel = new EntityInsertionAdapter<WorkModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new model with id 0 is not stored with the
        // literal key 0. OR IGNORE makes a row that breaks a constraint get skipped instead of
        // throwing.
        return "INSERT OR IGNORE INTO `work` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`supplierId`,`name`,`description`,`periodicity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions must follow the column order of the INSERT: 1 is id and 11 is
      // periodicity, with the other fields in between as listed.
      @Override
      public void bind(SupportSQLiteStatement stmt, WorkModel value) {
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
        // SQLite has no boolean type, so deleted is stored as 1 or 0.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // supplierId is a nullable Long, so null has to go in as SQL NULL rather than being
        // unboxed.
        if (value.getSupplierId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSupplierId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getPeriodicity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPeriodicity());
        }
      }
    };
    this.__updateAdapterOfWorkModel = new EntityDeletionOrUpdateAdapter<WorkModel>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, a unique-constraint clash with another row deletes that other
        // row instead of failing the update.
        return "UPDATE OR REPLACE `work` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`supplierId` = ?,`name` = ?,`description` = ?,`periodicity` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkModel value) {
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
        if (value.getSupplierId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSupplierId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getPeriodicity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPeriodicity());
        }
        // Parameter 12 feeds the WHERE clause. It repeats the id from parameter 1, so a model with
        // id 7 rewrites the row whose id is 7 and leaves its key at 7.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Inserts one model and returns the row id the adapter reports. Android's SQLite statement gives
   * -1 when OR IGNORE skipped the row.
   */
  @Override
  protected long insert(final WorkModel workModel) {
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful ran first, so an exception from the
    // adapter rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkModel.insertAndReturnId(workModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every model in the list inside one transaction, so an exception on any element undoes
   * the ones already written. A model whose id matches no row changes nothing and raises no error.
   */
  @Override
  protected void updateList(final List<? extends WorkModel> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkModel.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-model form of updateList. The count of changed rows from handle is discarded.
   */
  @Override
  protected void update(final WorkModel category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkModel.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a caller-supplied query and maps each row in cursor order. Values are only picked up from
   * columns named like those of `work`. An empty result gives an empty list, and the cursor is
   * closed even if mapping throws.
   */
  @Override
  public List<WorkModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount only sizes the list up front; the loop still walks the cursor to its end.
      final List<WorkModel> _result = new ArrayList<WorkModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkModel _item = toWorkModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one WorkModel from the cursor's current row, looking columns up by name so partial
   * projections still map. For example, SELECT id, name gives remoteId null, modifiedAt 0, deleted
   * false and supplierId null.
   */
  private WorkModel toWorkModel(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfSupplierId = cursor.getColumnIndex("supplierId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfPeriodicity = cursor.getColumnIndex("periodicity");
    long tmpId;
    // getColumnIndex returns -1 for a column the query did not select, and each field then falls
    // back to 0, false or null.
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
      // Any non-zero value reads as true, not only 1.
      tmpDeleted = _tmp != 0;
    }
    final Long tmpSupplierId;
    // getLong returns a primitive, so isNull is checked first to keep a NULL supplierId as null
    // rather than a number.
    if (_cursorIndexOfSupplierId == -1 || cursor.isNull(_cursorIndexOfSupplierId)) {
      tmpSupplierId = null;
    } else {
      tmpSupplierId = cursor.getLong(_cursorIndexOfSupplierId);
    }
    final String tmpName;
    if (_cursorIndexOfName == -1) {
      tmpName = null;
    } else {
      tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      tmpDescription = null;
    } else {
      tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final String tmpPeriodicity;
    if (_cursorIndexOfPeriodicity == -1) {
      tmpPeriodicity = null;
    } else {
      tmpPeriodicity = cursor.getString(_cursorIndexOfPeriodicity);
    }
    return new WorkModel(tmpId,tmpRemoteId,tmpModelUuid,tmpWorkerUuid,tmpRequestUuid,tmpModifiedAt,tmpDeleted,tmpSupplierId,tmpName,tmpDescription,tmpPeriodicity);
  }
}
