/*
 * Writes and clears three lookup tables through Room: problem areas, problem types and priorities.
 * The constructor builds one insert-or-replace adapter and one delete-all statement per table. The
 * protected upsert and truncate methods each run one of these in its own transaction. The two
 * public sync methods open an outer transaction around the superclass version of the same method,
 * so whatever writes that method makes to this database commit together or roll back together.
 */
package com.jallelio.v3.feature.failure.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallelio.domain.feature.failure.model.FailurePriority;
import com.jallelio.domain.feature.failure.model.FailureProblemArea;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailureDao_Impl extends FailureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FailureProblemAreaModel> __insertionAdapterOfFailureProblemAreaModel;

  private final EntityInsertionAdapter<FailureProblemTypeModel> __insertionAdapterOfFailureProblemTypeModel;

  private final EntityInsertionAdapter<FailurePriorityModel> __insertionAdapterOfFailurePriorityModel;

  private final SharedSQLiteStatement __preparedStmtOfTruncateFailureProblemAreaTable;

  private final SharedSQLiteStatement __preparedStmtOfTruncateFailureProblemTypeTable;

  private final SharedSQLiteStatement __preparedStmtOfTruncateFailurePriorityTable;

  public FailureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter binds by position in its createQuery column order. Nullable strings go through
    // bindNull, while ids and other numeric fields are bound directly as longs.
    this.__insertionAdapterOfFailureProblemAreaModel = new EntityInsertionAdapter<FailureProblemAreaModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `failure_problem_area` (`id`,`name`,`description`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureProblemAreaModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
      }
    };
    this.__insertionAdapterOfFailureProblemTypeModel = new EntityInsertionAdapter<FailureProblemTypeModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a problem type whose key is already stored is overwritten, including
        // its parentId at position 4.
        return "INSERT OR REPLACE INTO `failure_problem_type` (`id`,`name`,`description`,`parentId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailureProblemTypeModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getParentId());
      }
    };
    this.__insertionAdapterOfFailurePriorityModel = new EntityInsertionAdapter<FailurePriorityModel>(__db) {
      @Override
      public String createQuery() {
        // This adapter writes to `new_failure_priority`, the same table that
        // truncateFailurePriorityTable clears.
        return "INSERT OR REPLACE INTO `new_failure_priority` (`id`,`name`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailurePriorityModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getValue());
      }
    };
    this.__preparedStmtOfTruncateFailureProblemAreaTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A DELETE with no WHERE removes every row. executeUpdateDelete returns how many rows
        // went, and the truncate methods discard that count.
        final String _query = "DELETE FROM failure_problem_area";
        return _query;
      }
    };
    this.__preparedStmtOfTruncateFailureProblemTypeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM failure_problem_type";
        return _query;
      }
    };
    this.__preparedStmtOfTruncateFailurePriorityTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM new_failure_priority";
        return _query;
      }
    };
  }

  @Override
  protected void upsertProblemAreaList(final List<FailureProblemAreaModel> failureList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a throw on any item rolls back every item
      // inserted before it. An empty list commits nothing.
      __insertionAdapterOfFailureProblemAreaModel.insert(failureList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void upsertProblemTypeList(final List<FailureProblemTypeModel> failureList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailureProblemTypeModel.insert(failureList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void upsertPriorityList(final List<FailurePriorityModel> priorityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFailurePriorityModel.insert(priorityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncFailureProblemList(final List<FailureProblemArea> failureList) {
    // The outer transaction is begun first so that any beginTransaction calls reached from the
    // superclass method nest inside it, and only this outermost endTransaction commits.
    __db.beginTransaction();
    try {
      // If the superclass call throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back every nested write, which leaves the earlier table contents in place.
      super.syncFailureProblemList(failureList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncFailurePriorityList(final List<FailurePriority> priorityList) {
    // Wraps the priority sync the same way, so the superclass's writes to the priority data land
    // as one unit.
    __db.beginTransaction();
    try {
      super.syncFailurePriorityList(priorityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void truncateFailureProblemAreaTable() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired before the transaction and released after endTransaction in
    // finally, so it goes back for reuse whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateFailureProblemAreaTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateFailureProblemAreaTable.release(_stmt);
    }
  }

  @Override
  protected void truncateFailureProblemTypeTable() {
    __db.assertNotSuspendingTransaction();
    // This follows the same acquire, execute and release order as the problem-area truncate,
    // against failure_problem_type.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateFailureProblemTypeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateFailureProblemTypeTable.release(_stmt);
    }
  }

  @Override
  protected void truncateFailurePriorityTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateFailurePriorityTable.acquire();
    __db.beginTransaction();
    try {
      // Clears new_failure_priority, the table that upsertPriorityList fills.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateFailurePriorityTable.release(_stmt);
    }
  }
}
