/*
 * A view model for a screen that pauses, completes or cancels a failure. On creation it loads the
 * failure, the pause reasons and the related event on background threads and publishes the failure
 * and event through LiveData. Each of pause, close and cancel stamps new states on the failure and
 * its event on the repository executor. It then upserts both, hands a remote state update to a
 * worker request, and reloads the failure so observers see the stored row.
 */
package com.jallelio.ui.fragment.failure.v3.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequest

import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.extensions.join
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel
import com.jallelio.v3.repository.core.app.worker.failure.FailureUpdateStateWorker
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel

class FailurePauseViewModel(
    private val failureId: Long,
    eventId: Long
) : RepositoryViewModel() {

    /**
     * Filled in by the init task, so getPauseReasons returns an empty list until that load has
     * finished.
     */
    var failurePauseReasonList = listOf<FailurePauseReasonModel>()

    val failure: MutableLiveData<FailureModel> = MutableLiveData()
    val event: MutableLiveData<FailureEventModel> = MutableLiveData()

    init {
        Executor.doAsync { failure.postValue(repositoryManager.failure.dao.get(failureId)) }
        // The reason list is assigned before the event is posted in the same task, so code
        // reacting to the event can already build the reason choices.
        Executor.doAsync {
            failurePauseReasonList = repositoryManager.failurePauseReason.dao.getList()
            event.postValue(repositoryManager.failureEvent.dao.get(eventId))
        }
    }

    /**
     * Keeps the stored order and pairs each reason's name with its remoteId as the tag.
     */
    fun getPauseReasons(): ArrayList<StringWithTag> = arrayListOf<StringWithTag>().apply {
        failurePauseReasonList.forEach { add(StringWithTag(it.name, it.remoteId)) }
    }

    private fun refreshFailure() {
        Executor.doAsync { failure.postValue(repositoryManager.failure.dao.get(failureId)) }
    }

    fun pause(
        model: FailureModel,
        failureEvent: FailureEventModel,
        pauseReasonId: String,
        failureState: String,
        description: String? = null
    ) {
        // The failure is upserted before the event, and the remote push and the refresh come last,
        // so refreshFailure reads back the row just written.
        Executor.postToRepository {
            model.apply {
                state = "PAUSED"
                pausedAt = DateTime.currentTime
                this.modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failure.dao.upsert(it) }
            failureEvent.apply {
                state = "PAUSED"
                this.modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failureEvent.dao.upsert(it) }
            pushUpdateFailureState(model, "pause", pauseReasonId, failureState, description)
            refreshFailure()
        }
    }

    fun close(
        model: FailureModel,
        failureEvent: FailureEventModel,
        failureState: String,
        description: String? = null
    ) {
        Executor.postToRepository {
            model.apply {
                // The closing operator is found by matching userId against remote ids; with no
                // match closerOperatorId becomes null.
                closerOperatorId = repositoryManager.operator.dao.getByRemoteId(userId.toString())?.id
                state = "COMPLETED"
                completedAt = DateTime.currentTime
                modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failure.dao.upsert(it) }
            failureEvent.apply {
                state = "COMPLETED"
                this.modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failureEvent.dao.upsert(it) }
            pushUpdateFailureState(model, "complete", null, failureState, description)
            refreshFailure()
        }
    }

    fun cancel(
        model: FailureModel,
        failureEvent: FailureEventModel,
        failureState: String,
        description: String? = null
    ) {
        Executor.postToRepository {
            model.apply {
                state = "ARCHIVED"
                // Cancelling archives the failure and flags it deleted, while its event gets the
                // separate CANCELED state.
                deleted = true
                modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failure.dao.upsert(it) }
            failureEvent.apply {
                state = "CANCELED"
                this.modifiedAt = DateTime.currentTime
            }.let { repositoryManager.failureEvent.dao.upsert(it) }
            pushUpdateFailureState(model, "cancel", null, failureState, description)
            refreshFailure()
        }
    }

    /**
     * Only pause passes a pause reason; complete and cancel send null there.
     */
    private fun pushUpdateFailureState(
        model: FailureModel,
        stateAction: String,
        pauseReasonId: String? = null,
        state: String? = null,
        description: String? = null,
        map: LinkedHashMap<String, String> = linkedMapOf()
    ) {
        val url = "UpdateState"
        val workRequest = OneTimeWorkRequest.Builder(FailureUpdateStateWorker::class.java)
        val data =
            FailureUpdateStateWorker.getDataBuilder(stateAction, pauseReasonId, state, description)
        // The query requests the failure expanded with its events and operator, joined by the join
        // extension on ".".
        val query = getQueryMap(
            expanded = ".".join("events", "operator"), map = map
        )
        // The url, query, worker request and state data go to the failure repository together.
        repositoryManager.failure.pushToRemote(url, model, query, workRequest, data)
    }
}
