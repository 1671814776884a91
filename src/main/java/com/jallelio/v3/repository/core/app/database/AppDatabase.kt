/*
 * Declares the app's main Room database: its schema version, its entity tables and one abstract
 * DAO accessor per data area, whose code Room generates. getDatabase turns a caller's name into a
 * name derived from an MD5 hash. It then builds through RepositoryDatabase.getDatabaseBuilder with
 * the shared migration list and clears PreferenceService caches whenever Room rebuilds the schema
 * destructively. Room calls init while building, so page size, cache size, foreign key enforcement
 * and foreign key deferral are applied before any caller receives the instance. The table name
 * constants give one place to spell each of those tables.
 */
package com.jallelio.v3.repository.core.app.database

import android.content.Context

import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jallelio.database.PreferenceService
import com.jallelio.report.data.local.ReportDao
import com.jallelio.v3.feature.element.registry.ElementRegistryStubDao
import com.jallelio.v3.feature.housekeeper.local.HousekeeperDao
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationDao
import com.jallelio.v3.feature.material.local.StockDao
import com.jallelio.v3.feature.search.SearchLogDao
import com.jallelio.v3.feature.suggestion.local.SuggestionDao
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.RepositoryDatabase
import com.jallelio.v3.repository.core.app.database.dao.category.CategoryDao
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaDao
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaEquipmentJoinDao
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaLocationJoinDao
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemTypeDao
import com.jallelio.v3.repository.core.app.database.dao.contract.SLADao
import com.jallelio.v3.repository.core.app.database.dao.entity.ClientDao
import com.jallelio.v3.repository.core.app.database.dao.entity.ContactDao
import com.jallelio.v3.repository.core.app.database.dao.entity.EntityDao
import com.jallelio.v3.repository.core.app.database.dao.entity.OperatorDao
import com.jallelio.v3.repository.core.app.database.dao.entity.SupplierDao
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentDao
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentFailureJoinDao
import com.jallelio.v3.repository.core.app.database.dao.event.FailureEventDao
import com.jallelio.v3.repository.core.app.database.dao.event.WorkScheduledEventDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureContactJoinDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureMessageDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureOperatorJoinDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePauseReasonDao
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePriorityDao
import com.jallelio.v3.repository.core.app.database.dao.file.FileDao
import com.jallelio.v3.repository.core.app.database.dao.file.SignatureDao
import com.jallelio.v3.repository.core.app.database.dao.location.AddressDao
import com.jallelio.v3.repository.core.app.database.dao.location.BuildingDao
import com.jallelio.v3.repository.core.app.database.dao.location.FolderDao
import com.jallelio.v3.repository.core.app.database.dao.location.LocationDao
import com.jallelio.v3.repository.core.app.database.dao.location.TypologyDao
import com.jallelio.v3.repository.core.app.database.dao.work.WorkDao
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledDao
import com.jallelio.v3.repository.core.app.database.dao.work.WorkScheduledMessageDao
import com.jallelio.report.data.local.ReportModel
import com.jallelio.v3.feature.element.registry.ElementRegistryStubModel
import com.jallelio.v3.feature.failure.local.FailureProblemAreaModel
import com.jallelio.v3.feature.failure.local.FailureProblemTypeModel
import com.jallelio.v3.feature.housekeeper.local.HousekeeperAssetStatusModel
import com.jallelio.v3.feature.locationawareness.local.DeviceLocationModel
import com.jallelio.v3.feature.material.local.MaterialModel
import com.jallelio.v3.feature.material.local.MaterialWarehouseModel
import com.jallelio.v3.feature.material.local.WarehouseModel
import com.jallelio.v3.feature.search.SearchLog
import com.jallelio.v3.feature.suggestion.local.SuggestionModel
import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.jallelio.v3.repository.core.app.database.model.contract.SLAModel
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel
import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel
import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureContactJoin
import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureOperatorJoin
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.database.model.file.SignatureModel
import com.jallelio.v3.repository.core.app.database.model.location.AddressModel
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledMessageModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel

/**
 * Raising the version without a matching migration in Migrations.migrationArray makes Room drop
 * every table on upgrade. Two entity classes are named FailurePriorityModel, so the one from
 * feature.failure.local is written fully qualified, and both are part of the schema.
 */
