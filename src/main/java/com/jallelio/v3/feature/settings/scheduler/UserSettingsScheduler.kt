/*
 * Queues a one-off job that uploads user settings through WorkService. The flattened settings are
 * passed both as WorkService's own argument and as the request's input data.
 */
package com.jallelio.v3.feature.settings.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder

import com.jallelio.data.feature.settings.scheduler.UserSettingsSchedulerInterface
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.v3.feature.worker.WorkService

private const val TAG = "UserSettingsScheduler"

class UserSettingsScheduler(private val workService: WorkService) : UserSettingsSchedulerInterface {

    override fun update(userSettings: UserSettings) {
        val inputMap = UpdateUserSettingsWorker.getInputMap(userSettings)
        // REPLACE is WorkManager's policy for cancelling a still-pending request of the same
        // unique name in favour of the new one, so newer settings win.
        workService.enqueue(
            TAG,
            "Update User Settings",
            inputMap,
            OneTimeWorkRequestBuilder<UpdateUserSettingsWorker>().apply {
                // The job waits for a connected network because the worker calls the remote side.
                setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                setInputData(Data.Builder().putAll(inputMap).build())
            }.build(),
            ExistingWorkPolicy.REPLACE
        )
    }
}
