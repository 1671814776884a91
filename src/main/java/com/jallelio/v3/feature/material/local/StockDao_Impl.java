/*
 * Stores warehouses, materials and per-warehouse material quantities in three SQLite tables
 * through Room, and reads them back as joined stock rows. The three sync entry points run the base
 * class's logic inside one transaction each. Other methods empty a table with a shared DELETE
 * statement or write a list through insert-or-update adapters that bind model fields to positional
 * parameters. Reads bind arguments into pooled RoomSQLiteQuery objects, walk the cursor and map
 * each row by column name into model objects. One MaterialTypeConverter converts the material type
 * between its enum and an integer column, and one query is exposed as a Flow that re-runs whenever
 * any of the three tables changes.
 */
package com.jallelio.v3.feature.material.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.domain.feature.material.model.Material;
import com.jallelio.domain.feature.material.model.MaterialWarehouse;
import com.jallelio.domain.feature.material.model.Warehouse;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDao_Impl extends StockDao {
  // Database handle behind every transaction, shared statement, upsert adapter and query in this
  // class.
  private final RoomDatabase __db;

  // One converter instance serves all reads and writes: fromMaterialType turns the enum into the
  // int stored in the type column, and toMaterialType turns that int back, so both directions
  // always use the same mapping.
  private final MaterialTypeConverter __materialTypeConverter = new MaterialTypeConverter();

  // Compiled once and reused: acquire() hands out the statement and release() returns it to the
  // pool, so each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfTruncateWarehouseTable;

  private final SharedSQLiteStatement __preparedStmtOfTruncateMaterialTable;

  private final SharedSQLiteStatement __preparedStmtOfTruncateMaterialWarehouseTable;

  // Writes WarehouseModel rows keyed by id, inserting new ids and updating existing ones.
  private final EntityUpsertionAdapter<WarehouseModel> __upsertionAdapterOfWarehouseModel;

  // Writes MaterialModel rows keyed by id, with the same insert-then-update behaviour as the
  // warehouse adapter.
  private final EntityUpsertionAdapter<MaterialModel> __upsertionAdapterOfMaterialModel;

  // Writes MaterialWarehouseModel rows whose key is the (materialId, warehouseId) pair, so one
  // material can hold a separate quantity in each warehouse.
  private final EntityUpsertionAdapter<MaterialWarehouseModel> __upsertionAdapterOfMaterialWarehouseModel;

  // Every statement and adapter is built against the same database, so their writes share its
  // connection and can join one transaction; each createQuery supplies the SQL text that the
  // statement compiles.
  public StockDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfTruncateWarehouseTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM warehouse";
        return _query;
      }
    };
    this.__preparedStmtOfTruncateMaterialTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM materials";
        return _query;
      }
    };
    this.__preparedStmtOfTruncateMaterialWarehouseTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM materials_warehouses";
        return _query;
      }
    };
    // Room's EntityUpsertionAdapter runs the INSERT first and, if it fails on a unique constraint,
    // runs the UPDATE with the same entity. Example: upserting id 7 when row 7 already exists
    // makes the insert conflict, and the row is then overwritten through the update statement.
    this.__upsertionAdapterOfWarehouseModel = new EntityUpsertionAdapter<WarehouseModel>(new EntityInsertionAdapter<WarehouseModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `warehouse` (`id`,`name`,`section`,`code`,`observation`,`address`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WarehouseModel entity) {
        // Name, section and code are bound with no null check, so they must be non-null;
        // observation and address may be null and are stored as SQL NULL.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSection());
        statement.bindString(4, entity.getCode());
        if (entity.getObservation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getObservation());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<WarehouseModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound both as a new value and as the WHERE key, so an update rewrites the
        // matching row in place and keeps its id.
        return "UPDATE `warehouse` SET `id` = ?,`name` = ?,`section` = ?,`code` = ?,`observation` = ?,`address` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WarehouseModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSection());
        statement.bindString(4, entity.getCode());
        if (entity.getObservation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getObservation());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
        // Parameter 7 is the WHERE key and must equal parameter 1 for the update to hit the row
        // that caused the insert conflict.
        statement.bindLong(7, entity.getId());
      }
    });
    this.__upsertionAdapterOfMaterialModel = new EntityUpsertionAdapter<MaterialModel>(new EntityInsertionAdapter<MaterialModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `materials` (`id`,`name`,`code`,`fullCode`,`type`,`unit`,`parentId`,`observation`,`nameAscii`,`fullCodeAscii`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MaterialModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getFullCode());
        // The enum is stored as an int; if this mapping changes, rows already stored decode to a
        // different type on read.
        final int _tmp = __materialTypeConverter.fromMaterialType(entity.getType());
        statement.bindLong(5, _tmp);
        if (entity.getUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnit());
        }
        // A null parentId is stored as NULL, which is the case the observe query's IS NULL branch
        // matches.
        if (entity.getParentId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getParentId());
        }
        if (entity.getObservation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getObservation());
        }
        // Both ASCII columns are bound without a null check and are the columns the search query
        // filters with LIKE.
        statement.bindString(9, entity.getNameAscii());
        statement.bindString(10, entity.getFullCodeAscii());
      }
    }, new EntityDeletionOrUpdateAdapter<MaterialModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `materials` SET `id` = ?,`name` = ?,`code` = ?,`fullCode` = ?,`type` = ?,`unit` = ?,`parentId` = ?,`observation` = ?,`nameAscii` = ?,`fullCodeAscii` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MaterialModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCode());
        statement.bindString(4, entity.getFullCode());
        final int _tmp = __materialTypeConverter.fromMaterialType(entity.getType());
        statement.bindLong(5, _tmp);
        if (entity.getUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnit());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getParentId());
        }
        if (entity.getObservation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getObservation());
        }
        statement.bindString(9, entity.getNameAscii());
        statement.bindString(10, entity.getFullCodeAscii());
        // Parameter 11 is the WHERE key, bound to the same id as parameter 1.
        statement.bindLong(11, entity.getId());
      }
    });
    this.__upsertionAdapterOfMaterialWarehouseModel = new EntityUpsertionAdapter<MaterialWarehouseModel>(new EntityInsertionAdapter<MaterialWarehouseModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `materials_warehouses` (`materialId`,`warehouseId`,`quantity`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MaterialWarehouseModel entity) {
        statement.bindLong(1, entity.getMaterialId());
        statement.bindLong(2, entity.getWarehouseId());
        // Quantity is written as a double into the quantity column.
        statement.bindDouble(3, entity.getQuantity());
      }
    }, new EntityDeletionOrUpdateAdapter<MaterialWarehouseModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause uses both key columns, so only the row for this exact material and
        // warehouse pair is updated.
        return "UPDATE `materials_warehouses` SET `materialId` = ?,`warehouseId` = ?,`quantity` = ? WHERE `materialId` = ? AND `warehouseId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MaterialWarehouseModel entity) {
        statement.bindLong(1, entity.getMaterialId());
        statement.bindLong(2, entity.getWarehouseId());
        statement.bindDouble(3, entity.getQuantity());
        // Parameters 4 and 5 repeat the key pair for the WHERE clause.
        statement.bindLong(4, entity.getMaterialId());
        statement.bindLong(5, entity.getWarehouseId());
      }
    });
  }

  // Runs the base class's sync logic as one unit. setTransactionSuccessful is reached only if the
  // base call returns normally; if it throws, endTransaction rolls back everything done inside.
  // SQLite transactions opened through Room nest, so any truncate or upsert made from the base
  // method joins this outer transaction instead of committing by itself.
  @Override
  public void syncWarehouseList(final List<Warehouse> warehouseList) {
    __db.beginTransaction();
    try {
      super.syncWarehouseList(warehouseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing wrapping as syncWarehouseList, here for the material list.
  @Override
  public void syncMaterialList(final List<Material> materialList) {
    __db.beginTransaction();
    try {
      super.syncMaterialList(materialList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing wrapping, here for the material-to-warehouse quantity list.
  @Override
  public void syncMaterialWarehouseList(final List<MaterialWarehouse> materialWarehouseList) {
    __db.beginTransaction();
    try {
      super.syncMaterialWarehouseList(materialWarehouseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void truncateWarehouseTable() {
    // Room checks that this blocking call is not made from inside a suspending transaction on a
    // thread that does not own it.
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared pool and is released in the outer finally, even when the
    // delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateWarehouseTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // DELETE with no WHERE removes every row in the table; the affected-row count it returns
        // is ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTruncateWarehouseTable.release(_stmt);
    }
  }

  // Empties the materials table with the same acquire, transaction and release pattern as
  // truncateWarehouseTable.
  @Override
  protected void truncateMaterialTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateMaterialTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTruncateMaterialTable.release(_stmt);
    }
  }

  // Empties materials_warehouses with the same pattern as the other two truncate methods.
  @Override
  protected void truncateMaterialWarehouseTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateMaterialWarehouseTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTruncateMaterialWarehouseTable.release(_stmt);
    }
  }

  // Upserts the whole list in one transaction, so a failure on any element rolls back the rows
  // already written from that list.
  @Override
  protected void upsertWarehouseModelList(final List<WarehouseModel> warehouseList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter handles each element in list order with the insert-then-update rule set up in
      // the constructor.
      __upsertionAdapterOfWarehouseModel.upsert(warehouseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-transaction list upsert, for material rows.
  @Override
  protected void upsertMaterialModelList(final List<MaterialModel> materialList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfMaterialModel.upsert(materialList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-transaction list upsert, for material-warehouse quantity rows.
  @Override
  protected void upsertMaterialWarehouseModelList(final List<MaterialWarehouseModel> materialWarehouseList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfMaterialWarehouseModel.upsert(materialWarehouseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow of the stocked materials in one warehouse whose parent matches parentId,
  // re-queried on every change to the three joined tables. A null parentId selects the materials
  // that have no parent.
  @Override
  protected Flow<List<MaterialInStockModel>> observeMaterialsInStockList(final long warehouseId,
      final Long parentId) {
    // The plain equality m.parentId = ? is never true when NULL is bound, so the second branch
    // handles null. Example: parentId null binds NULL to ?2 and ?3, and only rows with m.parentId
    // IS NULL pass. parentId 5 passes rows whose parent is 5, and "5 IS NULL" is false.
    final String _sql = "SELECT m.*, w.name as warehouseName, mw.*\n        FROM materials m\n        JOIN materials_warehouses mw \n        ON m.id = mw.materialId \n        JOIN warehouse w \n        ON w.id = mw.warehouseId\n        WHERE mw.warehouseId = ? AND ((m.parentId = ?) OR (m.parentId IS NULL AND ? IS NULL))";
    // Three placeholders: warehouseId, then parentId twice for the two branches of the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, warehouseId);
    _argIndex = 2;
    // Parameters 2 and 3 must carry the same value, or the equality branch and the IS NULL branch
    // would test different parents.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    _argIndex = 3;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    // createFlow re-runs the callable whenever Room's invalidation tracker sees a write to any
    // listed table. The false flag means the query is not wrapped in a transaction, and the work
    // runs off the caller's thread.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"materials", "materials_warehouses",
        "warehouse"}, new Callable<List<MaterialInStockModel>>() {
      @Override
      @NonNull
      public List<MaterialInStockModel> call() throws Exception {
        // Each emission re-executes the same bound statement, so the statement must stay valid for
        // as long as the Flow is collected.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run, by name, before the loop.
          // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
          // rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
          final int _cursorIndexOfNameAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAscii");
          final int _cursorIndexOfFullCodeAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCodeAscii");
          final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
          final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseId");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          // The cursor's row count presizes the list, so the list never needs to grow while it is
          // filled.
          final List<MaterialInStockModel> _result = new ArrayList<MaterialInStockModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MaterialInStockModel _item;
            final MaterialModel _tmpMaterial;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpFullCode;
            _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
            final Material.Type _tmpType;
            final int _tmp;
            // The stored int is turned back into Material.Type by the shared converter, as the
            // inverse of the write path.
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __materialTypeConverter.toMaterialType(_tmp);
            final String _tmpUnit;
            // Nullable columns are checked with isNull first, because getString or getLong on a
            // NULL column does not give null (getLong returns 0), which would turn a missing
            // parent into parent 0.
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            final String _tmpObservation;
            if (_cursor.isNull(_cursorIndexOfObservation)) {
              _tmpObservation = null;
            } else {
              _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
            }
            final String _tmpNameAscii;
            _tmpNameAscii = _cursor.getString(_cursorIndexOfNameAscii);
            final String _tmpFullCodeAscii;
            _tmpFullCodeAscii = _cursor.getString(_cursorIndexOfFullCodeAscii);
            _tmpMaterial = new MaterialModel(_tmpId,_tmpName,_tmpCode,_tmpFullCode,_tmpType,_tmpUnit,_tmpParentId,_tmpObservation,_tmpNameAscii,_tmpFullCodeAscii);
            final MaterialWarehouseModel _tmpMaterialWarehouse;
            // The quantity part is built unless all three of its columns are NULL, in which case
            // the item carries a null MaterialWarehouseModel.
            if (!(_cursor.isNull(_cursorIndexOfMaterialId) && _cursor.isNull(_cursorIndexOfWarehouseId) && _cursor.isNull(_cursorIndexOfQuantity))) {
              final long _tmpMaterialId;
              _tmpMaterialId = _cursor.getLong(_cursorIndexOfMaterialId);
              final long _tmpWarehouseId;
              _tmpWarehouseId = _cursor.getLong(_cursorIndexOfWarehouseId);
              final float _tmpQuantity;
              _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
              _tmpMaterialWarehouse = new MaterialWarehouseModel(_tmpMaterialId,_tmpWarehouseId,_tmpQuantity);
            } else {
              _tmpMaterialWarehouse = null;
            }
            _item = new MaterialInStockModel(_tmpMaterial,_tmpMaterialWarehouse);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept for the Flow's lifetime and returned to the pool only when this
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Searches one warehouse's stock by substring of the ASCII name or ASCII full code and returns
  // the matches in one blocking read.
  @Override
  protected List<MaterialInStockModel> searchMaterialsInStockList(final long warehouseId,
      final String search) {
    // Rows with type 0 are kept whatever their quantity, and other rows only when their quantity
    // is non-zero. LIKE '%' || ? || '%' is a substring match, so "ab" matches "xaby", and SQLite's
    // LIKE ignores ASCII letter case. "m.type = 0" yields 1 or 0, so DESC puts type-0 rows first;
    // within each group the order is not fixed.
    final String _sql = "SELECT m.*, w.name as warehouseName, mw.*\n        FROM materials m\n        JOIN materials_warehouses mw \n        ON m.id = mw.materialId \n        JOIN warehouse w \n        ON w.id = mw.warehouseId\n        WHERE (mw.warehouseId = ? AND (m.type = 0 OR mw.quantity != 0)) \n        AND ((m.nameAscii LIKE '%' || ? || '%') OR (m.fullCodeAscii LIKE '%' || ? || '%'))\n        ORDER BY m.type = 0 DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, warehouseId);
    _argIndex = 2;
    // The same search text is bound twice, once for the name column and once for the full-code
    // column.
    _statement.bindString(_argIndex, search);
    _argIndex = 3;
    _statement.bindString(_argIndex, search);
    __db.assertNotSuspendingTransaction();
    // The cursor is read synchronously on the calling thread; rows map exactly as in the observe
    // query's callable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final int _cursorIndexOfNameAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAscii");
      final int _cursorIndexOfFullCodeAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCodeAscii");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final List<MaterialInStockModel> _result = new ArrayList<MaterialInStockModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInStockModel _item;
        final MaterialModel _tmpMaterial;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFullCode;
        _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
        final Material.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __materialTypeConverter.toMaterialType(_tmp);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        final String _tmpNameAscii;
        _tmpNameAscii = _cursor.getString(_cursorIndexOfNameAscii);
        final String _tmpFullCodeAscii;
        _tmpFullCodeAscii = _cursor.getString(_cursorIndexOfFullCodeAscii);
        _tmpMaterial = new MaterialModel(_tmpId,_tmpName,_tmpCode,_tmpFullCode,_tmpType,_tmpUnit,_tmpParentId,_tmpObservation,_tmpNameAscii,_tmpFullCodeAscii);
        final MaterialWarehouseModel _tmpMaterialWarehouse;
        if (!(_cursor.isNull(_cursorIndexOfMaterialId) && _cursor.isNull(_cursorIndexOfWarehouseId) && _cursor.isNull(_cursorIndexOfQuantity))) {
          final long _tmpMaterialId;
          _tmpMaterialId = _cursor.getLong(_cursorIndexOfMaterialId);
          final long _tmpWarehouseId;
          _tmpWarehouseId = _cursor.getLong(_cursorIndexOfWarehouseId);
          final float _tmpQuantity;
          _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
          _tmpMaterialWarehouse = new MaterialWarehouseModel(_tmpMaterialId,_tmpWarehouseId,_tmpQuantity);
        } else {
          _tmpMaterialWarehouse = null;
        }
        _item = new MaterialInStockModel(_tmpMaterial,_tmpMaterialWarehouse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stock rows in one warehouse for the given material ids, building the IN list to
  // fit the list size.
  @Override
  protected List<MaterialInStockModel> getMaterialsInStockList(final long warehouseId,
      final List<Long> idList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.*, mw.*, w.name AS warehouseName\n        FROM materials m  \n        JOIN materials_warehouses mw \n        ON m.id = mw.materialId \n        JOIN warehouse w \n        ON w.id = mw.warehouseId \n        WHERE mw.warehouseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND m.id IN (");
    // Each id gets its own placeholder. Example: 3 ids append "?,?,?", making _argCount 4, with
    // warehouseId at index 1 and the ids at 2, 3 and 4.
    final int _inputSize = idList.size();
    // An empty list yields "IN ()", which SQLite accepts and which matches no row, so the result
    // is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, warehouseId);
    _argIndex = 2;
    for (Long _item : idList) {
      // A null id is bound as NULL; NULL never equals any id under IN, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Row mapping below is the same as in the other stock queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final int _cursorIndexOfNameAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAscii");
      final int _cursorIndexOfFullCodeAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCodeAscii");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final List<MaterialInStockModel> _result = new ArrayList<MaterialInStockModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInStockModel _item;
        final MaterialModel _tmpMaterial;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFullCode;
        _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
        final Material.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __materialTypeConverter.toMaterialType(_tmp);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        final String _tmpNameAscii;
        _tmpNameAscii = _cursor.getString(_cursorIndexOfNameAscii);
        final String _tmpFullCodeAscii;
        _tmpFullCodeAscii = _cursor.getString(_cursorIndexOfFullCodeAscii);
        _tmpMaterial = new MaterialModel(_tmpId,_tmpName,_tmpCode,_tmpFullCode,_tmpType,_tmpUnit,_tmpParentId,_tmpObservation,_tmpNameAscii,_tmpFullCodeAscii);
        final MaterialWarehouseModel _tmpMaterialWarehouse;
        if (!(_cursor.isNull(_cursorIndexOfMaterialId) && _cursor.isNull(_cursorIndexOfWarehouseId) && _cursor.isNull(_cursorIndexOfQuantity))) {
          final long _tmpMaterialId;
          _tmpMaterialId = _cursor.getLong(_cursorIndexOfMaterialId);
          final long _tmpWarehouseId;
          _tmpWarehouseId = _cursor.getLong(_cursorIndexOfWarehouseId);
          final float _tmpQuantity;
          _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
          _tmpMaterialWarehouse = new MaterialWarehouseModel(_tmpMaterialId,_tmpWarehouseId,_tmpQuantity);
        } else {
          _tmpMaterialWarehouse = null;
        }
        _item = new MaterialInStockModel(_tmpMaterial,_tmpMaterialWarehouse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every ancestor material of the material whose id is passed in, without the starting
  // row itself; the argument is matched against id, not against a parent column.
  @Override
  protected List<MaterialModel> getAllGroupsInPathToRoot(final long parentId) {
    // The seed row takes (parentId, id) of the starting material, and each step joins the row
    // whose id equals the last parentId, climbing one level. UNION drops duplicate pairs, which
    // stops a cycle from looping forever. SQLite names are case-insensitive, so rpath refers to
    // rPath. Example: 9's parent is 4, 4's parent is 1, 1 has none. Starting at 9 collects
    // parentIds {4, 1, NULL}, the IN clause ignores NULL, and rows 4 and 1 come back in no set
    // order.
    final String _sql = "WITH RECURSIVE rPath(parentId, id) AS (\n          SELECT \n            parentId, id\n          FROM materials\n          WHERE id = ?\n          UNION\n          SELECT\n            p.parentId, p.id\n          FROM materials AS p\n          JOIN rpath AS t\n          ON p.id = t.parentId\n        )\n        SELECT * FROM materials\n        WHERE id IN (SELECT parentId FROM rPath)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final int _cursorIndexOfNameAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAscii");
      final int _cursorIndexOfFullCodeAscii = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCodeAscii");
      // Only material columns are mapped here, since the outer SELECT reads from materials alone.
      final List<MaterialModel> _result = new ArrayList<MaterialModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFullCode;
        _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
        final Material.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __materialTypeConverter.toMaterialType(_tmp);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        final String _tmpNameAscii;
        _tmpNameAscii = _cursor.getString(_cursorIndexOfNameAscii);
        final String _tmpFullCodeAscii;
        _tmpFullCodeAscii = _cursor.getString(_cursorIndexOfFullCodeAscii);
        _item = new MaterialModel(_tmpId,_tmpName,_tmpCode,_tmpFullCode,_tmpType,_tmpUnit,_tmpParentId,_tmpObservation,_tmpNameAscii,_tmpFullCodeAscii);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one material by id and returns it as the domain Material, or null when no row has
  // that id.
  @Override
  protected Material getMaterialModelById(final long materialId) {
    final String _sql = "SELECT * FROM materials m WHERE m.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, materialId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFullCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fullCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
      final Material _result;
      // Only the first row is read; since id is the key the upsert adapter matches on, at most one
      // row is expected.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFullCode;
        _tmpFullCode = _cursor.getString(_cursorIndexOfFullCode);
        final Material.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __materialTypeConverter.toMaterialType(_tmp);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final String _tmpObservation;
        if (_cursor.isNull(_cursorIndexOfObservation)) {
          _tmpObservation = null;
        } else {
          _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
        }
        // The domain Material takes only these eight fields, so the two ASCII columns are not read
        // for this result.
        _result = new Material(_tmpId,_tmpName,_tmpCode,_tmpFullCode,_tmpType,_tmpUnit,_tmpParentId,_tmpObservation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room that no type converter has to be supplied to the database builder;
  // MaterialTypeConverter is created directly in a field instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
