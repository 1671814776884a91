/*
 * Fetches one event by id from the server and keeps the local copy in step with the answer. On a
 * 200 with a body it posts a GetEventEvent with the event and then saves it for the job's entity
 * and operator. An empty body posts an error event instead. A 404 deletes the matching local row,
 * and other responses go to somethingWentWrong.
 */
package com.jallelio.job.event

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.EventInterface
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.event.event.GetEventEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * A job class that is used to retrieve data for a specific Event.
 *
 * @param fragment The fragment from which the data is being retrieved.
 * @param eventId  Event id to be retrieved.
 */
class GetEventJob<T  : BaseFragment<*>>(fragment: T, var eventId: Int)
    : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val app = AppService.getApp()
        val ei = NetworkService.createServiceNewApi(EventInterface::class.java)
        startLoading()

        val eventCall = ei.getEvent(this.uuid, this.posttime, eventId).execute()

        if (eventCall.isSuccessful && eventCall.code() == 200) {
            val event = eventCall.body()
            if (event != null) {
                EventBus.getDefault().post(GetEventEvent(false, event))
                // The post happens before the save call, so subscribers receive the event object
                // before saveIfNotSaved runs.
                event.saveIfNotSaved(jobEntityId, jobOperatorId)
            } else {
                EventBus.getDefault().post(GetEventEvent(true, app.getString(R.string.error_connection)))
            }
            stopLoading()

        } else if (eventCall.code() == 404) {
            // The lookup is scoped by event id and both owner ids, so a 404 removes only the copy
            // belonging to the current entity and operator. When no such row exists, querySingle
            // yields null and delete is skipped.
            val event = Select().from(Event::class.java)
                .where(Event_Table.event_id.eq(eventId))
                .and(Event_Table.owner_operator_id.`is`(jobOperatorId))
                .and(Event_Table.owner_entity_id.`is`(jobEntityId))
                .querySingle()

            event?.delete()
            stopLoading()
        } else {
            stopLoading()
            somethingWentWrong(eventCall)
        }
    }
}
