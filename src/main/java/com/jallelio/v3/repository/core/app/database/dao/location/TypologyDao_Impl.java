/*
 * Maps TypologyModel objects to and from rows of the `typology` table through one RoomDatabase
 * handle. It follows the same pattern as the location mapping, but with eight columns: insert and
 * update adapters bind the model fields in one fixed order, and each write runs in its own
 * transaction. getListRaw runs a caller-supplied query and converts each row with
 * typologyFromCursor, which uses defaults for columns the query leaves out.
 */
package com.jallelio.v3.repository.core.app.database.dao.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each operation checks that it is not inside a suspending transaction before it touches __db.
 */
public final class TypologyDao_Impl extends TypologyDao {
    /**
     * The handle that all statements and transactions in this class share.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TypologyModel> typologyModelInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<TypologyModel> typologyModelUpdateAdapter;

    public TypologyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes 1 to 8 must follow the column order written in createQuery.
        this.typologyModelInsertionAdapter = new EntityInsertionAdapter<TypologyModel>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so a new model is inserted without an
                // explicit id. OR IGNORE quietly skips a row that breaks a constraint.
                return "INSERT OR IGNORE INTO `typology` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TypologyModel value) {
                // The primitive id is always bound. Turning 0 into NULL happens inside the SQL.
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
                // deleted is stored as 1 or 0 because SQLite has no boolean column type.
                _tmp = value.getDeleted() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getName());
                }
            }
        };
        // Reuses the insert binding order for parameters 1 to 8 and adds the id as parameter 9 for
        // the WHERE clause.
        this.typologyModelUpdateAdapter = new EntityDeletionOrUpdateAdapter<TypologyModel>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten. OR REPLACE deletes any other row whose unique
                // constraint the new values would break, instead of failing.
                return "UPDATE OR REPLACE `typology` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TypologyModel value) {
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
                // The id goes to the WHERE clause. An id with no matching row changes nothing and
                // raises no error.
                stmt.bindLong(9, value.getId());
            }
        };
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skipped the row. The transaction commits only
     * if the adapter call returns normally.
     */
    @Override
    protected long insert(final TypologyModel typology) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = typologyModelInsertionAdapter.insertAndReturnId(typology);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the whole list in one transaction, so an exception part way through rolls back the
     * updates already applied.
     */
    @Override
    protected void updateList(final List<? extends TypologyModel> typologies) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            typologyModelUpdateAdapter.handleMultiple(typologies);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one row by id in its own transaction. The transaction is ended in finally on every
     * path.
     */
    @Override
    protected void update(final TypologyModel typology) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            typologyModelUpdateAdapter.handle(typology);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Executes the caller's query and returns one model per row, or an empty list for no rows. The
     * cursor is closed even if mapping a row throws.
     */
    @Override
    public List<TypologyModel> getListRaw(final SupportSQLiteQuery _sql) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _sql, false, null);
        try {
            // getCount pre-sizes the list and makes the cursor count every row first.
            final List<TypologyModel> _result = new ArrayList<TypologyModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TypologyModel _item = typologyFromCursor(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Converts the cursor's current row. Columns missing from the projection yield defaults
     * instead of exceptions.
     */
    private TypologyModel typologyFromCursor(final Cursor c) {
        final int id = c.getColumnIndex("id");
        final int remoteId = c.getColumnIndex("remoteId");
        final int modelUuid = c.getColumnIndex("modelUuid");
        final int workerUuid = c.getColumnIndex("workerUuid");
        final int requestUuid = c.getColumnIndex("requestUuid");
        final int modifiedAt = c.getColumnIndex("modifiedAt");
        final int deleted = c.getColumnIndex("deleted");
        final int name = c.getColumnIndex("name");
        final long _tmpId;
        // getColumnIndex gives -1 for an absent column. id and modifiedAt then fall back to 0, and
        // the string fields to null.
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
        // An absent deleted column means false. Otherwise any non-zero value reads as true.
        if (deleted == -1) {
            _tmpDeleted = false;
        } else {
            final int _tmp;
            _tmp = c.getInt(deleted);
            _tmpDeleted = _tmp != 0;
        }
        final String _tmpName;
        if (name == -1) {
            _tmpName = null;
        } else {
            _tmpName = c.getString(name);
        }
        // The constructor arguments follow the same field order as the adapters' bindings, from id
        // through name.
        final TypologyModel typology = new TypologyModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName);
        return typology;
    }
}
