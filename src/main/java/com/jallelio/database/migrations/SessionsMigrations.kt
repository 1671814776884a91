/*
 * Copies session and reference data from the repository into the legacy tables.
 * onSetLegacySessionData prepares an Operator row, upserts the entity, then links the operator to
 * the entity's room id and upserts and saves it. Each step has its own try, so a failure is logged
 * and the later steps still run. onInitialSync converts priorities, pause reasons and problem
 * areas and types for the stored entity id, records priority names in PreferenceService and saves
 * each migration at the end.
 */
package com.jallelio.database.migrations

import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.model.EntityMigrations
import com.jallelio.database.migrations.model.FailurePauseReasonMigrations
import com.jallelio.database.migrations.model.FailurePriorityMigrations
import com.jallelio.database.migrations.model.OperatorMigrations
import com.jallelio.database.migrations.model.ProblemMigrations
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.jallelio.domain.core.log.logE
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import com.raizlabs.android.dbflow.sql.language.Select

object SessionsMigrations {
    private const val TAG = "SessionsMigrations"

    fun onSetLegacySessionData(
        repositoryManager: RepositoryManager,
        entityId: String?,
        entityName: String?,
        entityLicense: String?,
        operatorFullName: String?,
        operatorAccount: String?
    ) {
        // The whole body is a block passed to Executor.doAsync, and return@doAsync leaves only
        // that block; with offline failures off, nothing is written.
        Executor.doAsync {
            if (!PreferenceService.offlineFailures) {
                return@doAsync
            }

            var legacyOperator: Operator? = null
            try {
                // Upsert Base Operator
                val operatorId = repositoryManager.userId.toInt()
                // Reuses the legacy row whose operator and owner operator are both the current
                // user and whose owner entity is the given entity, so a repeated call finds and
                // updates the same row.
                legacyOperator =
                    Select()
                        .from(Operator::class.java)
                        .where(Operator_Table.operator_id.eq(operatorId))
                        .and(Operator_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                        .and(Operator_Table.owner_entity_id.eq(entityId?.toInt()))
                        .querySingle()
                if (legacyOperator == null) {
                    legacyOperator = Operator()
                }
                legacyOperator?.operatorId = operatorId
                legacyOperator?.fullName = operatorFullName
                legacyOperator?.account = operatorAccount
            } catch (th: Throwable) {
                // Skip the operator upsert when it can't be prepared
                logE(TAG, "Unable to prepare operator.", th)
                // Clearing the operator here makes the final block skip the operator upsert, while
                // the entity upsert below still runs.
                legacyOperator = null
            }

            // Stays null if the entity upsert throws; the operator is then still upserted, with a
            // null entityId.
            var roomEntityId: Long? = null
            try {
                // Upsert Entity
                roomEntityId = EntityMigrations.upsertLegacyEntity(
                    repositoryManager,
                    entityId,
                    entityName,
                    entityLicense
                )
            } catch (th: Throwable) {
                logE(TAG, "Unable to upsert entity.", th)
            }

            // Upsert Operator & Save Operator + Entity
            if (legacyOperator != null) {
                try {
                    // The entity room id is narrowed to Int and set before the upsert so the
                    // upserted operator carries it.
                    legacyOperator?.entityId = roomEntityId?.toInt()
                    OperatorMigrations.upsertLegacyOperator(
                        repositoryManager,
                        legacyOperator
                    )
                    // save is inside the same try as the upsert, so an exception from the upsert
                    // also skips the save.
                    OperatorMigrations.save()
                } catch (th: Throwable) {
                    logE(TAG, "Unable to upsert operator.", th)
                }
            }
        }
    }

    fun onInitialSync(
        repositoryManager: RepositoryManager
    ) {
        val entityId = PreferenceService.entityId
        if (entityId != null) {
            // Set Failure Priority
            repositoryManager.failurePriority.dao.getList().forEach { failurePriority ->
                FailurePriorityMigrations.getLegacyFailurePriority(entityId, repositoryManager, failurePriority, true)
                // Maps each priority value to a preference name, for example value 3 stores its
                // name in priorityHigh; every value outside 1 to 4 overwrites priorityUnknown, so
                // the last such row in the list wins.
                when (failurePriority.value) {
                    1 -> PreferenceService.priorityLow = failurePriority.name
                    2 -> PreferenceService.priorityNormal = failurePriority.name
                    3 -> PreferenceService.priorityHigh = failurePriority.name
                    4 -> PreferenceService.priorityUrgent = failurePriority.name
                    else -> PreferenceService.priorityUnknown = failurePriority.name
                }
            }

            // Set Failure Pause Reason
            repositoryManager.failurePauseReason.dao.getList().forEach { failurePauseReason ->
                FailurePauseReasonMigrations.getLegacyFailurePauseReason(entityId, repositoryManager, failurePauseReason, true)
            }

            // Set Failure Problem Area/Type
            repositoryManager.problemArea.dao.getList().forEach { problemArea ->
                ProblemMigrations.getLegacyProblemArea(entityId, repositoryManager, problemArea, true)
            }
            repositoryManager.problemType.dao.getList().forEach { problemType ->
                ProblemMigrations.getLegacyProblemType(entityId, repositoryManager, problemType, true)
            }

            // Save Priorities, Pause Reasons & Problems
            FailurePriorityMigrations.save()
            // The three saves follow all four conversion loops; with no stored entity id none of
            // this runs and the priority preferences keep their previous values.
            FailurePauseReasonMigrations.save()
            ProblemMigrations.save()
        }
    }
}
