/*
 * Gson-mapped model for one task within a failure, linking the failure to an element registry
 * entry, a maintenance procedure and an element, with skill, timing, text and status fields. The
 * secondary constructor fills the fields known when a task is created and leaves elementId,
 * description, observation, the times and statusId null. The identifier joins the four ids with
 * dashes, while equals and hashCode compare all fourteen fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailureTask(): BaseModel() {

    /**
     * Fills eight fields; elementId stays null here, so it shows up as the text "null" in the
     * identifier until something sets it.
     */
    constructor(failureId: Int?, maintenanceProcedureId: Int?, elementRegistryId: Int?, technicalSkill: String, estimatedTime: String, type: String, task: String, status: String): this() {
        this.failureId = failureId
        this.elementRegistryId = elementRegistryId
        this.technicalSkill = technicalSkill
        this.maintenanceProcedureId = maintenanceProcedureId
        this.estimatedTime = estimatedTime
        this.type = type
        this.task = task
        this.status = status
    }

    @Expose
    @SerializedName("failure_id")
    var failureId: Int? = null

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    @Expose
    @SerializedName("element_registry_id")
    var elementRegistryId: Int? = null

    @Expose
    @SerializedName("technical_skill")
    var technicalSkill: String? = null

    @Expose
    @SerializedName("maintenance_procedure_id")
    var maintenanceProcedureId: Int? = null

    @Expose
    @SerializedName("estimated_time")
    var estimatedTime: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("task")
    var task: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("observation")
    var observation: String? = null

    @Expose
    @SerializedName("start_time")
    var startTime: String? = null

    @Expose
    @SerializedName("end_time")
    var endTime: String? = null

    @Expose
    @SerializedName("status_id")
    var statusId: Int? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    /**
     * Each null id is written as the text "null". For example, failureId 3, elementRegistryId 12,
     * an unset elementId and maintenanceProcedureId 5 give "3-12-null-5", so unlike the other
     * models this identifier is never empty.
     */
    override fun getUniqueIdentifier(): String = "${failureId?.toString()}-${elementRegistryId?.toString()}-${elementId?.toString()}-${maintenanceProcedureId?.toString()}"

    /**
     * Uses the same fourteen fields as equals, so equal tasks always hash alike; a field added to
     * one of the two must be added to both.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(failureId)
            .append(elementRegistryId)
            .append(elementId)
            .append(technicalSkill)
            .append(maintenanceProcedureId)
            .append(estimatedTime)
            .append(type)
            .append(task)
            .append(description)
            .append(observation)
            .append(startTime)
            .append(endTime)
            .append(statusId)
            .append(status)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is FailureTask) false
        else EqualsBuilder()
            .append(failureId, other.failureId)
            .append(elementRegistryId, other.elementRegistryId)
            .append(elementId, other.elementId)
            .append(technicalSkill, other.technicalSkill)
            .append(maintenanceProcedureId, other.maintenanceProcedureId)
            .append(estimatedTime, other.estimatedTime)
            .append(type, other.type)
            .append(task, other.task)
            .append(description, other.description)
            .append(observation, other.observation)
            .append(startTime, other.startTime)
            .append(endTime, other.endTime)
            .append(statusId, other.statusId)
            .append(status, other.status)
            .isEquals
    }

    /**
     * Does no preparation before a save, since no field here is derived from another.
     */
    override fun prepareSave() {

    }
}
