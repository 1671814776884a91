/*
 * Carries one maintenance task parsed from JSON, where the "task" key fills name; only type and
 * name are non-null, and only observation is mutable.
 */
package com.jallelio.element

import com.google.gson.annotations.SerializedName

data class Task(
    @SerializedName("maintenance_procedure_id") val maintenanceProcedureId: String?,
    val type: String,
    @SerializedName("task") val name: String,
    @SerializedName("estimated_time") val estimatedTime: String?,
    val description: String?,
    @SerializedName("element_registry_id") val elementRegistryId: String?,
    var observation: String?,
    @SerializedName("status_id") val status_id: String?
)
