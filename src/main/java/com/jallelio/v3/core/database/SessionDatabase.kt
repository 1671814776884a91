/*
 * Declares the Room database that holds the session, user hash, user settings, entity, request and
 * worker tables, with User.Type converted through Converters. getDatabase builds it from
 * RepositoryDatabase.getDatabaseBuilder with the steps in Migrations, and Room implements the DAO
 * accessors.
 */
package com.jallelio.v3.core.database

import android.content.Context

import androidx.room.Database
import androidx.room.TypeConverters

import com.jallelio.v3.core.session.local.EntityDao
import com.jallelio.v3.core.session.local.EntityModel
import com.jallelio.v3.core.session.local.SessionDao
import com.jallelio.v3.core.session.local.SessionModel
import com.jallelio.v3.core.session.local.UserHashDao
import com.jallelio.v3.core.session.local.UserHashModel
import com.jallelio.v3.feature.api.RequestDao
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.feature.settings.local.UserSettingsDao
import com.jallelio.v3.feature.settings.local.UserSettingsModel
import com.jallelio.v3.feature.worker.WorkerDao
import com.jallelio.v3.feature.worker.WorkerModel
import com.jallelio.v3.repository.core.RepositoryDatabase

/**
 * The version 72 below must equal the end version of the last step in Migrations.migrationArray,
 * or an existing database has no path to it.
 */
@TypeConverters(Converters::class)
@Database(
    version = 72,
    entities = [
        SessionModel::class,
        UserHashModel::class,
        UserSettingsModel::class,
        EntityModel::class,
        RequestModel::class,
        WorkerModel::class,
    ],
)
abstract class SessionDatabase : RepositoryDatabase() {
    abstract fun requestDao(): RequestDao
    abstract fun workerDao(): WorkerDao
    abstract fun sessionDao(): SessionDao
    abstract fun userHashDao(): UserHashDao
    abstract fun userSettingsDao(): UserSettingsDao
    abstract fun entityDao(): EntityDao

    companion object {
        /**
         * File name passed to the builder; the tables that the migration SQL rebuilds live in this
         * database.
         */
        private const val DATABASE_NAME = "session"

        /**
         * Each call builds a new instance. allowMainThreadQueries lets DAO calls run on the main
         * thread without Room throwing.
         */
        fun getDatabase(context: Context): SessionDatabase =
            RepositoryDatabase.getDatabaseBuilder(context, SessionDatabase::class, DATABASE_NAME, migrationArray = Migrations.migrationArray)
                .allowMainThreadQueries()
                .build()
    }
}
