/*
 * Schedules the upload of a domain File as one-off background work. InsertFileWorker turns the
 * file into a worker input map, and that map is wrapped in a request that waits for a network
 * connection. The request is then handed to WorkService under a unique name, with the REPLACE
 * policy passed along.
 */
package com.jallelio.v3.feature.file.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import com.jallelio.data.feature.file.scheduler.FileSchedulerInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.v3.feature.worker.WorkService

class FileScheduler(
    private val workService: WorkService
) : FileSchedulerInterface {

    override fun insert(file: File) {
        file.run {
            val input = InsertFileWorker.getInputMap(model = this)
            val request = OneTimeWorkRequestBuilder<InsertFileWorker>().apply {
                // The worker performs a remote insert, so the request is held until a connected
                // network is available.
                setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                setInputData(Data.Builder().putAll(input).build())
            }.build()
            // The same input map goes both into the request data and to WorkService as workerMap.
            workService.enqueue(
                // Files without a uuid are tracked by the request id
                name = uuid ?: request.id.toString(),
                description = "Insert File",
                workerMap = input,
                policy = ExistingWorkPolicy.REPLACE,
                request = request
            )
        }
    }
}
