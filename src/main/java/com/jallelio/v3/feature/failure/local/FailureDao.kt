/*
 * Stores failure data locally. A failure count is serialized into preferences. Problem areas,
 * problem types and priorities are mapped by FailureMapper into local models and written through
 * abstract upsert and truncate hooks that a subclass supplies. Each sync method empties its tables
 * and then upserts, so the stored set ends up matching the given list. The upsert methods write
 * without clearing first.
 */
package com.jallelio.v3.feature.failure.local

import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.database.PreferenceService
import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.FailurePriority
import com.jallelio.domain.feature.failure.model.FailureProblemArea
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import com.jallelio.v3.provider.json.Serializer
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

abstract class FailureDao : FailureLocalInterface {

    /**
     * Resolved lazily from Koin on first use, so FailureMapper must be registered before any
     * upsert runs.
     */
    private val mapper by KoinJavaComponent.inject<FailureMapper>(FailureMapper::class.java)

    override fun insertFailureCount(failureCount: FailureState.Count) { PreferenceService.userLastFailureCount = Serializer.toString(failureCount) }

    /**
     * When nothing is stored, this returns a default FailureState.Count() rather than null.
     */
    override fun getFailureCount(): FailureState.Count =
        PreferenceService.userLastFailureCount?.let { Serializer.toClass(it, FailureState.Count::class.java) } ?: FailureState.Count()

    override fun observeFailureList(params: FailureListParams): Flow<List<Failure>> {
        TODO()
    }

    override fun syncFailureProblemList(failureProblemList: List<FailureProblemArea>) {
        // Types are cleared before areas, which is the reverse of the order in which upsert writes
        // them.
        truncateFailureProblemTypeTable()
        truncateFailureProblemAreaTable()
        upsertFailureProblemList(failureProblemList)
    }

    /**
     * Flattens the nested list. Each area yields one area model, and each of its types yields a
     * type model built from both the area and the type. For example, 2 areas with 3 types each
     * give 2 area models and 6 type models.
     */
    override fun upsertFailureProblemList(failureProblemList: List<FailureProblemArea>) {
        val areas = mutableListOf<FailureProblemAreaModel>()
        val types = mutableListOf<FailureProblemTypeModel>()
        failureProblemList.forEach {
            areas += mapper.toLocalModel(it)
            it.types.forEach { type -> types += mapper.toLocalModel(it, type) }
        }
        // Areas are written before types, each as a single batch.
        upsertProblemAreaList(areas)
        upsertProblemTypeList(types)
    }

    /**
     * Clearing first ensures that priorities missing from the new list do not remain stored.
     */
    override fun syncFailurePriorityList(failurePriorityList: List<FailurePriority>) {
        truncateFailurePriorityTable()
        upsertFailurePriorityList(failurePriorityList)
    }

    override fun upsertFailurePriorityList(failurePriorityList: List<FailurePriority>) {
        val priorities = failurePriorityList.map { mapper.toLocalModel(it) }
        upsertPriorityList(priorities)
    }

    override fun upsertFailureList(failureList: List<Failure>) {
        TODO()
    }

    override fun upsertFailure(failure: Failure) {
        TODO()
    }

    /**
     * These hooks do the actual storage writes and deletes, and the subclass must implement them.
     */
    protected abstract fun upsertProblemAreaList(failureProblemAreaList: List<FailureProblemAreaModel>)
    protected abstract fun upsertProblemTypeList(failureProblemTypeList: List<FailureProblemTypeModel>)
    protected abstract fun upsertPriorityList(failurePriority: List<FailurePriorityModel>)
    protected abstract fun truncateFailureProblemTypeTable()
    protected abstract fun truncateFailureProblemAreaTable()
    protected abstract fun truncateFailurePriorityTable()
}
