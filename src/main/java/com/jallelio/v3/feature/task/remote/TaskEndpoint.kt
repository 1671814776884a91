/*
 * Implements TaskRemoteInterface on top of the Retrofit TasksApi. Each request runs through
 * Http.executeCall, which hands a request UUID to the lambda to send as the postuuid header, and
 * TasksMapper turns the responses into domain results. A success status with no JSON:API data
 * becomes INVALID_RESPONSE, and other statuses map through ErrorReason.fromStatusCode. Inserting a
 * task posts it, then matches the returned metering registries back to local meterings that have
 * files, and returns PendingMeteringFileUpload entries. Manual tasks are matched by a UUID sent in
 * the body, failure tasks by categoryMeteringId.
 */
package com.jallelio.v3.feature.task.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.data.feature.task.remote.TaskRemoteInterface
import com.jallelio.domain.feature.task.execute.InsertTaskResult
import com.jallelio.domain.feature.task.execute.PendingMeteringFileUpload
import com.jallelio.domain.feature.task.get.GetFailureTaskListResult
import com.jallelio.domain.feature.task.get.GetManualTaskListResult
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.task.mapper.TasksMapper
import com.jallelio.v3.feature.task.remote.model.ElementRegistryJson
import com.jallelio.v3.feature.task.remote.model.MaintenanceProcedureJson
import com.jallelio.v3.feature.task.remote.model.MeteringRegistryJson
import com.jallelio.v3.provider.security.Security

/**
 * Passed as the limit query parameter on both list requests.
 */
private const val TASK_LIMIT = 1000

