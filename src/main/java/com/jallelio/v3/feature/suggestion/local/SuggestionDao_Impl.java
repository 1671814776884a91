/*
 * Writes and removes rows in Room's `suggestion` table through two statement adapters that the
 * constructor builds once and the methods reuse. upsert and delete each run their one statement
 * inside a blocking transaction, so if the statement throws, the change is rolled back.
 */
package com.jallelio.v3.feature.suggestion.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SuggestionDao_Impl extends SuggestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SuggestionModel> __insertionAdapterOfSuggestionModel;

  private final EntityDeletionOrUpdateAdapter<SuggestionModel> __deletionAdapterOfSuggestionModel;

  public SuggestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding indexes are 1-based and follow the column list, so uuid goes to 1 and id to 2. A
    // null field is bound as SQL NULL rather than skipped.
    this.__insertionAdapterOfSuggestionModel = new EntityInsertionAdapter<SuggestionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a row that clashes with an existing unique key replaces
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `suggestion` (`uuid`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionModel value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
    this.__deletionAdapterOfSuggestionModel = new EntityDeletionOrUpdateAdapter<SuggestionModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `suggestion` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionModel value) {
        // A null uuid binds NULL, and since `uuid = NULL` is never true in SQL, the delete then
        // removes nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  protected void upsert(final SuggestionModel suggestion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionModel.insert(suggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void delete(final SuggestionModel suggestion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSuggestionModel.handle(suggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
