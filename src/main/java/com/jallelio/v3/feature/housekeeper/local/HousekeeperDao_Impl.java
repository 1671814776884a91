/*
 * Stores housekeeper asset status rows in the housekeeper_asset_status table through Room and
 * exposes them as a coroutine Flow sorted by the order column. Writes go through an
 * insert-or-replace adapter and a delete-all statement, both built once in the constructor on the
 * same database. syncAssetStatusList wraps the superclass sync in one transaction, so the writes
 * it makes commit together or not at all. Collectors of the Flow get a fresh list each time the
 * table changes.
 */
package com.jallelio.v3.feature.housekeeper.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HousekeeperDao_Impl extends HousekeeperDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HousekeeperAssetStatusModel> __insertionAdapterOfHousekeeperAssetStatusModel;

  // Reusable delete-all statement; every acquire must be paired with a release so it can be handed
  // out again.
  private final SharedSQLiteStatement __preparedStmtOfTruncateHousekeeperAssetStatusTable;

  public HousekeeperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds parameters by position, 1 to 3, in the same order as the column list in the query; a
    // row that clashes on a unique key is replaced instead of causing a failure.
    this.__insertionAdapterOfHousekeeperAssetStatusModel = new EntityInsertionAdapter<HousekeeperAssetStatusModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `housekeeper_asset_status` (`id`,`value`,`order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HousekeeperAssetStatusModel value) {
        // A null id or value becomes SQL NULL because bindString does not take null; order is a
        // primitive int and is always bound directly.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        stmt.bindLong(3, value.getOrder());
      }
    };
    this.__preparedStmtOfTruncateHousekeeperAssetStatusTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM housekeeper_asset_status";
        return _query;
      }
    };
  }

  @Override
  protected void upsertHousekeeperAssetStatusList(
      final List<HousekeeperAssetStatusModel> statusList) {
    // Rejects this blocking call when a coroutine-based transaction is active. The whole list is
    // written in one transaction, so an exception partway through leaves none of it committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHousekeeperAssetStatusModel.insert(statusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncAssetStatusList(final List<HousekeeperAssetStatus> statusList) {
    // If the superclass sync throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back every write it made.
    __db.beginTransaction();
    try {
      HousekeeperDao_Impl.super.syncAssetStatusList(statusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void truncateHousekeeperAssetStatusTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is given back in finally, after the transaction ends, so a failed delete does
    // not keep it checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateHousekeeperAssetStatusTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateHousekeeperAssetStatusTable.release(_stmt);
    }
  }

  @Override
  protected Flow<List<HousekeeperAssetStatusModel>> observeHousekeeperAssetStatusModelList() {
    // Backticks quote order because it is an SQL keyword. The same query object serves every
    // emission of the Flow, so it is released only in finalize and not after each run.
    final String _sql = "SELECT * FROM housekeeper_asset_status ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"housekeeper_asset_status"}, new Callable<List<HousekeeperAssetStatusModel>>() {
      @Override
      public List<HousekeeperAssetStatusModel> call() throws Exception {
        // Runs again whenever housekeeper_asset_status is invalidated; an empty table yields an
        // empty list. getColumnIndexOrThrow fails at once if an expected column is missing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<HousekeeperAssetStatusModel> _result = new ArrayList<HousekeeperAssetStatusModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HousekeeperAssetStatusModel _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new HousekeeperAssetStatusModel(_tmpId,_tmpValue,_tmpOrder);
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
