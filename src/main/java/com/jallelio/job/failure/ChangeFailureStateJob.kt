/*
 * Changes the state of one failure on the server after first completing the event planned for it.
 * onRun builds the request body from the action, calls handlePlannedEvent, and then sends the
 * failure request. A 200 with a body posts a ChangeFailureStateEvent, saves the failure and, once
 * it is saved, runs FailuresMigrations on it in the background. handlePlannedEvent finds the event
 * through getPlannedEvent, which tries the local Event table and then the repository's failure
 * events, and completes it both locally and on the server.
 */
package com.jallelio.job.failure

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.EventInterface
import com.jallelio.api.service.FailureInterface
import com.jallelio.database.migrations.FailuresMigrations
import com.jallelio.database.migrations.model.EventMigrations
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.core.log.logE
import com.jallelio.event.failure.ChangeFailureStateEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.base.SaveJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

class ChangeFailureStateJob<T  : BaseFragment<*>>(
    frag: T,
    private var failureId: String?,
    private var eventId: String?,
    private var stateBoolean: Boolean? = null,
    private var action: String?,
    private var state: String? = null,
    private var description: String? = null,
    private var failurePauseReasonId: Int? = null,
) : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        this.fragment = frag.className
    }


    override fun onRun() {
        super.onRun()

        val fi = NetworkService.createServiceNewApi(FailureInterface::class.java)
        startLoading()

        // For resume, start and reopen the body stays empty. Any other action, including null,
        // sends state and description, with stateBoolean preferred over state. Pause also adds the
        // pause reason id: for example, pause with stateBoolean null and state set sends state,
        // description and failure_pause_reason_id.
        val failureParameters = mutableMapOf<String, Any?>()
        if(action.equals("resume") || action.equals("start") || action.equals("reopen")){
            //do nothing
        } else {
            if(stateBoolean != null) {
                failureParameters["state"] = stateBoolean
            } else {
                failureParameters["state"] = state
            }
            failureParameters["description"] = description
        }
        if(action.equals("pause")){
            failureParameters["failure_pause_reason_id"] = failurePauseReasonId
        }

        // This runs before the failure request and catches any Throwable itself, so the failure
        // change is sent whether or not the event could be completed.
        handlePlannedEvent()

        val failureCall = fi.changeFailureState(
            this.uuid, this.posttime,
            this.failureId?.toInt(), action,
            failureParameters
        ).execute()

        if (failureCall.isSuccessful && failureCall.code() == 200) {
            failureCall.body()?.let { failure ->
                EventBus.getDefault().post(ChangeFailureStateEvent(false, this.action, failure))
                failure.saveIfNotSaved(jobEntityId, jobOperatorId, object: SaveJob.SaveObject<BaseModel> {
                    // The migration runs only after the save callback fires and only when a
                    // repository manager is available, on a background thread through
                    // Executor.doAsync with a one-element list.
                    override fun onSaved() { getRepositoryManager()?.run { Executor.doAsync { FailuresMigrations.onFailureList(this, listOf(failure)) } } }
                })

                stopLoading()
            } ?: run {
                somethingWentWrong(failureCall)
            }
        } else {
            somethingWentWrong(failureCall)
        }
    }

    private fun handlePlannedEvent(): Any? =
        try {
            val event = getPlannedEvent(this.eventId)

            event?.apply {
                complete()

                val ei = NetworkService.createServiceNewApi(EventInterface::class.java)
                val eventCall = ei.changeEventState(
                    uuid, posttime,
                    eventId!!, "complete", emptyMap()
                ).execute()

                if (eventCall.isSuccessful && eventCall.code() == 200) {
                    val completedEvent = eventCall.body()
                    completedEvent?.saveIfNotSaved(jobEntityId, jobOperatorId)
                }
            }
        } catch (th: Throwable) {
            logE("ChangeFailureStateJob", "Unable to complete planned event", th)
        }

    /**
     * The local lookup is scoped to the job's operator and entity, and a non-numeric eventId
     * becomes null through toIntOrNull. When nothing is found, the raw string is looked up as a
     * remote failure-event id and converted with getLegacyFailureEvent.
     */
    private fun getPlannedEvent(
        eventId: String?
    ): Event? {
        var plannedEvent: Event? =  Select().from(Event::class.java)
            .where(Event_Table.owner_operator_id.`is`(jobOperatorId))
            .and(Event_Table.owner_entity_id.`is`(jobEntityId))
            .and(Event_Table.event_id.`is`(eventId?.toIntOrNull()))
            .querySingle()

        if (plannedEvent  == null) {
            val repositoryManager = KoinJavaComponent.get<RepositoryManager>(RepositoryManager::class.java)

            eventId?.apply {
                repositoryManager.failureEvent.getByRemoteId(this)?.also {
                    plannedEvent = EventMigrations.getLegacyFailureEvent(
                        entityId = jobEntityId?.toString(),
                        repository = repositoryManager,
                        failureEvent = it
                    )
                }
            }
        }

        return plannedEvent
    }
}
