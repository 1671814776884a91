/*
 * Room schema migrations for the app database, each a Migration object that runs raw SQL on the
 * SupportSQLiteDatabase Room hands it. Most steps change tables in place, but the 82→83 step
 * rebuilds the failure table: it reads every old row, copies it into a new table, moves each
 * failure's location link from a join table into a new locationId column, then swaps the tables
 * and recreates the indexes. migrationArray gathers the migration objects into one lazily built
 * array.
 */
package com.jallelio.v3.repository.core.app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jallelio.domain.core.log.logV
import com.jallelio.v3.extensions.getContentValues
import com.jallelio.v3.extensions.getContentValuesList
import com.jallelio.v3.extensions.runInTransaction
import com.jallelio.v3.extensions.sanitize

object Migrations {
    /**
     * Tag passed to logV so each migration logs which version step it is running.
     */
    private const val TAG = "Migrations.App"

    /**
     * SQLite only accepts ADD COLUMN ... NOT NULL with a non-null default, so every existing
     * failure_problem_type row gets parentId 0.
     */
    val MIGRATION_80_81 = object : Migration(80, 81) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 80 -> 81")
            database.execSQL("ALTER TABLE `failure_problem_type` ADD COLUMN `parentId` INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_81_82 = object : Migration(81, 82) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 81 -> 82")
            // Nullable with no default, so every existing failure row reads NULL for observations
            // after this step.
            database.execSQL("ALTER TABLE `failure` ADD COLUMN `observations` TEXT")
        }
    }

    val MIGRATION_82_83 = object : Migration(82, 83) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 82 -> 83")
            // Existing location rows get an empty fullName and a NULL fullCode.
            database.execSQL("ALTER TABLE `location` ADD COLUMN `fullName` TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE `location` ADD COLUMN `fullCode` TEXT")

            // The new table has every old failure column plus locationId and its foreign key to
            // location. SQLite cannot change an existing table's constraints in place, so the code
            // copies the rows, drops the old table and renames this one.
            database.execSQL("CREATE TABLE IF NOT EXISTS `failure_migrate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `modelUuid` TEXT NOT NULL, `workerUuid` TEXT, `requestUuid` TEXT, `modifiedAt` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `priorityId` INTEGER, `problemTypeId` INTEGER, `supplierId` INTEGER, `reporterOperatorId` INTEGER, `reporterContactId` INTEGER, `closerOperatorId` INTEGER, `pauseReasonId` INTEGER, `locationId` INTEGER, `description` TEXT, `observations` TEXT, `shared` INTEGER NOT NULL, `state` TEXT NOT NULL, `stateDescription` TEXT, `reportedAt` INTEGER NOT NULL, `approvedAt` INTEGER, `startedAt` INTEGER, `pausedAt` INTEGER, `completedAt` INTEGER, `slaPercentage` REAL, `messageCount` INTEGER NOT NULL, FOREIGN KEY(`priorityId`) REFERENCES `failure_priority`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`problemTypeId`) REFERENCES `problem_type`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`supplierId`) REFERENCES `supplier`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`reporterOperatorId`) REFERENCES `operator`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`reporterContactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`closerOperatorId`) REFERENCES `operator`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`pauseReasonId`) REFERENCES `failure_pause_reason`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`locationId`) REFERENCES `location`(`id`) ON UPDATE CASCADE ON DELETE SET NULL )")

            // Copy every failure into the new table, taking its location from the old join table
            val contentValuesList = database.getContentValuesList("SELECT * FROM `failure`")
            // Rows are read before this block and before the old table is dropped; each one
            // becomes a single INSERT into failure_migrate.
            database.runInTransaction {
                contentValuesList.forEach {
                    // The old id is inserted explicitly, so each failure keeps its primary key and
                    // existing references to it still match.
                    val id = it.getAsLong("id")
                    val remoteId = it.getAsString("remoteId").sanitize()
                    val modelUuid = it.getAsString("modelUuid").sanitize()
                    val workerUuid = it.getAsString("workerUuid").sanitize()
                    val requestUuid = it.getAsString("requestUuid").sanitize()
                    val modifiedAt = it.getAsLong("modifiedAt")
                    val deleted = it.getAsInteger("deleted")
                    val priorityId = it.getAsLong("priorityId")
                    val problemTypeId = it.getAsLong("problemTypeId")
                    val supplierId = it.getAsLong("supplierId")
                    val reporterOperatorId = it.getAsLong("reporterOperatorId")
                    val reporterContactId = it.getAsLong("reporterContactId")
                    val closerOperatorId = it.getAsLong("closerOperatorId")
                    val pauseReasonId = it.getAsLong("pauseReasonId")
                    // This lookup reads location_failure_join, so that table must still exist here
                    // and may only be dropped after the loop. Only join rows with deleted = 0
                    // count. For example, failure id 7 linked to location 3 yields a row whose
                    // locationId is 3.
                    val location = database.getContentValues("SELECT * FROM `location` INNER JOIN `location_failure_join` ON `location`.id=`location_failure_join`.locationId WHERE `location_failure_join`.failureId=$id AND deleted = 0")
                    // Reads the join table's locationId column. The location table's own key
                    // column is named id, not locationId.
                    val locationId = location.getAsLong("locationId")
                    val description = it.getAsString("description").sanitize()
                    val observations = it.getAsString("observations").sanitize()
                    val shared = it.getAsInteger("shared")
                    val state = it.getAsString("state").sanitize()
                    val stateDescription = it.getAsString("stateDescription").sanitize()
                    val reportedAt = it.getAsLong("reportedAt")
                    val approvedAt = it.getAsLong("approvedAt")
                    val startedAt = it.getAsLong("startedAt")
                    val pausedAt = it.getAsLong("pausedAt")
                    val completedAt = it.getAsLong("completedAt")
                    val slaPercentage = it.getAsFloat("slaPercentage")
                    val messageCount = it.getAsInteger("messageCount")

                    // Values are placed straight into the SQL text. A null Kotlin value prints as
                    // null, which SQL reads as NULL. For example, a failure with no priority
                    // produces "..., null, ..." for priorityId.
                    database.execSQL("INSERT INTO `failure_migrate` (`id`, `remoteId`, `modelUuid`, `workerUuid`, `requestUuid`, `modifiedAt`, `deleted`, `priorityId`, `problemTypeId`, `supplierId`, `reporterOperatorId`, `reporterContactId`, `closerOperatorId`, `pauseReasonId`, `locationId`, `description`, `observations`, `shared`, `state`, `stateDescription`, `reportedAt`, `approvedAt`, `startedAt`, `pausedAt`, `completedAt`, `slaPercentage`, `messageCount`) VALUES ($id, $remoteId, $modelUuid, $workerUuid, $requestUuid, $modifiedAt, $deleted, $priorityId, $problemTypeId, $supplierId, $reporterOperatorId, $reporterContactId, $closerOperatorId, $pauseReasonId, $locationId, $description, $observations, $shared, $state, $stateDescription, $reportedAt, $approvedAt, $startedAt, $pausedAt, $completedAt, $slaPercentage, $messageCount)")
                }
            }
            // These DROP INDEX statements have no IF EXISTS, so the migration fails if any of
            // these indexes is missing at version 82. Dropping them frees the names for the
            // rebuilt table.
            database.execSQL("DROP INDEX `index_failure_remoteId`")
            database.execSQL("DROP INDEX `index_failure_modelUuid`")
            database.execSQL("DROP INDEX `index_failure_priorityId`")
            database.execSQL("DROP INDEX `index_failure_problemTypeId`")
            database.execSQL("DROP INDEX `index_failure_supplierId`")
            database.execSQL("DROP INDEX `index_failure_reporterOperatorId`")
            database.execSQL("DROP INDEX `index_failure_reporterContactId`")
            database.execSQL("DROP INDEX `index_failure_closerOperatorId`")
            database.execSQL("DROP INDEX `index_failure_pauseReasonId`")

            // The rename must come after the drop, because failure_migrate cannot take the name
            // failure while the old table exists.
            database.execSQL("DROP TABLE `failure`")
            database.execSQL("ALTER TABLE `failure_migrate` RENAME TO `failure`")

            // The same index names and uniqueness are recreated on the renamed table, so the
            // schema matches what Room checks after the migration.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_failure_remoteId` ON `failure` (`remoteId`)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_failure_modelUuid` ON `failure` (`modelUuid`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_priorityId` ON `failure` (`priorityId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_problemTypeId` ON `failure` (`problemTypeId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_supplierId` ON `failure` (`supplierId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_reporterOperatorId` ON `failure` (`reporterOperatorId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_reporterContactId` ON `failure` (`reporterContactId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_closerOperatorId` ON `failure` (`closerOperatorId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_pauseReasonId` ON `failure` (`pauseReasonId`)")
            // The only index the old table did not have; it covers the new locationId column.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_failure_locationId` ON `failure` (`locationId`)")

            // All four failure join tables are dropped last, after the copy loop no longer needs
            // location_failure_join.
            database.execSQL("DROP TABLE `location_failure_join`")
            database.execSQL("DROP TABLE `folder_failure_join`")
            database.execSQL("DROP TABLE `building_failure_join`")
            database.execSQL("DROP TABLE `client_failure_join`")
        }
    }

    /**
     * Drops and recreates device_location with uuid as the primary key, so every stored device
     * location row is discarded. The DROP has no IF EXISTS, so it fails if the table is absent.
     */
    val MIGRATION_84_85 = object : Migration(84, 85) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 84 -> 85")
            database.execSQL("DROP TABLE `device_location`")
            database.execSQL("CREATE TABLE IF NOT EXISTS `device_location` (`uuid` TEXT NOT NULL, `provider` INTEGER NOT NULL, `fixTime` INTEGER NOT NULL, `deviceTime` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `altitude` REAL, `bearing` REAL, `speed` REAL, PRIMARY KEY(`uuid`))")
        }
    }

    /**
     * Built on first access. Room matches each migration by its start and end versions, so the
     * order of this array does not decide the order in which the migrations run.
     */
    val migrationArray by lazy {
        arrayOf(
            MIGRATION_80_81,
            MIGRATION_81_82,
            MIGRATION_82_83,
            MIGRATION_84_85
        )
    }
}
