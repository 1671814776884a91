/*
 * Stores and reads rows of the building table for BuildingModel objects through a RoomDatabase.
 * The constructor builds two adapters over the shared database: one turns a model into an INSERT
 * OR IGNORE statement, and the other into an UPDATE OR REPLACE keyed by id. The insert, update and
 * updateList methods run these adapters inside a transaction. Reads go the other way: getAll and
 * getByCodeList run fixed SQL and copy each cursor row, column by column, into a new
 * BuildingModel. getListRaw runs a query from the caller and maps its rows through a converter
 * that tolerates missing columns. Both binders and all three read paths use the same twelve-column
 * order, so a column added to the model must be added to each of them.
 */
package com.jallelio.v3.repository.core.app.database.dao.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BuildingDao_Impl extends BuildingDao {
  /**
   * Database that every adapter and query in this class runs against; the write methods also open
   * their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Prepares the insert statement from createQuery and binds one BuildingModel into it on each
   * insert call.
   */
  private final EntityInsertionAdapter<BuildingModel> __insertionAdapterOfBuildingModel;

  /**
   * Prepares the id-keyed update statement; handle and handleMultiple bind one model at a time
   * into it.
   */
  private final EntityDeletionOrUpdateAdapter<BuildingModel> __updateAdapterOfBuildingModel;

  public BuildingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: on a conflict, such as an existing id or another unique key, INSERT OR
    // IGNORE leaves the stored row untouched and adds nothing.
    this.__insertionAdapterOfBuildingModel = new EntityInsertionAdapter<BuildingModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model that has not been saved yet gets its
        // key from the table; a model with id 12 is written with 12.
        return "INSERT OR IGNORE INTO `building` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`clientId`,`addressId`,`name`,`code`,`observation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingModel value) {
        // Parameter indexes follow the column list: 1 is id and 12 is observation. Each nullable
        // value goes through bindNull when it is null, because bindLong takes a primitive and
        // cannot carry null.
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
        // SQLite has no boolean type, so deleted is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getClientId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getClientId());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAddressId());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCode());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObservation());
        }
      }
    };
    // Update adapter: with UPDATE OR REPLACE, if the new values collide with a unique constraint
    // on another row, that row is deleted and this update goes ahead instead of failing.
    this.__updateAdapterOfBuildingModel = new EntityDeletionOrUpdateAdapter<BuildingModel>(__db) {
      @Override
      public String createQuery() {
        // id appears in both SET and WHERE and gets the same model id in each, so the key never
        // changes, and a model whose id has no row updates nothing.
        return "UPDATE OR REPLACE `building` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`clientId` = ?,`addressId` = ?,`name` = ?,`code` = ?,`observation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuildingModel value) {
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
        if (value.getClientId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getClientId());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAddressId());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCode());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObservation());
        }
        // Parameter 13 fills the WHERE clause; for a model id of 7, parameters 1 and 13 are both
        // 7.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  /**
   * Returns the row id reported by the adapter. Because the statement ignores conflicts, a
   * clashing model inserts nothing, so the result is not always a new key.
   */
  @Override
  protected long insert(final BuildingModel building) {
    // Room check that fails fast if this blocking call is made inside a suspending transaction on
    // this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBuildingModel.insertAndReturnId(building);
      // Marks success only after the insert has returned; an exception skips this line, and
      // endTransaction in finally then rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every model of the list inside one transaction, so on an exception none of the rows
   * change; an empty list commits an empty transaction.
   */
  @Override
  protected void updateList(final List<? extends BuildingModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBuildingModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as updateList, for a single model; a model with no matching id
   * changes no row and raises no error.
   */
  @Override
  protected void update(final BuildingModel building) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBuildingModel.handle(building);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every building row sorted by code; under SQLite ordering, rows whose code is NULL come
   * before all others.
   */
  @Override
  public List<BuildingModel> getAll() {
    final String _sql = "SELECT * FROM building ORDER BY code";
    // Acquires a pooled query object with zero arguments; the finally block must hand it back
    // through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false lets DBUtil return the database cursor as it is, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks any of the twelve names, so a schema mismatch shows up at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      // Sized from the row count so the list does not regrow; an empty table yields an empty list,
      // never null.
      final List<BuildingModel> _result = new ArrayList<BuildingModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuildingModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        // Nullable text columns are checked with isNull first, so a stored NULL reaches the model
        // as null.
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final String _tmpModelUuid;
        if (_cursor.isNull(_cursorIndexOfModelUuid)) {
          _tmpModelUuid = null;
        } else {
          _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
        }
        final String _tmpWorkerUuid;
        if (_cursor.isNull(_cursorIndexOfWorkerUuid)) {
          _tmpWorkerUuid = null;
        } else {
          _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        }
        final String _tmpRequestUuid;
        if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
          _tmpRequestUuid = null;
        } else {
          _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        }
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        // Any nonzero integer reads as true: 1 gives true, 0 gives false, and a stored 2 would
        // also give true.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        // Longs are boxed; isNull is checked first because getLong returns a primitive and cannot
        // report NULL.
        final Long _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
        }
        final Long _tmpAddressId;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmpAddressId = null;
        } else {
          _tmpAddressId = _cursor.getLong(_cursorIndexOfAddressId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        // Constructor arguments follow the table's column order; swapping two arguments of the
        // same type, such as name and code, would compile and silently mix the fields.
        _item = new BuildingModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpClientId,_tmpAddressId,_tmpName,_tmpCode,_tmpObservation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the pooled statement, on a normal return and on an
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the buildings whose code is any of the given strings. The list must not be null, and
   * the row order is not defined because the SQL has no ORDER BY.
   */
  @Override
  public List<BuildingModel> getByCodeList(final List<String> code) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM building WHERE code IN (");
    final int _inputSize = code.size();
    // Appends one ? per element, separated by commas: for ["A1","B2","C3"] the SQL becomes SELECT
    // * FROM building WHERE code IN (?,?,?). An empty list gives IN (), which SQLite accepts and
    // which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per placeholder; the 0 counts the fixed arguments, and this query has
    // none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in list order starting at index 1, so the third string fills the third placeholder. A
    // null element is bound as NULL, which never compares equal under IN and so matches nothing.
    // Duplicate codes still return each row once.
    for (String _item : code) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final List<BuildingModel> _result = new ArrayList<BuildingModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuildingModel _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final String _tmpModelUuid;
        if (_cursor.isNull(_cursorIndexOfModelUuid)) {
          _tmpModelUuid = null;
        } else {
          _tmpModelUuid = _cursor.getString(_cursorIndexOfModelUuid);
        }
        final String _tmpWorkerUuid;
        if (_cursor.isNull(_cursorIndexOfWorkerUuid)) {
          _tmpWorkerUuid = null;
        } else {
          _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        }
        final String _tmpRequestUuid;
        if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
          _tmpRequestUuid = null;
        } else {
          _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
        }
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final Long _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
        }
        final Long _tmpAddressId;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmpAddressId = null;
        } else {
          _tmpAddressId = _cursor.getLong(_cursorIndexOfAddressId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        // Mapping is field for field the same as in getAll, so a change to the model must be made
        // in both loops.
        _item_1 = new BuildingModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpClientId,_tmpAddressId,_tmpName,_tmpCode,_tmpObservation);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs any query the caller builds and maps its rows through the tolerant converter below, so
   * the SELECT may return only some of the columns. The caller keeps the query object; only the
   * cursor is closed here.
   */
  @Override
  public List<BuildingModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<BuildingModel> _result = new ArrayList<BuildingModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuildingModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelLocationBuildingModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Turns the cursor's current row into a BuildingModel without moving the cursor. Column
   * positions are looked up by name on each call, and getColumnIndex gives -1 instead of throwing
   * for a column the query did not select.
   */
  private BuildingModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelLocationBuildingModel(
      final Cursor cursor) {
    final BuildingModel _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfClientId = cursor.getColumnIndex("clientId");
    final int _cursorIndexOfAddressId = cursor.getColumnIndex("addressId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfObservation = cursor.getColumnIndex("observation");
    final long _tmpId;
    // Missing columns fall back to defaults: 0 for id and modifiedAt, false for deleted, and null
    // for every object field. For SELECT id, name FROM building, each row keeps its id and name
    // and every other field takes these defaults.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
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
    // Long columns need two checks: -1 for a column that is absent and isNull for a present column
    // holding NULL; both cases give null.
    final Long _tmpClientId;
    if (_cursorIndexOfClientId == -1) {
      _tmpClientId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfClientId)) {
        _tmpClientId = null;
      } else {
        _tmpClientId = cursor.getLong(_cursorIndexOfClientId);
      }
    }
    final Long _tmpAddressId;
    if (_cursorIndexOfAddressId == -1) {
      _tmpAddressId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAddressId)) {
        _tmpAddressId = null;
      } else {
        _tmpAddressId = cursor.getLong(_cursorIndexOfAddressId);
      }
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
    final String _tmpObservation;
    if (_cursorIndexOfObservation == -1) {
      _tmpObservation = null;
    } else {
      _tmpObservation = cursor.getString(_cursorIndexOfObservation);
    }
    _entity = new BuildingModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpClientId,_tmpAddressId,_tmpName,_tmpCode,_tmpObservation);
    return _entity;
  }
}
