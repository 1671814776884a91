/*
 * Stores ClientModel rows in the `client` table and reads them back. The constructor builds two
 * statement adapters on the shared RoomDatabase. One binds twelve fields into an INSERT OR IGNORE;
 * the other binds the same twelve plus the id again into an UPDATE OR REPLACE keyed on id. insert,
 * update and updateList each open a transaction, run one adapter and mark it successful before
 * ending it, so a thrown exception rolls the write back. getListRaw runs a caller-supplied query
 * and turns each cursor row into a ClientModel through __convertClientModel, which falls back to
 * defaults for columns the query did not select.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDao_Impl extends ClientDao {
  // The database every method works on; all three write methods start and end their own
  // transaction here.
  private final RoomDatabase __db;

  // Runs the UPDATE statement below once per model handed to update or updateList.
  private final EntityDeletionOrUpdateAdapter<ClientModel> updateAdapter;

  // Runs the INSERT statement below; only insert uses it.
  private final EntityInsertionAdapter<ClientModel> insertionAdapter;

  public ClientDao_Impl(RoomDatabase _db) {
    this.__db = _db;
    // Placeholder numbers here must follow the column order in createQuery, because values are
    // matched by position, not by name.
    this.insertionAdapter = new EntityInsertionAdapter<ClientModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ClientModel value) {
        // The id is bound as a plain long even when it is 0; the query's nullif turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable String or Long is checked first, so a missing value is written as SQL NULL
        // rather than passed to bindString or bindLong.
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
        // SQL has no boolean type here, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEntityId() == null) {
          stmt.bindNull(8);
        } else {
          // Unboxing the Long is only reached after the null check above, so it cannot throw.
          stmt.bindLong(8, value.getEntityId());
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
        if (value.getNif() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNif());
        }
      }

      @Override
      public String createQuery() {
        // With nullif(?, 0), a model whose id is 0 inserts NULL for id, while id 42 inserts 42. OR
        // IGNORE skips a row that breaks a constraint instead of failing the call.
        return "INSERT OR IGNORE INTO `client` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`entityId`,`addressId`,`name`,`code`,`nif`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ClientModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ClientModel value) {
        // Placeholders 1 to 12 repeat the insert binding exactly, so both adapters write the same
        // columns in the same order.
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
        if (value.getNif() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNif());
        }
        // Placeholder 13 feeds the WHERE clause. Because it is the same id as placeholder 1, the
        // matched row keeps its key.
        stmt.bindLong(13, value.getId());
      }

      @Override
      public String createQuery() {
        // Only the row whose id equals the model's id is touched; if none matches, nothing
        // changes. OR REPLACE lets a unique-constraint clash remove the clashing row instead of
        // aborting.
        return "UPDATE OR REPLACE `client` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`entityId` = ?,`addressId` = ?,`name` = ?,`code` = ?,`nif` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  protected long insert(final ClientModel address) {
    // Refuses to run inside a suspending transaction before opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skipped the row, the underlying executeInsert
      // reports -1 rather than an id.
      long _result = insertionAdapter.insertAndReturnId(address);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends ClientModel> addresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated inside this one transaction, so a failure part-way undoes the
      // earlier updates too. An empty list commits with no change. The count of changed rows is
      // discarded.
      updateAdapter.handleMultiple(addresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final ClientModel contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates a single row by id; the changed-row count is not returned.
      updateAdapter.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ClientModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so rows are
    // read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count so the list does not grow while rows are added.
      final List<ClientModel> _result = new ArrayList<ClientModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClientModel _item;
        _item = __convertClientModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if converting a row throws.
      _cursor.close();
    }
  }

  private ClientModel __convertClientModel(Cursor cursor) {
    // getColumnIndex returns -1 when the query did not select that column; each field below checks
    // for this and uses a default instead.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfEntityId = cursor.getColumnIndex("entityId");
    final int _cursorIndexOfAddressId = cursor.getColumnIndex("addressId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfNif = cursor.getColumnIndex("nif");
    final long _tmpId;
    // A missing id column yields 0, the same value the insert treats as "no id yet".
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
      // Any non-zero stored value reads as true; for example 1 or 2 gives true, and 0 gives false.
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpEntityId;
    if (_cursorIndexOfEntityId == -1) {
      _tmpEntityId = null;
    } else {
      // The NULL check is required because getLong would return 0 for NULL, and the caller would
      // lose the difference between no reference and reference 0.
      if (cursor.isNull(_cursorIndexOfEntityId)) {
        _tmpEntityId = null;
      } else {
        _tmpEntityId = cursor.getLong(_cursorIndexOfEntityId);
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
    final String _tmpNif;
    if (_cursorIndexOfNif == -1) {
      _tmpNif = null;
    } else {
      _tmpNif = cursor.getString(_cursorIndexOfNif);
    }
    // Arguments follow the constructor's positional order, which matches the insert column order
    // above.
    return new ClientModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpEntityId,_tmpAddressId,_tmpName,_tmpCode,_tmpNif);
  }
}
