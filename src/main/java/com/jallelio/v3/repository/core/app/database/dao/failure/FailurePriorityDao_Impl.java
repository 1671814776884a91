/*
 * Stores and loads FailurePriorityModel objects in the failure_priority table through Room. It has
 * the same layout as the pause-reason DAO and adds one integer column, value, between deleted and
 * name. Both adapters are built in the constructor over one database handle and are reused by the
 * write methods, each of which wraps its work in a transaction. getListRaw takes an arbitrary
 * query and rebuilds a model from each row with __readModel, tolerating columns the query leaves
 * out.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FailurePriorityDao's abstract reads and writes against the injected Room database.
 */
public final class FailurePriorityDao_Impl extends FailurePriorityDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FailurePriorityModel> insertionAdapterOfFailurePriorityModel;

  private final EntityDeletionOrUpdateAdapter<FailurePriorityModel> updateAdapterOfFailurePriorityModel;

  public FailurePriorityDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Writes nine values for an insert. value sits at index 8, which moves name to index 9.
    this.insertionAdapterOfFailurePriorityModel = new EntityInsertionAdapter<FailurePriorityModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 reaches SQLite as NULL through nullif, so the row is inserted without an
        // explicit id. Any other id, such as 12, is inserted as given. On a constraint conflict,
        // OR IGNORE skips the row.
        return "INSERT OR IGNORE INTO `failure_priority` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`value`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FailurePriorityModel entity) {
        // The same id is bound here and, in the update adapter, again at index 10.
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        if (entity.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModelUuid());
        }
        if (entity.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkerUuid());
        }
        if (entity.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRequestUuid());
        }
        statement.bindLong(6, entity.getModifiedAt());
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // The int value is widened to long for binding, and __readModel reads it back with getInt.
        statement.bindLong(8, entity.getValue());
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getName());
        }
      }
    };
    // Rewrites all nine columns of the row whose id equals the model's id.
    this.updateAdapterOfFailurePriorityModel = new EntityDeletionOrUpdateAdapter<FailurePriorityModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes any other row that the new values would clash with on a unique
        // constraint, instead of aborting the update.
        return "UPDATE OR REPLACE `failure_priority` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`value` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FailurePriorityModel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        if (entity.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getModelUuid());
        }
        if (entity.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkerUuid());
        }
        if (entity.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRequestUuid());
        }
        statement.bindLong(6, entity.getModifiedAt());
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.getValue());
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getName());
        }
        // The tenth placeholder is the WHERE id. Because it is the same value bound at index 1,
        // the update never moves a row to a new id.
        statement.bindLong(10, entity.getId());
      }
    };
  }

  @Override
  protected long insert(final FailurePriorityModel model) {
    // Rejects calls made inside a Room suspending transaction before any database work starts.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is never reached, so endTransaction rolls the
      // insert back.
      final long _result = this.insertionAdapterOfFailurePriorityModel.insertAndReturnId(model);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * All models share one transaction: either every update commits, or none does if one throws.
   */
  @Override
  protected void updateList(final List<? extends FailurePriorityModel> modelList) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapterOfFailurePriorityModel.handleMultiple(modelList);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Updates a single model, committing only when the adapter call returns normally.
   */
  @Override
  protected void update(final FailurePriorityModel model) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapterOfFailurePriorityModel.handle(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * The caller supplies the whole SQL, so it decides which rows and columns this method returns.
   */
  @Override
  public List<FailurePriorityModel> getListRaw(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null attaches no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      // The list is presized to the row count; zero rows returns an empty list.
      final List<FailurePriorityModel> _result = new ArrayList<FailurePriorityModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailurePriorityModel _item;
        _item = __readModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor on both normal return and exceptions.
      _cursor.close();
    }
  }

  /**
   * Maps the current row to a model. Columns are found by name rather than by position, and any
   * column absent from the result falls back to 0, null or false.
   */
  private FailurePriorityModel __readModel(final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = _cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = _cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = _cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = _cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = _cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = _cursor.getColumnIndex("deleted");
    final int _cursorIndexOfValue = _cursor.getColumnIndex("value");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final FailurePriorityModel _result;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    } else {
      _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
    }
    final String _tmpModelUuid;
    if (_cursorIndexOfModelUuid == -1) {
      _tmpModelUuid = null;
    } else {
      _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
    }
    final String _tmpWorkerUuid;
    if (_cursorIndexOfWorkerUuid == -1) {
      _tmpWorkerUuid = null;
    } else {
      _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
    }
    final String _tmpRequestUuid;
    if (_cursorIndexOfRequestUuid == -1) {
      _tmpRequestUuid = null;
    } else {
      _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
    }
    final long _tmpModifiedAt;
    if (_cursorIndexOfModifiedAt == -1) {
      _tmpModifiedAt = 0;
    } else {
      _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfDeleted);
      // Reads the stored integer back as a boolean: any nonzero value is true.
      _tmpDeleted = _tmp != 0;
    }
    final int _tmpValue;
    // When the query omits value, priority 0 is used. A row that stores 5 yields 5.
    if (_cursorIndexOfValue == -1) {
      _tmpValue = 0;
    } else {
      _tmpValue = _cursor.getInt(_cursorIndexOfValue);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    // The nine arguments follow the column order used by both adapters.
    _result = new FailurePriorityModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpValue,_tmpName);
    return _result;
  }
}
