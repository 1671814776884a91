/*
 * Maps `SLAModel` objects to and from rows of the `sla` table through Room. Two adapters hold the
 * insert and update statements; both bind the model's fifteen fields in column order, and the
 * update adds the id once more as its WHERE key. Each write method runs its single adapter call in
 * its own transaction on the shared database handle. `getListRaw` runs a caller-supplied query and
 * rebuilds a model from each row, looking columns up by name. Columns the query omits become 0,
 * false or null, and nullable numbers keep SQL NULL as Java null.
 */
package com.jallelio.v3.repository.core.app.database.dao.contract;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.contract.SLAModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link SLADao} class.
 */
public final class SLADao_Impl extends SLADao {
  /**
   * Database handle shared by both adapters and every method, used for transactions and for
   * `getListRaw`'s cursor.
   */
  private final RoomDatabase __db;

  /**
   * Adapter used by `insert`; its SQL skips rows that break a constraint.
   */
  private final EntityInsertionAdapter<SLAModel> __insertionAdapterOfSLAModel;

  /**
   * Adapter used by `update` and `updateList`; it locates rows by `id`.
   */
  private final EntityDeletionOrUpdateAdapter<SLAModel> __updateAdapterOfSLAModel;

  public SLADao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSLAModel = new EntityInsertionAdapter<SLAModel>(__db) {
      @Override
      public String createQuery() {
        // The 15 placeholders match the 15 listed columns. `nullif(?, 0)` stores an id of 0 as
        // NULL, so an unsaved model gets its key from the table's key rule, while any other id is
        // kept. `OR IGNORE` makes a constraint conflict skip the row silently.
        return "INSERT OR IGNORE INTO `sla` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`failureId`,`workId`,`description`,`startState`,`targetState`,`startStateDate`,`targetStateDate`,`actualStateDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SLAModel value) {
        // Index positions must follow the column list above. Index 1 carries the raw id, which the
        // SQL may turn into NULL.
        stmt.bindLong(1, value.getId());
        // Nullable strings need an explicit `bindNull`, because `bindString` does not accept a
        // null value.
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
        final int _tmp;
        // `deleted` is written as 1 for true and 0 for false.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // `failureId` and `workId` are boxed `Long`s. Either may be null, and each one is bound
        // independently; for example a null failure with work 42 binds NULL at 8 and 42 at 9.
        if (value.getFailureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFailureId());
        }
        if (value.getWorkId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getStartState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStartState());
        }
        if (value.getTargetState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTargetState());
        }
        // Start and target dates are primitive longs and are always bound as numbers, never as
        // NULL.
        stmt.bindLong(13, value.getStartStateDate());
        stmt.bindLong(14, value.getTargetStateDate());
        // `actualStateDate` is the only nullable date, so an SLA without an actual date stores
        // NULL rather than 0.
        if (value.getActualStateDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getActualStateDate());
        }
      }
    };
    this.__updateAdapterOfSLAModel = new EntityDeletionOrUpdateAdapter<SLAModel>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as a SET value and as the WHERE key, so it keeps its value. `OR
        // REPLACE` deletes another row that would clash on a unique constraint instead of failing
        // the update.
        return "UPDATE OR REPLACE `sla` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`failureId` = ?,`workId` = ?,`description` = ?,`startState` = ?,`targetState` = ?,`startStateDate` = ?,`targetStateDate` = ?,`actualStateDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SLAModel value) {
        // Indexes 1 to 15 repeat the insert adapter's binding exactly; keep the two in step when
        // adding a column.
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
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getFailureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFailureId());
        }
        if (value.getWorkId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getStartState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStartState());
        }
        if (value.getTargetState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTargetState());
        }
        stmt.bindLong(13, value.getStartStateDate());
        stmt.bindLong(14, value.getTargetStateDate());
        if (value.getActualStateDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getActualStateDate());
        }
        // Parameter 16 selects the row to update. An id with no matching row updates nothing and
        // does not throw.
        stmt.bindLong(16, value.getId());
      }
    };
  }

  @Override
  protected long insert(final SLAModel element) {
    // Room guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Marking the transaction successful only after the adapter call means an exception skips it,
    // and `endTransaction` then rolls back.
    try {
      // Yields the new row's id, or -1 when `OR IGNORE` skipped the row because of a conflict.
      long _result = __insertionAdapterOfSLAModel.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends SLAModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction: if the third of five updates throws, the first two are
      // rolled back as well. An empty list commits nothing.
      __updateAdapterOfSLAModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final SLAModel element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates one row; the number of rows affected is not returned to the caller.
      __updateAdapterOfSLAModel.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SLAModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is given; the query text and arguments
    // come wholly from the caller.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The initial capacity equals the cursor's row count, so filling the list does not resize
      // it.
      final List<SLAModel> _result = new ArrayList<SLAModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SLAModel _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelContractSLAModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed on both normal return and exception.
      _cursor.close();
    }
  }

  /**
   * Converts the current cursor row into an `SLAModel`. Because each column is found by name, a
   * query selecting only `id` and `description` still works, and all other fields take defaults.
   */
  private SLAModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelContractSLAModel(
      final Cursor cursor) {
    // -1 marks a column absent from the result; each field below falls back to 0, false or null in
    // that case.
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _columnIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _columnIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _columnIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _columnIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _columnIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _columnIndexOfFailureId = cursor.getColumnIndex("failureId");
    final int _columnIndexOfWorkId = cursor.getColumnIndex("workId");
    final int _columnIndexOfDescription = cursor.getColumnIndex("description");
    final int _columnIndexOfStartState = cursor.getColumnIndex("startState");
    final int _columnIndexOfTargetState = cursor.getColumnIndex("targetState");
    final int _columnIndexOfStartStateDate = cursor.getColumnIndex("startStateDate");
    final int _columnIndexOfTargetStateDate = cursor.getColumnIndex("targetStateDate");
    final int _columnIndexOfActualStateDate = cursor.getColumnIndex("actualStateDate");
    final long _tmpId;
    // A missing id defaults to 0, which the insert statement would store as NULL.
    if (_columnIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_columnIndexOfId);
    }
    final String _tmpRemoteId;
    if (_columnIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    } else {
      _tmpRemoteId = cursor.getString(_columnIndexOfRemoteId);
    }
    final String _tmpModelUuid;
    if (_columnIndexOfModelUuid == -1) {
      _tmpModelUuid = null;
    } else {
      _tmpModelUuid = cursor.getString(_columnIndexOfModelUuid);
    }
    final String _tmpWorkerUuid;
    if (_columnIndexOfWorkerUuid == -1) {
      _tmpWorkerUuid = null;
    } else {
      _tmpWorkerUuid = cursor.getString(_columnIndexOfWorkerUuid);
    }
    final String _tmpRequestUuid;
    if (_columnIndexOfRequestUuid == -1) {
      _tmpRequestUuid = null;
    } else {
      _tmpRequestUuid = cursor.getString(_columnIndexOfRequestUuid);
    }
    final long _tmpModifiedAt;
    if (_columnIndexOfModifiedAt == -1) {
      _tmpModifiedAt = 0;
    } else {
      _tmpModifiedAt = cursor.getLong(_columnIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_columnIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_columnIndexOfDeleted);
      // Any nonzero integer reads as deleted, not only 1.
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpFailureId;
    // The extra `isNull` test matters because `getLong` on NULL returns 0, which would look like a
    // real failure id of 0.
    if (_columnIndexOfFailureId == -1 || cursor.isNull(_columnIndexOfFailureId)) {
      _tmpFailureId = null;
    } else {
      _tmpFailureId = cursor.getLong(_columnIndexOfFailureId);
    }
    final Long _tmpWorkId;
    // The same NULL handling as `failureId`, so a stored NULL comes back as null rather than 0.
    if (_columnIndexOfWorkId == -1 || cursor.isNull(_columnIndexOfWorkId)) {
      _tmpWorkId = null;
    } else {
      _tmpWorkId = cursor.getLong(_columnIndexOfWorkId);
    }
    final String _tmpDescription;
    if (_columnIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      // SQL NULL comes back as null from `getString`, so only absence of the column is tested.
      _tmpDescription = cursor.getString(_columnIndexOfDescription);
    }
    final String _tmpStartState;
    if (_columnIndexOfStartState == -1) {
      _tmpStartState = null;
    } else {
      _tmpStartState = cursor.getString(_columnIndexOfStartState);
    }
    final String _tmpTargetState;
    if (_columnIndexOfTargetState == -1) {
      _tmpTargetState = null;
    } else {
      _tmpTargetState = cursor.getString(_columnIndexOfTargetState);
    }
    final long _tmpStartStateDate;
    if (_columnIndexOfStartStateDate == -1) {
      // A missing start date defaults to 0. A stored NULL would also read as 0 here, because this
      // field is a primitive long.
      _tmpStartStateDate = 0;
    } else {
      _tmpStartStateDate = cursor.getLong(_columnIndexOfStartStateDate);
    }
    final long _tmpTargetStateDate;
    if (_columnIndexOfTargetStateDate == -1) {
      // The target date follows the same rule as the start date: absent or NULL both yield 0.
      _tmpTargetStateDate = 0;
    } else {
      _tmpTargetStateDate = cursor.getLong(_columnIndexOfTargetStateDate);
    }
    final Long _tmpActualStateDate;
    // Unlike the other two dates, a NULL actual date stays null.
    if (_columnIndexOfActualStateDate == -1 || cursor.isNull(_columnIndexOfActualStateDate)) {
      _tmpActualStateDate = null;
    } else {
      _tmpActualStateDate = cursor.getLong(_columnIndexOfActualStateDate);
    }
    // Constructor arguments follow the table's column order, from id to `actualStateDate`.
    return new SLAModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpFailureId,_tmpWorkId,_tmpDescription,_tmpStartState,_tmpTargetState,_tmpStartStateDate,_tmpTargetStateDate,_tmpActualStateDate);
  }
}
