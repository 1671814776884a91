/*
 * Maps LocationModel objects to and from rows of the `location` table through one RoomDatabase
 * handle. The constructor builds two statement adapters, one for inserts and one for updates. Both
 * bind the sixteen model fields in the same column order. insert, update and updateList each run
 * their adapter inside their own transaction, so a failure leaves nothing half written.
 * getByBuilding reads one row by a fixed query with strict column lookup. getListRaw runs a
 * caller-supplied query and converts each row with locationFromCursor, which tolerates absent
 * columns by using defaults.
 */
package com.jallelio.v3.repository.core.app.database.dao.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.location.LocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public and protected operation first asserts it is not inside a suspending transaction,
 * then uses the shared __db for its transaction or query.
 */
public final class LocationDao_Impl extends LocationDao {
    /**
     * The single database handle that all adapters, transactions and queries in this class go
     * through.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert. Its SQL comes from createQuery
     * and its values from bind.
     */
    private final EntityInsertionAdapter<LocationModel> locationModelInsertionAdapter;

    /**
     * Built once in the constructor and reused by both update and updateList.
     */
    private final EntityDeletionOrUpdateAdapter<LocationModel> locationModelUpdateAdapter;

    public LocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Column order in createQuery must match the bind indexes below: position 1 is id and
        // position 16 is observation.
        this.locationModelInsertionAdapter = new EntityInsertionAdapter<LocationModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so a model that has not been saved yet is
                // inserted without an explicit id. OR IGNORE makes SQLite skip the row, without an
                // error, when it breaks a constraint.
                return "INSERT OR IGNORE INTO `location` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`remoteElementId`,`typologyId`,`buildingId`,`folderId`,`name`,`code`,`fullName`,`fullCode`,`observation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationModel value) {
                // The id is a primitive long, so it is always bound. A value of 0 is turned into
                // NULL by the SQL, not here.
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
                // modifiedAt is a primitive and is always bound as a number, never as NULL.
                stmt.bindLong(6, value.getModifiedAt());
                final int _tmp;
                // SQLite has no boolean type, so deleted is stored as 1 for true and 0 for false.
                _tmp = value.getDeleted() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getRemoteElementId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemoteElementId());
                }
                // typologyId, buildingId and folderId are nullable Longs. A missing reference is
                // stored as SQL NULL, not as 0.
                if (value.getTypologyId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getTypologyId());
                }
                if (value.getBuildingId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getBuildingId());
                }
                if (value.getFolderId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getFolderId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCode());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getFullName());
                }
                if (value.getFullCode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFullCode());
                }
                if (value.getObservation() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getObservation());
                }
            }
        };
        // Uses the same binding order as the insert adapter for parameters 1 to 16. Parameter 17
        // is the id again, which feeds the WHERE clause.
        this.locationModelUpdateAdapter = new EntityDeletionOrUpdateAdapter<LocationModel>(__db) {
            @Override
            public String createQuery() {
                // The statement rewrites every column of the row whose id matches. OR REPLACE
                // means that if the new values clash with a unique constraint on another row,
                // SQLite deletes that other row instead of failing.
                return "UPDATE OR REPLACE `location` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`remoteElementId` = ?,`typologyId` = ?,`buildingId` = ?,`folderId` = ?,`name` = ?,`code` = ?,`fullName` = ?,`fullCode` = ?,`observation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationModel value) {
                // Binding the id into SET and into WHERE with the same value keeps the key
                // unchanged. For id 42, the statement sets `id` = 42 where `id` = 42.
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
                if (value.getRemoteElementId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemoteElementId());
                }
                if (value.getTypologyId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getTypologyId());
                }
                if (value.getBuildingId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getBuildingId());
                }
                if (value.getFolderId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getFolderId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCode());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getFullName());
                }
                if (value.getFullCode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFullCode());
                }
                if (value.getObservation() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getObservation());
                }
                // This is the WHERE id parameter. A model whose id matches no row updates nothing
                // and raises no error.
                stmt.bindLong(17, value.getId());
            }
        };
    }

    /**
     * Returns the row id that the insert adapter reports. When OR IGNORE skips the row, Android's
     * executeInsert reports -1, so callers must check for -1 before treating the result as a key.
     */
    @Override
    protected long insert(final LocationModel location) {
        // Room refuses this blocking call while a suspending transaction is active, which avoids
        // mixing the two transaction styles.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = locationModelInsertionAdapter.insertAndReturnId(location);
            // Marks the transaction successful only after the insert returns. If the adapter
            // throws, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // This runs in finally so the transaction is always closed, whether it commits or
            // rolls back.
            __db.endTransaction();
        }
    }

    /**
     * Updates each model in order inside one transaction, so the whole list commits together or,
     * if any statement throws, none of it does. An empty list commits an empty transaction.
     */
    @Override
    protected void updateList(final List<? extends LocationModel> locations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            locationModelUpdateAdapter.handleMultiple(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates a single row matched by id in its own transaction. A missing row is silently left
     * unchanged.
     */
    @Override
    protected void update(final LocationModel location) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            locationModelUpdateAdapter.handle(location);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the first row whose buildingId and code match, or null when none does. If several
     * rows match, which one comes first is not fixed, because the query has no ORDER BY.
     */
    @Override
    public LocationModel getByBuilding(final long buildingId, final String code) {
        final String _sql = "SELECT * FROM location WHERE buildingId=? AND code=?";
        // The statement comes from Room's pool with two argument slots. It must be handed back by
        // release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, buildingId);
        _argIndex = 2;
        // In SQL, `code=NULL` is never true, so a null code always makes this method return null.
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups throw if the result lacks a column. That is acceptable here because
            // the query is SELECT * on the known table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelUuid");
            final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
            final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUuid");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfRemoteElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteElementId");
            final int _cursorIndexOfTypologyId = CursorUtil.getColumnIndexOrThrow(_cursor, "typologyId");
            final int _cursorIndexOfBuildingId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingId");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
            final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
            final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
            final LocationModel _result;
            // Only the first row is read. An empty result falls through to the else branch.
            if (_cursor.moveToFirst()) {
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
                // Any non-zero value reads as true, so stored values other than 0 and 1 still map
                // to a boolean.
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp != 0;
                final String _tmpRemoteElementId;
                _tmpRemoteElementId = _cursor.getString(_cursorIndexOfRemoteElementId);
                final Long _tmpTypologyId;
                // The isNull checks are needed because getLong returns 0 for NULL, which would
                // turn a missing reference into the id 0.
                if (_cursor.isNull(_cursorIndexOfTypologyId)) {
                    _tmpTypologyId = null;
                } else {
                    _tmpTypologyId = _cursor.getLong(_cursorIndexOfTypologyId);
                }
                final Long _tmpBuildingId;
                if (_cursor.isNull(_cursorIndexOfBuildingId)) {
                    _tmpBuildingId = null;
                } else {
                    _tmpBuildingId = _cursor.getLong(_cursorIndexOfBuildingId);
                }
                final Long _tmpFolderId;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpFolderId = null;
                } else {
                    _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final String _tmpFullName;
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                final String _tmpFullCode;
                _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
                final String _tmpObservation;
                _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
                _result = new LocationModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpRemoteElementId,_tmpTypologyId,_tmpBuildingId,_tmpFolderId,_tmpName,_tmpCode,_tmpFullName,_tmpFullCode,_tmpObservation);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both happen
            // even if building the model throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs any query that the caller builds and maps every row with locationFromCursor. Because
     * columns are looked up leniently, a narrower projection still works: the missing fields take
     * default values.
     */
    @Override
    public List<LocationModel> getListRaw(final SupportSQLiteQuery _sql) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _sql, false, null);
        try {
            // getCount pre-sizes the list. On Android this forces the cursor to count every row
            // before iteration begins.
            final List<LocationModel> _result = new ArrayList<LocationModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocationModel _item = locationFromCursor(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Builds one LocationModel from the cursor's current row, which the caller has already
     * positioned. Each column index is looked up anew for each row.
     */
    private LocationModel locationFromCursor(final Cursor c) {
        final int id = c.getColumnIndex("id");
        final int remoteId = c.getColumnIndex("remoteId");
        final int modelUuid = c.getColumnIndex("modelUuid");
        final int workerUuid = c.getColumnIndex("workerUuid");
        final int requestUuid = c.getColumnIndex("requestUuid");
        final int modifiedAt = c.getColumnIndex("modifiedAt");
        final int deleted = c.getColumnIndex("deleted");
        final int remoteElementId = c.getColumnIndex("remoteElementId");
        final int typologyId = c.getColumnIndex("typologyId");
        final int buildingId = c.getColumnIndex("buildingId");
        final int folderId = c.getColumnIndex("folderId");
        final int name = c.getColumnIndex("name");
        final int code = c.getColumnIndex("code");
        final int fullName = c.getColumnIndex("fullName");
        final int fullCode = c.getColumnIndex("fullCode");
        final int observation = c.getColumnIndex("observation");
        final long _tmpId;
        // getColumnIndex returns -1 when a column is absent from the projection. id and modifiedAt
        // then default to 0, deleted to false, and the other fields to null.
        if (id == -1) {
            _tmpId = 0L;
        } else {
            _tmpId = c.getLong(id);
        }
        final String _tmpRemoteId;
        if (remoteId == -1) {
            _tmpRemoteId = null;
        } else {
            _tmpRemoteId = c.getString(remoteId);
        }
        final String _tmpModelUuid;
        if (modelUuid == -1) {
            _tmpModelUuid = null;
        } else {
            _tmpModelUuid = c.getString(modelUuid);
        }
        final String _tmpWorkerUuid;
        if (workerUuid == -1) {
            _tmpWorkerUuid = null;
        } else {
            _tmpWorkerUuid = c.getString(workerUuid);
        }
        final String _tmpRequestUuid;
        if (requestUuid == -1) {
            _tmpRequestUuid = null;
        } else {
            _tmpRequestUuid = c.getString(requestUuid);
        }
        final long _tmpModifiedAt;
        if (modifiedAt == -1) {
            _tmpModifiedAt = 0L;
        } else {
            _tmpModifiedAt = c.getLong(modifiedAt);
        }
        final boolean _tmpDeleted;
        // When the column is present, any non-zero integer reads as true, the same rule the write
        // path uses with 1 and 0.
        if (deleted == -1) {
            _tmpDeleted = false;
        } else {
            final int _tmp;
            _tmp = c.getInt(deleted);
            _tmpDeleted = _tmp != 0;
        }
        final String _tmpRemoteElementId;
        if (remoteElementId == -1) {
            _tmpRemoteElementId = null;
        } else {
            _tmpRemoteElementId = c.getString(remoteElementId);
        }
        final Long _tmpTypologyId;
        // A reference is null either when its column is absent or when the stored value is SQL
        // NULL. getLong alone would report 0.
        if (typologyId == -1 || c.isNull(typologyId)) {
            _tmpTypologyId = null;
        } else {
            _tmpTypologyId = c.getLong(typologyId);
        }
        final Long _tmpBuildingId;
        if (buildingId == -1 || c.isNull(buildingId)) {
            _tmpBuildingId = null;
        } else {
            _tmpBuildingId = c.getLong(buildingId);
        }
        final Long _tmpFolderId;
        if (folderId == -1 || c.isNull(folderId)) {
            _tmpFolderId = null;
        } else {
            _tmpFolderId = c.getLong(folderId);
        }
        final String _tmpName;
        if (name == -1) {
            _tmpName = null;
        } else {
            _tmpName = c.getString(name);
        }
        final String _tmpCode;
        if (code == -1) {
            _tmpCode = null;
        } else {
            _tmpCode = c.getString(code);
        }
        final String _tmpFullName;
        if (fullName == -1) {
            _tmpFullName = null;
        } else {
            _tmpFullName = c.getString(fullName);
        }
        final String _tmpFullCode;
        if (fullCode == -1) {
            _tmpFullCode = null;
        } else {
            _tmpFullCode = c.getString(fullCode);
        }
        final String _tmpObservation;
        if (observation == -1) {
            _tmpObservation = null;
        } else {
            _tmpObservation = c.getString(observation);
        }
        // The constructor arguments follow the same field order as the insert and update bindings,
        // from id through observation.
        final LocationModel location = new LocationModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpRemoteElementId,_tmpTypologyId,_tmpBuildingId,_tmpFolderId,_tmpName,_tmpCode,_tmpFullName,_tmpFullCode,_tmpObservation);
        return location;
    }
}
