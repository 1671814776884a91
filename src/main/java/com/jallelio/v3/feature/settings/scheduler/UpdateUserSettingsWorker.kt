/*
 * Background job that sends user settings to the remote side. getInputMap flattens settings into a
 * WorkerMap for scheduling, and doWork rebuilds the settings from that map, passes both to the
 * repository, and stamps an OK code only when the update reports success.
 */
package com.jallelio.v3.feature.settings.scheduler

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.settings.mapper.UserSettingsMapper
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent

class UpdateUserSettingsWorker(context: Context, params: WorkerParameters) :
    RemoteWorker(context, params) {

    companion object {
        fun getInputMap(userSettings: UserSettings): WorkerMap = WorkerMap().apply {
            putAll(mapper.toMap(userSettings))
        }

        /**
         * Looked up from Koin on each access, so the static getInputMap works before any worker
         * instance exists.
         */
        private val mapper: UserSettingsMapper
            get() = KoinJavaComponent.get(UserSettingsMapper::class.java)
    }

    private val repository: UserSettingsRepositoryInterface by KoinJavaComponent.inject(UserSettingsRepositoryInterface::class.java)

    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        if (repository.remoteUpdate(workerMap, mapper.toDomainModel(workerMap))) {
            workerMap.setCode(Http.StatusCode.OK)
        }
        return workerMap
    }
}
