/*
 * Stores, updates and reads category rows through Room, turning each CategoryModel into bound
 * statement parameters and each cursor row back into a CategoryModel. The constructor builds two
 * reusable adapters, one holding the insert statement and one the update statement, and insert,
 * update and updateList each run one of them inside a transaction on the shared database.
 * getListRaw runs any query the caller builds and passes each row through the private converter,
 * which tolerates columns the query did not select. The bind order in each adapter must match the
 * column order in its SQL text.
 */
package com.jallelio.v3.repository.core.app.database.dao.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDao_Impl extends CategoryDao {
  /**
   * Database shared by both adapters and every method; all transactions and queries go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

  private final EntityDeletionOrUpdateAdapter<CategoryModel> __updateAdapterOfCategoryModel;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 11 are bound in the same order as the column list in the insert text, so
    // adding or reordering a column means changing both places together.
    this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model that was never saved is inserted
        // without an explicit id; OR IGNORE makes a constraint conflict skip the row instead of
        // throwing.
        return "INSERT OR IGNORE INTO `category` (`id`,`remoteId`,`modelUuid`,`workerUuid`,`requestUuid`,`modifiedAt`,`deleted`,`parentCategoryId`,`name`,`code`,`fullCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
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
        // The boolean is stored as 1 for true and 0 for false, the form the converter reads back
        // with a nonzero test.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // A null parent is bound as SQL NULL rather than 0, keeping a category without a parent
        // apart from one whose parent has id 0.
        if (value.getParentCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCode());
        }
        if (value.getFullCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullCode());
        }
      }
    };
    this.__updateAdapterOfCategoryModel = new EntityDeletionOrUpdateAdapter<CategoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // that row is deleted rather than the update failing.
        return "UPDATE OR REPLACE `category` SET `id` = ?,`remoteId` = ?,`modelUuid` = ?,`workerUuid` = ?,`requestUuid` = ?,`modifiedAt` = ?,`deleted` = ?,`parentCategoryId` = ?,`name` = ?,`code` = ?,`fullCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
        // Parameter 1 sets the id column and parameter 12 fills the WHERE clause; both take the
        // same id, so a row is rewritten under its own key and never moved to a new one.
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
        if (value.getParentCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCode());
        }
        if (value.getFullCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullCode());
        }
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  protected long insert(final CategoryModel model) {
    // Checks that no suspending transaction is active on this thread before a blocking one is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the insert did not throw; otherwise
      // endTransaction in the finally block rolls the transaction back.
      final long _result = __insertionAdapterOfCategoryModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void updateList(final List<? extends CategoryModel> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models in the list are updated within one transaction, so an exception on any of them
      // rolls back the earlier ones; an empty list updates nothing.
      __updateAdapterOfCategoryModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final CategoryModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so a model whose id matches no row passes
      // without any error.
      __updateAdapterOfCategoryModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryModel> getListRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query runs as given, without copying the cursor and with no cancellation
    // signal, so the columns it selects decide which fields the converter can fill.
    Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizing the list from the row count avoids regrowth; the finally block closes the cursor
      // even when conversion throws.
      final List<CategoryModel> _result = new ArrayList<CategoryModel>(cursor.getCount());
      while(cursor.moveToNext()) {
        final CategoryModel _item = __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryCategoryModel(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  private CategoryModel __entityCursorConverter_comJallelioV3RepositoryCoreAppDatabaseModelCategoryCategoryModel(
      Cursor cursor) {
    // getColumnIndex gives -1 for a column the query did not select, and each field below then
    // falls back to 0, false or null instead of reading.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
    final int _cursorIndexOfModelUuid = cursor.getColumnIndex("modelUuid");
    final int _cursorIndexOfWorkerUuid = cursor.getColumnIndex("workerUuid");
    final int _cursorIndexOfRequestUuid = cursor.getColumnIndex("requestUuid");
    final int _cursorIndexOfModifiedAt = cursor.getColumnIndex("modifiedAt");
    final int _cursorIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _cursorIndexOfParentCategoryId = cursor.getColumnIndex("parentCategoryId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfFullCode = cursor.getColumnIndex("fullCode");
    // For example, a query selecting only id and name yields a model with that id and name,
    // modifiedAt 0, deleted false and every other field null.
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    }
    else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteId;
    if (_cursorIndexOfRemoteId == -1) {
      _tmpRemoteId = null;
    }
    else {
      _tmpRemoteId = cursor.getString(_cursorIndexOfRemoteId);
    }
    final String _tmpModelUuid;
    if (_cursorIndexOfModelUuid == -1) {
      _tmpModelUuid = null;
    }
    else {
      _tmpModelUuid = cursor.getString(_cursorIndexOfModelUuid);
    }
    final String _tmpWorkerUuid;
    if (_cursorIndexOfWorkerUuid == -1) {
      _tmpWorkerUuid = null;
    }
    else {
      _tmpWorkerUuid = cursor.getString(_cursorIndexOfWorkerUuid);
    }
    final String _tmpRequestUuid;
    if (_cursorIndexOfRequestUuid == -1) {
      _tmpRequestUuid = null;
    }
    else {
      _tmpRequestUuid = cursor.getString(_cursorIndexOfRequestUuid);
    }
    final long _tmpModifiedAt;
    if (_cursorIndexOfModifiedAt == -1) {
      _tmpModifiedAt = 0L;
    }
    else {
      _tmpModifiedAt = cursor.getLong(_cursorIndexOfModifiedAt);
    }
    final boolean _tmpDeleted;
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false;
    }
    else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDeleted);
      _tmpDeleted = _tmp != 0;
    }
    final Long _tmpParentCategoryId;
    if (_cursorIndexOfParentCategoryId == -1) {
      _tmpParentCategoryId = null;
    }
    else {
      // The explicit null check keeps a NULL parent as null in the nullable Long, rather than
      // letting getLong turn it into a number.
      if (cursor.isNull(_cursorIndexOfParentCategoryId)) {
        _tmpParentCategoryId = null;
      } else {
        _tmpParentCategoryId = cursor.getLong(_cursorIndexOfParentCategoryId);
      }
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    }
    else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpCode;
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    }
    else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final String _tmpFullCode;
    if (_cursorIndexOfFullCode == -1) {
      _tmpFullCode = null;
    }
    else {
      _tmpFullCode = cursor.getString(_cursorIndexOfFullCode);
    }
    // Values are passed in the same order as the table's column list.
    return new CategoryModel(_tmpId,_tmpRemoteId,_tmpModelUuid,_tmpWorkerUuid,_tmpRequestUuid,_tmpModifiedAt,_tmpDeleted,_tmpParentCategoryId,_tmpName,_tmpCode,_tmpFullCode);
  }
}
