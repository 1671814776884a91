/*
 * Adds local-first create, update and delete, plus remote pulls, on top of WorkerRepository.
 * Insert, update and delete write to the local dao first and then queue a CUD worker through
 * pushToRemote; when that worker runs, executeCUDWorkerCall maps the operation name back to the
 * matching remote call. Pulls run synchronously, and only while the manager reports an internet
 * connection. The relationship helpers convert between Json resources and stored models, and they
 * skip any model whose worker chain is still processing.
 */
package com.jallelio.v3.repository.model

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import com.jallelio.v3.repository.core.app.worker.CUDModelWorker

abstract class Repository<
        Model : BaseModel,
        Json : BaseResource
        >
protected constructor(repository: RepositoryManager) : WorkerRepository<Model, Json>(repository) {
    companion object {
        private const val TAG = "Repository"

        // Remote call operations
        private const val REMOTE_GET = "Get"
        /**
         * These names are handed to the worker by pushToRemote and matched again in
         * executeCUDWorkerCall, so each pair must stay equal.
         */
        private const val REMOTE_GET_LIST = "Get List"
        private const val REMOTE_INSERT = "Insert"
        private const val REMOTE_UPDATE = "Update"
        private const val REMOTE_DELETE = "Delete"
    }

    /** Pull All **/

    fun pullList(requestUuid: String, map: LinkedHashMap<String, String> = linkedMapOf()): List<Long> {
        // Being offline returns the same empty list as an empty or failed pull, so callers cannot
        // tell the cases apart.
        if (repository.hasInternetConnection) {
            Log.i(TAG, "Pull $modelName list")
            val response: Http.Response<List<Long>> =
                remoteGetList(
                    requestUuid = requestUuid,
                    map = map,
                    operationUuid = Security.uuid,
                    operationName = REMOTE_GET_LIST,
                    request = createRequest()
                )
            // Any status other than OK, and an OK with a null body, both end as an empty list.
            if (response.code == Http.StatusCode.OK) {
                return response.body ?: emptyList()
            }
        }
        Log.i(TAG, "Unable to pull $modelName list")
        return emptyList()
    }

    fun pullAll(map: LinkedHashMap<String, String> = linkedMapOf()) {
        val requestUuid = Security.uuid
        val remoteIds = pullList(requestUuid, map)
        if (remoteIds.isNotEmpty()) {
            // Only the last remote id is looked up locally, and that row is passed to
            // localDeleteList with the same requestUuid. When the pull returns nothing,
            // localDeleteList is never called.
            dao.get(remoteIds.last())?.let {
                localDeleteList(requestUuid, it)
            }
        }
    }

    /** Pull **/

    fun pull(id: Long, map: LinkedHashMap<String, String> = linkedMapOf()): Long {
        val model = dao.get(id)
        // The given id is returned unchanged when the row is missing, the device is offline, or a
        // worker chain for this model is still pending.
        if (model == null || !repository.hasInternetConnection || isProcessing(model)) {
            Log.i(TAG, "Unable to pull $modelName $id")
            return id
        }
        Log.i(TAG, "Pull $modelName $id")
        val response: Http.Response<Long> =
            remoteGet(
                model = model,
                map = map,
                operationUuid = Security.uuid,
                operationName = REMOTE_GET,
                request = createRequest()
            )
        if (response.code == Http.StatusCode.OK) {
            // The id comes from the response body and falls back to the input id when the body is
            // null.
            return response.body ?: id
        }
        Log.i(TAG, "Unable to pull $modelName $id")
        return id
    }

    /** Insert **/

    fun insert(model: Model, map: LinkedHashMap<String, String> = linkedMapOf()): Model {
        // Upserting first gives a new model its local id, which enqueue needs to build the chain
        // name and process name.
        model.id = dao.upsert(model)
        pushToRemote(operation = REMOTE_INSERT, model = model, map = map, requestBuilder = OneTimeWorkRequest.Builder(CUDModelWorker::class.java))
        return model
    }

    /** Update **/

    fun update(model: Model, map: LinkedHashMap<String, String> = linkedMapOf()): Model {
        model.id = dao.upsert(model)
        pushToRemote(operation = REMOTE_UPDATE, model = model, map = map, requestBuilder = OneTimeWorkRequest.Builder(CUDModelWorker::class.java))
        return model
    }

    /** Delete **/

    fun delete(model: Model) {
        // The local row is soft-deleted at once, and the remote delete is queued with an empty
        // relationship map.
        dao.softDelete(model)
        pushToRemote(operation = REMOTE_DELETE, model = model, requestBuilder = OneTimeWorkRequest.Builder(CUDModelWorker::class.java))
    }

    /** Write Model **/

    override fun writeModel(json: Json, model: Model, relationshipMap: LinkedHashMap<String, String>): Long {
        // The json and relationshipMap arguments are ignored here; only the model is upserted, and
        // its row id is returned.
        return dao.upsert(model)
    }

    /** Worker Call **/

    override fun executeCUDWorkerCall(model: Model, map: LinkedHashMap<String, String>, data: Data, workerUuid: String, operationName: String, request: RequestModel): Http.Response<Long> {
        // An unknown operation name yields an ERROR response with a null body, which the worker
        // never counts as success.
        return when (operationName) {
            REMOTE_INSERT -> remoteInsert(model, map, workerUuid, operationName, request)
            REMOTE_UPDATE -> remoteUpdate(model, map, workerUuid, operationName, request)
            REMOTE_DELETE -> remoteDelete(model, map, workerUuid, operationName, request)
            else -> Http.Response(Http.StatusCode.ERROR.code, null)
        }
    }

    /** Write Relationships **/

    fun getManyToOneRelationshipJson(id: Long?, relationships: String): Json? {
        // Returns null when id is null or no local row matches it.
        return dao.get(id)?.let { toJson(it, getRelationshipMap(relationships)) }
    }

    fun getManyToManyRelationshipJson(list: List<Model>, relationships: String): List<Json> {
        val jsonList = ArrayList<Json>()
        val relationshipMap = getRelationshipMap(relationships)
        for (model in list) {
            jsonList.add(toJson(model, relationshipMap))
        }
        return jsonList
    }

    fun writeOneToManyRelationshipModel(json: Json?, relationships: String): Long? {
        json?.let {
            // The lookup tries the remote id first and then the uuid, so a resource already stored
            // under either key reuses that row.
            var model = dao.getByRemoteId(it.remoteId) ?: dao.getByUuid(it.modelUuid)
            model = toModel(it, model)
            // Returns null both for a null json and for a model whose worker chain is still
            // pending.
            if (!isProcessing(model)) {
                return writeModel(json, model, getRelationshipMap(relationships))
            }
        }
        return null
    }

    fun writeManyToManyRelationshipModel(parent: BaseResource, list: List<Json>?, relationship: String, relationships: String): List<Model> {
        val models = ArrayList<Model>()
        list?.let {
            val relationshipMap = getRelationshipMap(relationships)
            // Ensures the relationship key exists in the map, keeping any value already present
            // and defaulting to an empty string.
            relationshipMap[relationship] = relationshipMap[relationship] ?: ""
            for (j in list) {
                j.copyRelationshipsIfNotSet(parent)
                var model = dao.getByRemoteId(j.remoteId) ?: dao.getByUuid(j.modelUuid)
                model = toModel(j, model)
                if (!isProcessing(model)) {
                    // Each row is re-read after writing, so the list holds stored rows. Models
                    // with a pending chain are left out, so the result can be shorter than the
                    // input.
                    dao.get(writeModel(j, model, relationshipMap))?.let {
                        models.add(it)
                    }
                }
            }
        }
        return models
    }

    fun writeManyToManyRelationshipModel(parent: BaseResource, json: Json?, relationship: String, relationships: String): List<Model> {
        // A null json becomes a null list, which gives an empty result.
        return writeManyToManyRelationshipModel(parent, json?.let { listOf(json) }, relationship, relationships)
    }
}
