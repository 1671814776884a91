/*
 * Stores and reads rows of the folder table for FolderModel objects through a RoomDatabase. Writes
 * go through two adapters built in the constructor, an INSERT OR IGNORE and an UPDATE OR REPLACE
 * keyed by id. insert, update and updateList each run one of them inside its own transaction. The
 * only read path is getListRaw, which runs a query from the caller and turns each row into a
 * FolderModel, using a converter that fills defaults for columns the query leaves out. The twelve
 * columns keep one order in both statements and in the converter, with buildingId and
 * parentFolderId as the nullable Long columns.
 */
package com.jallelio.v3.repository.core.app.database.dao.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.location.FolderModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FolderDao_Impl extends FolderDao {
  /**
   * Shared by both adapters and by getListRaw; the write methods open their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement built from createQuery; each insert binds one FolderModel into it.
   */
  private final EntityInsertionAdapter<FolderModel> __insertionAdapterOfFolderModel;

  /**
   * Holds the id-keyed update statement; update and updateList bind each folder into it in turn.
   */
  private final EntityDeletionOrUpdateAdapter<FolderModel> __updateAdapterOfFolderModel;

  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderModel = new EntityInsertionAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips the insert instead of failing when it would conflict with a stored row.
        // nullif maps id 0 to NULL so an unsaved folder takes its key from the table; id 5 is
        // stored as 5.
        return "INSERT OR IGNORE INTO `folder` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`buildingId`,`parentFolderId`,`name`,`code`,`observation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        // Positions match the column list above; each nullable field goes through bindNull when it
        // is null.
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
        // buildingId and parentFolderId are boxed Longs; bindLong takes a primitive, so a null is
        // bound as NULL instead of being unboxed.
        if (value.getBuildingId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBuildingId());
        }
        if (value.getParentFolderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentFolderId());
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
    // When the new values clash with a unique constraint on another row, OR REPLACE removes that
    // row and applies this update.
    this.__updateAdapterOfFolderModel = new EntityDeletionOrUpdateAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `folder` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`buildingId` = ?,`parentFolderId` = ?,`name` = ?,`code` = ?,`observation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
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
        if (value.getBuildingId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBuildingId());
        }
        if (value.getParentFolderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentFolderId());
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
        // Position 13 is the WHERE id and repeats position 1, so updating folder 9 writes id 9
        // back onto row 9 and leaves the key as it is.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  /**
   * The insert commits only if insertAndReturnId returns normally; on an exception, endTransaction
   * rolls it back. An ignored conflict inserts nothing, so the result is not always a new key.
   */
  @Override
  protected long insert(final FolderModel folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFolderModel.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All folders in the list are updated in one transaction, so any exception rolls back every row
   * of the batch.
   */
  @Override
  protected void updateList(final List<? extends FolderModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-folder version of updateList; an id with no row updates nothing and raises no error.
   */
  @Override
  protected void update(final FolderModel folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderModel.handle(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Executes a query built by the caller and maps every row through the converter below. The
   * cursor is closed here, the query object is left to the caller, and a query with no rows gives
   * an empty list.
   */
  @Override
  public List<FolderModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelLocationFolderModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds a FolderModel from the cursor's current row, resolving each column index by name on
   * every call; a column the query did not return has index -1.
   */
  private FolderModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelLocationFolderModel(
      final Cursor cursor) {
    final FolderModel _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfBuildingId = cursor.getColumnIndex("buildingId");
    final int _cursorIndexOfParentFolderId = cursor.getColumnIndex("parentFolderId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfObservation = cursor.getColumnIndex("observation");
    final long _tmpId;
    // Absent columns take defaults: 0 for id and modifiedAt, false for deleted, and null for the
    // rest. A query that selects only id and parentFolderId gives folders whose name, code and
    // buildingId are null.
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
    // deleted is stored as an integer; any nonzero value, such as 1, reads as true.
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpBuildingId;
    if (_cursorIndexOfBuildingId == -1) {
      _tmpBuildingId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfBuildingId)) {
        _tmpBuildingId = null;
      } else {
        _tmpBuildingId = cursor.getLong(_cursorIndexOfBuildingId);
      }
    }
    // An absent column and a present NULL both end up as null; only a stored number becomes a
    // Long.
    final Long _tmpParentFolderId;
    if (_cursorIndexOfParentFolderId == -1) {
      _tmpParentFolderId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfParentFolderId)) {
        _tmpParentFolderId = null;
      } else {
        _tmpParentFolderId = cursor.getLong(_cursorIndexOfParentFolderId);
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
    _entity = new FolderModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpBuildingId,_tmpParentFolderId,_tmpName,_tmpCode,_tmpObservation);
    return _entity;
  }
}