class TaskEndpoint(
    private val api: TasksApi,
    private val tasksMapper: TasksMapper,
) : TaskRemoteInterface {

    /**
     * Picks the insert path by task subtype; any other subtype throws
     * UnsupportedOperationException instead of returning an Error result.
     */
    override fun insert(task: Task, failureId: String?): InsertTaskResult {
        return when (task) {
            is Task.ManualTask -> insertManualTask(task, failureId)

            is Task.FailureTask -> insertFailureTask(task)

            else -> {
                throw UnsupportedOperationException("Task execution type not supported")
            }
        }
    }


    override fun getFailureTaskList(failureId: String, elementId: String): GetFailureTaskListResult {
        // The request UUID supplied by Http.executeCall becomes the postuuid header.
        val response = Http.executeCall { requestUuid -> api.getFailureTaskList(requestUuid, failureId, elementId, TASK_LIMIT) }
        return if (response.isSuccessful) {
            // The early return leaves the whole function, so a successful status with no document
            // data yields INVALID_RESPONSE rather than an empty list.
            val responseBody = response.body?.get()
                ?: return GetFailureTaskListResult.Error(reason = ErrorReason.INVALID_RESPONSE)

            GetFailureTaskListResult.Success(
                taskList = responseBody.map { tasksMapper.toFailureTask(it) },
            )
        } else {
            GetFailureTaskListResult.Error(reason = ErrorReason.fromStatusCode(response.code.code))
        }
    }

    override fun getManualTaskList(elementId: String): GetManualTaskListResult {
        val response = Http.executeCall { requestUuid -> api.getManualFailureTaskList(requestUuid, elementId, TASK_LIMIT) }
        return if (response.isSuccessful) {
            val responseBody = response.body?.get()
                ?: return GetManualTaskListResult.Error(reason = ErrorReason.INVALID_RESPONSE)

            // Each procedure is mapped together with the requested elementId.
            GetManualTaskListResult.Success(
                taskList = responseBody.map { tasksMapper.toManualTask(it, elementId) },
            )
        } else {
            GetManualTaskListResult.Error(reason = ErrorReason.fromStatusCode(response.code.code))
        }
    }

    /**
     * Only meterings with at least one file get a UUID, so meterings without files never produce
     * uploads. If two meterings share an id, associate keeps the last one.
     */
    private fun insertManualTask(task: Task, failureId: String?): InsertTaskResult {
        // Gera UUIDs para metrics com arquivos para correlacionar na resposta
        // O backend usa uuid para associar registrys aos files
        val meteringUuidMap: Map<Long, String> = task.meterings
            .filter { it.files.isNotEmpty() }
            .associate { it.id to Security.uuid }

        // The same UUID map is sent in the body and later used for matching, so it must be built
        // once, before the request.
        val body = tasksMapper.toManualTaskMap(task, meteringUuidMap, failureId)

        val response = Http.executeCall { requestUuid ->
            api.executeManualTask(requestUuid, task.details.elementId, body)
        }

        return if (response.isSuccessful) {
            val elementRegistry = response.body?.get()
                ?: return InsertTaskResult.Error(ErrorReason.INVALID_RESPONSE)

            // Construir lista de metrics que têm files para upload
            // Correlaciona via uuid: backend retorna registry com uuid que corresponde ao enviado
            val pendingMeteringFiles = buildPendingMeteringFileUploadList(
                meteringRegistries = elementRegistry.meteringRegistryList,
                meterings = task.meterings,
                meteringUuidMap = meteringUuidMap,
            )

            // task.files are passed back unchanged; only metering files are resolved to server
            // registry ids.
            InsertTaskResult.Success(
                elementRegistryId = elementRegistry.elementRegistryId,
                taskFiles = task.files,
                pendingUploads = pendingMeteringFiles,
            )
        } else {
            InsertTaskResult.Error(ErrorReason.fromStatusCode(response.code.code))
        }
    }

    /**
     * Posts against the task's existing registry (task.registryId) and matches returned metering
     * registries by categoryMeteringId rather than by UUID.
     */
    private fun insertFailureTask(task: Task.FailureTask): InsertTaskResult {
        val body = tasksMapper.toFailureTaskMap(task)

        val response = Http.executeCall { requestUuid ->
            api.executeTask(requestUuid, task.details.elementId, task.registryId, body)
        }

        return if (response.isSuccessful) {
            val elementRegistry = response.body?.get()
                ?: return InsertTaskResult.Error(ErrorReason.INVALID_RESPONSE)

            // Mapear metering registries retornados que possuem arquivos
            // A API retorna categoryMeteringId, então usamos para correlacionar
            val meteringFilesMap = task.meterings
                .filter { it.files.isNotEmpty() }
                .associate { it.id to it.files }

            val pendingMeteringFiles = mutableListOf<PendingMeteringFileUpload>()
            // A null registry list yields no uploads. A registry whose categoryMeteringId equals a
            // local metering id adds one upload per file of that metering, so two such registries
            // add the files twice. Unmatched registries are skipped.
            elementRegistry.meteringRegistryList?.forEach { meteringRegistry ->
                val files = meteringFilesMap[meteringRegistry.categoryMeteringId]
                files?.forEach { file ->
                    pendingMeteringFiles.add(
                        PendingMeteringFileUpload(
                            meteringRegistryId = meteringRegistry.meteringRegistryId,
                            file = file,
                        ),
                    )
                }
            }

            InsertTaskResult.Success(
                elementRegistryId = elementRegistry.elementRegistryId,
                taskFiles = task.files,
                pendingUploads = pendingMeteringFiles,
            )
        } else {
            InsertTaskResult.Error(ErrorReason.fromStatusCode(response.code.code))
        }
    }

    /**
     * Constrói a lista de PendingMeteringFileUpload correlacionando via uuid.
     *
     * A API retorna meteringRegistries com uuid que corresponde ao enviado na requisição.
     * Usamos o uuid para encontrar qual metering (e seus arquivos) correspondem ao registry retornado.
     */
    private fun buildPendingMeteringFileUploadList(
        meteringRegistries: List<MeteringRegistryJson>?,
        meterings: List<Metering>,
        meteringUuidMap: Map<Long, String>,
    ): List<PendingMeteringFileUpload> {
        // Registries without a uuid, or with one not found in meteringUuidMap, are dropped; each
        // lookup scans the map's entries linearly, and toMap lets a later registry for the same
        // metering overwrite an earlier one.
        if (meteringRegistries.isNullOrEmpty()) return emptyList()

        // Cria mapa: meteringId (local) -> registryId (server)
        val meteringToRegistryMap = meteringRegistries
            .asSequence()
            .filter { it.uuid != null }
            .mapNotNull { meteringRegistry ->
                meteringUuidMap.entries
                    .firstOrNull { it.value == meteringRegistry.uuid }
                    ?.key
                    ?.let { meteringId -> meteringId to meteringRegistry.meteringRegistryId }
            }
            .toMap()

        // Gera a lista de uploads pendentes
        val result = mutableListOf<PendingMeteringFileUpload>()
        // For example, metering 1 with two files and metering 2 with none give {1→"u1"}.
        // Registries [{uuid "u1", id 50}, {uuid null, id 51}] give {1→50}, so this loop emits two
        // uploads with registry 50 and skips metering 2.
        meterings.forEach { metering ->
            val registryId = meteringToRegistryMap[metering.id]
            if (registryId != null) {
                metering.files.forEach { file ->
                    result.add(
                        PendingMeteringFileUpload(
                            meteringRegistryId = registryId,
                            file = file,
                        ),
                    )
                }
            }
        }

        return result
    }
}
