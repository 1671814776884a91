/*
 * Persists settings rows keyed by user id in the user_settings table through Room: an upsert, a
 * single-user lookup and a LiveData of all rows. The two location-awareness booleans are stored as
 * 1 or 0 integers and read back as true for any nonzero value. The lookup returns null when the
 * user has no row, and the LiveData re-queries whenever the table changes.
 */
package com.jallelio.v3.feature.settings.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDao_Impl extends UserSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSettingsModel> __insertionAdapterOfUserSettingsModel;

  public UserSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSettingsModel = new EntityInsertionAdapter<UserSettingsModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_settings` (`userId`,`locationAwareness`,`locationAwarenessProvisioned`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsModel value) {
        // Positions 1 to 3 follow the column list; each boolean becomes 1 for true and 0 for false
        // because SQLite has no boolean type.
        stmt.bindLong(1, value.getUserId());
        final int _tmp;
        _tmp = value.getLocationAwareness() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLocationAwarenessProvisioned() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  protected void upsert(final UserSettingsModel settings) {
    // Rejects this blocking call inside a coroutine transaction; a row that clashes on a unique
    // key is replaced rather than causing a failure.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSettingsModel.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected UserSettingsModel getUserSettings(final long userId) {
    final String _sql = "SELECT * FROM user_settings WHERE user_settings.userId = ?";
    // The query object comes from a shared pool and is released together with the cursor in
    // finally, whether mapping succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLocationAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAwareness");
      final int _cursorIndexOfLocationAwarenessProvisioned = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAwarenessProvisioned");
      final UserSettingsModel _result;
      // Only the first row is read; with no row for userId the method returns null, so callers
      // must handle a missing user.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final boolean _tmpLocationAwareness;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocationAwareness);
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        _tmpLocationAwareness = _tmp != 0;
        final boolean _tmpLocationAwarenessProvisioned;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAwarenessProvisioned);
        _tmpLocationAwarenessProvisioned = _tmp_1 != 0;
        _result = new UserSettingsModel(_tmpUserId,_tmpLocationAwareness,_tmpLocationAwarenessProvisioned);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected LiveData<List<UserSettingsModel>> observeUserSettings() {
    final String _sql = "SELECT * FROM user_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever user_settings is invalidated; false means the
    // query is not wrapped in a transaction. The query object is shared by every re-run, so it is
    // released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_settings"}, false, new Callable<List<UserSettingsModel>>() {
      @Override
      public List<UserSettingsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLocationAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAwareness");
          final int _cursorIndexOfLocationAwarenessProvisioned = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAwarenessProvisioned");
          // Holds every user's settings with no ORDER BY, so row order is not guaranteed; an empty
          // table gives an empty list, not null.
          final List<UserSettingsModel> _result = new ArrayList<UserSettingsModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserSettingsModel _item;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final boolean _tmpLocationAwareness;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocationAwareness);
            _tmpLocationAwareness = _tmp != 0;
            final boolean _tmpLocationAwarenessProvisioned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLocationAwarenessProvisioned);
            _tmpLocationAwarenessProvisioned = _tmp_1 != 0;
            _item = new UserSettingsModel(_tmpUserId,_tmpLocationAwareness,_tmpLocationAwarenessProvisioned);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
