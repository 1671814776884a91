/*
 * Writes and reads rows of the `entity` table as EntityModel objects through a Room database. The
 * constructor builds two statement adapters over the shared database handle. One inserts a model;
 * the other rewrites every column of the row whose id matches. insert, update and updateList each
 * run their adapter call in a transaction that commits only if the call returns. getListRaw runs a
 * query built by the caller and turns each cursor row into a model with the private converter; the
 * column order in each SQL string must match the bind indexes in its paired bind method.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDao_Impl extends EntityDao {
  // Database handle shared by both adapters and by every query method; each transaction begins and
  // ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityModel> __insertionAdapterOfEntityModel;

  private final EntityDeletionOrUpdateAdapter<EntityModel> __updateAdapterOfEntityModel;

  public EntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds parameters 1 to 10 in the column order of the INSERT; a null string binds SQL NULL
    // rather than being passed to bindString.
    this.__insertionAdapterOfEntityModel = new EntityInsertionAdapter<EntityModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of throwing. nullif turns an id
        // of 0 into NULL, so 0 means "no id yet": a model with id 0 is written with a NULL id,
        // while id 7 is written as 7.
        return "INSERT OR IGNORE INTO `entity` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`license`,`logo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityModel value) {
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
        // Booleans are stored as integers: true binds 1 and false binds 0, which matches the
        // non-zero test in the converter.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogo());
        }
      }
    };
    // Updates the row matched by the model's id. The id is bound twice, once as the new value
    // (index 1) and once in the WHERE clause (index 11), so the key itself stays the same; a model
    // whose id matches no row changes nothing.
    this.__updateAdapterOfEntityModel = new EntityDeletionOrUpdateAdapter<EntityModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a constraint clash during the update deletes the conflicting rows
        // instead of aborting, so this update goes through.
        return "UPDATE OR REPLACE `entity` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`license` = ?,`logo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityModel value) {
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
        if (value.getLicense() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLicense());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogo());
        }
        // Parameter 11 is the WHERE id and must stay the last bind for this eleven-placeholder
        // statement.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  // Returns the row id from insertAndReturnId; when OR IGNORE skips the row, the Android statement
  // reports -1. If the adapter throws, setTransactionSuccessful is never reached and
  // endTransaction rolls the transaction back.
  @Override
  protected long insert(final EntityModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEntityModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All models are updated in one transaction, so an exception on any one of them rolls back the
  // updates already made in this call. An empty list commits with no changes.
  @Override
  protected void updateList(final List<? extends EntityModel> entityModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityModel.handleMultiple(entityModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final EntityModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Accepts any query the caller builds. The list is presized from the cursor's row count and is
  // empty when no row matches, and the cursor is closed in finally even if conversion throws.
  @Override
  public List<EntityModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EntityModel> _result = new ArrayList<EntityModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntityEntityModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Looks columns up by name rather than by position, so a query that selects fewer columns, or
  // lists them in another order, still works. A column missing from the cursor (index -1) gives 0,
  // null or false for that field instead of an error; for example, "SELECT id, name FROM entity"
  // yields models with only id and name set.
  private EntityModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntityEntityModel(
      Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _columnIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _columnIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _columnIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _columnIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _columnIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfLicense = cursor.getColumnIndex("license");
    final int _columnIndexOfLogo = cursor.getColumnIndex("logo");
    final long _tmpId;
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
    // Any non-zero stored value reads as true, so both 1 and 2 give deleted = true.
    final boolean _tmpDeleted;
    if (_columnIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_columnIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_columnIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_columnIndexOfName);
    }
    final String _tmpLicense;
    if (_columnIndexOfLicense == -1) {
      _tmpLicense = null;
    } else {
      _tmpLicense = cursor.getString(_columnIndexOfLicense);
    }
    final String _tmpLogo;
    if (_columnIndexOfLogo == -1) {
      _tmpLogo = null;
    } else {
      _tmpLogo = cursor.getString(_columnIndexOfLogo);
    }
    return new EntityModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpLicense,_tmpLogo);
  }
}
