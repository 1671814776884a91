/*
 * Implements the report table's data access on a RoomDatabase, mapping ReportModel objects to rows
 * and back. Models are written through an insert-or-ignore adapter and an update-or-replace
 * adapter. They are read either as LiveData filtered by type or through a query the caller
 * supplies. Rows of one type whose ids are missing from a keep list can also be deleted. All nine
 * columns are bound and read in the same order, from id to type, and ReportType travels as an
 * integer through the shared converter. Each write runs inside a transaction that commits only
 * after setTransactionSuccessful, and endTransaction in finally rolls back on an exception.
 */
package com.jallelio.report.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.report.data.ReportType;
import com.jallelio.v3.feature.report.ReportTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportDao_Impl extends ReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportModel> __insertionAdapterOfReportModel;

  private final EntityDeletionOrUpdateAdapter<ReportModel> __updateAdapterOfReportModel;

  // Single converter shared by every binding and reading path: fromReportType turns a type into
  // the number stored in the type column, and toReportType maps a stored int back.
  private final ReportTypeConverter __reportTypeConverter = new ReportTypeConverter();

  public ReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportModel = new EntityInsertionAdapter<ReportModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for the id, so a model whose id is still 0 does
        // not store 0 as its id. OR IGNORE skips a row that breaks a constraint without raising an
        // error.
        return "INSERT OR IGNORE INTO `report` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportModel value) {
        // Placeholders 1 to 9 follow the column list above. Each nullable string goes through
        // bindNull explicitly instead of being passed to bindString.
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
        // The boolean is stored as 1 for true and 0 for false, which the read paths decode as
        // nonzero meaning deleted.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, __reportTypeConverter.fromReportType(value.getType()));
      }
    };
    this.__updateAdapterOfReportModel = new EntityDeletionOrUpdateAdapter<ReportModel>(__db) {
      @Override
      public String createQuery() {
        // The tenth placeholder is the WHERE key, so the row is found by the model's own id and id
        // is rewritten with the same value. OR REPLACE removes any other row whose constraints the
        // new values would clash with, instead of failing.
        return "UPDATE OR REPLACE `report` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportModel value) {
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
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, __reportTypeConverter.fromReportType(value.getType()));
        // Binds the id a second time as the match key. A model whose id has no row in the table
        // updates nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  // Returns the row id reported by the insert. When OR IGNORE skips the row, SQLite reports -1
  // instead.
  @Override
  protected long insert(ReportModel reportModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReportModel.insertAndReturnId(reportModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All models are updated in one transaction, so an exception on any of them rolls back the whole
  // list.
  @Override
  protected void updateList(List<? extends ReportModel> reportModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportModel.handleMultiple(reportModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(ReportModel reportModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReportModel.handle(reportModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The type is bound once, when the LiveData is built. The callable then reruns that same
  // statement whenever the invalidation tracker reports a change to the report table. The false
  // flag means each run is not wrapped in a transaction.
  @Override
  public LiveData<List<ReportModel>> observeReportList(final ReportType type) {
    final String _sql = "SELECT * FROM report WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, __reportTypeConverter.fromReportType(type));
    return __db.getInvalidationTracker().createLiveData(new String[]{"report"}, false, new Callable<List<ReportModel>>() {
      @Override
      public List<ReportModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Uses the throwing lookup, so a result without one of the nine columns fails loudly.
          // The converter used by getListRaw tolerates missing columns instead.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
          final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
          final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is presized to the cursor's row count, since every row becomes exactly one
          // model.
          final List<ReportModel> _result = new ArrayList<ReportModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportModel _item;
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
            // Any nonzero stored value counts as deleted, not only 1.
            _tmpDeleted = _tmp != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final ReportType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            // The type column is read as an int and mapped back through the same converter that
            // encoded it.
            _tmpType = __reportTypeConverter.toReportType(_tmp_1);
            _item = new ReportModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused for every rerun, so it cannot be released after each call. It
      // goes back only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes every row of the given type whose id is not listed. For ids [4, 9] the SQL becomes
  // "DELETE FROM report WHERE id NOT IN (?,?) AND type=?", with 4 and 9 bound at 1 and 2 and the
  // type at 3. An empty list gives "NOT IN ()", which SQLite treats as true, so every row of that
  // type is removed. A null element makes NOT IN yield NULL for unmatched rows, so nothing is
  // deleted.
  @Override
  public void deleteOldReports(final List<Long> ids, final ReportType type) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM report WHERE id NOT IN (");
    final int _inputSize = ids.size();
    // One placeholder is appended per id, so the statement length follows the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND type=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The type placeholder always comes right after the id placeholders. The index is set from the
    // list size rather than from the loop counter.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, __reportTypeConverter.fromReportType(type));
    // The statement is compiled and bound before the transaction begins. Only its execution is
    // wrapped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the caller's query on the calling thread. Each row goes through the lenient converter, so
  // a query that selects only some columns still produces models.
  @Override
  public List<ReportModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ReportModel> _result = new ArrayList<ReportModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportModel _item;
        _item = __entityCursorConverter_comJallelioReportDataLocalReportModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // getColumnIndex returns -1 for a column the cursor lacks. A missing numeric column becomes 0, a
  // missing deleted flag becomes false, and a missing string becomes null, so every column is
  // optional here.
  private ReportModel __entityCursorConverter_comJallelioReportDataLocalReportModel(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final ReportModel _entity;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L;
    } else {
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
      _tmpModifiedAt = 0L;
    } else {
      _tmpModifiedAt = cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int __tmp;
      __tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = __tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final ReportType _tmpType;
    if (_cursorIndexOfType == -1) {
      // A missing type column yields a null type, whereas observeReportList always reads and
      // converts the column.
      _tmpType = null;
    } else {
      final int __tmp_1;
      __tmp_1 = cursor.getInt(_cursorIndexOfType);
      _tmpType = __reportTypeConverter.toReportType(__tmp_1);
    }
    // Arguments are passed in the same column order used by the insert and update bindings.
    _entity = new ReportModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpType);
    return _entity;
  }
}
