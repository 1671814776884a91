/*
 * Holds the Room schema migrations of the session database from version 65 to 72; each is a
 * Migration object whose migrate runs raw SQL against the open database. Most steps rebuild a
 * table by creating a `_new` copy, copying its rows, dropping the old table and renaming the copy,
 * so column types, nullability and foreign keys change through recreation rather than ALTER. Two
 * steps copy rows one by one in Kotlin so that null values can be replaced first. One step reads
 * entity data from PreferenceService instead of the database. migrationArray lists every step in
 * version order for the database builder.
 */
package com.jallelio.v3.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.log.logV
import com.jallelio.v3.extensions.getContentValuesList
import com.jallelio.v3.extensions.runInTransaction
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.provider.localization.DateTime

object Migrations {
    /**
     * Log tag shared by every migrate call in this object.
     */
    private const val TAG = "Migrations.Session"

    /**
     * Adds `type` to the session table and recreates the request and worker tables pointing to it.
     *
     * @see [com.jallelio.domain.core.session.model.User]
     */
    val MIGRATION_65_66 = object : Migration(65, 66) {
        // The order matters: session is rebuilt first, then request and worker are recreated with
        // foreign keys declared against the new session table.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 65 -> 66")

            // Add user type to session
            database.apply {
                // Save data from session table
                execSQL("CREATE TABLE `session_new` (`userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `entity` TEXT NOT NULL, `licence` TEXT, `token` TEXT, `refreshToken` TEXT, `expiresIn` INTEGER, `legacyToken` TEXT, `key` TEXT, `secret` TEXT, PRIMARY KEY(`userId`))")
                // Existing rows get type 0, which toUserType maps to the first User.Type constant.
                // licence becomes '', refreshToken and legacyToken become null and expiresIn
                // becomes 0, while token, key and secret carry over.
                execSQL("INSERT INTO `session_new` (`userId`, `name`, `type`, `entity`, `licence`, `token`, `refreshToken`, `expiresIn`, `legacyToken`, `key`, `secret`) SELECT `userId`, `name`, 0, `entity`, '', `token`, null, 0, null, `key`, `secret` FROM `session`")
                // The old table is dropped only after its rows are copied, and the rename gives
                // the copy the table name the entities use.
                execSQL("DROP TABLE `session`")
                execSQL("ALTER TABLE `session_new` RENAME TO `session`")

                // Update request table pointing to new session
                execSQL("CREATE TABLE `request_new` (`requestUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `postTime` TEXT NOT NULL, `sentTime` TEXT NOT NULL, PRIMARY KEY(`requestUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                execSQL("INSERT INTO `request_new` (`requestUuid`, `userId`, `postTime`, `sentTime`) SELECT `requestUuid`, `userId`, `postTime`, `sentTime` FROM `request`")
                // The old index is dropped before the table so the same index name can be created
                // again on the renamed table at the end of this block.
                execSQL("DROP INDEX `index_request_userId`")
                execSQL("DROP TABLE `request`")
                execSQL("ALTER TABLE `request_new` RENAME TO `request`")
                execSQL("CREATE INDEX `index_request_userId` ON `request` (`userId`)")

                // Update worker table pointing to new session
                execSQL("CREATE TABLE `worker_new` (`workerUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `description` TEXT, `data` TEXT, `createdAt` INTEGER NOT NULL, `failReason` TEXT, PRIMARY KEY(`workerUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                // All worker columns are copied unchanged; only the table definition, including
                // its foreign key to session, is declared again.
                execSQL("INSERT INTO `worker_new` (`workerUuid`, `userId`, `description`, `data`, `createdAt`, `failReason`) SELECT `workerUuid`, `userId`, `description`, `data`, `createdAt`, `failReason` FROM `worker`")
                execSQL("DROP INDEX `index_worker_userId`")
                execSQL("DROP TABLE `worker`")
                execSQL("ALTER TABLE `worker_new` RENAME TO `worker`")
                execSQL("CREATE INDEX `index_worker_userId` ON `worker` (`userId`)")
            }
        }
    }

    /**
     * Adds the `entity_group` and `user_settings` tables and recreates the session table with an entity reference.
     */
    val MIGRATION_66_67 = object : Migration(66, 67) {
        // The entity row is inserted before any session rows because each copied session row
        // stores that entityId, and the new session table references entity_group.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 66 -> 67")
            database.apply {
                // +++++++++ Entity table +++++++++

                // Create new entity table
                execSQL("CREATE TABLE `entity_group` (`entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `license` TEXT, `logo` TEXT, `extensionSet` TEXT NOT NULL, `requireNfc` INTEGER NOT NULL, `permissionMap` TEXT NOT NULL, PRIMARY KEY(`entityId`))")

                // Read data from preferences
                val entityId = PreferenceService.entityId?.toLong()
                // With no stored entity id, entity_group stays empty and, through the matching
                // check below, no session rows are copied, so the session table comes out empty.
                if (entityId != null) {
                    val name = PreferenceService.entityName.sanitize()
                    val license = PreferenceService.entityLicense.sanitize()
                    // Each sanitized value is placed into the VALUES list as it is, with no quotes
                    // added here. The extension set and the permission map are stored as
                    // serialized text.
                    val extensionSet = Serializer.toString(PreferenceService.getExtensionSet()).sanitize()
                    // Yields 1 or 0; a null flag counts as false.
                    val requireNfc = if (PreferenceService.openElementByNFC == true) 1 else 0
                    val permissionMap = Serializer.toString(PreferenceService.getPermissionMap()).sanitize()

                    // Copy data to new table
                    execSQL("INSERT INTO `entity_group` (`entityId`, `name`, `license`, `logo`, `extensionSet`, `requireNfc`, `permissionMap`) VALUES ($entityId, $name, $license, null, $extensionSet, $requireNfc, $permissionMap)")
                }

                // +++++++++ Session table +++++++++

                // Recreate session table with a reference to the entity
                execSQL("CREATE TABLE `session_new` (`userId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `lastLoginAt` INTEGER NOT NULL, `expiresIn` INTEGER, `token` TEXT, `refreshToken` TEXT, `legacyKey` TEXT, `legacySecret` TEXT, `legacyToken` TEXT, PRIMARY KEY(`userId`), FOREIGN KEY(`entityId`) REFERENCES `entity_group`(`entityId`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Uses the same check as the entity insert, so every copied session row points at
                // the single entity_group row. lastLoginAt is set to DateTime.currentTime,
                // evaluated once for all rows, and key and secret move to legacyKey and
                // legacySecret.
                if (entityId != null) {
                    // Copy data to new table
                    execSQL("INSERT INTO `session_new` (`userId`, `entityId`, `name`, `type`, `lastLoginAt`, `expiresIn`, `token`, `refreshToken`, `legacyKey`, `legacySecret`, `legacyToken`) SELECT `userId`, $entityId, `name`, `type`, ${DateTime.currentTime}, `expiresIn`, `token`, `refreshToken`, `key`, `secret`, `legacyToken` FROM `session`")
                }

                // Remove old table
                execSQL("DROP TABLE `session`")
                execSQL("ALTER TABLE `session_new` RENAME TO `session`")
                // Indexes entityId, the column that references entity_group.
                execSQL("CREATE INDEX `index_session_entityId` ON `session` (`entityId`)")

                // +++++++++ UserSettings table +++++++++

                // Add user settings table
                execSQL("CREATE TABLE `user_settings` (`userId` INTEGER NOT NULL, `locationAwareness` INTEGER NOT NULL, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // The settings table starts with no rows.
                execSQL("CREATE INDEX `index_user_settings_userId` ON `user_settings` (`userId`)")
            }
        }
    }

    /**
     * Adds the `user_hash` table and drops the foreign keys of the session and user settings tables.
     */
    val MIGRATION_67_68 = object : Migration(67, 68) {
        // legacyKey and legacySecret are not carried into the new session table, so their values
        // are discarded. user_hash is created with no rows.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 67 -> 68")

            database.apply {
                // +++++++++ Session table +++++++++

                // Recreate session table without foreign key and legacy credentials
                execSQL("CREATE TABLE IF NOT EXISTS `session_new` (`userId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `lastLoginAt` INTEGER NOT NULL, `expiresIn` INTEGER, `token` TEXT, `refreshToken` TEXT, `legacyToken` TEXT, PRIMARY KEY(`userId`))")
                // The foreign key to entity_group is gone, so entityId values no longer need a
                // matching entity row.
                execSQL("INSERT INTO `session_new` (`userId`, `entityId`, `name`, `type`, `lastLoginAt`, `expiresIn`, `token`, `refreshToken`, `legacyToken`) SELECT `userId`, `entityId`, `name`, `type`, `lastLoginAt`, `expiresIn`, `token`, `refreshToken`, `legacyToken` FROM `session`")

                // Remove old table
                execSQL("DROP TABLE `session`")
                execSQL("ALTER TABLE `session_new` RENAME TO `session`")

                // +++++++++ UserHash table +++++++++

                // Add user hash table
                execSQL("CREATE TABLE IF NOT EXISTS `user_hash` (`userId` INTEGER NOT NULL, `credentials` TEXT, `nfcTag` TEXT, PRIMARY KEY(`userId`))")

                // +++++++++ UserSettings table +++++++++

                // Remove foreign key
                execSQL("CREATE TABLE IF NOT EXISTS `user_settings_new` (`userId` INTEGER NOT NULL, `locationAwareness` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
                // Rows are copied unchanged; only the foreign key to session is removed, so a
                // settings row may now exist for a userId with no session.
                execSQL("INSERT INTO `user_settings_new` (`userId`, `locationAwareness`) SELECT `userId`, `locationAwareness` FROM `user_settings`")
                execSQL("DROP TABLE `user_settings`")
                execSQL("ALTER TABLE `user_settings_new` RENAME TO `user_settings`")
            }
        }
    }

    /**
     * Make the worker `data` column not nullable with default "{}".
     */
    val MIGRATION_68_69 = object : Migration(68, 69) {
        // Rows are copied in Kotlin rather than with INSERT ... SELECT, so a null data value can
        // be replaced before the NOT NULL column would reject it.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 68 -> 69")

            database.apply {
                // Make Worker.data not nullable with default "{}"
                execSQL("CREATE TABLE `worker_new` (`workerUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `description` TEXT, `data` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `failReason` TEXT, PRIMARY KEY(`workerUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                // All worker rows are read into a list before any insert, and the inserts then run
                // inside runInTransaction.
                val workerList = getContentValuesList("SELECT * FROM `worker`")
                runInTransaction {
                    for (contentValues in workerList) {
                        val workerUuid = contentValues.getAsString("workerUuid").sanitize()
                        val userId = contentValues.getAsLong("userId")
                        val description = contentValues.getAsString("description").sanitize()
                        // For example, a row whose data is NULL is written as {}, and a row with a
                        // non-null data value keeps its text.
                        val data = (contentValues.getAsString("data") ?: "{}").sanitize()
                        // userId and createdAt come from NOT NULL columns and are interpolated as
                        // numbers. A null here would print as the word null and fail the NOT NULL
                        // constraint.
                        val createdAt = contentValues.getAsLong("createdAt")
                        val failReason = contentValues.getAsString("failReason").sanitize()
                        execSQL("INSERT INTO `worker_new` (`workerUuid`, `userId`, `description`, `data`, `createdAt`, `failReason`) VALUES ($workerUuid, $userId, $description, $data, $createdAt, $failReason)")
                    }
                }
                // Unlike the later session step, the drop and rename here run after
                // runInTransaction returns.
                execSQL("DROP INDEX `index_worker_userId`")
                execSQL("DROP TABLE `worker`")
                execSQL("ALTER TABLE `worker_new` RENAME TO `worker`")
                execSQL("CREATE INDEX `index_worker_userId` ON `worker` (`userId`)")
            }
        }
    }

    /**
     * Add the `locationAwarenessProvisioned` column to the user settings table.
     */
    val MIGRATION_69_70 = object : Migration(69, 70) {
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 69 -> 70")

            database.apply {
                // Add UserSettings.locationAwarenessProvisioned
                execSQL("CREATE TABLE IF NOT EXISTS `user_settings_new` (`userId` INTEGER NOT NULL, `locationAwareness` INTEGER NOT NULL, `locationAwarenessProvisioned` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
                // Every existing settings row gets locationAwarenessProvisioned 0, and
                // locationAwareness keeps its value.
                execSQL("INSERT INTO `user_settings_new` (`userId`, `locationAwareness`, `locationAwarenessProvisioned`) SELECT `userId`, `locationAwareness`, 0 FROM `user_settings`")
                execSQL("DROP TABLE `user_settings`")
                execSQL("ALTER TABLE `user_settings_new` RENAME TO `user_settings`")
            }
        }
    }

    /**
     * Fix outdated session table with many null columns.
     */
    val MIGRATION_70_71 = object : Migration(70, 71) {
        // token, refreshToken and legacyToken become NOT NULL. lastLoginAt and expiresIn are left
        // out of the new table, so their values are discarded.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 70 -> 71")

            database.apply {
                // Fix outdated Session table with many null columns
                execSQL("CREATE TABLE IF NOT EXISTS `session_new` (`userId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `token` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `legacyToken` TEXT NOT NULL, PRIMARY KEY(`userId`))")
                val sessionList = getContentValuesList("SELECT * FROM `session`")
                runInTransaction {
                    for (contentValues in sessionList) {
                        val userId = contentValues.getAsLong("userId")
                        val entityId = contentValues.getAsLong("entityId")
                        val name = contentValues.getAsString("name").sanitize()
                        val type = contentValues.getAsInteger("type")
                        // A null value is turned into an empty string before sanitize. For
                        // example, token NULL with refreshToken r yields an empty token and
                        // refreshToken r.
                        val token = (contentValues.getAsString("token") ?: "").sanitize()
                        val refreshToken = (contentValues.getAsString("refreshToken") ?: "").sanitize()
                        val legacyToken = (contentValues.getAsString("legacyToken") ?: "").sanitize()
                        execSQL("INSERT INTO `session_new` (`userId`, `entityId`, `name`, `type`, `token`, `refreshToken`, `legacyToken`) VALUES ($userId, $entityId, $name, $type, $token, $refreshToken, $legacyToken)")
                    }
                    // Here the drop and rename run inside the same runInTransaction block as the
                    // row inserts.
                    execSQL("DROP TABLE `session`")
                    execSQL("ALTER TABLE `session_new` RENAME TO `session`")
                }
            }
        }
    }

    /**
     * Removes the Request.sentTime column
     */
    val MIGRATION_71_72 = object : Migration(71, 72) {
        // The values in sentTime are discarded. request is rebuilt so that its foreign key to
        // session and its userId index are kept.
        override fun migrate(database: SupportSQLiteDatabase) {
            logV(TAG, "migrate | 71 -> 72")

            database.apply {
                // Recreate request table without sentTime
                execSQL("CREATE TABLE IF NOT EXISTS `request_new` (`requestUuid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `postTime` TEXT NOT NULL, PRIMARY KEY(`requestUuid`), FOREIGN KEY(`userId`) REFERENCES `session`(`userId`) ON UPDATE CASCADE ON DELETE NO ACTION )")
                execSQL("INSERT INTO `request_new` (`requestUuid`, `userId`, `postTime`) SELECT `requestUuid`, `userId`, `postTime` FROM `request`")
                execSQL("DROP INDEX `index_request_userId`")
                execSQL("DROP TABLE `request`")
                execSQL("ALTER TABLE `request_new` RENAME TO `request`")
                execSQL("CREATE INDEX `index_request_userId` ON `request` (`userId`)")
            }
        }
    }

    /**
     * Steps are listed in version order, and each ends where the next begins, so a database at 65
     * runs all seven in turn to reach 72. A new step must be appended here and the version in
     * SessionDatabase raised to match. lazy builds the array on first access.
     */
    val migrationArray: Array<Migration> by lazy {
        arrayOf(
            MIGRATION_65_66,
            MIGRATION_66_67,
            MIGRATION_67_68,
            MIGRATION_68_69,
            MIGRATION_69_70,
            MIGRATION_70_71,
            MIGRATION_71_72,
        )
    }
}
