/*
 * Background worker that sends a queued failure update to the remote side. The scheduler builds
 * its input with getInputMap before enqueueing. doWork later rebuilds the Failure from that same
 * map, passes both map and model to remoteUpdate, and returns the map unchanged.
 */
package com.jallelio.v3.feature.failure.scheduler

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.repository.FailureRepositoryInterface
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent

class UpdateFailureWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {

    private val repository: FailureRepositoryInterface by KoinJavaComponent.inject(FailureRepositoryInterface::class.java)

    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        repository.remoteUpdate(workerMap, mapper.toDomainModel(workerMap))
        return workerMap
    }

    companion object {
        /**
         * As a getter, this looks up FailureMapper from Koin on every access.
         */
        private val mapper: FailureMapper get() = KoinJavaComponent.get(FailureMapper::class.java)

        fun getInputMap(model: Failure): WorkerMap = WorkerMap().apply { putAll(mapper.toMap(model)) }
    }
}
