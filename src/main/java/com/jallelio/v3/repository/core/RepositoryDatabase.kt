package com.jallelio.v3.repository.core

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jallelio.domain.core.log.logI
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.storage.Storage

import java.io.File

import kotlin.reflect.KClass

abstract class RepositoryDatabase : RoomDatabase() {

    companion object {
        private const val TAG = "RepositoryDatabase"

        private const val PREFERENCES_NAME = "databases"
        /**
         * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
         */
        private const val VALIDITY = 30L * 24 * 60 * 60 * 1000

        internal fun <Database : RepositoryDatabase> getDatabaseBuilder(
            context: Context,
            instance: KClass<Database>,
            name: String,
            callback: Callback? = null,
            migrationArray: Array<out Migration> = emptyArray()
        ): Builder<Database> {
            return Room
                .databaseBuilder(context.applicationContext, instance.java, name)
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        logI(TAG, "onCreate $name database")
                        callback?.onCreate(db)
                    }

                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        super.onDestructiveMigration(db)
                        logI(TAG, "onDestructiveMigration $name database")
                        callback?.onDestructiveMigration(db)
                    }
                }).apply {
                    val applicationContext = context.applicationContext

                    // The time is rewritten on every builder call, so the stored value is the
                    // latest build rather than the first creation, and a database that keeps being
                    // built never expires.
                    val editor = Storage.getPreferences(applicationContext, PREFERENCES_NAME).edit()
                    editor.putLong(name, DateTime.currentTime)
                    editor.apply()

                    addMigrations(*migrationArray)
                    // When no migration path joins the installed and declared versions, Room drops
                    // and recreates all tables instead of failing, which fires
                    // onDestructiveMigration above.
                    fallbackToDestructiveMigration()
                }
        }

        fun cleanExpiredDatabases(context: Context) {
            val currentTime = DateTime.currentTime

            val applicationContext = context.applicationContext
            val preferences = Storage.getPreferences(applicationContext, PREFERENCES_NAME)
            val mapped = preferences.all

            mapped.forEach { map ->
                val databaseName = map.key
                // A value that is missing or is not a Long counts as 0, so its database is treated
                // as expired and deleted.
                val creationTime = (map.value as? Long) ?: 0L

                // Example: a record from 31 days ago plus 30 days is still before now, so the
                // database file is deleted and its entry removed. If deletion throws, the entry is
                // kept and the deletion is tried again on the next call.
                if (creationTime + VALIDITY < currentTime) {
                    try {
                        applicationContext.deleteDatabase(databaseName)
                        preferences.edit().remove(databaseName).apply()
                    } catch (throwable: Throwable) {
                        Log.e(TAG, "Unable to delete database $databaseName.", throwable)
                    }
                }
            }
        }
    }

    /**
     * A negative cache_size is SQLite's way of giving kibibytes, so -2000 means about 2000 KiB
     * rather than 2000 pages. page_size only changes a database that has no content yet or is
     * vacuumed. The method returns the writable database on success and otherwise the result of
     * the logging call.
     */
    protected fun setMemorySize(pageSize: Long = 4096, cacheSize: Long = -2000): Any? {
        return try {
            openHelper.writableDatabase.apply {
                execSQL("PRAGMA page_size=$pageSize")
                execSQL("PRAGMA cache_size=$cacheSize")
            }
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to set page and cache size PRAGMA.", throwable)
        }
    }

    protected fun setForeignKeyConstraintsEnabled(enable: Boolean = true): Any? {
        return try {
            openHelper.writableDatabase.apply {
                setForeignKeyConstraintsEnabled(enable)

                execSQL("PRAGMA foreign_keys=${if (enable) "ON" else "OFF"}")
            }
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to set foreign key constraints PRAGMA.", throwable)
        }
    }

    private var deferForeignKeys = false

    /**
     * SQLite switches defer_foreign_keys off at every commit or rollback, so it is set again at the
     * start of each transaction while deferral is enabled.
     */
    override fun beginTransaction() {
        super.beginTransaction()
        if (deferForeignKeys) openHelper.writableDatabase.execSQL("PRAGMA defer_foreign_keys=ON")
    }

    protected fun setDeferForeignKeyEnabled(enable: Boolean = true): Any? {
        deferForeignKeys = enable
        return try {
            openHelper.writableDatabase.apply {
                execSQL("PRAGMA defer_foreign_keys=${if (enable) "ON" else "OFF"}")
            }
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to set defer foreign key PRAGMA.", throwable)
        }
    }

}
