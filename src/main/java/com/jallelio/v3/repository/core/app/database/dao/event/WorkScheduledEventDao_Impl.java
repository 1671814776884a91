/*
 * Stores and reads `work_scheduled_event` rows as WorkScheduledEventModel objects through a shared
 * RoomDatabase. The constructor builds an INSERT OR IGNORE adapter and an UPDATE OR REPLACE
 * adapter keyed by id. insert, update and updateList each run one of these adapters in its own
 * transaction. The only read path is getListRaw: it runs a caller-built query and maps each row
 * through a converter that supplies 0, false or null for any column the query leaves out. Each
 * method first calls assertNotSuspendingTransaction.
 */
package com.jallelio.v3.repository.core.app.database.dao.event;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkScheduledEventDao_Impl extends WorkScheduledEventDao {
  // Single database handle that both adapters and the raw query run against.
  private final RoomDatabase __db;

  // Prepares the INSERT statement reused by every insert call.
  private final EntityInsertionAdapter<WorkScheduledEventModel> __insertionAdapterOfWorkScheduledEventModel;

  // Prepares the UPDATE statement reused by update and updateList.
  private final EntityDeletionOrUpdateAdapter<WorkScheduledEventModel> __updateAdapterOfWorkScheduledEventModel;

  public WorkScheduledEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkScheduledEventModel = new EntityInsertionAdapter<WorkScheduledEventModel>(__db) {
      @Override
      public String createQuery() {
        // 12 placeholders in column order. nullif(?, 0) stores a zero id as NULL instead of 0, and
        // OR IGNORE skips a row that conflicts rather than failing.
        return "INSERT OR IGNORE INTO `work_scheduled_event` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`workScheduledId`,`observation`,`state`,`startedAt`,`completedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledEventModel value) {
        // Binding indexes 1 to 12 must match the column list in createQuery; the update adapter
        // repeats the same layout, so change both together.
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
        // deleted is stored as 1 or 0. The converter reads any nonzero value back as true.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // workScheduledId and the two timestamps are nullable Longs, bound as NULL when absent and
        // as numbers otherwise.
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWorkScheduledId());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getObservation());
        }
        if (value.getState() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStartedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCompletedAt());
        }
      }
    };
    this.__updateAdapterOfWorkScheduledEventModel = new EntityDeletionOrUpdateAdapter<WorkScheduledEventModel>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is rewritten for the row whose id matches the final
        // placeholder. OR REPLACE deletes any other row whose uniqueness constraint the new values
        // would break.
        return "UPDATE OR REPLACE `work_scheduled_event` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`workScheduledId` = ?,`observation` = ?,`state` = ?,`startedAt` = ?,`completedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkScheduledEventModel value) {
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
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWorkScheduledId());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getObservation());
        }
        if (value.getState() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getState());
        }
        if (value.getStartedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStartedAt());
        }
        if (value.getCompletedAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCompletedAt());
        }
        // Placeholder 13 is the WHERE id. Because it equals the id bound at position 1, the row
        // keeps its key, and a model with no matching row changes nothing.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  // Returns the id from insertAndReturnId, which is -1 when OR IGNORE skipped the row. An
  // exception skips setTransactionSuccessful, so endTransaction rolls the insert back.
  @Override
  protected long insert(final WorkScheduledEventModel model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfWorkScheduledEventModel.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Applies the whole list in one transaction, so a failure on any model discards all of them. The
  // affected-row count is not returned.
  @Override
  protected void updateList(final List<? extends WorkScheduledEventModel> models) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfWorkScheduledEventModel.handleMultiple(models);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Updates one model in its own transaction. A missing row is not treated as an error.
  @Override
  protected void update(final WorkScheduledEventModel model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfWorkScheduledEventModel.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Executes a caller-supplied query and converts every row, returning an empty list when there
  // are none. The cursor is closed in finally; the query object is left to the caller.
  @Override
  public List<WorkScheduledEventModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      List<WorkScheduledEventModel> items = new ArrayList<WorkScheduledEventModel>(cursor.getCount());
      while (cursor.moveToNext()) {
        final WorkScheduledEventModel item =__entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEventWorkScheduledEventModel(cursor);
        items.add(item);
      }
      return items;
    } finally {
      cursor.close();
    }
  }
  // Reads the cursor's current row. A column missing from the projection (index -1) takes a
  // default. For example, "SELECT id, workScheduledId FROM work_scheduled_event" gives models with
  // deleted false, modifiedAt 0 and every String null.
  private WorkScheduledEventModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEventWorkScheduledEventModel(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfWorkScheduledId = cursor.getColumnIndex("workScheduledId");
    final int _cursorIndexOfObservation = cursor.getColumnIndex("observation");
    final int _cursorIndexOfState = cursor.getColumnIndex("state");
    final int _cursorIndexOfStartedAt = cursor.getColumnIndex("startedAt");
    final int _cursorIndexOfCompletedAt = cursor.getColumnIndex("completedAt");
    final WorkScheduledEventModel _item;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
    _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    // String fields are read directly when the column exists; null comes only from an absent
    // column.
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
    // A missing deleted column yields false, so partial projections make rows appear live.
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {

     final int _tmp;
     _tmp = cursor.getInt(_cursorIndexOfDeleted);
    _tmpDeleted = _tmp != 0;
    }
    final java.lang.Long _tmpWorkScheduledId;
    if (_cursorIndexOfWorkScheduledId == -1) {
      _tmpWorkScheduledId = null;
    } else {
    // Nullable Long fields check the stored value for NULL as well as checking that the column
    // exists, so NULL stays null instead of becoming a number.
    if (cursor.isNull(_cursorIndexOfWorkScheduledId)) {
      _tmpWorkScheduledId = null;
    } else {
     _tmpWorkScheduledId= cursor.getLong(_cursorIndexOfWorkScheduledId);
    }
    }
    final String _tmpObservation;
    if (_cursorIndexOfObservation == -1) {
      _tmpObservation = null;
    } else {
    _tmpObservation = cursor.getString(_cursorIndexOfObservation);
    }
    final String _tmpState;
    if (_cursorIndexOfState == -1) {
      _tmpState = null;
    } else {
    _tmpState = cursor.getString(_cursorIndexOfState);
    }
    final java.lang.Long _tmpStartedAt;
    if (_cursorIndexOfStartedAt == -1) {
      _tmpStartedAt = null;
    } else {
    if (cursor.isNull(_cursorIndexOfStartedAt)) {
      _tmpStartedAt = null;
    } else {
     _tmpStartedAt= cursor.getLong(_cursorIndexOfStartedAt);
    }
    }
    final java.lang.Long _tmpCompletedAt;
    if (_cursorIndexOfCompletedAt == -1) {
      _tmpCompletedAt = null;
    } else {
    if (cursor.isNull(_cursorIndexOfCompletedAt)) {
      _tmpCompletedAt = null;
    } else {
     _tmpCompletedAt= cursor.getLong(_cursorIndexOfCompletedAt);
    }
    }
    // Argument order must match the model's constructor, which puts workScheduledId between
    // deleted and observation.
    _item = new WorkScheduledEventModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpWorkScheduledId,_tmpObservation,_tmpState,_tmpStartedAt,_tmpCompletedAt);
    return _item;
  }
}
