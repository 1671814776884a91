package com.jallelio.v3.feature.file.scheduler

import android.content.Context
import androidx.work.WorkerParameters
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.repository.FileRepositoryInterface
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.file.mapper.FileMapper
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class InsertFileWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {

    private val repository: FileRepositoryInterface by inject(FileRepositoryInterface::class.java)

    /**
     * Failures are not thrown here; they show up only as the code stored in the returned map.
     */
    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        val file = getMapper().toDomainModel(map = workerMap)
        when (val result = repository.remoteInsert(params = workerMap, file = file)) {
            is FileResult.Success -> workerMap.setCode(Http.StatusCode.OK)
            is FileResult.Error -> workerMap.setCode(result.reason)
        }
        return workerMap
    }

    companion object {
        private fun getMapper() = get(FileMapper::class.java)
        /**
         * Called at scheduling time, before any worker instance exists, so it lives in the
         * companion and resolves the mapper from Koin directly.
         */
        fun getInputMap(model: File) = WorkerMap().apply { putAll(getMapper().toMap(model)) }
    }
}
