/*
 * Persists and reads SessionModel rows in the session table. The constructor prepares an INSERT OR
 * REPLACE adapter whose bind step writes each field to a numbered placeholder, turning the user
 * type into an integer through a Converters instance held by this object; upsert runs that adapter
 * in its own transaction. getUserSession selects by userId, rebuilds a SessionModel from the first
 * row using the reverse conversion, and returns null when nothing matches.
 */
package com.jallelio.v3.core.session.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.domain.core.session.model.User;
import com.jallelio.v3.core.database.Converters;
import com.jallelio.v3.core.database.SessionDatabase;

@SuppressWarnings("unchecked")
public final class SessionDao_Impl extends SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionModel> __insertionAdapterOfSessionModel;

  /**
   * One instance serves both directions, fromUserType when binding and toUserType when reading, so
   * the stored integer and the User.Type read back stay paired.
   */
  private final Converters __converters = new Converters();

  public SessionDao_Impl(SessionDatabase __db) {
    // The same SessionDatabase goes to the superclass and to this field, so both work on one
    // database.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfSessionModel = new EntityInsertionAdapter<SessionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row whose key constraint clashes with the new one before
        // inserting, so a later upsert for the same key overwrites the stored tokens instead of
        // failing. The column list fixes placeholder indexes 1 to 7.
        return "INSERT OR REPLACE INTO `session` (`userId`,`entityId`,`name`,`type`,`token`,`refreshToken`,`legacyToken`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionModel value) {
        // userId and entityId are primitive longs and are always bound as numbers; only the string
        // fields can become SQL NULL.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getEntityId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        // The user type goes through fromUserType and is bound as an integer in column 4, so the
        // table holds a number, not the type itself.
        _tmp = __converters.fromUserType(value.getType());
        stmt.bindLong(4, _tmp);
        // An absent token is bound as NULL, so replacing a session without a refresh or legacy
        // token clears whatever value the earlier row held.
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRefreshToken());
        }
        if (value.getLegacyToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLegacyToken());
        }
      }
    };
  }

  @Override
  protected void upsert(final SessionModel session) {
    // Room's guard against this blocking call running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The write commits only once setTransactionSuccessful runs; if insert throws, endTransaction
    // in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionModel.insert(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected SessionModel getUserSession(final long id) {
    final String _sql = "SELECT * FROM session WHERE session.userId = ?";
    // One argument slot from Room's query pool; release in the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so column order does not matter, and a missing column
      // throws here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final int _cursorIndexOfLegacyToken = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyToken");
      final SessionModel _result;
      // Only the first row is used; if no session has this userId the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final User.Type _tmpType;
        final int _tmp;
        // The integer column is mapped back through toUserType, so the round trip relies on it
        // undoing fromUserType.
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __converters.toUserType(_tmp);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final String _tmpLegacyToken;
        if (_cursor.isNull(_cursorIndexOfLegacyToken)) {
          _tmpLegacyToken = null;
        } else {
          _tmpLegacyToken = _cursor.getString(_cursorIndexOfLegacyToken);
        }
        _result = new SessionModel(_tmpUserId,_tmpEntityId,_tmpName,_tmpType,_tmpToken,_tmpRefreshToken,_tmpLegacyToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
