/*
 * Implements the app-wide lifecycle hooks. loadCoreModules prepares process-wide services and
 * databases, and loadSessionModules reloads Koin and per-user state once a session exists.
 * performInitialSync queues the initial sync as unique work, and requestLogin clears the session,
 * cancels that same work by name and opens the login screen. Services come from Koin, and the
 * Android context comes from ContextProvider on each call.
 */
package com.jallelio.v3.core

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.jallelio.api.network.NetworkService
import com.jallelio.database.ISDatabase
import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.ApplicationControllerInterface
import com.jallelio.domain.core.log.LoggerInterface
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.log.logV
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.injection.reloadKoin
import com.jallelio.support.content.ContentUtils
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.feature.login.LoginActivity
import com.jallelio.v3.repository.core.RepositoryDatabase
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.job.JobsService
import com.jallelio.v3.provider.network.NetworkObserver
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager

import jallelio.activity.R

import java.util.concurrent.ExecutionException

import org.koin.java.KoinJavaComponent.inject

private const val TAG = "ApplicationController"

/**
 * Serves as both the unique work name and the tag, so requestLogin can cancel the queued initial
 * sync by this name.
 */
private const val INITIAL_SYNC_WORKER = "Initial sync"

/**
 * Passed to ISDatabase.deleteDB during core startup.
 */
const val WIPE_VERSION = 343L

class ApplicationController(private val contextProvider: ContextProvider) : ApplicationControllerInterface {

    private val workService: WorkService by inject(WorkService::class.java)
    private val remoteConfig: RemoteConfigInterface by inject(RemoteConfigInterface::class.java)

    override val logger: LoggerInterface
        get() = Log

    override fun loadCoreModules() {
        val context = contextProvider.getContext()

        Analytics.sendLocaleTimezone()

        // Any error from the availability check counts as services being unavailable.
        val isGmsAvailable = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            false
        }

        // The flag is set before the dialog is built, so the warning appears only on the first
        // check that finds services missing.
        if (!PreferenceService.googleServiceCheck && !isGmsAvailable) {
            PreferenceService.googleServiceCheck = true

            val builder = AlertDialog.Builder(context)
            builder.setTitle(com.jallelio.view.R.string.notification_gms_availability_title)
                    .setMessage(com.jallelio.view.R.string.notification_gms_availability)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(jallelio.activity.R.string.ok)) { dialogInterface: DialogInterface, _: Int ->
                        ContentUtils.dismissDialog(dialogInterface)
                    }
            val dialog = builder.create()
            ContentUtils.showDialog(dialog)
        }

        Executor.doAsync {
            RepositoryDatabase.cleanExpiredDatabases(context)
        }

        remoteConfig.fetchAndUpdate()

        PreferenceService.start(context)

        val config = FlowConfig.Builder(context)
                .openDatabasesOnInit(true)
                .build()
        FlowManager.init(config)
        logV(TAG, "Flow database initialized ISDatabase 62")
        // This runs after FlowManager.init, which opens the databases on init.
        ISDatabase.deleteDB(context, WIPE_VERSION)

        // Initialize singleton classes
        Executor.doAsync {
            NetworkObserver.register(context)
            DeserializerService.start()
            JobsService.start(context)
        }
    }

    override fun loadSessionModules(sessionData: SessionData) {
        // Koin is reloaded first. The session data, the Crashlytics user id and the NetworkService
        // reset all use the same user.
        reloadKoin()

        PreferenceService.setLegacySessionData(sessionData)

        Firebase.crashlytics.setUserId(sessionData.user.id.toString())

        NetworkService.reset(sessionData.user.id)
    }

    override fun performInitialSync(clearCache: Boolean) {
        // With clearCache true, the database caches are cleared before the sync is queued.
        if (clearCache) {
            PreferenceService.clearDatabaseCaches()
        }

        logI(TAG, "performInitialSync | submitting work")

        // When Feature.NEW_FAILURES is on, nothing is queued and the method only logs.
        if (!Feature.NEW_FAILURES) {
            // The same WorkerMap goes into the worker's input Data and is also handed to
            // workService.enqueue.
            val map = WorkerMap()
            val request = OneTimeWorkRequestBuilder<InitialSyncWorker>().apply {
                setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                setInputData(Data.Builder().putAll(map).build())
            }.build()
            // REPLACE is passed with the unique name, so under WorkManager rules a new request
            // replaces an unfinished initial sync instead of adding a second one.
            workService.enqueue(
                    INITIAL_SYNC_WORKER,
                    INITIAL_SYNC_WORKER,
                    map,
                    request,
                    ExistingWorkPolicy.REPLACE
            )
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun requestLogin() {
        PreferenceService.clearSession()

        // This cancels the work that performInitialSync queued under the same name.
        workService.cancelByName(INITIAL_SYNC_WORKER)

        val context = contextProvider.getContext()
        context.startActivity(LoginActivity.buildIntent(context))
    }
}
