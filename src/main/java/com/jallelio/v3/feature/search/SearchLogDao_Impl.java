/*
 * Records search terms per search context in the search_log table and reads back the ten most
 * recent matches for a term within one context. SearchContext values pass through
 * SearchContextTypeConverter to a number when writing and when filtering, and back to
 * SearchContext when reading, using one shared converter instance.
 */
package com.jallelio.v3.feature.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.domain.feature.search.SearchContext;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchLogDao_Impl extends SearchLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchLog> __insertionAdapterOfSearchLog;

  private final SearchContextTypeConverter __searchContextTypeConverter = new SearchContextTypeConverter();

  public SearchLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchLog = new EntityInsertionAdapter<SearchLog>(__db) {
      @Override
      public String createQuery() {
        // Insert-or-replace: a log that clashes on a unique key overwrites the old row rather than
        // failing.
        return "INSERT OR REPLACE INTO `search_log` (`context`,`term`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchLog value) {
        final long _tmp;
        // Context is bound as the converter's long; term may be null and then stores SQL NULL.
        _tmp = __searchContextTypeConverter.fromSearchLogContext(value.getContext());
        stmt.bindLong(1, _tmp);
        if (value.getTerm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTerm());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
  }

  @Override
  protected void upsertSearchLog(final SearchLog query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchLog.insert(query);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<SearchLog> getSearchLogs(final SearchContext context, final String term) {
    // term reaches LIKE unchanged, so the caller supplies any wildcards: 'pay%' matches terms
    // starting with pay, while 'pay' matches only that term, ignoring ASCII case in SQLite. Rows
    // come newest first, at most 10.
    final String _sql = "\n"
            + "            SELECT * FROM search_log \n"
            + "            WHERE search_log.term LIKE ?\n"
            + "            AND search_log.context = ?\n"
            + "            ORDER BY timestamp DESC LIMIT 10\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null term binds NULL, and LIKE NULL is never true, so the result is then an empty list.
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    _argIndex = 2;
    final long _tmp;
    _tmp = __searchContextTypeConverter.fromSearchLogContext(context);
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final int _cursorIndexOfTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "term");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<SearchLog> _result = new ArrayList<SearchLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchLog _item;
        final SearchContext _tmpContext;
        final int _tmp_1;
        // context is read as an int and turned back into a SearchContext, the reverse of the long
        // written through fromSearchLogContext.
        _tmp_1 = _cursor.getInt(_cursorIndexOfContext);
        _tmpContext = __searchContextTypeConverter.toSearchLogContext(_tmp_1);
        final String _tmpTerm;
        if (_cursor.isNull(_cursorIndexOfTerm)) {
          _tmpTerm = null;
        } else {
          _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new SearchLog(_tmpContext,_tmpTerm,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and pooled query object are both released in finally, so a mapping error does not
      // leak either.
      _statement.release();
    }
  }
}
