/*
 * Backs the failure detail screen. On construction it loads the failure, its active and planned
 * events, and an optional scheduled work and its event into LiveData from background tasks. Each
 * state action (approve, start, reopen, join, resume, startEvent) runs on the repository executor
 * and changes the given model's state and timestamps in place. It then upserts the model locally,
 * may create or update a failure event, queues a remote "UpdateState" push through a one-time work
 * request, and finally reloads through refreshFailure. leave does the same for a single event, and
 * the lookup methods read repository data directly or answer through callbacks.
 */
package com.jallelio.ui.fragment.failure.v3.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequest

import com.jallelio.v3.extensions.join
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel
import com.jallelio.v3.repository.core.app.worker.event.EventUpdateStateWorker
import com.jallelio.v3.repository.core.app.worker.event.FailureEventUpdateStateWorker
import com.jallelio.v3.repository.core.app.worker.failure.FailureUpdateStateWorker
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel

import java.util.LinkedHashMap

/**
 * failureId selects the failure for every load and push. workScheduledId and localEventId are
 * optional and only feed the two work loads and isVisit.
 */
class FailureDetailViewModel(private val failureId: Long,  private val workScheduledId: Long?, private val  localEventId: Long?): RepositoryViewModel() {

    val failure: MutableLiveData<FailureModel> = MutableLiveData()
    val activeFailureEventList: MutableLiveData<List<FailureEventModel>> = MutableLiveData()
    val plannedEventList: MutableLiveData<List<FailureEventModel>> = MutableLiveData()
    val workScheduled: MutableLiveData<WorkScheduledModel> = MutableLiveData()
    val workScheduledEvent: MutableLiveData<WorkScheduledEventModel> = MutableLiveData()

    /**
     * The event the screen acts on, as the fragment last set it from the planned or active list.
     */
    var eventId: Long? = null
    var eventRemoteId: String? = null
    var eventIdentifier: String? = null

    init {
        // The failure LiveData can be posted twice: first the local row, then the row whose id
        // pull returns, which is read in a nested task after the pull finishes.
        Executor.doAsync {
            failure.postValue(repositoryManager.failure.dao.get(failureId))

            var cloudId = repositoryManager.failure.pull(failureId)
            Executor.doAsync {
                failure.postValue(repositoryManager.failure.dao.get(cloudId))
            }
        }
        // Each load runs in its own task, so the order in which the LiveData fields receive values
        // is not fixed.
        Executor.doAsync {
            activeFailureEventList.postValue(repositoryManager.failureEvent.getLocalActiveEventList(failureId))
        }
        Executor.doAsync {
            plannedEventList.postValue(repositoryManager.failureEvent.getPlannedEventList(failureId))
        }
        Executor.doAsync {
            workScheduled.postValue(repositoryManager.workScheduled.dao.get(workScheduledId))
        }
        Executor.doAsync {
            workScheduledEvent.postValue(repositoryManager.workScheduledEvent.dao.get(localEventId))
        }
    }

    /**
     * Reloads only the failure and its active events; plannedEventList is not refreshed here. Each
     * state action calls it last, after its upserts, so the reads see the new local rows.
     */
    fun refreshFailure() {
        // Updates the failure view
        Executor.doAsync {
            failure.postValue(repositoryManager.failure.dao.get(failureId))
            activeFailureEventList.postValue(repositoryManager.failureEvent.getLocalActiveEventList(failureId))
        }
    }

    /**
     * Only the failure row changes here; unlike start, no failure event is created.
     */
    fun approve(model: FailureModel) {
        Executor.postToRepository {
            model.state = "WAITING_RESOLUTION"
            model.approvedAt = DateTime.getCurrentTime()
            model.modifiedAt = DateTime.getCurrentTime()

            repositoryManager.failure.dao.upsert(model)
            pushUpdateFailureState(model, "approve")
            refreshFailure()
        }
    }

    fun start(model: FailureModel) {
        Executor.postToRepository {
            // The failure enters resolution and a fresh RUNNING local event is created for it.
            model.state = "IN_RESOLUTION"
            model.startedAt = DateTime.getCurrentTime()
            model.modifiedAt = DateTime.getCurrentTime()

            repositoryManager.failure.dao.upsert(model)
            createLocalFailureEvent(model.id)

            pushUpdateFailureState(model, "start")
            refreshFailure()
        }
    }

    fun reopen(model: FailureModel) {
        Executor.postToRepository {
            // Clears the closing operator and keeps the original startedAt; the remote push uses
            // the "reopen" action.
            model.closerOperatorId = null
            model.state = "IN_RESOLUTION"
            model.modifiedAt=DateTime.getCurrentTime()

            repositoryManager.failure.dao.upsert(model)
            createLocalFailureEvent(model.id)

            pushUpdateFailureState(model, "reopen")
            refreshFailure()
        }
    }

    fun join(model: FailureModel) {
        Executor.postToRepository {
            // Same steps as start except startedAt is left untouched, and the push reuses the
            // "start" action.
            model.state = "IN_RESOLUTION"
            model.modifiedAt = DateTime.getCurrentTime()

            repositoryManager.failure.dao.upsert(model)
            createLocalFailureEvent(model.id)

            pushUpdateFailureState(model, "start")
            refreshFailure()
        }
    }

