/*
 * Runs a queued model change as a WorkManager job. getDataBuilder packs the user id, post time,
 * operation, model class name, model string and map string into the input Data. doWork reads them
 * back, picks the repository for the model class and passes everything to
 * executeCUDModelWorkerCall, whose Result becomes the job's result. Each getter throws when its
 * key is missing, so the input must carry every key.
 */
package com.jallelio.v3.repository.core.app.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import com.jallelio.v3.repository.model.Repository

/**
 * Base worker for CUD operations on remote server.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class CUDModelWorker<Model : BaseModel, Json : BaseResource>(
    context: Context,
    params: WorkerParameters
) :
    Worker(context, params) {

    /**
     * The builder and the getters share these key names; renaming one side stops already enqueued
     * work from being read.
     */
    companion object {
        private const val TAG = "CUDModelWorker"
        private const val KEY_USER_REMOTE_ID = "worker_user_remote_id"
        private const val KEY_REQUEST_POST_TIME = "worker_request_post_time"
        private const val KEY_MODEL_CLASS = "worker_model_class"
        private const val KEY_MODEL_OPERATION = "worker_model_operation"
        private const val KEY_MODEL_DATA = "worker_model_data"
        private const val KEY_MODEL_MAP = "worker_model_map"
        /**
         * Returns the builder instead of built Data so callers can add keys before build(); the
         * user id is stored as a Long.
         */
        fun getDataBuilder(
            userId: Long,
            postTime: String,
            operation: String,
            modelClass: String,
            model: String,
            map: String
        ): Data.Builder {
            val builder = Data.Builder()
            builder.putLong(KEY_USER_REMOTE_ID, userId)
            builder.putString(KEY_REQUEST_POST_TIME, postTime)
            builder.putString(KEY_MODEL_OPERATION, operation)
            builder.putString(KEY_MODEL_CLASS, modelClass)
            builder.putString(KEY_MODEL_DATA, model)
            builder.putString(KEY_MODEL_MAP, map)
            return builder
        }
    }

    /**
     * Builds a new RepositoryManager on each call and casts its result unchecked, so the model
     * class name must resolve to a repository typed for Model and Json.
     */
    protected fun getRepository(): Repository<Model, Json> {
        return RepositoryManager(
            applicationContext,
            getUserId()
        ).getRepository(getModelClass()) as Repository<Model, Json>
    }

    /**
     * Reads the user id stored as a string, falling back to the long value
     * written by [getDataBuilder]; -1 when neither is present.
     */
    @Suppress("SwallowedException")
    private fun getUserId(): Long {
        return try {
            inputData.getString(KEY_USER_REMOTE_ID)?.toLong()
                ?: throw Throwable("Null remote user id.")
        } catch (e: Throwable) {
            inputData.getLong(KEY_USER_REMOTE_ID, -1)
        }
    }

    private fun getPostTime(): String {
        return inputData.getString(KEY_REQUEST_POST_TIME)
            ?: throw Throwable("Null request time.")
    }

    private fun getOperation(): String {
        return inputData.getString(KEY_MODEL_OPERATION)
            ?: throw Throwable("No operation defined.")
    }

    private fun getModelClass(): String {
        return inputData.getString(KEY_MODEL_CLASS)
            ?: throw Throwable("No model class name provided.")
    }

    protected fun getModelData(): String {
        return inputData.getString(KEY_MODEL_DATA)
            ?: throw Throwable("No model provided.")
    }

    private fun getMapData(): String {
        return inputData.getString(KEY_MODEL_MAP)
            ?: throw Throwable("No map provided.")
    }

    override fun doWork(): Result {
        // The worker's UUID serves as the logged id, the id argument and the request UUID.
        val id = this.id.toString()
        val remoteUserId: Long = getUserId()
        // This is read before the user id check, so a missing post time throws even when a
        // negative id would fail the job anyway.
        val postTime: String = getPostTime()
        Log.i(TAG, "Worker $id ${getOperation()}")
        // A negative id, such as the -1 fallback from getUserId, fails the job before any
        // repository is built; otherwise runAttemptCount goes to the repository and its Result is
        // returned unchanged.
        return if (remoteUserId < 0) Result.failure() else getRepository().executeCUDModelWorkerCall(
            getModelData(),
            getMapData(),
            getInputData(),
            runAttemptCount,
            id,
            getOperation(),
            RequestModel(
                requestUuid = id,
                userId = remoteUserId,
                postTime = postTime
            )
        )
    }
}