@Database(
    version = 85,
    entities = [
        AddressModel::class,
        BuildingModel::class,
        TypologyModel::class,
        CategoryModel::class,
        ProblemAreaModel::class,
        ProblemTypeModel::class,
        ProblemAreaEquipmentJoin::class,
        ProblemAreaLocationJoin::class,
        ClientModel::class,
        SupplierModel::class,
        OperatorModel::class,
        ContactModel::class,
        EntityModel::class,
        FolderModel::class,
        LocationModel::class,
        EquipmentModel::class,
        EquipmentFailureJoin::class,
        FailureModel::class,
        FailureOperatorJoin::class,
        FailureContactJoin::class,
        FailureEventModel::class,
        FailurePriorityModel::class,
        FailurePauseReasonModel::class,
        FailureMessageModel::class,
        WorkModel::class,
        WorkScheduledModel::class,
        WorkScheduledEventModel::class,
        WorkScheduledMessageModel::class,
        SLAModel::class,
        FileModel::class,
        SignatureModel::class,
        ReportModel::class,
        SearchLog::class,
        DeviceLocationModel::class,
        HousekeeperAssetStatusModel::class,
        SuggestionModel::class,
        ElementRegistryStubModel::class,
        FailureProblemAreaModel::class,
        FailureProblemTypeModel::class,
        com.jallelio.v3.feature.failure.local.FailurePriorityModel::class,
        MaterialModel::class,
        WarehouseModel::class,
        MaterialWarehouseModel::class,
    ],
)
abstract class AppDatabase : RepositoryDatabase() {

    companion object {
        /**
         * Derives the stored name by hashing the caller's name with MD5 and appending each digest
         * byte as hexadecimal text; if the hash call yields null, the raw name is used. Equal
         * inputs give equal names, so reopening with the same name reaches the same file and the
         * same preference entry that expiry cleanup deletes by.
         */
        private fun getName(name: String): String {
            var hash: String = name

            Security.generateHash(name, Security.Digest.MD5)?.let {
                StringBuffer().apply {
                    it.forEach { byte ->
                        append(Integer.toHexString(byte.toInt()))
                    }
                }.toString()?.let {
                    hash = it
                }
            }

            return hash
        }

        /**
         * Each call builds a new instance and records a fresh build time for expiry, so any caller
         * that needs a single shared instance has to keep it. build() runs init, which opens the
         * writable database, so opening and migration both happen inside this call.
         */
        fun getDatabase(context: Context, name: String): AppDatabase {
            return getDatabaseBuilder(
                context = context,
                AppDatabase::class,
                name = getName(name),
                object : Callback() {
                    // Runs after Room has dropped and recreated every table. The wrapper in
                    // getDatabaseBuilder logs the event before forwarding it here, and onCreate
                    // keeps the base Callback's empty body.
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        PreferenceService.clearDatabaseCaches()
                    }
                },
                migrationArray = Migrations.migrationArray
            ).build()
        }

