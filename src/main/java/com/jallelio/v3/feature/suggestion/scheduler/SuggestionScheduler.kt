/*
 * Queues a one-time insert of a suggestion that runs only once the device has a network
 * connection. InsertSuggestionWorker.getInputMap flattens the suggestion, and that map is copied
 * into the request's input Data. The same map is also handed to WorkService.enqueue, keyed by the
 * request's id.
 */
package com.jallelio.v3.feature.suggestion.scheduler

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder

import com.jallelio.data.feature.suggestion.scheduler.SuggestionSchedulerInterface
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.v3.feature.worker.WorkService

class SuggestionScheduler(private val workService: WorkService) : SuggestionSchedulerInterface {

    override fun insert(suggestion: Suggestion) {
        val inputMap = InsertSuggestionWorker.getInputMap(suggestion)

        val request = OneTimeWorkRequestBuilder<InsertSuggestionWorker>().apply {
            // Without a connected network the work stays pending instead of running.
            setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            setInputData(Data.Builder().putAll(inputMap).build())
        }.build()

        workService.enqueue(
            request.id.toString(),
            "Insert Suggestion",
            inputMap,
            request,
            ExistingWorkPolicy.REPLACE
        )
    }
}
