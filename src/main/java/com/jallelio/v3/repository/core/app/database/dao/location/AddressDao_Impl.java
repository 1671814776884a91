/*
 * Maps AddressModel objects to and from rows of the `address` table through Room. The constructor
 * builds two statement adapters that bind the same fourteen columns in the same order: one inserts
 * and skips rows that hit a constraint, the other rewrites a row found by its id. insert, update
 * and updateList each run their adapter call inside a transaction on the shared RoomDatabase.
 * getListRaw runs a caller-built query and turns each row into a model through
 * cursorToAddressModel, which reads columns by name so a query may return only some of them.
 */
package com.jallelio.v3.repository.core.app.database.dao.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.location.AddressModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl extends AddressDao {
  // Database shared by both adapters and every operation below; each write begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AddressModel> __insertionAdapterOfAddressModel;

  private final EntityDeletionOrUpdateAdapter<AddressModel> __updateAdapterOfAddressModel;

  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert statement: nullif(?, 0) binds an id of 0 as NULL instead of 0, and OR IGNORE makes
    // SQLite skip a row that breaks a constraint rather than raise an error.
    this.__insertionAdapterOfAddressModel = new EntityInsertionAdapter<AddressModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `address` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`address`,`postalCode`,`city`,`country`,`latitude`,`longitude`,`schedules`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AddressModel value) {
        // Placeholders are 1-based and follow the column list in createQuery, so adding or moving
        // a column means changing both together; null strings and coordinates are bound as SQL
        // NULL explicitly because bindString and bindDouble take non-null values.
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRequestUuid());
        }
        statement.bindLong(6, value.getModifiedAt());
        final int _tmp;
        // The boolean is stored as integer 1 or 0; the read path treats any non-zero value as
        // true.
        _tmp = value.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAddress());
        }
        if (value.getPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPostalCode());
        }
        if (value.getCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getCity());
        }
        if (value.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCountry());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, value.getLongitude());
        }
        if (value.getSchedules() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getSchedules());
        }
      }
    };
    // Update statement: every column, id included, is rewritten, and the row is located by the id
    // bound at placeholder 15. OR REPLACE means a new value that collides with another row's
    // unique constraint deletes that other row instead of failing.
    this.__updateAdapterOfAddressModel = new EntityDeletionOrUpdateAdapter<AddressModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `address` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`address` = ?,`postalCode` = ?,`city` = ?,`country` = ?,`latitude` = ?,`longitude` = ?,`schedules` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AddressModel value) {
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        if (value.getModelUuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelUuid());
        }
        if (value.getWorkerUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWorkerUuid());
        }
        if (value.getRequestUuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRequestUuid());
        }
        statement.bindLong(6, value.getModifiedAt());
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAddress());
        }
        if (value.getPostalCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPostalCode());
        }
        if (value.getCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getCity());
        }
        if (value.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCountry());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, value.getLongitude());
        }
        if (value.getSchedules() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getSchedules());
        }
        // Placeholder 15 gets the same id as placeholder 1. For a model with id 5 the statement
        // becomes SET `id` = 5 ... WHERE `id` = 5, so an update never moves a row to another id.
        statement.bindLong(15, value.getId());
      }
    };
  }

  // Returns the rowid from insertAndReturnId, or -1 when OR IGNORE skipped the row, so callers
  // must check for -1 rather than assume a new id. assertNotSuspendingTransaction rejects a call
  // made inside a suspending Room transaction. endTransaction in finally rolls back unless
  // setTransactionSuccessful was reached.
  @Override
  protected long insert(final AddressModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAddressModel.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every item inside one transaction: if any statement throws, none of the changes are
  // committed. An empty list commits an empty transaction, and items whose id matches no row
  // change nothing.
  @Override
  protected void updateList(final List<? extends AddressModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAddressModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A model whose id matches no row leaves the table unchanged and raises no error; the count of
  // changed rows is not returned.
  @Override
  protected void update(final AddressModel obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAddressModel.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the query as given, with no copying of the cursor and no cancellation signal, and maps
  // each row in cursor order. The list is sized from getCount up front. An empty result gives an
  // empty list, not null.
  @Override
  public List<AddressModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<AddressModel> _result = new ArrayList<AddressModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressModel _item;
        _item = cursorToAddressModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when mapping a row throws.
      _cursor.close();
    }
  }

  // Looks columns up by name, so a query that selects a subset still maps. A missing column gives
  // 0 for id and modifiedAt, false for deleted and null for the text and coordinate fields. For
  // example, SELECT id, city FROM address yields models with only id and city filled. The lookups
  // run again for every row.
  private AddressModel cursorToAddressModel(final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfPostalCode = cursor.getColumnIndex("postalCode");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfCountry = cursor.getColumnIndex("country");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfSchedules = cursor.getColumnIndex("schedules");
    final long _tmpId;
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
      // Any non-zero stored value counts as deleted, so 2 reads as true just like 1.
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final String _tmpAddress;
    if (_cursorIndexOfAddress == -1) {
      _tmpAddress = null;
    } else {
      _tmpAddress = cursor.getString(_cursorIndexOfAddress);
    }
    final String _tmpPostalCode;
    if (_cursorIndexOfPostalCode == -1) {
      _tmpPostalCode = null;
    } else {
      _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
    }
    final String _tmpCity;
    if (_cursorIndexOfCity == -1) {
      _tmpCity = null;
    } else {
      _tmpCity = cursor.getString(_cursorIndexOfCity);
    }
    final String _tmpCountry;
    if (_cursorIndexOfCountry == -1) {
      _tmpCountry = null;
    } else {
      _tmpCountry = cursor.getString(_cursorIndexOfCountry);
    }
    final Double _tmpLatitude;
    // Cursor.getDouble returns 0.0 for a SQL NULL, so isNull is checked first to keep a missing
    // coordinate as null rather than a real 0.0 position.
    if (_cursorIndexOfLatitude == -1 || cursor.isNull(_cursorIndexOfLatitude)) {
      _tmpLatitude = null;
    } else {
      _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
    }
    final Double _tmpLongitude;
    if (_cursorIndexOfLongitude == -1 || cursor.isNull(_cursorIndexOfLongitude)) {
      _tmpLongitude = null;
    } else {
      _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
    }
    final String _tmpSchedules;
    if (_cursorIndexOfSchedules == -1) {
      _tmpSchedules = null;
    } else {
      _tmpSchedules = cursor.getString(_cursorIndexOfSchedules);
    }
    // Arguments are passed in the same column order used by both bind methods.
    return new AddressModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpAddress,_tmpPostalCode,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpSchedules);
  }
}
