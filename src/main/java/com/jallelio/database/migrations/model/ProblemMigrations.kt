/*
 * Moves problems between legacy Problem rows and the repository's problem area and type models, in
 * both directions. The two getLegacy functions find the legacy Problem for the current user and
 * entity, or create one if none exists, then overwrite its fields from the new model.
 * upsertLegacyProblem goes the other way: a Problem with no parentId becomes an area, and any
 * other becomes a type. Legacy objects wait in a shared queue, either on request or once they gain
 * a roomId, and save writes them all in one call.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Problem
import com.jallelio.database.model.Problem_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.raizlabs.android.dbflow.sql.language.Select

import java.util.concurrent.ConcurrentLinkedQueue

object ProblemMigrations {

    /**
     * Shared by every function here; entries stay until save drains them.
     */
    private val legacyModelQueue = ConcurrentLinkedQueue<Problem>()

    fun getLegacyProblemArea(
        entityId: String?,
        repository: RepositoryManager,
        problemArea: ProblemAreaModel,
        addToQueue: Boolean = false
    ): Problem {
        // The entity filter becomes IS NULL when entityId is null. So entityId "7" matches
        // owner_entity_id 7, while null matches only rows with no owner entity. A non-numeric
        // entityId makes toInt throw.
        var problem = Select().from(Problem::class.java)
            .where(Problem_Table.problem_id.eq(problemArea.remoteId?.toInt()))
            .and(Problem_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(entityId?.let { Problem_Table.owner_entity_id.eq(it.toInt()) } ?: Problem_Table.owner_entity_id.isNull())
            .querySingle() ?: Problem()

        // roomId is always overwritten to link the row to the area, but problemId changes only
        // when the area has a remote id.
        problem.roomId = problemArea.id
        entityId?.let { problem.ownerEntityId = it.toInt() }
        problem.ownerOperatorId = repository.userId.toInt()
        problemArea.remoteId?.apply { problem.problemId = toInt() }
        problem.name = problemArea.name
        problem.description = problemArea.description

        // Queuing is opt-in here, and queued rows are written only when save runs.
        if (addToQueue) {
            legacyModelQueue.add(problem)
        }
        return problem
    }

    fun getLegacyProblemType(
        entityId: String?,
        repository: RepositoryManager,
        problemType: ProblemTypeModel,
        addToQueue: Boolean = false
    ): Problem {
        var problem = Select().from(Problem::class.java)
            .where(Problem_Table.problem_id.eq(problemType.remoteId?.toInt()))
            .and(Problem_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(entityId?.let { Problem_Table.owner_entity_id.eq(it.toInt()) } ?: Problem_Table.owner_entity_id.isNull())
            .querySingle() ?: Problem()

        problem.roomId = problemType.id
        entityId?.let { problem.ownerEntityId = it.toInt() }
        problem.ownerOperatorId = repository.userId.toInt()
        problemType.remoteId?.apply { problem.problemId = toInt() }
        problem.name = problemType.name
        problem.description = problemType.description
        // parentId becomes the remote id of the owning area. If that area is not found, parentId
        // keeps its earlier value; if the area has no remote id, parentId becomes null.
        repository.problemArea.dao.get(problemType.problemAreaId)?.let { problem.parentId = it.remoteId?.toInt() }

        if (addToQueue) {
            legacyModelQueue.add(problem)
        }
        return problem
    }

    fun upsertLegacyProblem(repository: RepositoryManager, legacyProblem: Problem): Long? {
        val legacyRemoteId = legacyProblem.problemId?.toString() ?: return null

        // Problems without a parent are areas, the rest are types
        val resultId = if (legacyProblem.parentId == null) {
            var problemArea = repository.problemArea.dao.getByRemoteId(legacyRemoteId)
            if (problemArea == null) problemArea = ProblemAreaModel()
            repository.problemArea.dao.upsert(problemArea.copy(
                remoteId = legacyRemoteId,
                name = legacyProblem.name ?: "",
                description = legacyProblem.description
            ))
        } else {
            var problemType = repository.problemType.dao.getByRemoteId(legacyRemoteId)
            if (problemType == null) problemType = ProblemTypeModel()

            // Looks for a legacy row with the same parent and owners and reads its parentId back
            // as a string. The area is then found by that remote id, so problemAreaId is null when
            // either lookup finds nothing.
            val number = Select().from(Problem::class.java)
                .where(Problem_Table.parent_id.eq(legacyProblem.parentId))
                .and(Problem_Table.owner_operator_id.eq(legacyProblem.ownerOperatorId))
                .and(Problem_Table.owner_entity_id.eq(legacyProblem.ownerEntityId))
                .querySingle()?.parentId?.toString()
            val problemArea = number?.run { repository.problemArea.dao.getByRemoteId(this) }

            repository.problemType.dao.upsert(problemType.copy(
                remoteId = legacyRemoteId,
                problemAreaId = problemArea?.id,
                name = legacyProblem.name ?: "",
                description = legacyProblem.description
            ))
        }

        // Only problems not yet linked get the result id and are queued for save.
        if (legacyProblem.roomId == null) {
            legacyProblem.roomId = resultId
            legacyModelQueue.add(legacyProblem)
        }
        return resultId
    }

    /**
     * Polls the queue until it returns null and passes the collected list to BaseModel.saveAll; an
     * empty queue gives an empty list.
     */
    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }

}
