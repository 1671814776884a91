/*
 * Sends one suggestion to the remote side as background work. The companion flattens a Suggestion
 * into a WorkerMap through the mapper, and doWork rebuilds the Suggestion from that same map and
 * passes both to the repository's remoteInsert. Only a true result stamps the OK status code on
 * the map, which is returned either way.
 */
package com.jallelio.v3.feature.suggestion.scheduler

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.repository.SuggestionRepositoryInterface
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.suggestion.mapper.SuggestionMapper
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class InsertSuggestionWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {

    companion object {
        /**
         * Each read of this property resolves the mapper from Koin again, since the companion has
         * no injected fields of its own.
         */
        private val mapper: SuggestionMapper
            get() = get(SuggestionMapper::class.java)

        fun getInputMap(model: Suggestion): WorkerMap {
            val data = WorkerMap()
            data.putAll(mapper.toMap(model))

            return data
        }
    }


    private val repository by inject(SuggestionRepositoryInterface::class.java)


    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        val suggestion = mapper.toDomainModel(workerMap)

        // A false result leaves the map's status code untouched.
        if (repository.remoteInsert(workerMap, suggestion)) {
            workerMap.setCode(Http.StatusCode.OK)
        }

        return workerMap
    }
}
