/*
 * Writes and reads problem_area rows through Room, mapping a ProblemAreaModel to nine statement
 * parameters and back. Two adapters built once in the constructor hold the insert and update
 * statements; insert, update and updateList each wrap one adapter call in a transaction on the
 * shared database. getListRaw executes a query supplied by the caller and converts every row with
 * the private converter, which gives default values for any column the query left out. Bind
 * positions must stay aligned with the column lists in the SQL text.
 */
package com.jallelio.v3.repository.core.app.database.dao.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel;

import java.util.ArrayList;
import java.util.List;

public final class ProblemAreaDao_Impl extends ProblemAreaDao {
  /**
   * Single database handle used by both adapters, every transaction and every raw query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProblemAreaModel> __insertionAdapterOfProblemAreaModel;

  private final EntityDeletionOrUpdateAdapter<ProblemAreaModel> __updateAdapterOfProblemAreaModel;

  public ProblemAreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProblemAreaModel = new EntityInsertionAdapter<ProblemAreaModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so new models are inserted without choosing
        // an id; OR IGNORE drops a row that breaks a constraint rather than raising an error.
        return "INSERT OR IGNORE INTO `problem_area` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaModel value) {
        // Positions 1 to 9 follow the column list in the insert text; changing either without the
        // other puts values into the wrong columns.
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
        // deleted becomes 1 or 0, and the converter turns any nonzero value back into true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfProblemAreaModel = new EntityDeletionOrUpdateAdapter<ProblemAreaModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a unique-constraint clash by deleting the other conflicting row, so
        // the update itself does not fail.
        return "UPDATE OR REPLACE `problem_area` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProblemAreaModel value) {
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
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        // Position 10 feeds the WHERE clause with the same id written at position 1, so the row
        // keeps its key.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  protected long insert(final ProblemAreaModel model) {
    // Checks that no suspending transaction is active on this thread before the blocking
    // transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id is returned only after the transaction is marked successful; an exception
      // skips that mark and endTransaction in the finally block rolls the insert back.
      final long _result = __insertionAdapterOfProblemAreaModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends ProblemAreaModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every model is updated in a single transaction, so one failure undoes the whole batch.
      __updateAdapterOfProblemAreaModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final ProblemAreaModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is not checked, so a model whose id is missing from the table
      // changes nothing and reports nothing.
      __updateAdapterOfProblemAreaModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProblemAreaModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs exactly as the caller built it; only the columns it selects reach the
    // converter.
    Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ProblemAreaModel> _result = new ArrayList<ProblemAreaModel>(cursor.getCount());
      while(cursor.moveToNext()) {
        final ProblemAreaModel _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryProblemAreaModel(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in the finally block releases the cursor even if a row fails to convert.
      cursor.close();
    }
  }

  private ProblemAreaModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryProblemAreaModel(
      Cursor cursor) {
    // A column absent from the result gives -1 here, and the matching field then takes a default
    // instead of being read.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    // For example, a query selecting only name and description gives id 0, modifiedAt 0, deleted
    // false and null for the other strings.
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    }
    else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    }
    else {
      _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
    }
    final String _tmpModelUuid;
    if (_cursorIndexOfModelUuid == -1) {
      _tmpModelUuid = null;
    }
    else {
      _tmpModelUuid = cursor.getString(_cursorIndexOfModelUuid);
    }
    final String _tmpWorkerUuid;
    if (_cursorIndexOfWorkerUuid == -1) {
      _tmpWorkerUuid = null;
    }
    else {
      _tmpWorkerUuid = cursor.getString(_cursorIndexOfWorkerUuid);
    }
    final String _tmpRequestUuid;
    if (_cursorIndexOfRequestUuid == -1) {
      _tmpRequestUuid = null;
    }
    else {
      _tmpRequestUuid = cursor.getString(_cursorIndexOfRequestUuid);
    }
    final long _tmpModifiedAt;
    if (_cursorIndexOfModifiedAt == -1) {
      _tmpModifiedAt = 0L;
    }
    else {
      _tmpModifiedAt = cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    }
    else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    }
    else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    }
    else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    // Arguments go in the same order as the table's column list.
    return new ProblemAreaModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpDescription);
  }
}