        /**
         * These are compile-time constants, so they can appear in annotation arguments and SQL
         * strings. If an entity takes its table name from one of them, changing the value renames
         * that table, and existing installs then need a migration.
         */
        const val TABLE_ADDRESS = "address"
        const val TABLE_BUILDING = "building"
        const val TABLE_TYPOLOGY = "typology"
        const val TABLE_CATEGORY = "category"
        const val TABLE_PROBLEM_AREA = "problem_area"
        const val TABLE_PROBLEM_TYPE = "problem_type"
        const val TABLE_PROBLEM_AREA_EQUIPMENT_JOIN = "problem_area_equipment_join"
        const val TABLE_PROBLEM_AREA_LOCATION_JOIN = "problem_area_location_join"
        const val TABLE_EQUIPMENT_FAILURE_JOIN = "equipment_failure_join"
        const val TABLE_CLIENT = "client"
        const val TABLE_SUPPLIER = "supplier"
        const val TABLE_OPERATOR = "operator"
        const val TABLE_CONTACT = "contact"
        const val TABLE_ENTITY = "entity"
        const val TABLE_FOLDER = "folder"
        const val TABLE_LOCATION = "location"
        const val TABLE_EQUIPMENT = "equipment"
        const val TABLE_FAILURE = "failure"
        const val TABLE_FAILURE_OPERATOR_JOIN = "failure_operator_join"
        const val TABLE_FAILURE_CONTACT_JOIN = "failure_contact_join"
        const val TABLE_FAILURE_EVENT = "failure_event"
        const val TABLE_FAILURE_PRIORITY = "failure_priority"
        const val TABLE_FAILURE_PAUSE_REASON = "failure_pause_reason"
        const val TABLE_FAILURE_MESSAGE = "failure_message"
        const val TABLE_WORK = "work"
        const val TABLE_WORK_SCHEDULED = "work_scheduled"
        const val TABLE_WORK_SCHEDULED_EVENT = "work_scheduled_event"
        const val TABLE_WORK_SCHEDULED_MESSAGE = "work_scheduled_message"
        const val TABLE_SLA = "sla"
        const val TABLE_FILE = "file"
        const val TABLE_SIGNATURE = "signature"
        const val TABLE_REPORT = "report"
    }

    /* DAOs */

    abstract fun addressDao(): AddressDao
    abstract fun buildingDao(): BuildingDao
    abstract fun typologyDao(): TypologyDao
    abstract fun categoryDao(): CategoryDao
    abstract fun problemAreaDao(): ProblemAreaDao
    abstract fun problemTypeDao(): ProblemTypeDao
    abstract fun problemAreaEquipmentJoinDao(): ProblemAreaEquipmentJoinDao
    abstract fun problemAreaLocationJoinDao(): ProblemAreaLocationJoinDao
    abstract fun clientDao(): ClientDao
    abstract fun supplierDao(): SupplierDao
    abstract fun operatorDao(): OperatorDao
    abstract fun contactDao(): ContactDao
    abstract fun entityDao(): EntityDao
    abstract fun folderDao(): FolderDao
    abstract fun locationDao(): LocationDao
    abstract fun equipmentDao(): EquipmentDao
    abstract fun equipmentFailureJoinDao(): EquipmentFailureJoinDao

    abstract fun failureDao(): FailureDao
    // Two DAO types share the name FailureDao. failureDao returns the one from the dao.failure
    // package and this accessor returns the one from feature.failure.local, so callers choose one
    // by accessor name.
    abstract fun newFailureDao(): com.jallelio.v3.feature.failure.local.FailureDao
    abstract fun failureOperatorJoinDao(): FailureOperatorJoinDao
    abstract fun failureContactJoinDao(): FailureContactJoinDao
    abstract fun failureEventDao(): FailureEventDao
    abstract fun failurePriorityDao(): FailurePriorityDao
    abstract fun failurePauseReasonDao(): FailurePauseReasonDao
    abstract fun failureMessageDao(): FailureMessageDao

    abstract fun workDao(): WorkDao
    abstract fun workScheduledDao(): WorkScheduledDao
    abstract fun workScheduledEventDao(): WorkScheduledEventDao
    abstract fun workScheduledMessageDao(): WorkScheduledMessageDao

    abstract fun slaDao(): SLADao
    abstract fun fileDao(): FileDao
    abstract fun signatureDao(): SignatureDao
    abstract fun reportDao(): ReportDao
    abstract fun searchLogDao(): SearchLogDao
    abstract fun deviceLocationDao(): DeviceLocationDao
    abstract fun housekeeperDao(): HousekeeperDao
    abstract fun stockDao(): StockDao
    abstract fun elementRegistryStubDao(): ElementRegistryStubDao
    abstract fun suggestionDao(): SuggestionDao

    // super.init must run first because it creates openHelper, which every setter uses. Each
    // setter logs its own failure, so one failing setting does not stop the next. The last call
    // also turns on the flag that makes beginTransaction reapply deferral.
    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)

        // Uses the defaults: 4096-byte pages and a cache of about 2000 KiB.
        setMemorySize()
        setForeignKeyConstraintsEnabled()
        // With deferral, a row written in a transaction may reference a parent inserted later in
        // the same transaction, as long as every reference holds at commit.
        setDeferForeignKeyEnabled()
    }

}
