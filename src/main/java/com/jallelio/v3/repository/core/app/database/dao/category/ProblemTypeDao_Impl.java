/*
 * Maps `ProblemTypeModel` objects to and from rows of the `problem_type` table through Room.
 * Inserts go through one shared adapter and updates through another, and both bind the model's ten
 * fields in column order. Each write method wraps its single adapter call in its own transaction
 * on the shared database handle, so it either commits fully or rolls back. `getListRaw` runs a
 * caller-built query and turns each cursor row back into a model by looking columns up by name.
 * Columns the query leaves out get default values.
 */
package com.jallelio.v3.repository.core.app.database.dao.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ProblemTypeDao} class.
 */
public final class ProblemTypeDao_Impl extends ProblemTypeDao {
  /**
   * Database handle used by both adapters and by every method here, for transactions as well as
   * queries.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind `insert`; its statement text and binding order are defined in the constructor.
   */
  private final EntityInsertionAdapter<ProblemTypeModel> __insertionAdapterOfProblemTypeModel;

  /**
   * Adapter behind `update` and `updateList`; it finds the target row by the model's `id`.
   */
  private final EntityDeletionOrUpdateAdapter<ProblemTypeModel> __updateAdapterOfProblemTypeModel;

  public ProblemTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProblemTypeModel = new EntityInsertionAdapter<ProblemTypeModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a model that has no key yet is inserted
        // without one and the table's key rule applies, while a nonzero id is stored as given. `OR
        // IGNORE` skips a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `problem_type` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`problemAreaId`,`name`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemTypeModel value) {
        // Parameter indexes follow the column list of the query above, so adding a column means
        // shifting every later index. Index 1 is the raw id; for example 0 becomes NULL through
        // `nullif`.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as NULL explicitly, because `bindString` does not accept a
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
        // The boolean is stored as an integer: true is 1 and false is 0.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // `problemAreaId` is a boxed `Long`, so null is kept as NULL instead of being unboxed to
        // 0.
        if (value.getProblemAreaId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getProblemAreaId());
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
      }
    };
    this.__updateAdapterOfProblemTypeModel = new EntityDeletionOrUpdateAdapter<ProblemTypeModel>(__db) {
      @Override
      public String createQuery() {
        // `id` appears both in SET and in WHERE, so the key is rewritten to its own value. `OR
        // REPLACE` removes any other row that the new values would clash with on a unique
        // constraint, rather than aborting the update.
        return "UPDATE OR REPLACE `problem_type` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`problemAreaId` = ?,`name` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemTypeModel value) {
        // Indexes 1 to 10 bind the same way as in the insert adapter; only index 11 is added.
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
        if (value.getProblemAreaId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getProblemAreaId());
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
        // Parameter 11 fills the WHERE clause. A model whose id matches no row changes nothing and
        // raises no error.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  protected long insert(final ProblemTypeModel element) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // `setTransactionSuccessful` is reached only when the adapter call does not throw, so
    // `endTransaction` in `finally` commits on success and rolls back otherwise.
    try {
      // Returns the row id of the inserted row. When `OR IGNORE` skips the row, the result is -1
      // rather than an exception.
      long _result = __insertionAdapterOfProblemTypeModel.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends ProblemTypeModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated inside one transaction, so a failure partway through also undoes
      // the earlier updates. An empty list commits without changing anything.
      __updateAdapterOfProblemTypeModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final ProblemTypeModel element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-row update; the adapter's affected-row count is discarded, so a missing row is
      // silent.
      __updateAdapterOfProblemTypeModel.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProblemTypeModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is used as returned rather than copied first, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizes the list from the row count so that adding rows does not force it to grow.
      final List<ProblemTypeModel> _result = new ArrayList<ProblemTypeModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProblemTypeModel _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryProblemTypeModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in `finally` releases the cursor even if converting a row throws.
      _cursor.close();
    }
  }

  /**
   * Builds one model from the cursor's current row. Columns are found by name, so a raw query may
   * select them in any order or leave some out.
   */
  private ProblemTypeModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryProblemTypeModel(
      final Cursor cursor) {
    // `getColumnIndex` returns -1 for a column the query did not select; each branch below checks
    // for that.
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _columnIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _columnIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _columnIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _columnIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _columnIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _columnIndexOfProblemAreaId = cursor.getColumnIndex("problemAreaId");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfDescription = cursor.getColumnIndex("description");
    final long _tmpId;
    // A missing id becomes 0. If that model is inserted again, `nullif` turns the 0 back into
    // NULL.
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
      // Any nonzero stored value counts as deleted; for example 2 reads as true.
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpProblemAreaId;
    // `isNull` is checked because `getLong` returns 0 for SQL NULL, which would turn a missing
    // area into area 0.
    if (_columnIndexOfProblemAreaId == -1 || cursor.isNull(_columnIndexOfProblemAreaId)) {
      _tmpProblemAreaId = null;
    } else {
      _tmpProblemAreaId = cursor.getLong(_columnIndexOfProblemAreaId);
    }
    final String _tmpName;
    if (_columnIndexOfName == -1) {
      _tmpName = null;
    } else {
      // `getString` already returns null for SQL NULL, so string columns need only the -1 check.
      _tmpName = cursor.getString(_columnIndexOfName);
    }
    final String _tmpDescription;
    if (_columnIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_columnIndexOfDescription);
    }
    // Arguments are passed in the same order as the table's columns.
    return new ProblemTypeModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpProblemAreaId,_tmpName,_tmpDescription);
  }
}
