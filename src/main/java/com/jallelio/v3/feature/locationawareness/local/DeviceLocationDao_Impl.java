/*
 * Writes and removes single device location rows in the device_location table through Room. The
 * insert adapter maps every model field to a column, turning the provider into a number through
 * LocationAwarenessTypeConverter, while the delete adapter finds rows by uuid alone. Each write
 * runs in its own transaction.
 */
package com.jallelio.v3.feature.locationawareness.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceLocationDao_Impl extends DeviceLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceLocationModel> __insertionAdapterOfDeviceLocationModel;

  // One converter instance is shared by every bind on this DAO.
  private final LocationAwarenessTypeConverter __locationAwarenessTypeConverter = new LocationAwarenessTypeConverter();

  private final EntityDeletionOrUpdateAdapter<DeviceLocationModel> __deletionAdapterOfDeviceLocationModel;

  public DeviceLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceLocationModel = new EntityInsertionAdapter<DeviceLocationModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_location` (`uuid`,`provider`,`fixTime`,`deviceTime`,`latitude`,`longitude`,`accuracy`,`altitude`,`bearing`,`speed`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 10 follow the column list above; accuracy, altitude, bearing and speed may
      // be null and then store SQL NULL, while latitude and longitude are always bound as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceLocationModel value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        final long _tmp;
        // The provider column holds the long that the converter returns, not the provider object
        // itself.
        _tmp = __locationAwarenessTypeConverter.fromLocationAwarenessProviderType(value.getProvider());
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getFixTime());
        stmt.bindLong(4, value.getDeviceTime());
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        if (value.getAccuracy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAccuracy());
        }
        if (value.getAltitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAltitude());
        }
        if (value.getBearing() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getBearing());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getSpeed());
        }
      }
    };
    // Only uuid is used to find the row; a null uuid binds NULL, and since = NULL is never true in
    // SQL, that deletes nothing.
    this.__deletionAdapterOfDeviceLocationModel = new EntityDeletionOrUpdateAdapter<DeviceLocationModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_location` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceLocationModel value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
  }

  @Override
  protected void upsert(final DeviceLocationModel deviceLocationModel) {
    // Rejects this blocking write inside a coroutine transaction; a row that clashes on a unique
    // key is replaced.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceLocationModel.insert(deviceLocationModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void delete(final DeviceLocationModel deviceLocationModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row bound to this model's uuid; a uuid with no matching row is not an error.
      __deletionAdapterOfDeviceLocationModel.handle(deviceLocationModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
