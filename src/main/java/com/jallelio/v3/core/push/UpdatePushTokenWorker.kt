/*
 * A background job that posts the stored push token through PushApi and stores the HTTP status
 * code in its result map. The token is read under a private key, so callers must build the input
 * with getInputMap for doWork to find it. PushApi is injected through Koin.
 */
package com.jallelio.v3.core.push

import android.content.Context

import androidx.work.WorkerParameters

import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.worker.RemoteWorker
import com.jallelio.v3.feature.worker.WorkerMap

import org.koin.java.KoinJavaComponent

class UpdatePushTokenWorker(
    context: Context,
    params: WorkerParameters
) : RemoteWorker(context, params) {

    companion object {
        private const val KEY_PUSH_TOKEN = "push_token"

        fun getInputMap(pushToken: String): WorkerMap {
            return WorkerMap().apply {
                put(KEY_PUSH_TOKEN, pushToken)
            }
        }
    }

    private val api: PushApi by KoinJavaComponent.inject(PushApi::class.java)

    override suspend fun doWork(workerMap: WorkerMap): WorkerMap {
        return workerMap.setCode(Http.executeCall(workerMap) {
            api.updateFirebaseToken(it, workerMap[KEY_PUSH_TOKEN] as String?)
        }.code)
    }
}
