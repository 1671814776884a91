/*
 * Implements SessionDatabase's six tables on SQLite through a RoomOpenHelper delegate. For a new
 * file the helper calls createAllTables and then onCreate. For a file at an older version it runs
 * the migrations between onPreMigrate and onPostMigrate, then checks the result in
 * onValidateSchema. On every open, onOpen turns foreign keys on and starts change tracking before
 * the user callbacks run. request and worker refer to session by userId, and that link shapes both
 * the foreign-key checks and the deferred deletes in clearAllTables.
 */
package com.jallelio.v3.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.jallelio.v3.core.session.local.EntityDao;
import com.jallelio.v3.core.session.local.EntityDao_Impl;
import com.jallelio.v3.core.session.local.SessionDao;
import com.jallelio.v3.core.session.local.SessionDao_Impl;
import com.jallelio.v3.core.session.local.UserHashDao;
import com.jallelio.v3.core.session.local.UserHashDao_Impl;
import com.jallelio.v3.feature.api.RequestDao;
import com.jallelio.v3.feature.api.RequestDao_Impl;
import com.jallelio.v3.feature.settings.local.UserSettingsDao;
import com.jallelio.v3.feature.settings.local.UserSettingsDao_Impl;
import com.jallelio.v3.feature.worker.WorkerDao;
import com.jallelio.v3.feature.worker.WorkerDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SessionDatabase as Room's processor makes it from SessionDatabase's @Database (version 72): the open
 * helper creates each table as Migrations leaves it at version 72 and as the checked-in DAO *_Impl
 * classes write and read it, validates an opened schema against that, registers the tables with the
 * invalidation tracker and hands out one instance of each DAO *_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDatabase_Impl extends SessionDatabase {
  // Each DAO field starts null and is set once by its accessor; volatile lets the unlocked read in
  // another thread see the DAO fully built.
  private volatile RequestDao _requestDao;

  private volatile WorkerDao _workerDao;

  private volatile SessionDao _sessionDao;

  private volatile UserHashDao _userHashDao;

  private volatile UserSettingsDao _userSettingsDao;

  private volatile EntityDao _entityDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 72 is the schema version, and opening a file at a lower version runs migrations up to it.
    // The two hash arguments at the end must match the hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(72) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // userId is the primary key, and request.userId and worker.userId must name a row here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`userId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `token` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `legacyToken` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // credentials and nfcTag may be null, and no foreign key ties this table to session.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_hash` (`userId` INTEGER NOT NULL, `credentials` TEXT, `nfcTag` TEXT, PRIMARY KEY(`userId`))");
        // No foreign key here either, so a settings row can exist without a matching session row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_settings` (`userId` INTEGER NOT NULL, `locationAwareness` INTEGER NOT NULL, `locationAwarenessProvisioned` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Keyed by entityId; session.entityId is not declared as a foreign key to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entity_group` (`entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `license` TEXT, `logo` TEXT, `extensionSet` TEXT NOT NULL, `requireNfc` INTEGER NOT NULL, `permissionMap` TEXT NOT NULL, PRIMARY KEY(`entityId`))");
        // ON UPDATE CASCADE rewrites request.userId when a session's userId changes. ON DELETE NO
        // ACTION makes deleting a session that still has requests fail while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `request` (`requestUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `postTime` TEXT NOT NULL, PRIMARY KEY(`requestUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        // Indexes the child key, so foreign-key checks on session updates and deletes find
        // matching requests without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_request_userId` ON `request` (`userId`)");
        // Same link to session as request, with the same cascade on update and check on delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `worker` (`workerUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `description` TEXT, `data` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `failReason` TEXT, PRIMARY KEY(`workerUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_worker_userId` ON `worker` (`userId`)");
        // One row, id 42, holds the schema hash that later opens compare against; INSERT OR
        // REPLACE keeps it a single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59e24b79ee49799312c987ada21391f5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the file instead of migrating; createAllTables follows, and
        // registered callbacks learn of the loss through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `session`");
        db.execSQL("DROP TABLE IF EXISTS `user_hash`");
        db.execSQL("DROP TABLE IF EXISTS `user_settings`");
        db.execSQL("DROP TABLE IF EXISTS `entity_group`");
        db.execSQL("DROP TABLE IF EXISTS `request`");
        db.execSQL("DROP TABLE IF EXISTS `worker`");
        // mCallbacks is null when the builder was given no callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once, for a new file, after createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first, so the tracker and callbacks below work on this connection.
        mDatabase = db;
        // SQLite leaves foreign keys off per connection, so without this the request and worker
        // links would not be enforced.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before migrations run; no table created here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Column arguments: name, type, NOT NULL, position in the primary key (1 for the key, 0
        // otherwise) and default value; these must mirror the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(7);
        _columnsSession.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("legacyToken", new TableInfo.Column("legacyToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // session has no foreign keys or indices, so empty sets are expected.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        // Reads the table as it exists in the file; a missing table reads as empty and so compares
        // unequal.
        final TableInfo _existingSession = TableInfo.read(db, "session");
        if (!_infoSession.equals(_existingSession)) {
          // The first mismatch ends the check, and Room then refuses to open the file, reporting
          // the expected and found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "session(com.jallelio.v3.core.session.local.SessionModel).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // Example: if a migration left user_hash.credentials NOT NULL, the found column has
        // notNull true against false here. The two TableInfo values then differ, and the result
        // names user_hash with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsUserHash = new HashMap<String, TableInfo.Column>(3);
        _columnsUserHash.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserHash.put("credentials", new TableInfo.Column("credentials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserHash.put("nfcTag", new TableInfo.Column("nfcTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserHash = new TableInfo("user_hash", _columnsUserHash, _foreignKeysUserHash, _indicesUserHash);
        final TableInfo _existingUserHash = TableInfo.read(db, "user_hash");
        if (!_infoUserHash.equals(_existingUserHash)) {
          return new RoomOpenHelper.ValidationResult(false, "user_hash(com.jallelio.v3.core.session.local.UserHashModel).\n"
                  + " Expected:\n" + _infoUserHash + "\n"
                  + " Found:\n" + _existingUserHash);
        }
        // Three NOT NULL integer columns; any other type or nullability fails the check.
        final HashMap<String, TableInfo.Column> _columnsUserSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsUserSettings.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("locationAwareness", new TableInfo.Column("locationAwareness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("locationAwarenessProvisioned", new TableInfo.Column("locationAwarenessProvisioned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettings = new TableInfo("user_settings", _columnsUserSettings, _foreignKeysUserSettings, _indicesUserSettings);
        final TableInfo _existingUserSettings = TableInfo.read(db, "user_settings");
        if (!_infoUserSettings.equals(_existingUserSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "user_settings(com.jallelio.v3.feature.settings.local.UserSettingsModel).\n"
                  + " Expected:\n" + _infoUserSettings + "\n"
                  + " Found:\n" + _existingUserSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsEntityGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsEntityGroup.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("extensionSet", new TableInfo.Column("extensionSet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("requireNfc", new TableInfo.Column("requireNfc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityGroup.put("permissionMap", new TableInfo.Column("permissionMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityGroup = new TableInfo("entity_group", _columnsEntityGroup, _foreignKeysEntityGroup, _indicesEntityGroup);
        final TableInfo _existingEntityGroup = TableInfo.read(db, "entity_group");
        if (!_infoEntityGroup.equals(_existingEntityGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "entity_group(com.jallelio.v3.core.session.local.EntityModel).\n"
                  + " Expected:\n" + _infoEntityGroup + "\n"
                  + " Found:\n" + _existingEntityGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsRequest = new HashMap<String, TableInfo.Column>(3);
        _columnsRequest.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("postTime", new TableInfo.Column("postTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequest = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns, which must mirror the CREATE statement.
        _foreignKeysRequest.add(new TableInfo.ForeignKey("session", "NO ACTION", "CASCADE", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<TableInfo.Index> _indicesRequest = new HashSet<TableInfo.Index>(1);
        // Not unique, one ascending column, matching index_request_userId as created.
        _indicesRequest.add(new TableInfo.Index("index_request_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoRequest = new TableInfo("request", _columnsRequest, _foreignKeysRequest, _indicesRequest);
        final TableInfo _existingRequest = TableInfo.read(db, "request");
        if (!_infoRequest.equals(_existingRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "request(com.jallelio.v3.feature.api.RequestModel).\n"
                  + " Expected:\n" + _infoRequest + "\n"
                  + " Found:\n" + _existingRequest);
        }
        // worker is expected with six columns, of which only description and failReason may be
        // null.
        final HashMap<String, TableInfo.Column> _columnsWorker = new HashMap<String, TableInfo.Column>(6);
        _columnsWorker.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorker.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorker.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorker.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorker.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorker.put("failReason", new TableInfo.Column("failReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorker = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorker.add(new TableInfo.ForeignKey("session", "NO ACTION", "CASCADE", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<TableInfo.Index> _indicesWorker = new HashSet<TableInfo.Index>(1);
        _indicesWorker.add(new TableInfo.Index("index_worker_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoWorker = new TableInfo("worker", _columnsWorker, _foreignKeysWorker, _indicesWorker);
        final TableInfo _existingWorker = TableInfo.read(db, "worker");
        if (!_infoWorker.equals(_existingWorker)) {
          return new RoomOpenHelper.ValidationResult(false, "worker(com.jallelio.v3.feature.worker.WorkerModel).\n"
                  + " Expected:\n" + _infoWorker + "\n"
                  + " Found:\n" + _existingWorker);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "59e24b79ee49799312c987ada21391f5", "59e24b79ee49799312c987ada21391f5");
    // A null config.name gives an in-memory database, and the callback carries the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configured factory builds the actual helper, which is the framework SQLite one unless
    // the builder set another.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the six table names are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables exactly; a write to any of them reaches observers of
    // queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session","user_hash","user_settings","entity_group","request","worker");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    // Getting the writable database may run the open callbacks above if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so session can be emptied before request and worker.
      // By commit all child rows are gone and no check fails.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `user_hash`");
      _db.execSQL("DELETE FROM `user_settings`");
      _db.execSQL("DELETE FROM `entity_group`");
      _db.execSQL("DELETE FROM `request`");
      _db.execSQL("DELETE FROM `worker`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful was reached; otherwise the deletes roll back.
      super.endTransaction();
      // A full checkpoint moves the WAL into the main file first, so VACUUM can then shrink it.
      // VACUUM cannot run inside a transaction, hence the check for an enclosing one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO uses a @ProvidedTypeConverter; the converters they use are created by the DAOs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  // No auto-migrations are declared, so this set and the list below are empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The unlocked read serves every call after the first. Under the lock, the second check stops
  // two threads from each building a RequestDao_Impl.
  @Override
  public RequestDao requestDao() {
    if (_requestDao != null) {
      return _requestDao;
    } else {
      synchronized(this) {
        if(_requestDao == null) {
          _requestDao = new RequestDao_Impl(this);
        }
        return _requestDao;
      }
    }
  }

  // Same one-time creation as requestDao(), locking on this database.
  @Override
  public WorkerDao workerDao() {
    if (_workerDao != null) {
      return _workerDao;
    } else {
      synchronized(this) {
        if(_workerDao == null) {
          _workerDao = new WorkerDao_Impl(this);
        }
        return _workerDao;
      }
    }
  }

  // Same as requestDao(): one SessionDao_Impl per database instance.
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  // Same as requestDao(): one UserHashDao_Impl per database instance.
  @Override
  public UserHashDao userHashDao() {
    if (_userHashDao != null) {
      return _userHashDao;
    } else {
      synchronized(this) {
        if(_userHashDao == null) {
          _userHashDao = new UserHashDao_Impl(this);
        }
        return _userHashDao;
      }
    }
  }

  // Same as requestDao(): one UserSettingsDao_Impl per database instance.
  @Override
  public UserSettingsDao userSettingsDao() {
    if (_userSettingsDao != null) {
      return _userSettingsDao;
    } else {
      synchronized(this) {
        if(_userSettingsDao == null) {
          _userSettingsDao = new UserSettingsDao_Impl(this);
        }
        return _userSettingsDao;
      }
    }
  }

  // Same as requestDao(): one EntityDao_Impl per database instance.
  @Override
  public EntityDao entityDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new EntityDao_Impl(this);
        }
        return _entityDao;
      }
    }
  }
}
