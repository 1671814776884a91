/*
 * Maps a JSON:API resource of type element_registry onto a Kotlin data class through
 * jsonapi-converter annotations and Jackson property names. Scalar attributes map snake_case keys
 * to fields, and the JSON key status lands in state. Relationships hold the metering registries,
 * the maintenance procedure, the manual procedure, stocks and files, and stay null when the
 * document leaves them out.
 */
package com.jallelio.v3.feature.task.remote.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson

/**
 * Unknown attributes are ignored, so extra fields in the payload do not fail parsing.
 * elementRegistryId and elementId have no defaults, so every construction must supply them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("element_registry")
data class ElementRegistryJson(
    @Id val id: String = "",

    @JsonProperty("element_registry_id") val elementRegistryId: Long,

    @JsonProperty("failure_id") val failureId: Long? = null,
    @JsonProperty("maintenance_procedure_id") val maintenanceProcedureId: Long? = null,

    @JsonProperty("status") val state: String? = null,

    @JsonProperty("element_id") val elementId: Long,

    @JsonProperty("observation") val observation: String? = null,
    @JsonProperty("action") val action: String? = null,

    @JsonProperty("start_time") var startedAt: String? = null,

    @JsonProperty("end_time") var completedAt: String? = null,

    @JsonProperty("duration") val duration: String? = null,

    @Relationship("meteringRegistries") var meteringRegistryList: List<MeteringRegistryJson>? = null,
    @Relationship("maintenanceProcedures") var maintenanceProcedure: MaintenanceProcedureJson? = null,
    @Relationship("registryCategoryManualProcedures") var manualProcedure: ManualProcedureJson? = null,
    @Relationship("stocks") var stocks: List<StockJson>? = null,
    @Relationship("files") var files: List<FileJson>? = null

)
