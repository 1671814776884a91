/*
 * Queues a location upload as a one-time WorkManager job run by InsertDeviceLocationWorker. It
 * goes through WorkService.
 */
package com.jallelio.v3.feature.locationawareness.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder

import com.jallelio.data.feature.locationawareness.scheduler.DeviceLocationSchedulerInterface
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.v3.feature.worker.WorkService

class DeviceLocationScheduler(private val workService: WorkService) : DeviceLocationSchedulerInterface {
    override fun insert(deviceLocation: DeviceLocation) {
        val inputMap = InsertDeviceLocationWorker.getInputMap(deviceLocation)
        val policy = ExistingWorkPolicy.REPLACE
        // The job runs only once a network connection is available.
        val request = OneTimeWorkRequestBuilder<InsertDeviceLocationWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(Data.Builder().putAll(inputMap).build())
            .build()
        // The generated request id serves as the first argument, and the input map is passed
        // alongside the request as well as inside it.
        workService.enqueue(request.id.toString(), "Insert Device Location", inputMap, request, policy)
    }
}
