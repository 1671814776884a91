/*
 * Base for coroutine workers that make a remote call. It rebuilds a WorkerMap from the input data
 * on the IO dispatcher, hands it to the subclass's doWork(WorkerMap), and turns the returned
 * status code into a WorkManager result.
 */
package com.jallelio.v3.feature.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jallelio.v3.feature.api.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class RemoteWorker(
        context: Context,
        params: WorkerParameters
) : CoroutineWorker(context, params) {

    abstract suspend fun doWork(workerMap: WorkerMap): WorkerMap

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing user id or post time key falls back to -1, and putAll then copies every input
        // entry into the map.
        val worker = WorkerMap(
                inputData.getLong("worker_user_remote_id", -1),
                inputData.getLong("worker_request_post_time", -1)
        ).apply {
            putAll(inputData.keyValueMap)
        }

        val result = doWork(worker)

        // NO_INTERNET retries only while runAttemptCount is 0 to 9. From the eleventh run on it
        // falls through to failure, as does any code other than OK.
        return@withContext when {
            result.code == Http.StatusCode.NO_INTERNET &&
                    runAttemptCount < MAX_RETRY_ATTEMPTS_ON_NO_INTERNET -> Result.retry()
            result.code == Http.StatusCode.OK -> Result.success(result.toData())
            else -> Result.failure(result.toData())
        }
    }

    companion object {
        private const val MAX_RETRY_ATTEMPTS_ON_NO_INTERNET = 10
    }
}
