/*
 * Background worker that sends one queued feedback report. getInputMap flattens the data before
 * enqueueing, fromInputMap rebuilds it in doWork, and the response becomes a status code on the
 * map.
 */
package com.jallelio.v3.feature.feedback

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent

class FeedbackWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {

    private val feedbackEndpoint: FeedbackEndpoint by KoinJavaComponent.inject(FeedbackEndpoint::class.java)

    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        val response = feedbackEndpoint.send(workerMap, fromInputMap(workerMap))
        // Any successful response is recorded as OK rather than by its exact code.
        return if (response.isSuccessful) workerMap.setCode(Http.StatusCode.OK)
        else workerMap.setCode(response.code)
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_MESSAGE = "message"

        // The type is stored by its ordinal
        fun getInputMap(feedback: FeedbackData): WorkerMap = WorkerMap().apply {
            put(KEY_TYPE, feedback.type.ordinal)
            put(KEY_MESSAGE, feedback.message)
        }

        /**
         * This indexes values() with the stored ordinal, so reordering FeedbackType constants
         * changes the meaning of entries already queued. A missing key makes the cast throw.
         */
        fun fromInputMap(map: WorkerMap) = FeedbackData(FeedbackType.values()[map[KEY_TYPE] as Int], map[KEY_MESSAGE] as String)
    }

}