    fun resume(model: FailureModel, failureEvent: FailureEventModel? = null ) {
        Executor.postToRepository {
            model.state = "IN_RESOLUTION"
            // Clearing pausedAt ends the pause. With no event passed, a new RUNNING event is
            // created; otherwise the given event is switched back to RUNNING and saved.
            model.pausedAt = null
            model.modifiedAt = DateTime.getCurrentTime()
            repositoryManager.failure.dao.upsert(model)

            if(failureEvent==null) createLocalFailureEvent(model.id)
            else {
                failureEvent.state = "RUNNING"
                failureEvent.modifiedAt = DateTime.getCurrentTime()
                repositoryManager.failureEvent.dao.upsert(failureEvent)
            }

            pushUpdateFailureState(model, "resume")
            refreshFailure()
        }
    }

    /**
     * Starts the failure on its planned event instead of a new one (written from
     * FailureDetailFragment's call): the event runs and the failure goes into resolution.
     */
    fun startEvent(failureEvent: FailureEventModel, model: FailureModel) {
        Executor.postToRepository {
            model.state = "IN_RESOLUTION"
            model.startedAt = DateTime.getCurrentTime()
            model.modifiedAt = DateTime.getCurrentTime()
            repositoryManager.failure.dao.upsert(model)

            failureEvent.state = "RUNNING"
            failureEvent.startedAt = DateTime.getCurrentTime()
            failureEvent.modifiedAt = DateTime.getCurrentTime()
            repositoryManager.failureEvent.dao.upsert(failureEvent)

            // Only the failure's state is pushed to the remote; the event's RUNNING state is saved
            // locally only.
            pushUpdateFailureState(model, "start")
            refreshFailure()
        }
    }

    fun leave(model: FailureEventModel) {
        Executor.postToRepository {
            // Completes the event and pushes it with the "complete" action and an empty query map.
            // No refreshFailure follows, so the LiveData lists keep their previous values until
            // something else reloads them.
            model.state = "COMPLETED"
            model.completedAt = DateTime.getCurrentTime()
            model.modifiedAt = DateTime.getCurrentTime()
            repositoryManager.failureEvent.dao.upsert(model)
            repositoryManager.failureEvent.pushToRemote(
                "UpdateState",
                model,
                linkedMapOf(),
                OneTimeWorkRequest.Builder(FailureEventUpdateStateWorker::class.java),
                EventUpdateStateWorker.getDataBuilder("complete")
            )
        }
    }

    /**
     * stateAction names the remote transition. The query map asks for the events and operator to
     * be expanded, with the names joined by a dot through the join extension. map defaults to a
     * new empty map on each call, and description defaults to null.
     */
    private fun pushUpdateFailureState(model: FailureModel, stateAction: String, description: String? = null, map: LinkedHashMap<String, String> = linkedMapOf()) {
        repositoryManager.failure.pushToRemote(
            "UpdateState",
            model,
            getQueryMap(expanded = ".".join("events", "operator"), map = map),
            OneTimeWorkRequest.Builder(FailureUpdateStateWorker::class.java),
            FailureUpdateStateWorker.getDataBuilder(stateAction, description = description)
        )
    }

    /**
     * Returns what upsert returns for the new row; the state actions ignore this result.
     */
    private fun createLocalFailureEvent(failureId: Long): Long {
        return repositoryManager.failureEvent.dao.upsert(FailureEventModel(failureId = failureId, state = "RUNNING", startedAt = DateTime.getCurrentTime()))
    }

    /**
     * True when either the scheduled work id or the local event id was given.
     */
    val isVisit: Boolean get() = workScheduledId != null || localEventId != null

    /**
     * The callback runs on the repository executor's thread, not the main thread. A null merge
     * result is reported as onFailure.
     */
    fun mergeActiveEvents(failureEventList: List<FailureEventModel>, callback: Callback<FailureEventModel>) {
        Executor.postToRepository {
            val mergeEvents = repositoryManager.failureEvent.mergeLocalActiveEvents(failureEventList)
            if(mergeEvents!=null) callback.onSuccess(mergeEvents)
            else callback.onFailure()
        }
    }

    /**
     * Runs on the caller's thread and reads local events for this failure.
     */
    fun getEvents(): List<FailureEventModel> {
        return repositoryManager.failureEvent.getLocalListByFailure(failureId)
    }

    fun getLocation(locationId: Long?): LocationModel? {
        return repositoryManager.location.dao.get(locationId)
    }

    /**
     * Answers with the parent's remoteId, or onFailure when the location has no parent; both run
     * on a background thread.
     */
    fun getParentLocation(location: LocationModel, callback: Callback<String?>) {
        Executor.doAsync {
            val parent = location.getParent(repositoryManager)
            if(parent!=null) {
                callback.onSuccess(parent.remoteId)
            } else {
                callback.onFailure()
            }
        }
    }

    /**
     * Each call returns a new LiveData, which is filled later by the background read; callers must
     * observe it rather than read it at once.
     */
    fun getClient(id: Long?): MutableLiveData<ClientModel> {
        var client = MutableLiveData<ClientModel>()
        Executor.doAsync {
            client.postValue(repositoryManager.client.dao.get(id))
        }
        return client
    }
}
