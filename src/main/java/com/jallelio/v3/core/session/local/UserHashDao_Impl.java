/*
 * Saves and looks up UserHashModel rows in the user_hash table, which pairs a userId with a
 * credentials string and an nfcTag string. upsert writes a row through an INSERT OR REPLACE
 * adapter inside its own transaction. The two reads map rows in the same way: one finds the row by
 * userId, the other finds a row whose credentials or nfcTag equals a given string. Each read
 * returns the first matching row as a UserHashModel, or null when none matches.
 */
package com.jallelio.v3.core.session.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class UserHashDao_Impl extends UserHashDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserHashModel> __insertionAdapterOfUserHashModel;

  public UserHashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserHashModel = new EntityInsertionAdapter<UserHashModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row whose key constraint clashes with the new one before inserting,
        // so saving again for the same key overwrites both strings instead of failing.
        return "INSERT OR REPLACE INTO `user_hash` (`userId`,`credentials`,`nfcTag`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserHashModel value) {
        // userId is always bound as a long; a null credentials or nfcTag is stored as SQL NULL.
        stmt.bindLong(1, value.getUserId());
        if (value.getCredentials() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCredentials());
        }
        if (value.getNfcTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNfcTag());
        }
      }
    };
  }

  @Override
  public void upsert$app_withoutDtoolsRelease(final UserHashModel userCredentials) {
    // The single insert commits only after setTransactionSuccessful; if it throws, endTransaction
    // in finally rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserHashModel.insert(userCredentials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserHashModel getById$app_withoutDtoolsRelease(final long uid) {
    final String _sql = "SELECT * FROM user_hash WHERE userId = ?";
    // Pooled query with one slot, returned by release in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name-based lookup makes the read independent of column order and throws if a column is
      // missing.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials");
      final int _cursorIndexOfNfcTag = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcTag");
      final UserHashModel _result;
      // Only the first row is read; an unknown uid yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCredentials;
        if (_cursor.isNull(_cursorIndexOfCredentials)) {
          _tmpCredentials = null;
        } else {
          _tmpCredentials = _cursor.getString(_cursorIndexOfCredentials);
        }
        final String _tmpNfcTag;
        if (_cursor.isNull(_cursorIndexOfNfcTag)) {
          _tmpNfcTag = null;
        } else {
          _tmpNfcTag = _cursor.getString(_cursorIndexOfNfcTag);
        }
        _result = new UserHashModel(_tmpUserId,_tmpCredentials,_tmpNfcTag);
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
  public UserHashModel getByHash$app_withoutDtoolsRelease(final String credentials) {
    // One value is compared with both columns, so a lookup with "x" returns a row whose
    // credentials is "x" or whose nfcTag is "x".
    final String _sql = "SELECT * FROM user_hash WHERE credentials = ? OR nfcTag = ?";
    // Two argument slots, one for each placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and since = never matches NULL in SQL, a null lookup
    // finds no rows and the method returns null.
    if (credentials == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentials);
    }
    // Placeholder 2 receives the same value as placeholder 1, and it gets the same null handling.
    _argIndex = 2;
    if (credentials == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentials);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials");
      final int _cursorIndexOfNfcTag = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcTag");
      final UserHashModel _result;
      // Because of the OR, several rows can match, for example one row's credentials and another
      // row's nfcTag; with no ORDER BY, SQLite decides which comes first, and only that one is
      // returned.
      if (_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpCredentials;
        if (_cursor.isNull(_cursorIndexOfCredentials)) {
          _tmpCredentials = null;
        } else {
          _tmpCredentials = _cursor.getString(_cursorIndexOfCredentials);
        }
        final String _tmpNfcTag;
        if (_cursor.isNull(_cursorIndexOfNfcTag)) {
          _tmpNfcTag = null;
        } else {
          _tmpNfcTag = _cursor.getString(_cursorIndexOfNfcTag);
        }
        _result = new UserHashModel(_tmpUserId,_tmpCredentials,_tmpNfcTag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if building the result throws.
      _cursor.close();
      _statement.release();
    }
  }
}
