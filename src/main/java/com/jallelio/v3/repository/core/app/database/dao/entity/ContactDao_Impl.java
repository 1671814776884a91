/*
 * Stores ContactModel rows in the `contact` table and loads them from arbitrary queries. Two
 * adapters built in the constructor share the RoomDatabase. The insert adapter binds eleven values
 * into an INSERT OR IGNORE. The update adapter binds those eleven plus the id for its WHERE clause
 * into an UPDATE OR REPLACE. Each write method wraps its adapter call in its own transaction.
 * getListRaw walks a cursor and builds one ContactModel per row via __convertContactModel, which
 * substitutes 0, false or null for any column the query left out.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl extends ContactDao {
  // Shared database; the transactions opened by insert, update and updateList all run on it.
  private final RoomDatabase __db;

  // Executes the UPDATE below for each ContactModel it receives.
  private final EntityDeletionOrUpdateAdapter<ContactModel> updateAdapter;

  // Executes the INSERT below; used only by insert.
  private final EntityInsertionAdapter<ContactModel> insertionAdapter;

  public ContactDao_Impl(RoomDatabase _db) {
    this.__db = _db;
    // Positions 1 to 11 line up with the column list in createQuery, so reordering one side
    // without the other stores values in the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<ContactModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
        stmt.bindLong(1, value.getId());
        // Null Strings are written as SQL NULL; bindString is called only with a non-null value.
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
        // The boolean becomes 1 or 0 because it is kept as an integer column.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getCellphone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCellphone());
        }
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL when the id is 0 and the given number otherwise. OR IGNORE
        // drops a conflicting row silently.
        return "INSERT OR IGNORE INTO `contact` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`name`,`email`,`phone`,`cellphone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same first eleven bindings as the insert adapter, with one more at the end for the row
    // lookup.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContactModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactModel value) {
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
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getCellphone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCellphone());
        }
        // The twelfth value selects the row by its current id; the first value sets the id to that
        // same number.
        stmt.bindLong(12, value.getId());
      }

      @Override
      public String createQuery() {
        // A model with no matching id updates nothing. With OR REPLACE, a unique clash deletes the
        // other row rather than failing the update.
        return "UPDATE OR REPLACE `contact` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`name` = ?,`email` = ?,`phone` = ?,`cellphone` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  protected long insert(final ContactModel address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id of the inserted contact is returned, or -1 when OR IGNORE left the table
      // unchanged.
      long _result = insertionAdapter.insertAndReturnId(address);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends ContactModel> addresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are updated under one transaction, so they are committed together or not at
      // all. The number of rows updated is not reported.
      updateAdapter.handleMultiple(addresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final ContactModel contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the single contact whose id matches; nothing is returned.
      updateAdapter.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContactModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, not copied, and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Pre-sizing with getCount avoids resizing while the rows are appended.
      final List<ContactModel> _result = new ArrayList<ContactModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactModel _item;
        _item = __convertContactModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed whether or not the loop finishes.
      _cursor.close();
    }
  }

  private ContactModel __convertContactModel(Cursor cursor) {
    // Column positions are looked up by name, so a query may select columns in any order or omit
    // some. An omitted column gives -1 here.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
    final int _cursorIndexOfPhone = cursor.getColumnIndex("phone");
    final int _cursorIndexOfCellphone = cursor.getColumnIndex("cellphone");
    final long _tmpId;
    // No id column means id 0.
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
      // Reads 0 as false and anything else as true.
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      // getString already yields null for a NULL cell, so string fields need only the
      // missing-column check.
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cursor.getString(_cursorIndexOfPhone);
    }
    final String _tmpCellphone;
    if (_cursorIndexOfCellphone == -1) {
      _tmpCellphone = null;
    } else {
      _tmpCellphone = cursor.getString(_cursorIndexOfCellphone);
    }
    // Values are passed positionally, in the same order the insert binds them.
    return new ContactModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpName,_tmpEmail,_tmpPhone,_tmpCellphone);
  }
}
