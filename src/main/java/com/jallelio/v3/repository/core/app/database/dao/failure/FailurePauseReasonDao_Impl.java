/*
 * Maps FailurePauseReasonModel objects to and from rows of the failure_pause_reason table through
 * Room. The constructor builds two statement adapters on one shared database handle: one inserts a
 * model, the other rewrites the row whose id matches. insert, update and updateList each run their
 * adapter call inside a transaction on that handle. getListRaw runs a query built by the caller
 * and turns each cursor row into a model through __readModel. Columns are bound and read in one
 * order: id, remoteId, modelUuid, workerUuid, requestUuid, modifiedAt, deleted, name.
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

import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract FailurePauseReasonDao methods against the Room database passed to the
 * constructor.
 */
public final class FailurePauseReasonDao_Impl extends FailurePauseReasonDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FailurePauseReasonModel> insertionAdapterOfFailurePauseReasonModel;

  private final EntityDeletionOrUpdateAdapter<FailurePauseReasonModel> updateAdapterOfFailurePauseReasonModel;

  public FailurePauseReasonDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Binds one model's eight fields to the insert's eight placeholders. Each bind index must
    // match the placeholder position in the SQL, or values land in the wrong column.
    this.insertionAdapterOfFailurePauseReasonModel = new EntityInsertionAdapter<FailurePauseReasonModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes a conflicting insert write nothing and keep the existing row. nullif(?,
        // 0) turns an id of 0 into NULL, so id 0 is stored without an explicit id value, while id
        // 7 is stored as 7.
        return "INSERT OR IGNORE INTO `failure_pause_reason` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FailurePauseReasonModel entity) {
        statement.bindLong(1, entity.getId());
        // A null text field is bound as SQL NULL, and bindString only receives non-null values.
        // The same pattern repeats for every string column.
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
        // deleted is stored as the integer 1 for true and 0 for false; __readModel reverses this.
        final int _tmp = entity.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
      }
    };
    // Binds the same eight values as the insert, then binds the id a second time for the WHERE
    // clause.
    this.updateAdapterOfFailurePauseReasonModel = new EntityDeletionOrUpdateAdapter<FailurePauseReasonModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a unique constraint on another row,
        // that row is deleted and this update still completes. The id is both set and matched, so
        // it keeps its value.
        return "UPDATE OR REPLACE `failure_pause_reason` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FailurePauseReasonModel entity) {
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
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
        // If no row has this id, the update changes nothing and raises no error.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  protected long insert(final FailurePauseReasonModel model) {
    // Fails fast when called inside a transaction opened by Room's suspending API, which this
    // blocking call must not join.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final long _result = this.insertionAdapterOfFailurePauseReasonModel.insertAndReturnId(model);
      // The transaction is marked successful before the finally block ends it, so the insert
      // commits. If insertAndReturnId throws, this line is skipped and the transaction rolls back.
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Updates every model in one transaction, so a failure on any element also undoes the earlier
   * ones. An empty list commits nothing, and the count of changed rows is dropped.
   */
  @Override
  protected void updateList(final List<? extends FailurePauseReasonModel> modelList) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapterOfFailurePauseReasonModel.handleMultiple(modelList);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Single-model form of updateList, with the same commit and rollback rules.
   */
  @Override
  protected void update(final FailurePauseReasonModel model) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapterOfFailurePauseReasonModel.handle(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Runs the caller's query outside any transaction. The query alone decides which rows and
   * columns come back.
   */
  @Override
  public List<FailurePauseReasonModel> getListRaw(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      // getCount sizes the list up front. A query with no rows gives an empty list, not null.
      final List<FailurePauseReasonModel> _result = new ArrayList<FailurePauseReasonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailurePauseReasonModel _item;
        _item = __readModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so it is released even when mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * Builds a model from the cursor's current row. Columns are found by name, so the query may
   * return them in any order or leave some out. A missing column gives index -1, and its field
   * falls back to 0, null or false. The lookups repeat for each row.
   */
  private FailurePauseReasonModel __readModel(final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = _cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = _cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = _cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = _cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = _cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = _cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final FailurePauseReasonModel _result;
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
      // Any nonzero stored value reads as deleted: 1 or 2 gives true, 0 gives false.
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    // Constructor arguments follow the same order as the bound columns.
    _result = new FailurePauseReasonModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName);
    return _result;
  }
}
