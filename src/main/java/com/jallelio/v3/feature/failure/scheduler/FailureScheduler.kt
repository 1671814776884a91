/*
 * Queues failure inserts and updates as one-off background jobs that run only when a network
 * connection is available. Each method turns the failure into an input map through the matching
 * worker's getInputMap and copies that map into the request's input data. It then hands
 * WorkService the request, the same map, a label and the REPLACE policy. The two methods differ
 * only in worker class and label.
 */
package com.jallelio.v3.feature.failure.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.v3.feature.worker.WorkService

class FailureScheduler(private val workService: WorkService) : FailureSchedulerInterface {

    override fun insert(failure: Failure) {
        val params = InsertFailureWorker.getInputMap(failure)
        val policy = ExistingWorkPolicy.REPLACE
        val requestBuilder = OneTimeWorkRequest.Builder(InsertFailureWorker::class.java)
        requestBuilder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        requestBuilder.setInputData(Data.Builder().putAll(params).build())
        val request = requestBuilder.build()
        // The work name is the id of the request just built, so it is new on every call.
        workService.enqueue(request.id.toString(), "Insert Failure", params, request, policy)
    }

    override fun update(failure: Failure) {
        val params = UpdateFailureWorker.getInputMap(failure)
        val policy = ExistingWorkPolicy.REPLACE
        val requestBuilder = OneTimeWorkRequest.Builder(UpdateFailureWorker::class.java)
        requestBuilder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        requestBuilder.setInputData(Data.Builder().putAll(params).build())
        val request = requestBuilder.build()
        workService.enqueue(request.id.toString(), "Update Failure", params, request, policy)
    }
}
