/*
 * Models a maintenance task as two variants that share a procedure id, details, meterings,
 * materials and files. The sealed base lets callers branch exhaustively over the variants with
 * `when`, and everything is Serializable.
 */
package com.jallelio.domain.feature.task.model

import com.jallelio.domain.feature.file.model.FilePrototype
import java.io.Serializable

sealed class Task(
    open val maintenanceProcedureId: Long?,
    open val details: TaskDetails,
    open val meterings: List<Metering>,
    open val materials: List<Material>,
    open val files: List<FilePrototype>
) : Serializable {

    /**
     * Unlike ManualTask, a FailureTask must always carry a registry id, a failure id and a state.
     */
    data class FailureTask(
        val registryId: Long,
        val failureId: Long,
        val state: State,
        override val maintenanceProcedureId: Long?,
        override val details: TaskDetails,
        override val meterings: List<Metering>,
        override val materials: List<Material>,
        override val files: List<FilePrototype>
    ) : Task(
        maintenanceProcedureId,
        details,
        meterings,
        materials,
        files
    ) {

        enum class State {
            PENDING,
            IN_PROGRESS,
            COMPLETED,
            CANCELED
        }

    }

    /**
     * failureId is a mutable var defaulting to null, so a failure can be linked after
     * construction. Being a constructor property, it also changes equals and hashCode.
     */
    data class ManualTask(
        override val maintenanceProcedureId: Long?,
        override val details: TaskDetails,
        override val meterings: List<Metering>,
        override val materials: List<Material>,
        override val files: List<FilePrototype>,
        var failureId: Long? = null
    ) : Task(
        maintenanceProcedureId,
        details,
        meterings,
        materials,
        files
    )

}
