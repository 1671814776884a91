/*
 * Persists EquipmentModel objects in the equipment table and reads them back through a
 * RoomDatabase. Two statement adapters, built in the constructor, hold the fourteen-column insert
 * and update SQL. insert, update and updateList each run one adapter call inside its own
 * transaction, committed only when the call returns without throwing. getListRaw executes a
 * caller-supplied query and passes every cursor row to the private converter. The converter fills
 * absent columns with defaults and keeps the two optional numeric references null when the column
 * is NULL. Bind positions, SQL column lists and constructor argument order must all stay in step.
 */
package com.jallelio.v3.repository.core.app.database.dao.equipment;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EquipmentDao_Impl extends EquipmentDao {
  // Owning database: the source of transactions for writes and the connection for raw reads.
  private final RoomDatabase __db;

  // Created once per DAO and reused for each insert; reports the new row id.
  private final EntityInsertionAdapter<EquipmentModel> __insertionAdapterOfEquipmentModel;

  // Update statement matched on id, shared by the single-item and list update methods.
  private final EntityDeletionOrUpdateAdapter<EquipmentModel> __updateAdapterOfEquipmentModel;

  public EquipmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEquipmentModel = new EntityInsertionAdapter<EquipmentModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so SQLite can assign a key to an unsaved item
        // when id is the integer primary key. OR IGNORE drops a conflicting insert without an
        // error, and insertAndReturnId gives -1 for it.
        return "INSERT OR IGNORE INTO `equipment` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`categoryId`,`locationId`,`name`,`code`,`nfcCode`,`barCode`,`observation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentModel value) {
        // Bind order mirrors the fourteen columns above: 1 id, 2 to 5 the text identifiers, 6
        // modifiedAt, 7 deleted, 8 and 9 the two Long references, and 10 to 14 the descriptive
        // texts.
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
        // deleted is written as 1 for true and 0 for false.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // categoryId is a boxed Long. The null check must come first because bindLong takes a
        // primitive, and unboxing null would throw a NullPointerException.
        if (value.getCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCategoryId());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLocationId());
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
        if (value.getNfcCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNfcCode());
        }
        if (value.getBarCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBarCode());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getObservation());
        }
      }
    };
    this.__updateAdapterOfEquipmentModel = new EntityDeletionOrUpdateAdapter<EquipmentModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update proceed when it collides with a unique constraint on another
        // row, by deleting that row first.
        return "UPDATE OR REPLACE `equipment` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`categoryId` = ?,`locationId` = ?,`name` = ?,`code` = ?,`nfcCode` = ?,`barCode` = ?,`observation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentModel value) {
        // Fifteen placeholders in total: fourteen SET values, then the WHERE id.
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
        if (value.getCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCategoryId());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLocationId());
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
        if (value.getNfcCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNfcCode());
        }
        if (value.getBarCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBarCode());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getObservation());
        }
        // Position 15 repeats the id for the WHERE clause. With id 12 the statement rewrites row
        // 12 and leaves its id 12; an id that matches no row updates nothing.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  protected long insert(final EquipmentModel equipmentModel) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEquipmentModel.insertAndReturnId(equipmentModel);
      // Reached only when the insert returns normally; any exception bypasses it, so
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends EquipmentModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple updates each item in list order inside this one transaction. If one item
      // throws, earlier updates in the list are rolled back too.
      __updateAdapterOfEquipmentModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final EquipmentModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so the caller cannot tell whether any row matched.
      __updateAdapterOfEquipmentModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EquipmentModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal and cannot be stopped once started.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity comes from the row count; zero rows give an empty list.
      final List<EquipmentModel> _result = new ArrayList<EquipmentModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EquipmentModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEquipmentEquipmentModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed whether conversion succeeds or throws.
      _cursor.close();
    }
  }

  private EquipmentModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelEquipmentEquipmentModel(
      final Cursor cursor) {
    // An index of -1 means the column is not in the query's result, and the field then takes its
    // default.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfCategoryId = cursor.getColumnIndex("categoryId");
    final int _cursorIndexOfLocationId = cursor.getColumnIndex("locationId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfNfcCode = cursor.getColumnIndex("nfcCode");
    final int _cursorIndexOfBarCode = cursor.getColumnIndex("barCode");
    final int _cursorIndexOfObservation = cursor.getColumnIndex("observation");
    final com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel _result;
    final long _tmpId;
    // Missing numeric columns default to 0 and missing text columns to null. For example, SELECT
    // id, code FROM equipment gives an item whose name, nfcCode and observation are null and whose
    // modifiedAt is 0.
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
      // Any non-zero integer counts as deleted, so both 1 and 2 read as true.
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpCategoryId;
    // The isNull check matters here: getLong on a NULL cell gives 0, which would turn a missing
    // category into category 0. Only the two Long fields need it, because getString already
    // returns null for NULL.
    if (_cursorIndexOfCategoryId == -1 || cursor.isNull(_cursorIndexOfCategoryId)) {
      _tmpCategoryId = null;
    } else {
      _tmpCategoryId = cursor.getLong(_cursorIndexOfCategoryId);
    }
    final Long _tmpLocationId;
    // Same rule for locationId: a NULL cell stays null, and a stored 5 becomes Long 5.
    if (_cursorIndexOfLocationId == -1 || cursor.isNull(_cursorIndexOfLocationId)) {
      _tmpLocationId = null;
    } else {
      _tmpLocationId = cursor.getLong(_cursorIndexOfLocationId);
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
    final String _tmpNfcCode;
    if (_cursorIndexOfNfcCode == -1) {
      _tmpNfcCode = null;
    } else {
      _tmpNfcCode = cursor.getString(_cursorIndexOfNfcCode);
    }
    final String _tmpBarCode;
    if (_cursorIndexOfBarCode == -1) {
      _tmpBarCode = null;
    } else {
      _tmpBarCode = cursor.getString(_cursorIndexOfBarCode);
    }
    final String _tmpObservation;
    if (_cursorIndexOfObservation == -1) {
      _tmpObservation = null;
    } else {
      _tmpObservation = cursor.getString(_cursorIndexOfObservation);
    }
    // Arguments follow EquipmentModel's constructor order. categoryId and locationId are both Long
    // and sit next to each other, so swapping them would compile and silently exchange the two
    // references.
    _result = new com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpCategoryId,_tmpLocationId,_tmpName,_tmpCode,_tmpNfcCode,_tmpBarCode,_tmpObservation);
    return _result;
  }
}
