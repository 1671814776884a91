package com.jallelio.v3.repository.model

import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.BaseModel
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.BaseResource
import java.util.LinkedList

/**
 * Repository to manage remote models. Requests are sent to backend through apiService
 * and their responses are handed to the callback declared when executing the remote request.
 * @param Model The model type that should be internally supported by the repository.
 * @param Json The json body received from the server.
 */
abstract class RemoteRepository<Model : BaseModel, Json: BaseResource> protected constructor(
    repository: RepositoryManager
) : LocalRepository<Model>(repository)
{
    companion object {
        /**
         * This tag is used for every log line from this repository.
         */
        private const val TAG = "RemoteRepository"
        /**
         * This map key holds a comma-separated list of dotted paths that controls which
         * relationships toJson outputs. For example, "region.country,site" parses to {region:
         * country, site: ""}.
         */
        const val RELATIONSHIP_LOCAL = "relationship"
        /**
         * This map key uses the same format as RELATIONSHIP_LOCAL, but names the relationships the
         * server should expand.
         */
        const val RELATIONSHIP_REMOTE = "expanded"
    }

    /** The implementation endpoint to perform the calls. */
    protected abstract val endpoint : BaseEndpoint<Json>

    /**
     * The aspect of the model to output.
     * @param model The model to use as param to output the json.
     * @param relationshipMap The map with all the requested relationships to output.
     */
    protected abstract fun toJsonImpl(model: Model, relationshipMap: LinkedHashMap<String, String> = LinkedHashMap()): Json

    /**
     * The aspect of JSON to output.
     * @param json The json to use as param to output the model.
     * @param model The current model to update.
     */
    protected abstract fun toModelImpl(json: Json, model: Model?): Model

    /**
     * Converts a model into a JSON object.
     *
     * @param model The model to convert.
     * @param relationshipMap The map with all the requested relationships to output.
     *
     * @return JSON representation of the model.
     */
    protected fun toJson(model: Model, relationshipMap: LinkedHashMap<String, String> = LinkedHashMap()) =
        toJsonImpl(model, relationshipMap).also { json ->
            val remoteModel = if (model.remoteId.isNullOrBlank()) dao.get(model.id) else model
            // Only remoteId is taken from the stored row, and only when the in-memory model has a
            // null or blank one. If neither has a remoteId, as for a model never sent to the
            // server, the json carries "".
            json.remoteId = remoteModel?.remoteId ?: ""
            // modelUuid comes from the passed model, never from the stored row.
            json.modelUuid = model.modelUuid
            // This is stored as a date string and converted back to millis in toModel. Both
            // DateTime conversions must use matching formats, or modifiedAt drifts on each round
            // trip.
            json.modifiedAt = DateTime.millisToDateString(model.modifiedAt)
        }

    /**
     * Updates a model to match the JSON.
     *
     * @param json The JSON object to update the model with.
     * @param model The model object to update.
     *
     * @return Updated object.
     */
    protected fun toModel(json: Json, model: Model?) =
        toModelImpl(json, model).also { resultModel ->
            resultModel.remoteId = json.remoteId
            // The server's modelUuid replaces whatever toModelImpl set.
            resultModel.modelUuid = json.modelUuid
            // This is the inverse of the conversion in toJson. It requires json.modifiedAt to be
            // in the format DateTime.dateStringToCalendar parses.
            resultModel.modifiedAt = DateTime.dateStringToCalendar(json.modifiedAt).timeInMillis
            // Every model built from a server response is marked not deleted, whichever call
            // produced it.
            resultModel.deleted = false
        }
    
    /**
     * Subclasses perform the HTTP call; the result is written through the repository.
     * @see writeModelListResponse
     */
    abstract class ModelListCallback<Json: BaseResource, Model : BaseModel>(
        private val repository: RemoteRepository<Model, Json>,
        private val requestUuid: String
    ) : Callback<List<Json>, List<Long>> {

        /**
         * Executed whenever the API call was a successful HTTP call.
         * @param operationUuid The uuid of the operation to verify whether the request is associated with the map
         * @param operationName The name of the operation in case the UI needs to end or decoration.
         * @param response The response json to write into model(s).
         * @param map The map with the expanded models name.
         * @return The list of ids of the models to save.
         */
        override fun onOkHttpResponse(operationUuid: String, operationName: String, response: List<Json>?, map: LinkedHashMap<String, String>): List<Long> =
            repository.writeModelListResponse(requestUuid, operationUuid, operationName, response, map)
    }

    /**
     * Subclasses perform the HTTP call; the result is written through the repository.
     * @param Model The model that will be saved into DB after response if positive.
     */
    abstract class ModelCallback<Json: BaseResource, Model : BaseModel>(
        private val repository: RemoteRepository<Model, Json>,
        private val model: Model
    ) : Callback<Json, Long> {
        /**
         * Executed whenever the API call was a successful HTTP call.
         * @param operationUuid The uuid of the operation to verify whether the request is associated with the map
         * @param operationName The name of the operation in case the UI needs to end or decoration.
         * @param response The response json to write into model(s).
         * @param map The map with the expanded models name.
         * @return The id of the model saved.
         */
        override fun onOkHttpResponse(operationUuid: String, operationName: String, response: Json?, map: LinkedHashMap<String, String>): Long =
            repository.writeModelResponse(operationUuid, operationName, response, model, map)
    }

    /**
     * Remote call to get a list of models.
     */
    protected fun remoteGetList(
        requestUuid: String,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ) = executeCall(object: ModelListCallback<Json, Model>(this, requestUuid) {
        // A list fetch sends no model body, only the request uuid and the full relationship map.
        override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<List<Json>> {
            // The requestUuid passed here is the stored request's uuid, which changes on an auth
            // retry. Models written from the response are stamped with the requestUuid given to
            // remoteGetList instead, so they keep the caller's uuid across a retry.
            return endpoint.getList(requestUuid, map)
        }
    }, map, operationUuid, operationName, request)

    /**
     * Remote call to get a single model from API.
     */
    protected fun remoteGet(
        model: Model,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ) = executeCall(object: ModelCallback<Json, Model>(this, model) {
        // The model is serialized when the call runs, so an auth retry serializes it again.
        override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<Json> {
            // Only the local "relationship" entry shapes the outgoing json. The endpoint still
            // receives the whole map, including the remote "expanded" entry.
            return endpoint.get(requestUuid, toJson(model, getLocalRelationshipMap(map)), map)
        }
    }, map, operationUuid, operationName, request)

    /**
     * Remote call to create a given model into API.
     */
    protected fun remoteInsert(
        model: Model,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ) = executeCall(object: ModelCallback<Json, Model>(this, model) {
        // The model is serialized when the call runs, so an auth retry serializes it again.
        override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<Json> {
            // The body for an insert usually has remoteId "", since neither the model nor its row
            // has one yet.
            return endpoint.post(requestUuid, toJson(model, getLocalRelationshipMap(map)), map)
        }
    }, map, operationUuid, operationName, request)

    /**
     * Remote call to update as given model into API.
     *
     * The [toJson] function will output json according to the local relationship map.
     */
    protected fun remoteUpdate(
        model: Model,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ) = executeCall(object: ModelCallback<Json, Model>(this, model) {
        // The model is serialized when the call runs, so an auth retry serializes it again.
        override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<Json> {
            // toJson may fill remoteId from the stored row when the in-memory model lacks it, so
            // the patch targets the right server record.
            return endpoint.patch(requestUuid, toJson(model, getLocalRelationshipMap(map)), map)
        }
    }, map, operationUuid, operationName, request)

    /**
     * Remote call to delete a given model from API.
     */
    protected fun remoteDelete(
        model: Model,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ) = executeCall(object: ModelCallback<Json, Model>(this, model) {
        // The model is serialized when the call runs, so an auth retry serializes it again.
        override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<Json> {
            // A delete also sends the serialized model as its body. The response is written back
            // through writeModelResponse like any other single-model call.
            return endpoint.delete(requestUuid, toJson(model, getLocalRelationshipMap(map)), map)
        }
    }, map, operationUuid, operationName, request)

    /**
     * Utils method to obtain a map from a comma separated string with the name of relationships.
     * @param relationship The comma separated string with expanded models name.
     * @return A map with top level name as key and nested as value.
     *         region.country -> (region, country)
     *         region -> (region, "")
     */
    protected fun getRelationshipMap(relationship: String?) = LinkedHashMap<String, String>().also { map ->
        relationship?.split(",")?.forEach { entry ->
            map[entry.substringBefore(".")] = entry.substringAfter(".", "")
        }
    }

    /**
     * Method to obtain the local relationship map from the passed map.
     */
    protected fun getLocalRelationshipMap(map: LinkedHashMap<String, String>) =
        getRelationshipMap(map[RELATIONSHIP_LOCAL])

    /**
     * Method to obtain the remote relationship map from the passed map.
     */
    protected fun getRemoteRelationshipMap(map: LinkedHashMap<String, String>) =
        getRelationshipMap(map[RELATIONSHIP_REMOTE])

    /**
     * Utils function to synchronize model and database.
     * @param requestUuid The requestUuid of the call.
     * @param operationUuid The operationUuid which dispatched the request.
     * @param response The successful response to parse as list of models.
     * @param map The map with all the requested relationships to output.
     * @return A list with all the ids of the models saved. The list could be
     *         empty if the search returns no models.
     */
    fun writeModelListResponse(requestUuid: String, operationUuid: String, operationName: String, response: List<Json>?, map: LinkedHashMap<String, String> = LinkedHashMap()) : LinkedList<Long> =
        LinkedList<Long>().also { toReturn ->
            response?.forEach { resource ->
                val dbModel = dao.getByRemoteId(resource.remoteId) ?: dao.getByUuid(resource.modelUuid)
                // An existing row is matched by remoteId first, then by modelUuid, so toModel
                // updates that row's model instead of creating a duplicate. When both lookups
                // return null, toModelImpl gets null.
                val model = toModel(resource, dbModel)
                // This is set after toModel, so it overrides anything toModelImpl assigned and
                // tags each written model with this request.
                model.requestUuid = requestUuid
                // The returned ids keep the order of the response list.
                toReturn.add(onOkResponse(operationUuid, operationName, resource, model, dbModel, map))
            }
        }

    /**
     * Utils function to synchronize model and database for one model response.
     * @param operationUuid The operationUuid which dispatched the request.
     * @param response The successful response to parse as model.
     * @param model The model to syncronize.
     * @param map The map with all the requested relationships to output.
     * @param operationName The name of the operation in case the UI needs to end or decoration.
     * @return The id of the model saved, or -1 if there is no response.
     */
    protected fun writeModelResponse(
        operationUuid: String,
        operationName: String,
        response: Json?,
        model: Model,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
    ) = if (response != null) {
        // When the model has no stored row yet, the passed model itself serves as dbModel. So
        // onOkResponse always receives a non-null dbModel from this path.
        val dbModel = dao.get(model.id) ?: model
        // This id is whatever onOkResponse returns for the saved model.
        onOkResponse(operationUuid, operationName, response, toModel(response, dbModel), dbModel, map)
    } else -1L

    /**
     * The code to execute when an HTTP call succeeds.
     * @param operationUuid The uuid of the operation to verify whether the request is associated with the map
     * @param operationName The name of the operation in case the UI needs to end or decoration.
     * @param json The json response to sync.
     * @param model The current model to sync.
     * @param dbModel The current database row of the model.
     * @param map The relationships to synchronize is available.
     * @return The id of the model saved.
     */
    protected abstract fun onOkResponse(operationUuid: String, operationName: String, json: Json, model: Model, dbModel: Model?, map: LinkedHashMap<String, String>): Long

    /**
     * Utils function to execute an API call and process its response with callback.
     * This method will also handle HTTP authentication elegantly.
     *
     * @param callback The Callback implementation to process the response.
     * @param map The map with all the requested relationship to output.
     * @param operationUuid Operation unique identifier.
     * @param operationName Operation name.
     * @param request The request model to be persisted unique underlying session (app and user login).
     * @param authAttemptCount The number of retries for authentication in case of failed call. Defaults to 0.
     * @return The http response along with the model in case the Callback did build one.
     */
    fun <HttpResponse, ModelResponse> executeCall(
        callback: Callback<HttpResponse, ModelResponse>,
        map: LinkedHashMap<String, String> = LinkedHashMap(),
        operationUuid: String = Security.uuid,
        operationName: String,
        request: RequestModel = createRequest(),
        authAttemptCount: Int = 0
    ): Http.Response<ModelResponse> {
        // Store the request for future knowledge
        repository.apiService.createRequest(request)
        // Initialize HTTP response
        val response = try {
            // Perform the HTTP call
            callback.onHttpRequest(requestUuid = request.requestUuid, map = map)
        } catch (e: Throwable) {
            // Any Throwable from the call, not only network errors, is reported as NO_INTERNET
            // with a null body. The callback's onOkHttpResponse is never run, but the request was
            // already stored above.
            Log.e(TAG, "Call ${request.requestUuid} execution failed.", e)
            // A null body here tells the caller that no model was written.
            return Http.Response(Http.StatusCode.NO_INTERNET.code, null)
        }
        // Initialize model result
        var responseModel: ModelResponse? = null
        // A success may still have a null body. The list callback then writes nothing and returns
        // an empty list, and the single-model callback returns -1.
        if (response.isSuccessful) {
            // Success. Process response
            responseModel = callback.onOkHttpResponse(
                operationUuid,
                operationName,
                response.body,
                map
            )
        } else if (response.isUnauthorized) {
            // Unauthorized. Lack of authentication details
            if (authAttemptCount < 1 && repository.apiService.refreshToken(repository.userId)) {
                // Successfully authenticated. Retry the call with a new request uuid
                return executeCall(
                    callback,
                    map,
                    operationUuid,
                    operationName,
                    request.copy(requestUuid = Security.uuid),
                    authAttemptCount + 1
                )
            } else {
                // At most one refresh-and-retry happens: the retry passes authAttemptCount 1, so a
                // second 401 lands here. Each attempt calls apiService.createRequest again, so a
                // retried call stores two request records with different uuids.
                Log.e(TAG, "Unable to re-authenticate. Retry count: $authAttemptCount.")
            }
        } else {
            // For any non-401 failure, responseModel stays null and only the status code is
            // returned.
            Log.e(TAG, "Invalid response code: ${response.code}")
        }
        // The model result is non-null only after a successful response. Unauthorized and other
        // failures return their own code with a null model.
        return Http.Response(response.code.code, responseModel)
    }

    /**
     * Utility function to create a request model.
     * Note that both [userId] and [requestUuid] must be set.
     *
     * @return A newly created request model.
     */
    protected fun createRequest() = RequestModel(Security.uuid, repository.userId, DateTime.now)

    /**
     * The callback implementation to call in case of any response.
     */
    interface Callback<HttpResponse, ModelResponse> {

        /**
         * Executed whenever the API call is executed. It should do nothing besides remote call.
         * @param requestUuid the uuid of the request to link DB with API call.
         * @param map The map with all the requested relationships to expand.
         * @return The response representing response code and json payload.
         */
        fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>): Http.Response<HttpResponse>

        /**
         * Executed whenever the API call was a successful HTTP call.
         * @param operationUuid The uuid of the operation to verify whether the request is associated with the map
         * @param operationName The name of the operation in case the UI needs to end or decoration.
         * @param response The response json to write into model(s).
         * @param map The map with the expanded models name.
         * @return The model (or models) saved if needed (could be Unit as well if the process doesn't need to return a model).
         */
        fun onOkHttpResponse(operationUuid: String, operationName: String, response: HttpResponse?, map: LinkedHashMap<String, String>) : ModelResponse
    }
}
