/*
 * Opens the app's Room database at schema version 85, builds or checks its schema, and hands out
 * the DAOs. createOpenHelper wraps a RoomOpenHelper whose delegate creates every table and index
 * on a new file, drops them all on a destructive migration, and turns on foreign-key enforcement
 * and change tracking each time a connection opens. The delegate also compares each live table
 * with the expected columns, foreign keys and indices. createInvalidationTracker names the same
 * tables so observing queries rerun when any of them is written, and clearAllTables empties them
 * all in one transaction. Each DAO getter builds its *_Impl on first call, under a lock on this
 * object, and keeps it in a volatile field for every later caller.
 */
package com.jallelio.v3.repository.core.app.database;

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
import com.jallelio.report.data.local.ReportDao;
import com.jallelio.report.data.local.ReportDao_Impl;
import com.jallelio.v3.feature.element.registry.ElementRegistryStubDao;
import com.jallelio.v3.feature.element.registry.ElementRegistryStubDao_Impl;
import com.jallelio.v3.feature.housekeeper.local.HousekeeperDao;
import com.jallelio.v3.feature.housekeeper.local.HousekeeperDao_Impl;
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationDao;
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationDao_Impl;
import com.jallelio.v3.feature.material.local.StockDao;
import com.jallelio.v3.feature.material.local.StockDao_Impl;
import com.jallelio.v3.feature.search.SearchLogDao;
import com.jallelio.v3.feature.search.SearchLogDao_Impl;
import com.jallelio.v3.feature.suggestion.local.SuggestionDao;
import com.jallelio.v3.feature.suggestion.local.SuggestionDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.category.CategoryDao;
import com.jallelio.v3.repository.core.app.database.dao.category.CategoryDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaDao;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaEquipmentJoinDao;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaEquipmentJoinDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaLocationJoinDao;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaLocationJoinDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemTypeDao;
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemTypeDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.contract.SLADao;
import com.jallelio.v3.repository.core.app.database.dao.contract.SLADao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.entity.ClientDao;
import com.jallelio.v3.repository.core.app.database.dao.entity.ClientDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.entity.ContactDao;
import com.jallelio.v3.repository.core.app.database.dao.entity.ContactDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.entity.EntityDao;
import com.jallelio.v3.repository.core.app.database.dao.entity.EntityDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.entity.OperatorDao;
import com.jallelio.v3.repository.core.app.database.dao.entity.OperatorDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.entity.SupplierDao;
import com.jallelio.v3.repository.core.app.database.dao.entity.SupplierDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentDao;
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentFailureJoinDao;
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentFailureJoinDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.event.FailureEventDao;
import com.jallelio.v3.repository.core.app.database.dao.event.FailureEventDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.event.WorkScheduledEventDao;
import com.jallelio.v3.repository.core.app.database.dao.event.WorkScheduledEventDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureContactJoinDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureContactJoinDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureMessageDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureMessageDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureOperatorJoinDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureOperatorJoinDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePauseReasonDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePauseReasonDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePriorityDao;
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePriorityDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.file.FileDao;
import com.jallelio.v3.repository.core.app.database.dao.file.FileDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.file.SignatureDao;
import com.jallelio.v3.repository.core.app.database.dao.file.SignatureDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.location.AddressDao;
import com.jallelio.v3.repository.core.app.database.dao.location.AddressDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.location.BuildingDao;
import com.jallelio.v3.repository.core.app.database.dao.location.BuildingDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.location.FolderDao;
import com.jallelio.v3.repository.core.app.database.dao.location.FolderDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.location.LocationDao;
import com.jallelio.v3.repository.core.app.database.dao.location.LocationDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.location.TypologyDao;
import com.jallelio.v3.repository.core.app.database.dao.location.TypologyDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkDao;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledDao;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledDao_Impl;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledMessageDao;
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledMessageDao_Impl;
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
 * AppDatabase as Room's processor makes it from AppDatabase's @Database (version 85): the open helper
 * creates every entity's table as the checked-in DAO *_Impl classes write and read it (their column
 * names and order, the types and nullability of the entities' fields, their primary keys), with the
 * indices and foreign keys the entities declare ("failure" as MIGRATION_82_83 rebuilds it, "file" and
 * "materials_warehouses" from their @Entity), validates an opened schema against that, registers every
 * table with the invalidation tracker and hands out one instance of each DAO *_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs, then holds the one instance every later
  // caller receives. volatile lets the getter's unlocked null check see a DAO that another thread
  // finished building.
  private volatile AddressDao _addressDao;

  private volatile BuildingDao _buildingDao;

  private volatile TypologyDao _typologyDao;

  private volatile CategoryDao _categoryDao;

  private volatile ProblemAreaDao _problemAreaDao;

  private volatile ProblemTypeDao _problemTypeDao;

  private volatile ProblemAreaEquipmentJoinDao _problemAreaEquipmentJoinDao;

  private volatile ProblemAreaLocationJoinDao _problemAreaLocationJoinDao;

  private volatile ClientDao _clientDao;

  private volatile SupplierDao _supplierDao;

  private volatile OperatorDao _operatorDao;

  private volatile ContactDao _contactDao;

  private volatile EntityDao _entityDao;

  private volatile FolderDao _folderDao;

  private volatile LocationDao _locationDao;

  private volatile EquipmentDao _equipmentDao;

  private volatile EquipmentFailureJoinDao _equipmentFailureJoinDao;

  private volatile FailureDao _failureDao;

  // Fully qualified because this FailureDao has the same simple name as the imported one from the
  // dao.failure package; the two are separate types with separate *_Impl classes and separate
  // getters.
  private volatile com.jallelio.v3.feature.failure.local.FailureDao _newFailureDao;

  private volatile FailureOperatorJoinDao _failureOperatorJoinDao;

  private volatile FailureContactJoinDao _failureContactJoinDao;

  private volatile FailureEventDao _failureEventDao;

  private volatile FailurePriorityDao _failurePriorityDao;

  private volatile FailurePauseReasonDao _failurePauseReasonDao;

  private volatile FailureMessageDao _failureMessageDao;

  private volatile WorkDao _workDao;

  private volatile WorkScheduledDao _workScheduledDao;

  private volatile WorkScheduledEventDao _workScheduledEventDao;

  private volatile WorkScheduledMessageDao _workScheduledMessageDao;

  private volatile SLADao _slaDao;

  private volatile FileDao _fileDao;

  private volatile SignatureDao _signatureDao;

  // ReportDao comes from the com.jallelio.report.data.local package, outside the v3 tree, yet it
  // is cached and built here the same way as every other DAO.
  private volatile ReportDao _reportDao;

  private volatile SearchLogDao _searchLogDao;

  private volatile DeviceLocationDao _deviceLocationDao;

  private volatile HousekeeperDao _housekeeperDao;

  private volatile StockDao _stockDao;

  private volatile ElementRegistryStubDao _elementRegistryStubDao;

  private volatile SuggestionDao _suggestionDao;

  // Called once while the RoomDatabase is being set up from the builder's configuration. The
  // helper it returns does not open the file itself, so the delegate callbacks below run only when
  // a readable or writable database is first requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // On open, 85 is compared with the file's stored version. A new file runs createAllTables and
    // onCreate; a lower version runs the migrations from the configuration, or dropAllTables
    // followed by createAllTables when destructive migration is allowed and no path exists.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(85) {
      // The open helper runs this inside its own transaction, on a new file and again after
      // dropAllTables. Every statement uses IF NOT EXISTS, so a table or index that is already
      // present is left as it is and does not fail the whole creation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every table here created with an AUTOINCREMENT id begins with the same seven columns:
        // the id, nullable remoteId, workerUuid and requestUuid, and NOT NULL modelUuid,
        // modifiedAt and deleted. AUTOINCREMENT means SQLite does not hand a deleted row's id out
        // again. address adds a NOT NULL address, nullable REAL latitude and longitude, and a
        // schedules text column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `address` TEXT NOT NULL, `postalCode` TEXT, `city` TEXT, `country` TEXT, `latitude` REAL, `longitude` REAL, `schedules` TEXT)");
        // building stores clientId and addressId as plain nullable INTEGER columns with no FOREIGN
        // KEY clause, so SQLite accepts any value in them, including an id that has no row
        // anywhere. Only failure and file declare foreign keys in this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `building` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `clientId` INTEGER, `addressId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `observation` TEXT)");
        // typology has only the shared columns and a NOT NULL name; with eight columns it ties
        // with failure_pause_reason as the smallest of the id-keyed tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `typology` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        // parentCategoryId, code and fullCode are nullable and have no index, so a query that
        // filters category rows by parentCategoryId reads the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `parentCategoryId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `fullCode` TEXT)");
        // name is NOT NULL and description nullable; inserting a problem area whose name is null
        // fails with a constraint error instead of storing an empty value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `problem_area` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT)");
        // problemAreaId here is nullable, unindexed and unconstrained. By contrast,
        // failure.problemTypeId points at this table's id through a foreign key, so with
        // enforcement on, deleting a problem_type row sets problemTypeId to NULL in every failure
        // that used it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `problem_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `problemAreaId` INTEGER, `name` TEXT NOT NULL, `description` TEXT)");
        // A pure pair table: the two-column key lets each (problemAreaId, equipmentId) pair appear
        // once. For example, inserting (2, 9) twice conflicts, while (2, 9) and (2, 10) coexist.
        // It has no id, no shared columns and no foreign keys, so deleting a problem area leaves
        // its pairs here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `problem_area_equipment_join` (`problemAreaId` INTEGER NOT NULL, `equipmentId` INTEGER NOT NULL, PRIMARY KEY(`problemAreaId`, `equipmentId`))");
        // Same shape keyed on (problemAreaId, locationId). Because problemAreaId is the first key
        // column, the key's own index serves lookups by problem area, but a lookup by locationId
        // alone reads the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `problem_area_location_join` (`problemAreaId` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, PRIMARY KEY(`problemAreaId`, `locationId`))");
        // client has nullable entityId, addressId, code and nif columns. Like every id-keyed table
        // except failure, it has no index on remoteId or modelUuid, so finding a row by either
        // value reads the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `entityId` INTEGER, `addressId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `nif` TEXT)");
        // supplier ids are the target of failure.supplierId. With foreign keys on, changing a
        // supplier's id is carried into failure by the CASCADE rule, and deleting a supplier
        // clears that column there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `supplier` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT)");
        // name, email and account are NOT NULL. operator is referenced three times: by
        // failure.reporterOperatorId and failure.closerOperatorId, which are cleared when the
        // operator is deleted, and by file.operatorId under NO ACTION. So deleting an operator
        // that a file row still names is rejected while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `operator` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `entityId` INTEGER, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `account` TEXT NOT NULL, `phone` TEXT, `cellphone` TEXT, `language` TEXT, `timezone` TEXT, `costPerHour` REAL)");
        // email is NOT NULL here as in operator, while phone and cellphone may be NULL. contact
        // ids are the target of failure.reporterContactId, which is cleared when the contact row
        // is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT, `cellphone` TEXT)");
        // entity adds nullable license and logo text to the shared columns. The entityId columns
        // of client and operator hold INTEGER ids, but no constraint ties them to this or any
        // other table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `license` TEXT, `logo` TEXT)");
        // folder holds both buildingId and parentFolderId as nullable INTEGERs with no constraint,
        // so a folder whose parentFolderId matches no row is stored as given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `buildingId` INTEGER, `parentFolderId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `observation` TEXT)");
        // location has two NOT NULL names, name and fullName, and a nullable remoteElementId text
        // beside the shared remoteId. It is the target of failure.locationId, so deleting a
        // location clears that column in the failures that named it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `remoteElementId` TEXT, `typologyId` INTEGER, `buildingId` INTEGER, `folderId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `fullName` TEXT NOT NULL, `fullCode` TEXT, `observation` TEXT)");
        // nfcCode and barCode are nullable and unindexed, so finding equipment by either code
        // reads the whole table. categoryId and locationId are nullable INTEGERs with no
        // constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `equipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `categoryId` INTEGER, `locationId` INTEGER, `name` TEXT NOT NULL, `code` TEXT, `nfcCode` TEXT, `barCode` TEXT, `observation` TEXT)");
        // Unlike the other join tables, only equipmentId forms the key, so each equipment appears
        // in at most one row and links to a single failureId at a time. For example, rows (5, 10)
        // and (5, 11) cannot both exist. failureId is NOT NULL, while state may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `equipment_failure_join` (`equipmentId` INTEGER NOT NULL, `failureId` INTEGER NOT NULL, `state` TEXT, PRIMARY KEY(`equipmentId`))");
        // Each of failure's eight reference columns is nullable, follows its parent's id when that
        // id changes (CASCADE) and becomes NULL when the parent row is deleted (SET NULL). For
        // example, with foreign keys on, deleting failure_priority row 3 turns priorityId 3 into
        // NULL in every failure. failure_priority and failure_pause_reason are created further
        // down, which SQLite accepts because references are resolved when rows change, not at
        // CREATE time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `priorityId` INTEGER, `problemTypeId` INTEGER, `supplierId` INTEGER, `reporterOperatorId` INTEGER, `reporterContactId` INTEGER, `closerOperatorId` INTEGER, `pauseReasonId` INTEGER, `locationId` INTEGER, `description` TEXT, `observations` TEXT, `shared` INTEGER NOT NULL, `state` TEXT NOT NULL, `stateDescription` TEXT, `reportedAt` INTEGER NOT NULL, `approvedAt` INTEGER, `startedAt` INTEGER, `pausedAt` INTEGER, `completedAt` INTEGER, `slaPercentage` REAL, `messageCount` INTEGER NOT NULL, FOREIGN KEY(`priorityId`) REFERENCES `failure_priority`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`problemTypeId`) REFERENCES `problem_type`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`supplierId`) REFERENCES `supplier`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`reporterOperatorId`) REFERENCES `operator`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`reporterContactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`closerOperatorId`) REFERENCES `operator`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`pauseReasonId`) REFERENCES `failure_pause_reason`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`locationId`) REFERENCES `location`(`id`) ON UPDATE CASCADE ON DELETE SET NULL )");
        // Unique, so two failures cannot share a non-null remoteId. SQLite treats NULLs as
        // distinct in a unique index, so any number of failures with a NULL remoteId can coexist.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_failure_remoteId` ON `failure` (`remoteId`)");
        // modelUuid is NOT NULL, so this index allows exactly one failure per modelUuid value. A
        // second insert with the same value fails with a constraint error unless the statement
        // names its own conflict action.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_failure_modelUuid` ON `failure` (`modelUuid`)");
        // This and the indices below cover each foreign-key column of failure. SQLite looks up
        // child rows by these columns whenever a parent id changes or a parent row is deleted, and
        // without an index each CASCADE or SET NULL would read every failure.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_priorityId` ON `failure` (`priorityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_problemTypeId` ON `failure` (`problemTypeId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_supplierId` ON `failure` (`supplierId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_reporterOperatorId` ON `failure` (`reporterOperatorId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_reporterContactId` ON `failure` (`reporterContactId`)");
        // closerOperatorId and reporterOperatorId both point at operator, so deleting one operator
        // runs two SET NULL updates on failure, each served by its own index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_closerOperatorId` ON `failure` (`closerOperatorId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_pauseReasonId` ON `failure` (`pauseReasonId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_locationId` ON `failure` (`locationId`)");
        // Pair table keyed on (failureId, operatorId). Unlike failure itself it declares no
        // foreign keys, so deleting a failure or an operator leaves the matching pairs in this
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_operator_join` (`failureId` INTEGER NOT NULL, `operatorId` INTEGER NOT NULL, PRIMARY KEY(`failureId`, `operatorId`))");
        // Same pair shape for contacts: a given contact is listed against a given failure at most
        // once, and the rows do not follow deletions in failure or contact.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_contact_join` (`failureId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, PRIMARY KEY(`failureId`, `contactId`))");
        // failure_event refers to its failure by a nullable, unconstrained failureId and keeps a
        // remoteScheduleWorkId text beside it. planned and state are NOT NULL, so every event must
        // store a value for both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `failureId` INTEGER, `remoteScheduleWorkId` TEXT, `planned` INTEGER NOT NULL, `observation` TEXT, `state` TEXT NOT NULL, `startedAt` INTEGER, `completedAt` INTEGER)");
        // failure_priority carries a NOT NULL integer value beside its name. This is the table
        // failure.priorityId references, not new_failure_priority further down, which has no
        // shared columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_priority` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `value` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        // Target of failure.pauseReasonId. Deleting a reason clears that column in every failure
        // that used it, and changing its id carries the new id into those failures.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_pause_reason` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        // message, isPublic and createdAt are NOT NULL, while sentAt may be NULL. operatorId and
        // failureId here have no constraint, unlike the operator and failure references in file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `operatorId` INTEGER, `failureId` INTEGER, `message` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `sentAt` INTEGER)");
        // work keeps periodicity as nullable text and supplierId as an unconstrained INTEGER,
        // unlike failure.supplierId, which is bound to supplier.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `supplierId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `periodicity` TEXT)");
        // state is NOT NULL text and percentage a nullable REAL. file.workScheduledId references
        // this table's id with NO ACTION, so deleting a scheduled work that a file still names is
        // rejected while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_scheduled` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `workId` INTEGER, `state` TEXT NOT NULL, `percentage` REAL, `startedAt` INTEGER, `pausedAt` INTEGER, `completedAt` INTEGER)");
        // Mirrors failure_event for scheduled work: a nullable workScheduledId, a NOT NULL state,
        // and nullable observation, startedAt and completedAt, with no planned column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_scheduled_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `workScheduledId` INTEGER, `observation` TEXT, `state` TEXT NOT NULL, `startedAt` INTEGER, `completedAt` INTEGER)");
        // Same columns as failure_message, with workScheduledId in place of failureId and again no
        // constraint on either reference.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_scheduled_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `operatorId` INTEGER, `workScheduledId` INTEGER, `message` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `sentAt` INTEGER)");
        // An sla row may carry a failureId, a workId, both or neither, since both are nullable.
        // startState, targetState, startStateDate and targetStateDate are NOT NULL, while
        // actualStateDate may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sla` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `failureId` INTEGER, `workId` INTEGER, `description` TEXT, `startState` TEXT NOT NULL, `targetState` TEXT NOT NULL, `startStateDate` INTEGER NOT NULL, `targetStateDate` INTEGER NOT NULL, `actualStateDate` INTEGER)");
        // file declares NO ACTION for both update and delete on its three references. With foreign
        // keys on, SQLite therefore rejects deleting or re-keying an operator, failure or
        // work_scheduled row that a file still names, instead of cascading as failure does. name,
        // createdAt and url are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `operatorId` INTEGER, `failureId` INTEGER, `workScheduledId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `type` TEXT, `size` INTEGER, `extension` TEXT, `createdAt` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT, FOREIGN KEY(`operatorId`) REFERENCES `operator`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`failureId`) REFERENCES `failure`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`workScheduledId`) REFERENCES `work_scheduled`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique over six columns, so two files conflict only when all six values are equal and
        // none is NULL, since SQLite treats NULLs as distinct. For example, two rows with remoteId
        // 7, the same worker and request uuids, operatorId 1, failureId 4 and workScheduledId NULL
        // never conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_remoteId_workerUuid_requestUuid_operatorId_failureId_workScheduledId` ON `file` (`remoteId`, `workerUuid`, `requestUuid`, `operatorId`, `failureId`, `workScheduledId`)");
        // signature keeps only a NOT NULL name and url beside the shared columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `signature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL)");
        // report's type is a NOT NULL INTEGER, where file's type is nullable text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        // Keyed on (context, term), so a term is stored once per context. A second insert of the
        // same pair conflicts with the first, while the same term under another context is a
        // separate row. timestamp is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_log` (`context` INTEGER NOT NULL, `term` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`context`, `term`))");
        // Keyed by a text uuid rather than an AUTOINCREMENT id. provider, fixTime, deviceTime,
        // latitude and longitude are NOT NULL, while accuracy, altitude, bearing and speed are
        // nullable REALs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_location` (`uuid` TEXT NOT NULL, `provider` INTEGER NOT NULL, `fixTime` INTEGER NOT NULL, `deviceTime` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `altitude` REAL, `bearing` REAL, `speed` REAL, PRIMARY KEY(`uuid`))");
        // order is quoted because ORDER is an SQL keyword; any hand-written query on this column
        // must quote it too, or the statement fails to parse.
        db.execSQL("CREATE TABLE IF NOT EXISTS `housekeeper_asset_status` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Both columns are NOT NULL text and only uuid is the key, so two rows may carry the same
        // id under different uuids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion` (`uuid` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // All three columns form the key, so the same elementId and scheduledWorkId may appear
        // once per state. For example, (3, 8, 0) and (3, 8, 1) coexist, but a second (3, 8, 1)
        // conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `element_registry_stub` (`elementId` INTEGER NOT NULL, `scheduledWorkId` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`elementId`, `scheduledWorkId`, `state`))");
        // This table and the ones below use a plain INTEGER key without AUTOINCREMENT and have
        // none of the seven shared columns, so a deleted row's id may be used again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_problem_area` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // parentId is NOT NULL, so every problem type here must store a parent id, though no
        // constraint checks it against failure_problem_area.
        db.execSQL("CREATE TABLE IF NOT EXISTS `failure_problem_type` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `parentId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Holds name and value keyed by id, apart from failure_priority. The validation below
        // pairs it with the FailurePriorityModel in feature.failure.local, not the model behind
        // failure_priority.
        db.execSQL("CREATE TABLE IF NOT EXISTS `new_failure_priority` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // materials stores nameAscii and fullCodeAscii as NOT NULL text beside name and fullCode.
        // type is a NOT NULL INTEGER, and parentId is nullable and unconstrained.
        db.execSQL("CREATE TABLE IF NOT EXISTS `materials` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `fullCode` TEXT NOT NULL, `type` INTEGER NOT NULL, `unit` TEXT, `parentId` INTEGER, `observation` TEXT, `nameAscii` TEXT NOT NULL, `fullCodeAscii` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // name, section and code are NOT NULL, while observation and address may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `warehouse` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `section` TEXT NOT NULL, `code` TEXT NOT NULL, `observation` TEXT, `address` TEXT, PRIMARY KEY(`id`))");
        // Keyed on (materialId, warehouseId), so a material has at most one quantity per
        // warehouse. quantity is a NOT NULL REAL, so a fractional amount such as 2.5 is stored as
        // given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `materials_warehouses` (`materialId` INTEGER NOT NULL, `warehouseId` INTEGER NOT NULL, `quantity` REAL NOT NULL, PRIMARY KEY(`materialId`, `warehouseId`))");
        // A separate non-unique index on materialId that onValidateSchema expects to find; a file
        // without it fails validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_materials_warehouses_materialId` ON `materials_warehouses` (`materialId`)");
        // room_master_table holds the identity hash of this schema. On each later open the helper
        // reads it back, and if it differs from the hash passed to RoomOpenHelper below, the file
        // is refused.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so running creation again after a
        // destructive migration overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4c35cda893faed6311bd520103af193')");
      }

      // Runs when the version changes with no migration path and destructive migration is allowed.
      // Every table is dropped and createAllTables then rebuilds an empty schema, so all local
      // rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on an older file that lacks some of these tables, without
        // failing on the first missing one.
        db.execSQL("DROP TABLE IF EXISTS `address`");
        db.execSQL("DROP TABLE IF EXISTS `building`");
        db.execSQL("DROP TABLE IF EXISTS `typology`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `problem_area`");
        db.execSQL("DROP TABLE IF EXISTS `problem_type`");
        db.execSQL("DROP TABLE IF EXISTS `problem_area_equipment_join`");
        db.execSQL("DROP TABLE IF EXISTS `problem_area_location_join`");
        db.execSQL("DROP TABLE IF EXISTS `client`");
        db.execSQL("DROP TABLE IF EXISTS `supplier`");
        db.execSQL("DROP TABLE IF EXISTS `operator`");
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `entity`");
        db.execSQL("DROP TABLE IF EXISTS `folder`");
        db.execSQL("DROP TABLE IF EXISTS `location`");
        db.execSQL("DROP TABLE IF EXISTS `equipment`");
        db.execSQL("DROP TABLE IF EXISTS `equipment_failure_join`");
        // Foreign keys are turned on only in onOpen, which SQLiteOpenHelper calls after onCreate
        // or onUpgrade. So these drops run without enforcement, and failure can go before file,
        // which references it.
        db.execSQL("DROP TABLE IF EXISTS `failure`");
        db.execSQL("DROP TABLE IF EXISTS `failure_operator_join`");
        db.execSQL("DROP TABLE IF EXISTS `failure_contact_join`");
        db.execSQL("DROP TABLE IF EXISTS `failure_event`");
        db.execSQL("DROP TABLE IF EXISTS `failure_priority`");
        db.execSQL("DROP TABLE IF EXISTS `failure_pause_reason`");
        db.execSQL("DROP TABLE IF EXISTS `failure_message`");
        db.execSQL("DROP TABLE IF EXISTS `work`");
        db.execSQL("DROP TABLE IF EXISTS `work_scheduled`");
        db.execSQL("DROP TABLE IF EXISTS `work_scheduled_event`");
        db.execSQL("DROP TABLE IF EXISTS `work_scheduled_message`");
        db.execSQL("DROP TABLE IF EXISTS `sla`");
        db.execSQL("DROP TABLE IF EXISTS `file`");
        db.execSQL("DROP TABLE IF EXISTS `signature`");
        db.execSQL("DROP TABLE IF EXISTS `report`");
        db.execSQL("DROP TABLE IF EXISTS `search_log`");
        db.execSQL("DROP TABLE IF EXISTS `device_location`");
        db.execSQL("DROP TABLE IF EXISTS `housekeeper_asset_status`");
        db.execSQL("DROP TABLE IF EXISTS `suggestion`");
        db.execSQL("DROP TABLE IF EXISTS `element_registry_stub`");
        db.execSQL("DROP TABLE IF EXISTS `failure_problem_area`");
        db.execSQL("DROP TABLE IF EXISTS `failure_problem_type`");
        db.execSQL("DROP TABLE IF EXISTS `new_failure_priority`");
        db.execSQL("DROP TABLE IF EXISTS `materials`");
        db.execSQL("DROP TABLE IF EXISTS `warehouse`");
        db.execSQL("DROP TABLE IF EXISTS `materials_warehouses`");
        // Builder callbacks hear of the destructive migration only after every table is gone.
        // mCallbacks is null when none were registered, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a new file, after createAllTables has built the schema and the identity hash
      // has been written, so builder callbacks see every table.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored first so that RoomDatabase calls made by the callbacks below find the open
        // connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Creates, on this connection, the temporary table from which the invalidation tracker
        // reads which tables changed. It runs before the callbacks so the tracker is ready before
        // any callback touches the data.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called by the open helper before any migration step runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any triggers Room's full-text search support left in the file before migrations
        // alter tables. No table created here is a full-text table, so a file this class built has
        // none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to rebuild after migrating, since the schema has no full-text tables whose sync
      // triggers would need restoring.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations and when a file without room_master_table is opened. A false result
      // makes the open helper throw with the message built here. Checks stop at the first
      // mismatch, in the order below, so only one table is reported even if several differ.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table is described by a column map, a foreign-key set and an index set, then
        // compared with TableInfo.read, which reads the live table's definition from SQLite.
        // Columns are keyed by name, so column order in the CREATE statement is not checked. The
        // number passed to the HashMap only sizes it; adding a column without changing it still
        // works.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(14);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (1
        // for the first key column, 0 for a column outside the key), default value, null for every
        // column here, and origin.
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("schedules", new TableInfo.Column("schedules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the address table must have no foreign keys and no indices made by
        // CREATE INDEX; an index added to it by hand makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        // Name, columns, foreign keys and indices together form the expected description that
        // equals compares against the live table.
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        // A missing table reads back with no columns, so it fails the comparison below as well.
        final TableInfo _existingAddress = TableInfo.read(db, "address");
        if (!_infoAddress.equals(_existingAddress)) {
          // The message names the table, then its entity class in parentheses, then both
          // descriptions, so the thrown error shows which part differs.
          return new RoomOpenHelper.ValidationResult(false, "address(com.jallelio.v3.repository.core.app.database.model.location.AddressModel).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // building expects twelve columns with only id in the key, and like address no foreign
        // keys or indices.
        final HashMap<String, TableInfo.Column> _columnsBuilding = new HashMap<String, TableInfo.Column>(12);
        _columnsBuilding.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("addressId", new TableInfo.Column("addressId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBuilding.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuilding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuilding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuilding = new TableInfo("building", _columnsBuilding, _foreignKeysBuilding, _indicesBuilding);
        final TableInfo _existingBuilding = TableInfo.read(db, "building");
        if (!_infoBuilding.equals(_existingBuilding)) {
          return new RoomOpenHelper.ValidationResult(false, "building(com.jallelio.v3.repository.core.app.database.model.location.BuildingModel).\n"
                  + " Expected:\n" + _infoBuilding + "\n"
                  + " Found:\n" + _existingBuilding);
        }
        // typology expects its eight columns, the shared seven plus name.
        final HashMap<String, TableInfo.Column> _columnsTypology = new HashMap<String, TableInfo.Column>(8);
        _columnsTypology.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypology.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypology = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypology = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypology = new TableInfo("typology", _columnsTypology, _foreignKeysTypology, _indicesTypology);
        final TableInfo _existingTypology = TableInfo.read(db, "typology");
        if (!_infoTypology.equals(_existingTypology)) {
          return new RoomOpenHelper.ValidationResult(false, "typology(com.jallelio.v3.repository.core.app.database.model.location.TypologyModel).\n"
                  + " Expected:\n" + _infoTypology + "\n"
                  + " Found:\n" + _existingTypology);
        }
        // category expects eleven columns, with parentCategoryId, code and fullCode nullable.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(11);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("fullCode", new TableInfo.Column("fullCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.jallelio.v3.repository.core.app.database.model.category.CategoryModel).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // problem_area expects nine columns, name NOT NULL and description nullable.
        final HashMap<String, TableInfo.Column> _columnsProblemArea = new HashMap<String, TableInfo.Column>(9);
        _columnsProblemArea.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemArea.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProblemArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProblemArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProblemArea = new TableInfo("problem_area", _columnsProblemArea, _foreignKeysProblemArea, _indicesProblemArea);
        final TableInfo _existingProblemArea = TableInfo.read(db, "problem_area");
        if (!_infoProblemArea.equals(_existingProblemArea)) {
          return new RoomOpenHelper.ValidationResult(false, "problem_area(com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel).\n"
                  + " Expected:\n" + _infoProblemArea + "\n"
                  + " Found:\n" + _existingProblemArea);
        }
        // problem_type expects ten columns; its problemAreaId carries no foreign key, so none is
        // listed.
        final HashMap<String, TableInfo.Column> _columnsProblemType = new HashMap<String, TableInfo.Column>(10);
        _columnsProblemType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("problemAreaId", new TableInfo.Column("problemAreaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProblemType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProblemType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProblemType = new TableInfo("problem_type", _columnsProblemType, _foreignKeysProblemType, _indicesProblemType);
        final TableInfo _existingProblemType = TableInfo.read(db, "problem_type");
        if (!_infoProblemType.equals(_existingProblemType)) {
          return new RoomOpenHelper.ValidationResult(false, "problem_type(com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel).\n"
                  + " Expected:\n" + _infoProblemType + "\n"
                  + " Found:\n" + _existingProblemType);
        }
        // Positions 1 and 2 record the order of the composite key, so a table keyed on
        // (equipmentId, problemAreaId) would not match even with the same two columns.
        final HashMap<String, TableInfo.Column> _columnsProblemAreaEquipmentJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsProblemAreaEquipmentJoin.put("problemAreaId", new TableInfo.Column("problemAreaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemAreaEquipmentJoin.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProblemAreaEquipmentJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProblemAreaEquipmentJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProblemAreaEquipmentJoin = new TableInfo("problem_area_equipment_join", _columnsProblemAreaEquipmentJoin, _foreignKeysProblemAreaEquipmentJoin, _indicesProblemAreaEquipmentJoin);
        final TableInfo _existingProblemAreaEquipmentJoin = TableInfo.read(db, "problem_area_equipment_join");
        if (!_infoProblemAreaEquipmentJoin.equals(_existingProblemAreaEquipmentJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "problem_area_equipment_join(com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin).\n"
                  + " Expected:\n" + _infoProblemAreaEquipmentJoin + "\n"
                  + " Found:\n" + _existingProblemAreaEquipmentJoin);
        }
        // Same two-position key as the equipment join, here with locationId second.
        final HashMap<String, TableInfo.Column> _columnsProblemAreaLocationJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsProblemAreaLocationJoin.put("problemAreaId", new TableInfo.Column("problemAreaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProblemAreaLocationJoin.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProblemAreaLocationJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProblemAreaLocationJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProblemAreaLocationJoin = new TableInfo("problem_area_location_join", _columnsProblemAreaLocationJoin, _foreignKeysProblemAreaLocationJoin, _indicesProblemAreaLocationJoin);
        final TableInfo _existingProblemAreaLocationJoin = TableInfo.read(db, "problem_area_location_join");
        if (!_infoProblemAreaLocationJoin.equals(_existingProblemAreaLocationJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "problem_area_location_join(com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin).\n"
                  + " Expected:\n" + _infoProblemAreaLocationJoin + "\n"
                  + " Found:\n" + _existingProblemAreaLocationJoin);
        }
        // client expects twelve columns, nif among the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(12);
        _columnsClient.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("entityId", new TableInfo.Column("entityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("addressId", new TableInfo.Column("addressId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("nif", new TableInfo.Column("nif", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClient = new TableInfo("client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(db, "client");
        if (!_infoClient.equals(_existingClient)) {
          return new RoomOpenHelper.ValidationResult(false, "client(com.jallelio.v3.repository.core.app.database.model.entity.ClientModel).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
        // supplier expects nine columns; although failure references it, supplier itself declares
        // no foreign keys, so its sets stay empty.
        final HashMap<String, TableInfo.Column> _columnsSupplier = new HashMap<String, TableInfo.Column>(9);
        _columnsSupplier.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplier.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplier = new TableInfo("supplier", _columnsSupplier, _foreignKeysSupplier, _indicesSupplier);
        final TableInfo _existingSupplier = TableInfo.read(db, "supplier");
        if (!_infoSupplier.equals(_existingSupplier)) {
          return new RoomOpenHelper.ValidationResult(false, "supplier(com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel).\n"
                  + " Expected:\n" + _infoSupplier + "\n"
                  + " Found:\n" + _existingSupplier);
        }
        // operator expects sixteen columns, with name, email and account NOT NULL and costPerHour
        // a nullable REAL.
        final HashMap<String, TableInfo.Column> _columnsOperator = new HashMap<String, TableInfo.Column>(16);
        _columnsOperator.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("entityId", new TableInfo.Column("entityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("costPerHour", new TableInfo.Column("costPerHour", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperator = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperator = new TableInfo("operator", _columnsOperator, _foreignKeysOperator, _indicesOperator);
        final TableInfo _existingOperator = TableInfo.read(db, "operator");
        if (!_infoOperator.equals(_existingOperator)) {
          return new RoomOpenHelper.ValidationResult(false, "operator(com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel).\n"
                  + " Expected:\n" + _infoOperator + "\n"
                  + " Found:\n" + _existingOperator);
        }
        // contact expects eleven columns, email NOT NULL and both phone columns nullable.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(11);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.jallelio.v3.repository.core.app.database.model.entity.ContactModel).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // entity expects ten columns, with license and logo nullable.
        final HashMap<String, TableInfo.Column> _columnsEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntity = new TableInfo("entity", _columnsEntity, _foreignKeysEntity, _indicesEntity);
        final TableInfo _existingEntity = TableInfo.read(db, "entity");
        if (!_infoEntity.equals(_existingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "entity(com.jallelio.v3.repository.core.app.database.model.entity.EntityModel).\n"
                  + " Expected:\n" + _infoEntity + "\n"
                  + " Found:\n" + _existingEntity);
        }
        // folder expects twelve columns, including nullable buildingId and parentFolderId.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(12);
        _columnsFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("parentFolderId", new TableInfo.Column("parentFolderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolder.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(db, "folder");
        if (!_infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.jallelio.v3.repository.core.app.database.model.location.FolderModel).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // location expects sixteen columns, with both name and fullName NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(16);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("remoteElementId", new TableInfo.Column("remoteElementId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("typologyId", new TableInfo.Column("typologyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("buildingId", new TableInfo.Column("buildingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("folderId", new TableInfo.Column("folderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("fullCode", new TableInfo.Column("fullCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.jallelio.v3.repository.core.app.database.model.location.LocationModel).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // equipment expects fourteen columns and no indices, matching the unindexed nfcCode and
        // barCode.
        final HashMap<String, TableInfo.Column> _columnsEquipment = new HashMap<String, TableInfo.Column>(14);
        _columnsEquipment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("locationId", new TableInfo.Column("locationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("nfcCode", new TableInfo.Column("nfcCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("barCode", new TableInfo.Column("barCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEquipment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEquipment = new TableInfo("equipment", _columnsEquipment, _foreignKeysEquipment, _indicesEquipment);
        final TableInfo _existingEquipment = TableInfo.read(db, "equipment");
        if (!_infoEquipment.equals(_existingEquipment)) {
          return new RoomOpenHelper.ValidationResult(false, "equipment(com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel).\n"
                  + " Expected:\n" + _infoEquipment + "\n"
                  + " Found:\n" + _existingEquipment);
        }
        // Three columns with only equipmentId in the key.
        final HashMap<String, TableInfo.Column> _columnsEquipmentFailureJoin = new HashMap<String, TableInfo.Column>(3);
        _columnsEquipmentFailureJoin.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 keeps failureId out of the key even though it is NOT NULL, which is what
        // limits each equipment to one row.
        _columnsEquipmentFailureJoin.put("failureId", new TableInfo.Column("failureId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipmentFailureJoin.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEquipmentFailureJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEquipmentFailureJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEquipmentFailureJoin = new TableInfo("equipment_failure_join", _columnsEquipmentFailureJoin, _foreignKeysEquipmentFailureJoin, _indicesEquipmentFailureJoin);
        final TableInfo _existingEquipmentFailureJoin = TableInfo.read(db, "equipment_failure_join");
        if (!_infoEquipmentFailureJoin.equals(_existingEquipmentFailureJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "equipment_failure_join(com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin).\n"
                  + " Expected:\n" + _infoEquipmentFailureJoin + "\n"
                  + " Found:\n" + _existingEquipmentFailureJoin);
        }
        // failure expects twenty-seven columns, the widest table here, plus eight foreign keys and
        // ten indices.
        final HashMap<String, TableInfo.Column> _columnsFailure = new HashMap<String, TableInfo.Column>(27);
        _columnsFailure.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("priorityId", new TableInfo.Column("priorityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("problemTypeId", new TableInfo.Column("problemTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("supplierId", new TableInfo.Column("supplierId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("reporterOperatorId", new TableInfo.Column("reporterOperatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("reporterContactId", new TableInfo.Column("reporterContactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("closerOperatorId", new TableInfo.Column("closerOperatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("pauseReasonId", new TableInfo.Column("pauseReasonId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("locationId", new TableInfo.Column("locationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("observations", new TableInfo.Column("observations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("shared", new TableInfo.Column("shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("stateDescription", new TableInfo.Column("stateDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("reportedAt", new TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("approvedAt", new TableInfo.Column("approvedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("pausedAt", new TableInfo.Column("pausedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("slaPercentage", new TableInfo.Column("slaPercentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailure.put("messageCount", new TableInfo.Column("messageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. The two operator entries differ only in their local
        // column, so both stay in the set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailure = new HashSet<TableInfo.ForeignKey>(8);
        _foreignKeysFailure.add(new TableInfo.ForeignKey("failure_priority", "SET NULL", "CASCADE", Arrays.asList("priorityId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("problem_type", "SET NULL", "CASCADE", Arrays.asList("problemTypeId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("supplier", "SET NULL", "CASCADE", Arrays.asList("supplierId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("operator", "SET NULL", "CASCADE", Arrays.asList("reporterOperatorId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("contact", "SET NULL", "CASCADE", Arrays.asList("reporterContactId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("operator", "SET NULL", "CASCADE", Arrays.asList("closerOperatorId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("failure_pause_reason", "SET NULL", "CASCADE", Arrays.asList("pauseReasonId"), Arrays.asList("id")));
        _foreignKeysFailure.add(new TableInfo.ForeignKey("location", "SET NULL", "CASCADE", Arrays.asList("locationId"), Arrays.asList("id")));
        // Index arguments are name, unique flag, columns and sort orders. The two unique entries
        // match the UNIQUE INDEX statements in createAllTables, and the other eight match the
        // per-reference indices.
        final HashSet<TableInfo.Index> _indicesFailure = new HashSet<TableInfo.Index>(10);
        _indicesFailure.add(new TableInfo.Index("index_failure_remoteId", true, Arrays.asList("remoteId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_modelUuid", true, Arrays.asList("modelUuid"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_priorityId", false, Arrays.asList("priorityId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_problemTypeId", false, Arrays.asList("problemTypeId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_supplierId", false, Arrays.asList("supplierId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_reporterOperatorId", false, Arrays.asList("reporterOperatorId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_reporterContactId", false, Arrays.asList("reporterContactId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_closerOperatorId", false, Arrays.asList("closerOperatorId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_pauseReasonId", false, Arrays.asList("pauseReasonId"), Arrays.asList("ASC")));
        _indicesFailure.add(new TableInfo.Index("index_failure_locationId", false, Arrays.asList("locationId"), Arrays.asList("ASC")));
        final TableInfo _infoFailure = new TableInfo("failure", _columnsFailure, _foreignKeysFailure, _indicesFailure);
        final TableInfo _existingFailure = TableInfo.read(db, "failure");
        if (!_infoFailure.equals(_existingFailure)) {
          return new RoomOpenHelper.ValidationResult(false, "failure(com.jallelio.v3.repository.core.app.database.model.failure.FailureModel).\n"
                  + " Expected:\n" + _infoFailure + "\n"
                  + " Found:\n" + _existingFailure);
        }
        // Two-column key in the order (failureId, operatorId), with no foreign keys listed.
        final HashMap<String, TableInfo.Column> _columnsFailureOperatorJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsFailureOperatorJoin.put("failureId", new TableInfo.Column("failureId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureOperatorJoin.put("operatorId", new TableInfo.Column("operatorId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureOperatorJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureOperatorJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureOperatorJoin = new TableInfo("failure_operator_join", _columnsFailureOperatorJoin, _foreignKeysFailureOperatorJoin, _indicesFailureOperatorJoin);
        final TableInfo _existingFailureOperatorJoin = TableInfo.read(db, "failure_operator_join");
        if (!_infoFailureOperatorJoin.equals(_existingFailureOperatorJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_operator_join(com.jallelio.v3.repository.core.app.database.model.failure.FailureOperatorJoin).\n"
                  + " Expected:\n" + _infoFailureOperatorJoin + "\n"
                  + " Found:\n" + _existingFailureOperatorJoin);
        }
        // Two-column key in the order (failureId, contactId).
        final HashMap<String, TableInfo.Column> _columnsFailureContactJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsFailureContactJoin.put("failureId", new TableInfo.Column("failureId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureContactJoin.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureContactJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureContactJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureContactJoin = new TableInfo("failure_contact_join", _columnsFailureContactJoin, _foreignKeysFailureContactJoin, _indicesFailureContactJoin);
        final TableInfo _existingFailureContactJoin = TableInfo.read(db, "failure_contact_join");
        if (!_infoFailureContactJoin.equals(_existingFailureContactJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_contact_join(com.jallelio.v3.repository.core.app.database.model.failure.FailureContactJoin).\n"
                  + " Expected:\n" + _infoFailureContactJoin + "\n"
                  + " Found:\n" + _existingFailureContactJoin);
        }
        // failure_event expects fourteen columns, with planned and state NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFailureEvent = new HashMap<String, TableInfo.Column>(14);
        _columnsFailureEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("failureId", new TableInfo.Column("failureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("remoteScheduleWorkId", new TableInfo.Column("remoteScheduleWorkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("planned", new TableInfo.Column("planned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureEvent.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureEvent = new TableInfo("failure_event", _columnsFailureEvent, _foreignKeysFailureEvent, _indicesFailureEvent);
        final TableInfo _existingFailureEvent = TableInfo.read(db, "failure_event");
        if (!_infoFailureEvent.equals(_existingFailureEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_event(com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel).\n"
                  + " Expected:\n" + _infoFailureEvent + "\n"
                  + " Found:\n" + _existingFailureEvent);
        }
        // failure_priority expects nine columns, with value and name NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFailurePriority = new HashMap<String, TableInfo.Column>(9);
        _columnsFailurePriority.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePriority.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailurePriority = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailurePriority = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailurePriority = new TableInfo("failure_priority", _columnsFailurePriority, _foreignKeysFailurePriority, _indicesFailurePriority);
        final TableInfo _existingFailurePriority = TableInfo.read(db, "failure_priority");
        if (!_infoFailurePriority.equals(_existingFailurePriority)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_priority(com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel).\n"
                  + " Expected:\n" + _infoFailurePriority + "\n"
                  + " Found:\n" + _existingFailurePriority);
        }
        // failure_pause_reason expects the shared seven columns plus name.
        final HashMap<String, TableInfo.Column> _columnsFailurePauseReason = new HashMap<String, TableInfo.Column>(8);
        _columnsFailurePauseReason.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailurePauseReason.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailurePauseReason = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailurePauseReason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailurePauseReason = new TableInfo("failure_pause_reason", _columnsFailurePauseReason, _foreignKeysFailurePauseReason, _indicesFailurePauseReason);
        final TableInfo _existingFailurePauseReason = TableInfo.read(db, "failure_pause_reason");
        if (!_infoFailurePauseReason.equals(_existingFailurePauseReason)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_pause_reason(com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel).\n"
                  + " Expected:\n" + _infoFailurePauseReason + "\n"
                  + " Found:\n" + _existingFailurePauseReason);
        }
        // failure_message expects thirteen columns, with only sentAt, operatorId and failureId
        // nullable among the added ones.
        final HashMap<String, TableInfo.Column> _columnsFailureMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsFailureMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("operatorId", new TableInfo.Column("operatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("failureId", new TableInfo.Column("failureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureMessage.put("sentAt", new TableInfo.Column("sentAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureMessage = new TableInfo("failure_message", _columnsFailureMessage, _foreignKeysFailureMessage, _indicesFailureMessage);
        final TableInfo _existingFailureMessage = TableInfo.read(db, "failure_message");
        if (!_infoFailureMessage.equals(_existingFailureMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_message(com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel).\n"
                  + " Expected:\n" + _infoFailureMessage + "\n"
                  + " Found:\n" + _existingFailureMessage);
        }
        // work expects eleven columns.
        final HashMap<String, TableInfo.Column> _columnsWork = new HashMap<String, TableInfo.Column>(11);
        _columnsWork.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("supplierId", new TableInfo.Column("supplierId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWork.put("periodicity", new TableInfo.Column("periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWork = new TableInfo("work", _columnsWork, _foreignKeysWork, _indicesWork);
        final TableInfo _existingWork = TableInfo.read(db, "work");
        if (!_infoWork.equals(_existingWork)) {
          return new RoomOpenHelper.ValidationResult(false, "work(com.jallelio.v3.repository.core.app.database.model.work.WorkModel).\n"
                  + " Expected:\n" + _infoWork + "\n"
                  + " Found:\n" + _existingWork);
        }
        // work_scheduled expects thirteen columns, with percentage a nullable REAL.
        final HashMap<String, TableInfo.Column> _columnsWorkScheduled = new HashMap<String, TableInfo.Column>(13);
        _columnsWorkScheduled.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("workId", new TableInfo.Column("workId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("percentage", new TableInfo.Column("percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("pausedAt", new TableInfo.Column("pausedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduled.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkScheduled = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkScheduled = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkScheduled = new TableInfo("work_scheduled", _columnsWorkScheduled, _foreignKeysWorkScheduled, _indicesWorkScheduled);
        final TableInfo _existingWorkScheduled = TableInfo.read(db, "work_scheduled");
        if (!_infoWorkScheduled.equals(_existingWorkScheduled)) {
          return new RoomOpenHelper.ValidationResult(false, "work_scheduled(com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel).\n"
                  + " Expected:\n" + _infoWorkScheduled + "\n"
                  + " Found:\n" + _existingWorkScheduled);
        }
        // work_scheduled_event expects twelve columns.
        final HashMap<String, TableInfo.Column> _columnsWorkScheduledEvent = new HashMap<String, TableInfo.Column>(12);
        _columnsWorkScheduledEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("workScheduledId", new TableInfo.Column("workScheduledId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledEvent.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkScheduledEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkScheduledEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkScheduledEvent = new TableInfo("work_scheduled_event", _columnsWorkScheduledEvent, _foreignKeysWorkScheduledEvent, _indicesWorkScheduledEvent);
        final TableInfo _existingWorkScheduledEvent = TableInfo.read(db, "work_scheduled_event");
        if (!_infoWorkScheduledEvent.equals(_existingWorkScheduledEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "work_scheduled_event(com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel).\n"
                  + " Expected:\n" + _infoWorkScheduledEvent + "\n"
                  + " Found:\n" + _existingWorkScheduledEvent);
        }
        // work_scheduled_message expects thirteen columns, the same layout as failure_message.
        final HashMap<String, TableInfo.Column> _columnsWorkScheduledMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsWorkScheduledMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("operatorId", new TableInfo.Column("operatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("workScheduledId", new TableInfo.Column("workScheduledId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkScheduledMessage.put("sentAt", new TableInfo.Column("sentAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkScheduledMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkScheduledMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkScheduledMessage = new TableInfo("work_scheduled_message", _columnsWorkScheduledMessage, _foreignKeysWorkScheduledMessage, _indicesWorkScheduledMessage);
        final TableInfo _existingWorkScheduledMessage = TableInfo.read(db, "work_scheduled_message");
        if (!_infoWorkScheduledMessage.equals(_existingWorkScheduledMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "work_scheduled_message(com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledMessageModel).\n"
                  + " Expected:\n" + _infoWorkScheduledMessage + "\n"
                  + " Found:\n" + _existingWorkScheduledMessage);
        }
        // sla expects fifteen columns, four of them NOT NULL state fields.
        final HashMap<String, TableInfo.Column> _columnsSla = new HashMap<String, TableInfo.Column>(15);
        _columnsSla.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("failureId", new TableInfo.Column("failureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("workId", new TableInfo.Column("workId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("startState", new TableInfo.Column("startState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("targetState", new TableInfo.Column("targetState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("startStateDate", new TableInfo.Column("startStateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("targetStateDate", new TableInfo.Column("targetStateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSla.put("actualStateDate", new TableInfo.Column("actualStateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSla = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSla = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSla = new TableInfo("sla", _columnsSla, _foreignKeysSla, _indicesSla);
        final TableInfo _existingSla = TableInfo.read(db, "sla");
        if (!_infoSla.equals(_existingSla)) {
          return new RoomOpenHelper.ValidationResult(false, "sla(com.jallelio.v3.repository.core.app.database.model.contract.SLAModel).\n"
                  + " Expected:\n" + _infoSla + "\n"
                  + " Found:\n" + _existingSla);
        }
        // file expects eighteen columns, three foreign keys and one unique index.
        final HashMap<String, TableInfo.Column> _columnsFile = new HashMap<String, TableInfo.Column>(18);
        _columnsFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("operatorId", new TableInfo.Column("operatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("failureId", new TableInfo.Column("failureId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("workScheduledId", new TableInfo.Column("workScheduledId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFile.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // All three references use NO ACTION for delete and for update, matching the CREATE
        // statement; a file whose keys cascade would not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFile = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysFile.add(new TableInfo.ForeignKey("operator", "NO ACTION", "NO ACTION", Arrays.asList("operatorId"), Arrays.asList("id")));
        _foreignKeysFile.add(new TableInfo.ForeignKey("failure", "NO ACTION", "NO ACTION", Arrays.asList("failureId"), Arrays.asList("id")));
        _foreignKeysFile.add(new TableInfo.ForeignKey("work_scheduled", "NO ACTION", "NO ACTION", Arrays.asList("workScheduledId"), Arrays.asList("id")));
        // The six columns must appear in this order with ascending sort; an index over the same
        // columns in another order does not match.
        final HashSet<TableInfo.Index> _indicesFile = new HashSet<TableInfo.Index>(1);
        _indicesFile.add(new TableInfo.Index("index_file_remoteId_workerUuid_requestUuid_operatorId_failureId_workScheduledId", true, Arrays.asList("remoteId", "workerUuid", "requestUuid", "operatorId", "failureId", "workScheduledId"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoFile = new TableInfo("file", _columnsFile, _foreignKeysFile, _indicesFile);
        final TableInfo _existingFile = TableInfo.read(db, "file");
        if (!_infoFile.equals(_existingFile)) {
          return new RoomOpenHelper.ValidationResult(false, "file(com.jallelio.v3.repository.core.app.database.model.file.FileModel).\n"
                  + " Expected:\n" + _infoFile + "\n"
                  + " Found:\n" + _existingFile);
        }
        // signature expects nine columns.
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(9);
        _columnsSignature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignature = new TableInfo("signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(db, "signature");
        if (!_infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "signature(com.jallelio.v3.repository.core.app.database.model.file.SignatureModel).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        // report expects nine columns; its entity class comes from the
        // com.jallelio.report.data.local package, the same package as ReportDao.
        final HashMap<String, TableInfo.Column> _columnsReport = new HashMap<String, TableInfo.Column>(9);
        _columnsReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("modelUuid", new TableInfo.Column("modelUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("workerUuid", new TableInfo.Column("workerUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("requestUuid", new TableInfo.Column("requestUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReport = new TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        final TableInfo _existingReport = TableInfo.read(db, "report");
        if (!_infoReport.equals(_existingReport)) {
          return new RoomOpenHelper.ValidationResult(false, "report(com.jallelio.report.data.local.ReportModel).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
        // search_log expects three columns keyed on (context, term).
        final HashMap<String, TableInfo.Column> _columnsSearchLog = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchLog.put("context", new TableInfo.Column("context", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchLog.put("term", new TableInfo.Column("term", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchLog = new TableInfo("search_log", _columnsSearchLog, _foreignKeysSearchLog, _indicesSearchLog);
        final TableInfo _existingSearchLog = TableInfo.read(db, "search_log");
        if (!_infoSearchLog.equals(_existingSearchLog)) {
          return new RoomOpenHelper.ValidationResult(false, "search_log(com.jallelio.v3.feature.search.SearchLog).\n"
                  + " Expected:\n" + _infoSearchLog + "\n"
                  + " Found:\n" + _existingSearchLog);
        }
        // device_location expects ten columns keyed by the text uuid.
        final HashMap<String, TableInfo.Column> _columnsDeviceLocation = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceLocation.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("provider", new TableInfo.Column("provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("fixTime", new TableInfo.Column("fixTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("deviceTime", new TableInfo.Column("deviceTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceLocation = new TableInfo("device_location", _columnsDeviceLocation, _foreignKeysDeviceLocation, _indicesDeviceLocation);
        final TableInfo _existingDeviceLocation = TableInfo.read(db, "device_location");
        if (!_infoDeviceLocation.equals(_existingDeviceLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "device_location(com.jallelio.v3.feature.locationawareness.local.DeviceLocationModel).\n"
                  + " Expected:\n" + _infoDeviceLocation + "\n"
                  + " Found:\n" + _existingDeviceLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsHousekeeperAssetStatus = new HashMap<String, TableInfo.Column>(3);
        // This key is TEXT at position 1, not an INTEGER id.
        _columnsHousekeeperAssetStatus.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHousekeeperAssetStatus.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHousekeeperAssetStatus.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHousekeeperAssetStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHousekeeperAssetStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHousekeeperAssetStatus = new TableInfo("housekeeper_asset_status", _columnsHousekeeperAssetStatus, _foreignKeysHousekeeperAssetStatus, _indicesHousekeeperAssetStatus);
        final TableInfo _existingHousekeeperAssetStatus = TableInfo.read(db, "housekeeper_asset_status");
        if (!_infoHousekeeperAssetStatus.equals(_existingHousekeeperAssetStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "housekeeper_asset_status(com.jallelio.v3.feature.housekeeper.local.HousekeeperAssetStatusModel).\n"
                  + " Expected:\n" + _infoHousekeeperAssetStatus + "\n"
                  + " Found:\n" + _existingHousekeeperAssetStatus);
        }
        // suggestion expects two NOT NULL text columns keyed by uuid.
        final HashMap<String, TableInfo.Column> _columnsSuggestion = new HashMap<String, TableInfo.Column>(2);
        _columnsSuggestion.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestion.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestion = new TableInfo("suggestion", _columnsSuggestion, _foreignKeysSuggestion, _indicesSuggestion);
        final TableInfo _existingSuggestion = TableInfo.read(db, "suggestion");
        if (!_infoSuggestion.equals(_existingSuggestion)) {
          return new RoomOpenHelper.ValidationResult(false, "suggestion(com.jallelio.v3.feature.suggestion.local.SuggestionModel).\n"
                  + " Expected:\n" + _infoSuggestion + "\n"
                  + " Found:\n" + _existingSuggestion);
        }
        final HashMap<String, TableInfo.Column> _columnsElementRegistryStub = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1, 2 and 3 make all three columns the key, in this order.
        _columnsElementRegistryStub.put("elementId", new TableInfo.Column("elementId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElementRegistryStub.put("scheduledWorkId", new TableInfo.Column("scheduledWorkId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsElementRegistryStub.put("state", new TableInfo.Column("state", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElementRegistryStub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElementRegistryStub = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElementRegistryStub = new TableInfo("element_registry_stub", _columnsElementRegistryStub, _foreignKeysElementRegistryStub, _indicesElementRegistryStub);
        final TableInfo _existingElementRegistryStub = TableInfo.read(db, "element_registry_stub");
        if (!_infoElementRegistryStub.equals(_existingElementRegistryStub)) {
          return new RoomOpenHelper.ValidationResult(false, "element_registry_stub(com.jallelio.v3.feature.element.registry.ElementRegistryStubModel).\n"
                  + " Expected:\n" + _infoElementRegistryStub + "\n"
                  + " Found:\n" + _existingElementRegistryStub);
        }
        // failure_problem_area expects three columns; its entity class shares
        // feature.failure.local with the FailureDao returned by newFailureDao.
        final HashMap<String, TableInfo.Column> _columnsFailureProblemArea = new HashMap<String, TableInfo.Column>(3);
        _columnsFailureProblemArea.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureProblemArea.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureProblemArea.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureProblemArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureProblemArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureProblemArea = new TableInfo("failure_problem_area", _columnsFailureProblemArea, _foreignKeysFailureProblemArea, _indicesFailureProblemArea);
        final TableInfo _existingFailureProblemArea = TableInfo.read(db, "failure_problem_area");
        if (!_infoFailureProblemArea.equals(_existingFailureProblemArea)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_problem_area(com.jallelio.v3.feature.failure.local.FailureProblemAreaModel).\n"
                  + " Expected:\n" + _infoFailureProblemArea + "\n"
                  + " Found:\n" + _existingFailureProblemArea);
        }
        // failure_problem_type expects four columns, with parentId NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFailureProblemType = new HashMap<String, TableInfo.Column>(4);
        _columnsFailureProblemType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureProblemType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureProblemType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailureProblemType.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailureProblemType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailureProblemType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailureProblemType = new TableInfo("failure_problem_type", _columnsFailureProblemType, _foreignKeysFailureProblemType, _indicesFailureProblemType);
        final TableInfo _existingFailureProblemType = TableInfo.read(db, "failure_problem_type");
        if (!_infoFailureProblemType.equals(_existingFailureProblemType)) {
          return new RoomOpenHelper.ValidationResult(false, "failure_problem_type(com.jallelio.v3.feature.failure.local.FailureProblemTypeModel).\n"
                  + " Expected:\n" + _infoFailureProblemType + "\n"
                  + " Found:\n" + _existingFailureProblemType);
        }
        // new_failure_priority expects three columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsNewFailurePriority = new HashMap<String, TableInfo.Column>(3);
        _columnsNewFailurePriority.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewFailurePriority.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewFailurePriority.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewFailurePriority = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewFailurePriority = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewFailurePriority = new TableInfo("new_failure_priority", _columnsNewFailurePriority, _foreignKeysNewFailurePriority, _indicesNewFailurePriority);
        final TableInfo _existingNewFailurePriority = TableInfo.read(db, "new_failure_priority");
        if (!_infoNewFailurePriority.equals(_existingNewFailurePriority)) {
          return new RoomOpenHelper.ValidationResult(false, "new_failure_priority(com.jallelio.v3.feature.failure.local.FailurePriorityModel).\n"
                  + " Expected:\n" + _infoNewFailurePriority + "\n"
                  + " Found:\n" + _existingNewFailurePriority);
        }
        // materials expects ten columns; its entity class shares the feature.material.local
        // package with StockDao.
        final HashMap<String, TableInfo.Column> _columnsMaterials = new HashMap<String, TableInfo.Column>(10);
        _columnsMaterials.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("fullCode", new TableInfo.Column("fullCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("nameAscii", new TableInfo.Column("nameAscii", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterials.put("fullCodeAscii", new TableInfo.Column("fullCodeAscii", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaterials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaterials = new TableInfo("materials", _columnsMaterials, _foreignKeysMaterials, _indicesMaterials);
        final TableInfo _existingMaterials = TableInfo.read(db, "materials");
        if (!_infoMaterials.equals(_existingMaterials)) {
          return new RoomOpenHelper.ValidationResult(false, "materials(com.jallelio.v3.feature.material.local.MaterialModel).\n"
                  + " Expected:\n" + _infoMaterials + "\n"
                  + " Found:\n" + _existingMaterials);
        }
        // warehouse expects six columns.
        final HashMap<String, TableInfo.Column> _columnsWarehouse = new HashMap<String, TableInfo.Column>(6);
        _columnsWarehouse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWarehouse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWarehouse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWarehouse = new TableInfo("warehouse", _columnsWarehouse, _foreignKeysWarehouse, _indicesWarehouse);
        final TableInfo _existingWarehouse = TableInfo.read(db, "warehouse");
        if (!_infoWarehouse.equals(_existingWarehouse)) {
          return new RoomOpenHelper.ValidationResult(false, "warehouse(com.jallelio.v3.feature.material.local.WarehouseModel).\n"
                  + " Expected:\n" + _infoWarehouse + "\n"
                  + " Found:\n" + _existingWarehouse);
        }
        // materials_warehouses expects a two-column key and one index.
        final HashMap<String, TableInfo.Column> _columnsMaterialsWarehouses = new HashMap<String, TableInfo.Column>(3);
        _columnsMaterialsWarehouses.put("materialId", new TableInfo.Column("materialId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialsWarehouses.put("warehouseId", new TableInfo.Column("warehouseId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialsWarehouses.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterialsWarehouses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaterialsWarehouses = new HashSet<TableInfo.Index>(1);
        // Non-unique, on materialId alone, ascending, matching the CREATE INDEX statement.
        _indicesMaterialsWarehouses.add(new TableInfo.Index("index_materials_warehouses_materialId", false, Arrays.asList("materialId"), Arrays.asList("ASC")));
        final TableInfo _infoMaterialsWarehouses = new TableInfo("materials_warehouses", _columnsMaterialsWarehouses, _foreignKeysMaterialsWarehouses, _indicesMaterialsWarehouses);
        final TableInfo _existingMaterialsWarehouses = TableInfo.read(db, "materials_warehouses");
        if (!_infoMaterialsWarehouses.equals(_existingMaterialsWarehouses)) {
          return new RoomOpenHelper.ValidationResult(false, "materials_warehouses(com.jallelio.v3.feature.material.local.MaterialWarehouseModel).\n"
                  + " Expected:\n" + _infoMaterialsWarehouses + "\n"
                  + " Found:\n" + _existingMaterialsWarehouses);
        }
        // Reached only when every table matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b4c35cda893faed6311bd520103af193", "b4c35cda893faed6311bd520103af193");
    // The name comes from the builder, and a null name gives an in-memory database. The callback
    // is the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration chooses which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker reports writes only to the tables named here, which are the same ones
  // createAllTables makes. A table added to the schema but missing from this list would never make
  // observing queries rerun. Both maps are empty because the schema has no full-text shadow tables
  // and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "address","building","typology","category","problem_area","problem_type","problem_area_equipment_join","problem_area_location_join","client","supplier","operator","contact","entity","folder","location","equipment","equipment_failure_join","failure","failure_operator_join","failure_contact_join","failure_event","failure_priority","failure_pause_reason","failure_message","work","work_scheduled","work_scheduled_event","work_scheduled_message","sla","file","signature","report","search_log","device_location","housekeeper_asset_status","suggestion","element_registry_stub","failure_problem_area","failure_problem_type","new_failure_priority","materials","warehouse","materials_warehouses");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the deletes and the VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase rather than the raw connection so observing queries are notified
      // once the transaction ends.
      super.beginTransaction();
      // Postpones foreign-key checks to commit. failure is emptied before file here, and without
      // the deferral, deleting a failure that a file row still references would fail at once under
      // NO ACTION. By commit both tables are empty, so no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `building`");
      _db.execSQL("DELETE FROM `typology`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `problem_area`");
      _db.execSQL("DELETE FROM `problem_type`");
      _db.execSQL("DELETE FROM `problem_area_equipment_join`");
      _db.execSQL("DELETE FROM `problem_area_location_join`");
      _db.execSQL("DELETE FROM `client`");
      _db.execSQL("DELETE FROM `supplier`");
      _db.execSQL("DELETE FROM `operator`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `entity`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `equipment`");
      _db.execSQL("DELETE FROM `equipment_failure_join`");
      _db.execSQL("DELETE FROM `failure`");
      _db.execSQL("DELETE FROM `failure_operator_join`");
      _db.execSQL("DELETE FROM `failure_contact_join`");
      _db.execSQL("DELETE FROM `failure_event`");
      _db.execSQL("DELETE FROM `failure_priority`");
      _db.execSQL("DELETE FROM `failure_pause_reason`");
      _db.execSQL("DELETE FROM `failure_message`");
      _db.execSQL("DELETE FROM `work`");
      _db.execSQL("DELETE FROM `work_scheduled`");
      _db.execSQL("DELETE FROM `work_scheduled_event`");
      _db.execSQL("DELETE FROM `work_scheduled_message`");
      _db.execSQL("DELETE FROM `sla`");
      _db.execSQL("DELETE FROM `file`");
      _db.execSQL("DELETE FROM `signature`");
      _db.execSQL("DELETE FROM `report`");
      _db.execSQL("DELETE FROM `search_log`");
      _db.execSQL("DELETE FROM `device_location`");
      _db.execSQL("DELETE FROM `housekeeper_asset_status`");
      _db.execSQL("DELETE FROM `suggestion`");
      _db.execSQL("DELETE FROM `element_registry_stub`");
      _db.execSQL("DELETE FROM `failure_problem_area`");
      _db.execSQL("DELETE FROM `failure_problem_type`");
      _db.execSQL("DELETE FROM `new_failure_priority`");
      _db.execSQL("DELETE FROM `materials`");
      _db.execSQL("DELETE FROM `warehouse`");
      _db.execSQL("DELETE FROM `materials_warehouses`");
      // Without this call endTransaction rolls everything back, so an exception in any DELETE
      // leaves every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the connection is never left inside this transaction. If clearAllTables was
      // called within an outer transaction, this closes only the nested level, and nothing is
      // committed until the outer one ends.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so it gives back the space the deleted rows held.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room compares this map with the converters passed to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No DAO uses a @ProvidedTypeConverter; the converters they use are created by the DAOs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Empty, so the builder needs no converter instance for any DAO here.
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so the builder needs none.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empty, so every schema change up to version 85 comes from migrations passed to the builder or
  // from destructive migration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AddressDao addressDao() {
    // Fast path without locking once the DAO exists; the volatile read means a non-null value is a
    // fully built DAO.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // Locks on this database object, the same lock every DAO getter here uses, so two threads
      // asking for different DAOs at once briefly wait on each other.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked check and taking the lock; without it, two instances could be made.
        if(_addressDao == null) {
          // The DAO receives this database object.
          _addressDao = new AddressDao_Impl(this);
        }
        // Returned while the lock is held, so the caller never sees null.
        return _addressDao;
      }
    }
  }

  // Same double-checked construction as addressDao. The cached instance lives as long as this
  // database object and is not reset, even by clearAllTables.
  @Override
  public BuildingDao buildingDao() {
    if (_buildingDao != null) {
      return _buildingDao;
    } else {
      synchronized(this) {
        if(_buildingDao == null) {
          _buildingDao = new BuildingDao_Impl(this);
        }
        return _buildingDao;
      }
    }
  }

  // Builds TypologyDao_Impl once; repeated calls from any thread return the same object.
  @Override
  public TypologyDao typologyDao() {
    if (_typologyDao != null) {
      return _typologyDao;
    } else {
      synchronized(this) {
        if(_typologyDao == null) {
          _typologyDao = new TypologyDao_Impl(this);
        }
        return _typologyDao;
      }
    }
  }

  // Same pattern, cached in _categoryDao.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same pattern, cached in _problemAreaDao.
  @Override
  public ProblemAreaDao problemAreaDao() {
    if (_problemAreaDao != null) {
      return _problemAreaDao;
    } else {
      synchronized(this) {
        if(_problemAreaDao == null) {
          _problemAreaDao = new ProblemAreaDao_Impl(this);
        }
        return _problemAreaDao;
      }
    }
  }

  // Same pattern, cached in _problemTypeDao.
  @Override
  public ProblemTypeDao problemTypeDao() {
    if (_problemTypeDao != null) {
      return _problemTypeDao;
    } else {
      synchronized(this) {
        if(_problemTypeDao == null) {
          _problemTypeDao = new ProblemTypeDao_Impl(this);
        }
        return _problemTypeDao;
      }
    }
  }

  // Builds the DAO of the problem-area and equipment pair type once, under the shared lock.
  @Override
  public ProblemAreaEquipmentJoinDao problemAreaEquipmentJoinDao() {
    if (_problemAreaEquipmentJoinDao != null) {
      return _problemAreaEquipmentJoinDao;
    } else {
      synchronized(this) {
        if(_problemAreaEquipmentJoinDao == null) {
          _problemAreaEquipmentJoinDao = new ProblemAreaEquipmentJoinDao_Impl(this);
        }
        return _problemAreaEquipmentJoinDao;
      }
    }
  }

  // Builds the DAO of the problem-area and location pair type once.
  @Override
  public ProblemAreaLocationJoinDao problemAreaLocationJoinDao() {
    if (_problemAreaLocationJoinDao != null) {
      return _problemAreaLocationJoinDao;
    } else {
      synchronized(this) {
        if(_problemAreaLocationJoinDao == null) {
          _problemAreaLocationJoinDao = new ProblemAreaLocationJoinDao_Impl(this);
        }
        return _problemAreaLocationJoinDao;
      }
    }
  }

  // Same pattern, cached in _clientDao.
  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  // Same pattern, cached in _supplierDao.
  @Override
  public SupplierDao supplierDao() {
    if (_supplierDao != null) {
      return _supplierDao;
    } else {
      synchronized(this) {
        if(_supplierDao == null) {
          _supplierDao = new SupplierDao_Impl(this);
        }
        return _supplierDao;
      }
    }
  }

  // Same pattern, cached in _operatorDao.
  @Override
  public OperatorDao operatorDao() {
    if (_operatorDao != null) {
      return _operatorDao;
    } else {
      synchronized(this) {
        if(_operatorDao == null) {
          _operatorDao = new OperatorDao_Impl(this);
        }
        return _operatorDao;
      }
    }
  }

  // Same pattern, cached in _contactDao.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Same pattern, cached in _entityDao.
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

  // Same pattern, cached in _folderDao.
  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  // Same pattern, cached in _locationDao.
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  // Same pattern, cached in _equipmentDao.
  @Override
  public EquipmentDao equipmentDao() {
    if (_equipmentDao != null) {
      return _equipmentDao;
    } else {
      synchronized(this) {
        if(_equipmentDao == null) {
          _equipmentDao = new EquipmentDao_Impl(this);
        }
        return _equipmentDao;
      }
    }
  }

  // Same pattern, cached in _equipmentFailureJoinDao.
  @Override
  public EquipmentFailureJoinDao equipmentFailureJoinDao() {
    if (_equipmentFailureJoinDao != null) {
      return _equipmentFailureJoinDao;
    } else {
      synchronized(this) {
        if(_equipmentFailureJoinDao == null) {
          _equipmentFailureJoinDao = new EquipmentFailureJoinDao_Impl(this);
        }
        return _equipmentFailureJoinDao;
      }
    }
  }

  // Returns the FailureDao imported from the dao.failure package; newFailureDao below returns a
  // different type with the same simple name.
  @Override
  public FailureDao failureDao() {
    if (_failureDao != null) {
      return _failureDao;
    } else {
      synchronized(this) {
        if(_failureDao == null) {
          _failureDao = new FailureDao_Impl(this);
        }
        return _failureDao;
      }
    }
  }

  // Returns the FailureDao of the feature.failure.local package, built from that package's own
  // FailureDao_Impl and cached apart from _failureDao, so the two never share an instance.
  @Override
  public com.jallelio.v3.feature.failure.local.FailureDao newFailureDao() {
    if (_newFailureDao != null) {
      return _newFailureDao;
    } else {
      synchronized(this) {
        if(_newFailureDao == null) {
          _newFailureDao = new com.jallelio.v3.feature.failure.local.FailureDao_Impl(this);
        }
        return _newFailureDao;
      }
    }
  }

  // Same pattern, cached in _failureOperatorJoinDao.
  @Override
  public FailureOperatorJoinDao failureOperatorJoinDao() {
    if (_failureOperatorJoinDao != null) {
      return _failureOperatorJoinDao;
    } else {
      synchronized(this) {
        if(_failureOperatorJoinDao == null) {
          _failureOperatorJoinDao = new FailureOperatorJoinDao_Impl(this);
        }
        return _failureOperatorJoinDao;
      }
    }
  }

  // Same pattern, cached in _failureContactJoinDao.
  @Override
  public FailureContactJoinDao failureContactJoinDao() {
    if (_failureContactJoinDao != null) {
      return _failureContactJoinDao;
    } else {
      synchronized(this) {
        if(_failureContactJoinDao == null) {
          _failureContactJoinDao = new FailureContactJoinDao_Impl(this);
        }
        return _failureContactJoinDao;
      }
    }
  }

  // Same pattern, cached in _failureEventDao.
  @Override
  public FailureEventDao failureEventDao() {
    if (_failureEventDao != null) {
      return _failureEventDao;
    } else {
      synchronized(this) {
        if(_failureEventDao == null) {
          _failureEventDao = new FailureEventDao_Impl(this);
        }
        return _failureEventDao;
      }
    }
  }

  // Same pattern, cached in _failurePriorityDao.
  @Override
  public FailurePriorityDao failurePriorityDao() {
    if (_failurePriorityDao != null) {
      return _failurePriorityDao;
    } else {
      synchronized(this) {
        if(_failurePriorityDao == null) {
          _failurePriorityDao = new FailurePriorityDao_Impl(this);
        }
        return _failurePriorityDao;
      }
    }
  }

  // Same pattern, cached in _failurePauseReasonDao.
  @Override
  public FailurePauseReasonDao failurePauseReasonDao() {
    if (_failurePauseReasonDao != null) {
      return _failurePauseReasonDao;
    } else {
      synchronized(this) {
        if(_failurePauseReasonDao == null) {
          _failurePauseReasonDao = new FailurePauseReasonDao_Impl(this);
        }
        return _failurePauseReasonDao;
      }
    }
  }

  // Same pattern, cached in _failureMessageDao.
  @Override
  public FailureMessageDao failureMessageDao() {
    if (_failureMessageDao != null) {
      return _failureMessageDao;
    } else {
      synchronized(this) {
        if(_failureMessageDao == null) {
          _failureMessageDao = new FailureMessageDao_Impl(this);
        }
        return _failureMessageDao;
      }
    }
  }

  // Same pattern, cached in _workDao.
  @Override
  public WorkDao workDao() {
    if (_workDao != null) {
      return _workDao;
    } else {
      synchronized(this) {
        if(_workDao == null) {
          _workDao = new WorkDao_Impl(this);
        }
        return _workDao;
      }
    }
  }

  // Same pattern, cached in _workScheduledDao.
  @Override
  public WorkScheduledDao workScheduledDao() {
    if (_workScheduledDao != null) {
      return _workScheduledDao;
    } else {
      synchronized(this) {
        if(_workScheduledDao == null) {
          _workScheduledDao = new WorkScheduledDao_Impl(this);
        }
        return _workScheduledDao;
      }
    }
  }

  // Same pattern, cached in _workScheduledEventDao.
  @Override
  public WorkScheduledEventDao workScheduledEventDao() {
    if (_workScheduledEventDao != null) {
      return _workScheduledEventDao;
    } else {
      synchronized(this) {
        if(_workScheduledEventDao == null) {
          _workScheduledEventDao = new WorkScheduledEventDao_Impl(this);
        }
        return _workScheduledEventDao;
      }
    }
  }

  // Same pattern, cached in _workScheduledMessageDao.
  @Override
  public WorkScheduledMessageDao workScheduledMessageDao() {
    if (_workScheduledMessageDao != null) {
      return _workScheduledMessageDao;
    } else {
      synchronized(this) {
        if(_workScheduledMessageDao == null) {
          _workScheduledMessageDao = new WorkScheduledMessageDao_Impl(this);
        }
        return _workScheduledMessageDao;
      }
    }
  }

  // Same pattern, cached in _slaDao.
  @Override
  public SLADao slaDao() {
    if (_slaDao != null) {
      return _slaDao;
    } else {
      synchronized(this) {
        if(_slaDao == null) {
          _slaDao = new SLADao_Impl(this);
        }
        return _slaDao;
      }
    }
  }

  // Same pattern, cached in _fileDao.
  @Override
  public FileDao fileDao() {
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }

  // Same pattern, cached in _signatureDao.
  @Override
  public SignatureDao signatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }

  // Builds the ReportDao_Impl from com.jallelio.report.data.local once, like the DAOs of the v3
  // packages.
  @Override
  public ReportDao reportDao() {
    if (_reportDao != null) {
      return _reportDao;
    } else {
      synchronized(this) {
        if(_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
        return _reportDao;
      }
    }
  }

  // Same pattern, cached in _searchLogDao.
  @Override
  public SearchLogDao searchLogDao() {
    if (_searchLogDao != null) {
      return _searchLogDao;
    } else {
      synchronized(this) {
        if(_searchLogDao == null) {
          _searchLogDao = new SearchLogDao_Impl(this);
        }
        return _searchLogDao;
      }
    }
  }

  // Same pattern, cached in _deviceLocationDao.
  @Override
  public DeviceLocationDao deviceLocationDao() {
    if (_deviceLocationDao != null) {
      return _deviceLocationDao;
    } else {
      synchronized(this) {
        if(_deviceLocationDao == null) {
          _deviceLocationDao = new DeviceLocationDao_Impl(this);
        }
        return _deviceLocationDao;
      }
    }
  }

  // Same pattern, cached in _housekeeperDao.
  @Override
  public HousekeeperDao housekeeperDao() {
    if (_housekeeperDao != null) {
      return _housekeeperDao;
    } else {
      synchronized(this) {
        if(_housekeeperDao == null) {
          _housekeeperDao = new HousekeeperDao_Impl(this);
        }
        return _housekeeperDao;
      }
    }
  }

  // Builds StockDao_Impl once; StockDao shares its package with the entity classes of the
  // materials, warehouse and materials_warehouses tables.
  @Override
  public StockDao stockDao() {
    if (_stockDao != null) {
      return _stockDao;
    } else {
      synchronized(this) {
        if(_stockDao == null) {
          _stockDao = new StockDao_Impl(this);
        }
        return _stockDao;
      }
    }
  }

  // Same pattern, cached in _elementRegistryStubDao.
  @Override
  public ElementRegistryStubDao elementRegistryStubDao() {
    if (_elementRegistryStubDao != null) {
      return _elementRegistryStubDao;
    } else {
      synchronized(this) {
        if(_elementRegistryStubDao == null) {
          _elementRegistryStubDao = new ElementRegistryStubDao_Impl(this);
        }
        return _elementRegistryStubDao;
      }
    }
  }

  // Last of the getters; like the others it builds its DAO at most once per database object, under
  // the shared lock.
  @Override
  public SuggestionDao suggestionDao() {
    if (_suggestionDao != null) {
      return _suggestionDao;
    } else {
      synchronized(this) {
        if(_suggestionDao == null) {
          _suggestionDao = new SuggestionDao_Impl(this);
        }
        return _suggestionDao;
      }
    }
  }
}
