/*
 * Stores FileModel rows in the `file` table and reads them back through arbitrary queries. The
 * constructor builds two statement adapters over one shared database. One binds the 18 model
 * fields, in column order, into an insert that skips conflicting rows. The other binds the same 18
 * values plus the id once more into an update keyed on id. insert, update and updateList each wrap
 * one adapter call in a transaction of its own, while getListRaw runs a caller-supplied query and
 * maps each cursor row through the private converter, which tolerates columns missing from the
 * projection.
 */
package com.jallelio.v3.repository.core.app.database.dao.file;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.file.FileModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl extends FileDao {
  // Database used by both adapters and by every method, so all statements and transactions run on
  // it.
  private final RoomDatabase __db;

  // Reusable insert statement for FileModel, bound once per call to insert.
  private final EntityInsertionAdapter<FileModel> __insertionAdapterOfFileModel;

  // Reusable update statement for FileModel, shared by update and updateList.
  private final EntityDeletionOrUpdateAdapter<FileModel> __updateAdapterOfFileModel;

  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileModel = new EntityInsertionAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a constraint, such as an existing id, get skipped
        // instead of raising an error. nullif turns an id of 0 into NULL, so a model with id 0
        // gets a key from the database, while id 7 is stored as 7 or ignored if 7 already exists.
        return "INSERT OR IGNORE INTO `file` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`operatorId`,`failureId`,`workScheduledId`,`name`,`description`,`type`,`size`,`extension`,`createdAt`,`url`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        // Bound as is, including 0, because the nullif in the SQL does the 0-to-NULL conversion.
        stmt.bindLong(1, value.getId());
        // Each bind index must match the position of its column in the query above, and a shifted
        // index would write values into the wrong column. Nullable strings are bound as SQL NULL
        // rather than passed through.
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
        // Primitive long, so it is always bound and can never be NULL.
        stmt.bindLong(6, value.getModifiedAt());
        // The boolean is stored as 1 or 0, and the converter reads any nonzero value back as true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Nullable Long ids are bound as NULL when absent, and the converter restores them as null
        // using its isNull check.
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getFailureId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailureId());
        }
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWorkScheduledId());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSize());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtension());
        }
        // Also a primitive long, always bound, so an unset value is stored as 0 rather than NULL.
        stmt.bindLong(16, value.getCreatedAt());
        if (value.getUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUrl());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThumbnail());
        }
      }
    };
    this.__updateAdapterOfFileModel = new EntityDeletionOrUpdateAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a unique constraint held by another
        // row, that other row is deleted so this update can proceed. The row to change is chosen
        // by the final id parameter.
        return "UPDATE OR REPLACE `file` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`operatorId` = ?,`failureId` = ?,`workScheduledId` = ?,`name` = ?,`description` = ?,`type` = ?,`size` = ?,`extension` = ?,`createdAt` = ?,`url` = ?,`thumbnail` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        // Parameters 1 to 18 follow the same order and null handling as the insert binding.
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
        if (value.getOperatorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOperatorId());
        }
        if (value.getFailureId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFailureId());
        }
        if (value.getWorkScheduledId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWorkScheduledId());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSize());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtension());
        }
        stmt.bindLong(16, value.getCreatedAt());
        if (value.getUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUrl());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThumbnail());
        }
        // Parameter 19 feeds the WHERE clause with the same id as parameter 1, so the key stays
        // unchanged. A model whose id matches no row updates nothing.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  @Override
  protected long insert(final FileModel obj) {
    // Room's guard that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row, so callers must check for -1
      // before using the id.
      final long _result = __insertionAdapterOfFileModel.insertAndReturnId(obj);
      // Marks the transaction so endTransaction commits it. If the adapter throws, this line is
      // skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends FileModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the items one by one inside a single transaction, so a failure on any item rolls
      // back all of them. An empty list runs no statement and commits nothing.
      __updateAdapterOfFileModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final FileModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns nothing, so a caller cannot tell whether the id matched a row.
      __updateAdapterOfFileModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileModel> getListRaw(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query outside any transaction. false asks for no cursor copy, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizes the list from the row count to avoid growing it while reading.
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileModel _item;
        _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFileFileModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is released even if conversion throws.
      _cursor.close();
    }
  }

  private FileModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelFileFileModel(
      Cursor cursor) {
    // Columns are found by name, so a raw query may list them in any order. getColumnIndex returns
    // -1 for a column missing from the projection, and each field below then takes a default.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfOperatorId = cursor.getColumnIndex("operatorId");
    final int _cursorIndexOfFailureId = cursor.getColumnIndex("failureId");
    final int _cursorIndexOfWorkScheduledId = cursor.getColumnIndex("workScheduledId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfSize = cursor.getColumnIndex("size");
    final int _cursorIndexOfExtension = cursor.getColumnIndex("extension");
    final int _cursorIndexOfCreatedAt = cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfThumbnail = cursor.getColumnIndex("thumbnail");
    final long _tmpId;
    // A missing id column gives 0, the same value that insert treats as "assign a new id".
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
    // Primitive fields read SQL NULL as 0, and a missing column also gives 0.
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
      // Any nonzero value maps to true, not only 1.
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpOperatorId;
    // Needs the isNull check because getLong returns 0 for NULL, which would turn an absent id
    // into a real-looking 0.
    if (_cursorIndexOfOperatorId == -1 || cursor.isNull(_cursorIndexOfOperatorId)) {
      _tmpOperatorId = null;
    } else {
      _tmpOperatorId = cursor.getLong(_cursorIndexOfOperatorId);
    }
    final Long _tmpFailureId;
    if (_cursorIndexOfFailureId == -1 || cursor.isNull(_cursorIndexOfFailureId)) {
      _tmpFailureId = null;
    } else {
      _tmpFailureId = cursor.getLong(_cursorIndexOfFailureId);
    }
    final Long _tmpWorkScheduledId;
    if (_cursorIndexOfWorkScheduledId == -1 || cursor.isNull(_cursorIndexOfWorkScheduledId)) {
      _tmpWorkScheduledId = null;
    } else {
      _tmpWorkScheduledId = cursor.getLong(_cursorIndexOfWorkScheduledId);
    }
    final String _tmpName;
    // No isNull check is needed for strings, since getString already returns null for SQL NULL.
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final Long _tmpSize;
    if (_cursorIndexOfSize == -1 || cursor.isNull(_cursorIndexOfSize)) {
      _tmpSize = null;
    } else {
      _tmpSize = cursor.getLong(_cursorIndexOfSize);
    }
    final String _tmpExtension;
    if (_cursorIndexOfExtension == -1) {
      _tmpExtension = null;
    } else {
      _tmpExtension = cursor.getString(_cursorIndexOfExtension);
    }
    final long _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt == -1) {
      _tmpCreatedAt = 0;
    } else {
      _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
    }
    final String _tmpUrl;
    if (_cursorIndexOfUrl == -1) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final String _tmpThumbnail;
    if (_cursorIndexOfThumbnail == -1) {
      _tmpThumbnail = null;
    } else {
      _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
    }
    // Arguments must follow the FileModel constructor order. For example, "SELECT id, name FROM
    // file" yields models where only id and name are set, with the other strings and Longs null,
    // the longs 0 and deleted false.
    return new FileModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpOperatorId,_tmpFailureId,_tmpWorkScheduledId,_tmpName,_tmpDescription,_tmpType,_tmpSize,_tmpExtension,_tmpCreatedAt,_tmpUrl,_tmpThumbnail);
  }
}
