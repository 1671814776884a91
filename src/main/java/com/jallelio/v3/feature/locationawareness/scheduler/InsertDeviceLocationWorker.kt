/*
 * Runs the upload of one queued device location. The scheduler serializes the location with
 * getInputMap. doWork later rebuilds it from the same map with the same mapper and hands both to
 * the repository. The map is marked OK only when the remote insert reports success.
 */
package com.jallelio.v3.feature.locationawareness.scheduler

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.repository.DeviceLocationRepositoryInterface
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.locationawareness.mapper.DeviceLocationMapper
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class InsertDeviceLocationWorker(context: Context, params: WorkerParameters) : RemoteWorker(context, params) {
    companion object {
        /**
         * The companion has no constructor injection, so the mapper is fetched from Koin on every
         * call.
         */
        private fun getMapper(): DeviceLocationMapper {
            return get(DeviceLocationMapper::class.java)
        }

        fun getInputMap(model: DeviceLocation): WorkerMap {
            val map = WorkerMap()
            map.putAll(getMapper().toMap(model))

            return map
        }
    }

    /**
     * Koin resolves the repository lazily, on its first use inside doWork.
     */
    private val repositoryLazy: Lazy<DeviceLocationRepositoryInterface> = inject(DeviceLocationRepositoryInterface::class.java)

    private val repository: DeviceLocationRepositoryInterface
        get() = repositoryLazy.value

    override suspend fun doWork(workerMap: WorkerMap) =
        workerMap.also {
            // The code is set only on success. On failure the map keeps whatever code it already
            // had.
            if(repository.remoteInsert(it, getMapper().toDomainModel(it))) it.setCode(Http.StatusCode.OK)
        }
}
