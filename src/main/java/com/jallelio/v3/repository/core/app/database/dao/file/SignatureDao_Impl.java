/*
 * Stores SignatureModel rows in the `signature` table and reads them back through arbitrary
 * queries. Two adapters built in the constructor share one database: an insert that skips
 * conflicting rows and turns id 0 into a database-assigned key, and an update that rewrites all 9
 * columns of the row with the matching id. insert, update and updateList each run one adapter call
 * inside a transaction of its own, and getListRaw maps each row of a caller-supplied query through
 * the private converter, defaulting any column absent from the projection.
 */
package com.jallelio.v3.repository.core.app.database.dao.file;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.file.SignatureModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SignatureDao_Impl extends SignatureDao {
  // Database shared by both adapters and all methods.
  private final RoomDatabase __db;

  // Reusable insert statement, bound once per insert call.
  private final EntityInsertionAdapter<SignatureModel> __insertionAdapterOfSignatureModel;

  // Reusable update statement, shared by update and updateList.
  private final EntityDeletionOrUpdateAdapter<SignatureModel> __updateAdapterOfSignatureModel;

  public SignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignatureModel = new EntityInsertionAdapter<SignatureModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the database picks the key. A row that breaks
        // a constraint is skipped by OR IGNORE instead of failing.
        return "INSERT OR IGNORE INTO `signature` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignatureModel value) {
        // Bind indexes 1 to 9 must follow the column order of the query, and nullable strings are
        // bound as SQL NULL.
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
        // Stored as 1 or 0, and read back as true for any nonzero value.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfSignatureModel = new EntityDeletionOrUpdateAdapter<SignatureModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any other row whose unique constraint the new values would break,
        // then applies the update to the row chosen by the WHERE id.
        return "UPDATE OR REPLACE `signature` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignatureModel value) {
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
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        // The tenth parameter repeats the id for the WHERE clause, so the row keeps its key, and
        // an id with no row changes nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  protected long insert(final SignatureModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when OR IGNORE skipped the insert.
      final long _result = __insertionAdapterOfSignatureModel.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends SignatureModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so an exception on any of them rolls the whole list back.
      // An empty list executes nothing.
      __updateAdapterOfSignatureModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final SignatureModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Throws nothing for a missing row and returns no count, so a miss goes unnoticed.
      __updateAdapterOfSignatureModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SignatureModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs outside a transaction, and the cursor is closed in finally even if mapping
    // fails.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<SignatureModel> _result = new ArrayList<SignatureModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SignatureModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFileSignatureModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private SignatureModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFileSignatureModel(
      Cursor cursor) {
    // Columns are looked up by name, so projection order does not matter. A column the query did
    // not select gives -1 and a default below.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final long _tmpId;
    // A missing id reads as 0, and other absent longs do the same.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    // Absent string columns become null, and getString also returns null for SQL NULL.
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
      // Any nonzero integer counts as deleted.
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpUrl;
    if (_cursorIndexOfUrl == -1) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    // Argument order must match the SignatureModel constructor, so "SELECT id, url FROM signature"
    // builds models with only id and url filled, modifiedAt 0 and deleted false.
    return new SignatureModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpUrl);
  }
}
