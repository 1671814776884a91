/*
 * Stores and loads EntityModel rows in the entity_group table of a Room database. The constructor
 * builds an insertion adapter whose bind step maps each model field to a numbered placeholder of
 * an INSERT OR REPLACE statement, and upsert runs that adapter inside its own transaction. The
 * lookup by id runs a parameterized SELECT, reads the first row column by column back into an
 * EntityModel, and returns null when no row matches. Both paths use the one database handle given
 * to the constructor.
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
public final class EntityDao_Impl extends EntityDao {
  /**
   * Every statement and transaction in this class runs against this handle, and the insertion
   * adapter is built on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by each upsert call.
   */
  private final EntityInsertionAdapter<EntityModel> __insertionAdapterOfEntityModel;

  public EntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityModel = new EntityInsertionAdapter<EntityModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key constraint clashes with the new one is deleted before
        // the insert, so a second upsert for the same key overwrites every column instead of
        // failing. The column order here fixes the placeholder indexes 1 to 7 used in bind.
        return "INSERT OR REPLACE INTO `entity_group` (`entityId`,`name`,`license`,`logo`,`extensionSet`,`requireNfc`,`permissionMap`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityModel value) {
        // Index 1 takes entityId as a long; each nullable string below is bound as SQL NULL rather
        // than passed to bindString.
        stmt.bindLong(1, value.getEntityId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicense());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogo());
        }
        if (value.getExtensionSet() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtensionSet());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp = value.getRequireNfc() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPermissionMap() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPermissionMap());
        }
      }
    };
  }

  @Override
  protected void upsert(final EntityModel entityModel) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block rolls the write back, and it must run either way to
    // close the transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityModel.insert(entityModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityModel get$app_withoutDtoolsRelease(final long id) {
    final String _sql = "SELECT * FROM entity_group WHERE entity_group.entityId = ?";
    // Takes a query with one argument slot from Room's shared pool; it has to be handed back with
    // release, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without copying it, and null attaches no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking up indexes by name keeps the read independent of the table's column order, and
      // throws if the table lacks any of these columns.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfExtensionSet = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionSet");
      final int _cursorIndexOfRequireNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "requireNfc");
      final int _cursorIndexOfPermissionMap = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionMap");
      final EntityModel _result;
      // Only the first row is read; when no row has this entityId the method returns null instead
      // of throwing, so callers must handle a missing entity.
      if (_cursor.moveToFirst()) {
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLicense;
        if (_cursor.isNull(_cursorIndexOfLicense)) {
          _tmpLicense = null;
        } else {
          _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpExtensionSet;
        if (_cursor.isNull(_cursorIndexOfExtensionSet)) {
          _tmpExtensionSet = null;
        } else {
          _tmpExtensionSet = _cursor.getString(_cursorIndexOfExtensionSet);
        }
        final boolean _tmpRequireNfc;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequireNfc);
        // Any non-zero value counts as true, so a stored 1 reads as true and 0 as false, matching
        // what bind writes.
        _tmpRequireNfc = _tmp != 0;
        final String _tmpPermissionMap;
        if (_cursor.isNull(_cursorIndexOfPermissionMap)) {
          _tmpPermissionMap = null;
        } else {
          _tmpPermissionMap = _cursor.getString(_cursorIndexOfPermissionMap);
        }
        // Arguments must follow the EntityModel constructor's parameter order; swapping two string
        // fields would still compile but mix up the columns.
        _result = new EntityModel(_tmpEntityId,_tmpName,_tmpLicense,_tmpLogo,_tmpExtensionSet,_tmpRequireNfc,_tmpPermissionMap);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
