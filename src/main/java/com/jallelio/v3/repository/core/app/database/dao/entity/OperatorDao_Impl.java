/*
 * Writes and reads rows of the `operator` table as OperatorModel objects, including a nullable
 * link entityId and a nullable cost per hour. The constructor builds an insert adapter and an
 * update adapter over one shared database handle. insert, update and updateList run these adapters
 * inside a transaction that commits only when the adapter call returns. getRemoteId reads one
 * column of one row with a pooled statement, and getListRaw maps every row of a query built by the
 * caller through the private converter; the bind indexes in each bind method must follow the
 * column order of the SQL string they serve.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OperatorDao_Impl extends OperatorDao {
  // Shared by both adapters and all query methods; every transaction starts and ends on this
  // handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OperatorModel> __insertionAdapterOfOperatorModel;

  private final EntityDeletionOrUpdateAdapter<OperatorModel> __updateAdapterOfOperatorModel;

  public OperatorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds 16 parameters in the column order of the INSERT; each nullable value, including the
    // boxed entityId and costPerHour, binds SQL NULL when absent.
    this.__insertionAdapterOfOperatorModel = new EntityInsertionAdapter<OperatorModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a row that would break a constraint without throwing. nullif stores an
        // id of 0 as NULL, so 0 stands for "no id yet": id 0 is written as NULL and id 12 as 12.
        return "INSERT OR IGNORE INTO `operator` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`entityId`,`name`,`email`,`account`,`phone`,`cellphone`,`language`,`timezone`,`costPerHour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorModel value) {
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
        // true binds 1 and false binds 0; the converter reads back any non-zero value as true.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          // entityId is a boxed Long, so it is null-checked first; passing a null to bindLong
          // would throw while unboxing.
          stmt.bindLong(8, value.getEntityId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccount());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhone());
        }
        if (value.getCellphone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCellphone());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLanguage());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimezone());
        }
        if (value.getCostPerHour() == null) {
          stmt.bindNull(16);
        } else {
          // The float cost is widened to a double when bound: 0.1f is stored as
          // 0.10000000149011612 and reads back as 0.1f through getFloat.
          stmt.bindDouble(16, value.getCostPerHour());
        }
      }
    };
    // Rewrites all sixteen columns of the row whose id equals the model's id. The id is bound both
    // as the new value and as the WHERE key, so the key stays the same; if no row matches, nothing
    // changes.
    this.__updateAdapterOfOperatorModel = new EntityDeletionOrUpdateAdapter<OperatorModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a constraint clash by deleting the conflicting rows, so this update
        // still goes through.
        return "UPDATE OR REPLACE `operator` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`entityId` = ?,`name` = ?,`email` = ?,`account` = ?,`phone` = ?,`cellphone` = ?,`language` = ?,`timezone` = ?,`costPerHour` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperatorModel value) {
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
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEntityId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccount());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhone());
        }
        if (value.getCellphone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCellphone());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLanguage());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimezone());
        }
        if (value.getCostPerHour() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getCostPerHour());
        }
        // Parameter 17 is the WHERE id and must remain the last bind.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  // Returns the new row id, or -1 from the Android statement when OR IGNORE skipped the row. An
  // exception skips setTransactionSuccessful, so endTransaction rolls the transaction back.
  @Override
  protected long insert(final OperatorModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOperatorModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses one transaction for the whole list: if any update throws, every earlier update in the
  // same call is rolled back. An empty list commits with no changes.
  @Override
  protected void updateList(final List<? extends OperatorModel> operators) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOperatorModel.handleMultiple(operators);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows that handle returns is discarded, so a caller cannot tell whether
  // any row matched the id.
  @Override
  protected void update(final OperatorModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOperatorModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns null both when no operator has this id and when its remoteId is NULL; the result alone
  // cannot tell these two cases apart.
  @Override
  public String getRemoteId(final long id) {
    final String _sql = "SELECT operator.remoteId FROM operator WHERE operator.id = ?";
    // The statement comes from a shared pool and must be released; the finally block releases it
    // after closing the cursor, even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read, from column 0, the one column the query selects.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Accepts any query shape. The result list is presized from the row count and is empty when
  // nothing matches, and the cursor is closed in finally even if conversion throws.
  @Override
  public List<OperatorModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<OperatorModel> _result = new ArrayList<OperatorModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OperatorModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntityOperatorModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Finds columns by name, so the query may leave out or reorder columns. A missing column (index
  // -1) leaves that field at 0, false or null; for example, "SELECT id, email FROM operator"
  // yields models with only id and email filled.
  private OperatorModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEntityOperatorModel(
      Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _columnIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _columnIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _columnIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _columnIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _columnIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _columnIndexOfEntityId = cursor.getColumnIndex("entityId");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfEmail = cursor.getColumnIndex("email");
    final int _columnIndexOfAccount = cursor.getColumnIndex("account");
    final int _columnIndexOfPhone = cursor.getColumnIndex("phone");
    final int _columnIndexOfCellphone = cursor.getColumnIndex("cellphone");
    final int _columnIndexOfLanguage = cursor.getColumnIndex("language");
    final int _columnIndexOfTimezone = cursor.getColumnIndex("timezone");
    final int _columnIndexOfCostPerHour = cursor.getColumnIndex("costPerHour");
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
    final boolean _tmpDeleted;
    if (_columnIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_columnIndexOfDeleted);
      // Any non-zero stored value reads as true, so both 1 and 2 give deleted = true.
      _tmpDeleted = _tmp != 0;
    }
    // Unlike the primitive id and modifiedAt, entityId keeps SQL NULL as null by testing isNull
    // first, because getLong returns a primitive and cannot return null.
    final Long _tmpEntityId;
    if (_columnIndexOfEntityId == -1) {
      _tmpEntityId = null;
    } else {
      if (cursor.isNull(_columnIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getLong(_columnIndexOfEntityId);
      }
    }
    final String _tmpName;
    if (_columnIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_columnIndexOfName);
    }
    final String _tmpEmail;
    if (_columnIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_columnIndexOfEmail);
    }
    final String _tmpAccount;
    if (_columnIndexOfAccount == -1) {
      _tmpAccount = null;
    } else {
      _tmpAccount = cursor.getString(_columnIndexOfAccount);
    }
    final String _tmpPhone;
    if (_columnIndexOfPhone == -1) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cursor.getString(_columnIndexOfPhone);
    }
    final String _tmpCellphone;
    if (_columnIndexOfCellphone == -1) {
      _tmpCellphone = null;
    } else {
      _tmpCellphone = cursor.getString(_columnIndexOfCellphone);
    }
    final String _tmpLanguage;
    if (_columnIndexOfLanguage == -1) {
      _tmpLanguage = null;
    } else {
      _tmpLanguage = cursor.getString(_columnIndexOfLanguage);
    }
    final String _tmpTimezone;
    if (_columnIndexOfTimezone == -1) {
      _tmpTimezone = null;
    } else {
      _tmpTimezone = cursor.getString(_columnIndexOfTimezone);
    }
    // Bound as a double but read as a float; for example, a stored 2.5 comes back as 2.5f. The
    // isNull test keeps an absent cost as null rather than turning it into 0.
    final Float _tmpCostPerHour;
    if (_columnIndexOfCostPerHour == -1) {
      _tmpCostPerHour = null;
    } else {
      if (cursor.isNull(_columnIndexOfCostPerHour)) {
        _tmpCostPerHour = null;
      } else {
        _tmpCostPerHour = cursor.getFloat(_columnIndexOfCostPerHour);
      }
    }
    // The arguments follow the constructor's parameter order, so each new column needs an index
    // lookup, a read and a matching position here.
    return new OperatorModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpEntityId,_tmpName,_tmpEmail,_tmpAccount,_tmpPhone,_tmpCellphone,_tmpLanguage,_tmpTimezone,_tmpCostPerHour);
  }
}
