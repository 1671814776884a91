/*
 * Turns local model changes into queued background jobs and handles their outcome. pushToRemote
 * packs the model and relationship map into worker input data and sets a network constraint and
 * linear backoff. enqueue then stamps the request id on the model as workerUuid, saves it, and
 * appends the request to a chain named after the model class and local id. When the job runs,
 * executeCUDModelWorkerCall rebuilds the model, delegates to executeCUDWorkerCall and maps the
 * response to success or retry. onOkResponse writes the server result back without overwriting a
 * change that was queued later.
 */
package com.jallelio.v3.repository.model

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.jallelio.v3.extensions.containsAnyKey
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.feature.worker.WorkService
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import com.jallelio.v3.repository.core.app.worker.CUDModelWorker
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

abstract class WorkerRepository<
        Model : BaseModel,
        Json : BaseResource>
protected constructor(repository: RepositoryManager) : RemoteRepository<Model, Json>(repository) {
    companion object {
        private const val TAG = "WorkerRepository"

        // Worker client configuration
        private const val MAX_RETRY_ATTEMPTS_ON_NO_INTERNET = 30
        private const val MAX_RETRY_ATTEMPTS_ON_SERVER_ERROR = 10
        private const val BACKOFF_DELAY = 5_000L
    }

    private val workService: WorkService by KoinJavaComponent.inject(WorkService::class.java)
    /**
     * Every queued request waits until a network connection is available.
     */
    private val constraints: Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    // Methods to be implemented
    protected abstract val modelClass: Class<out Model>

    /**
     * This name is used in logs, chain names, process names, worker tags and worker data.
     */
    protected val modelName: String
        get() = modelClass.simpleName

    protected abstract fun executeCUDWorkerCall(model: Model, map: LinkedHashMap<String, String>, data: Data, workerUuid: String, operationName: String, request: RequestModel): Http.Response<Long>

    protected abstract fun writeModel(json: Json, model: Model, relationshipMap: LinkedHashMap<String, String> = linkedMapOf()): Long

    private fun getChainName(model: Model): String {
        // For example, a model of class Note with id 12 gets the chain name "Note12".
        return "$modelName${model.id}"
    }

    private fun enqueue(operation: String, model: Model, request: OneTimeWorkRequest, data: Data) {
        // The request id is saved on the row before queuing, so onOkResponse can later compare it
        // with the uuid of the finished operation.
        model.workerUuid = request.id.toString()
        dao.upsert(model)
        Log.i(TAG, "Push $operation $model")
        val chainName = getChainName(model)
        val processName = "$operation $modelName ${model.id}"
        val workerMap = WorkerMap(repository.userId).apply { putAll(data.keyValueMap) }
        // APPEND asks for this request to run after any work already queued under the same chain
        // name.
        workService.enqueue(chainName, processName, workerMap, request, ExistingWorkPolicy.APPEND)
    }

    fun pushToRemote(operation: String, model: Model, map: LinkedHashMap<String, String> = linkedMapOf(), requestBuilder: OneTimeWorkRequest.Builder, dataBuilder: Data.Builder = Data.Builder()) {
        val modelJsonObject = Serializer.toJsonElement(model)
        val data = dataBuilder.build()
        val dataExtra = CUDModelWorker.getDataBuilder(repository.userId, DateTime.now, operation, modelName, modelJsonObject.toString(), Serializer.toString(map))
            .build()
        // Colliding keys are only logged. Because dataExtra is added after data, the CUD worker's
        // own values win.
        if (data.keyValueMap.containsAnyKey(dataExtra.keyValueMap)) {
            Log.w(TAG, "Conflicting data pushed to the worker: ${data.keyValueMap.keys} - ${dataExtra.keyValueMap.keys}")
        }
        val dataInput = Data.Builder().apply {
            putAll(data)
            putAll(dataExtra)
        }.build()
        // This changes the caller's builder in place before building the request.
        requestBuilder.setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_DELAY, TimeUnit.MILLISECONDS)
            .setInputData(dataInput)
            .addTag(modelName)
        enqueue(operation, model, requestBuilder.build(), dataInput)
    }

    protected fun isProcessing(model: Model): Boolean {
        return workService.isProcessingChain(getChainName(model))
    }

    private fun onErrorCUDModelResponse(operationUuid: String, err: Throwable) {
        // A throwable with no message is stored as the text "null".
        workService.updateWorkerFailReason(workerUuid = operationUuid, reason = err.message.toString()).also {
            Log.e(TAG, "Worker failed: $it", err)
        }
    }

    fun executeCUDModelWorkerCall(
        modelData: String,
        mapData: String,
        data: Data,
        runAttemptCount: Int,
        workerUuid: String,
        operationName: String,
        request: RequestModel
    ): ListenableWorker.Result {

        return try {
            // A null result from deserialization throws here, and the catch below handles it like
            // any other failure.
            val model = Serializer.toClass(modelData, modelClass)!!
            val relationshipContentMap: LinkedHashMap<String, String> = LinkedHashMap(Serializer.fromJsonObject(mapData))
            val response = executeCUDWorkerCall(
                model = model,
                map = relationshipContentMap,
                data = data,
                workerUuid = workerUuid,
                operationName = operationName,
                request = request
            )

            // For example, NO_INTERNET at attempt 29 retries, but at attempt 30 it falls through
            // and throws; a server error stops retrying at attempt 10.
            when {
                response.code == Http.StatusCode.OK -> ListenableWorker.Result.success()

                response.code == Http.StatusCode.NO_INTERNET && runAttemptCount < MAX_RETRY_ATTEMPTS_ON_NO_INTERNET -> ListenableWorker.Result.retry()

                response.isServerError && runAttemptCount < MAX_RETRY_ATTEMPTS_ON_SERVER_ERROR -> ListenableWorker.Result.retry()

                else -> {
                    // Throwing sends exhausted or non-retryable responses down the same error path
                    // as exceptions.
                    throw Throwable(message = "Failed worker $workerUuid $operationName at attempt $runAttemptCount with response $response.")
                }
            }
        } catch (err: Throwable) {
            onErrorCUDModelResponse(workerUuid, err)
            // Failures are still reported as success, so WorkManager treats the work as finished,
            // and any work appended after it in the chain can run. The fail reason is stored
            // separately.
            ListenableWorker.Result.success()
        }
    }

    override fun onOkResponse(operationUuid: String, operationName: String, json: Json, model: Model, dbModel: Model?, map: LinkedHashMap<String, String>): Long {
        return try {
            // A workerUuid from another request means the model was queued again after this
            // operation. In that case only a missing remote id is filled in, and the full server
            // json is not written.
            val modelId = if (model.workerUuid != null && model.workerUuid != operationUuid) {
                if (model.remoteId.isNullOrBlank() || dbModel == null || dbModel.remoteId.isNullOrBlank()) {
                    model.remoteId = json.remoteId
                    dao.upsert(model)
                } else {
                    model.id
                }
            } else {
                model.workerUuid = null
                // Clearing workerUuid before writing saves the row as no longer waiting on a
                // worker.
                writeModel(json, model, getRemoteRelationshipMap(map))
            }
            // The worker record is deleted only on success. If an exception is thrown, it stays,
            // and the local id is returned instead.
            workService.deleteWorker(operationUuid)
            Log.i(TAG, "Worker $operationUuid $operationName executed successfully.")
            modelId
        } catch (err: Throwable) {
            onErrorCUDModelResponse(operationUuid, err)
            model.id
        }
    }
}
