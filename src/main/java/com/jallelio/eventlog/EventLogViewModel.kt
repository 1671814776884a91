/*
 * Loads the event history of one failure or one scheduled work item for the operator and entity
 * stored in preferences. Each event becomes an EventLog, and the list is published through
 * eventLogs. setupForFailure posts the locally stored failure events first, then posts again after
 * the server copy arrives and is saved. setupForWork reads only the local database. Work runs in
 * Executor.doAsync or in the Retrofit callback, so results are published with postValue.
 */
package com.jallelio.eventlog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FailureInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailureEvent
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.ScheduledEvent
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "EventLogViewModel"

class EventLogViewModel : ViewModel() {

    /**
     * Built lazily, so the network service is created only the first time setupForFailure runs.
     */
    private val failureInterface by lazy { NetworkService.createServiceNewApi(FailureInterface::class.java) }

    /**
     * Null means the record or its event list was not found. Otherwise the list keeps the order of
     * the record's eventList.
     */
    internal val eventLogs = MutableLiveData<List<EventLog>?>()

    internal fun setupForFailure(failureId: Long) {
        Executor.doAsync {
            Log.v(TAG, "setupForFailure | id=$failureId")
            // The Long id is narrowed with toInt for the request, which also carries Security.uuid
            // and DateTime.now.
            failureInterface.getFailureWithEvents(Security.uuid, DateTime.now, failureId.toInt()).enqueue(object : Callback<Failure?> {
                override fun onResponse(call: Call<Failure?>, response: Response<Failure?>) {
                    Log.i(TAG, "setupForFailure | onResponse: ${response.code()}")

                    // A response with no body skips both the save and the reload, so the earlier
                    // local list stays. Otherwise saveIfNotSaved stores the server copy before
                    // refreshFailureData re-reads it.
                    response.body()?.apply {
                        saveIfNotSaved()
                        refreshFailureData(failureId)
                    }
                }

                // Network errors are only logged, and the locally loaded list already posted
                // remains.
                override fun onFailure(call: Call<Failure?>, t: Throwable) {
                    Log.w(TAG, "setupForFailure | onFailure: ${t.message}")
                }
            })

            // Show the locally stored events now; the callback reloads them once the server copy is saved
            refreshFailureData(failureId)
        }
    }

    private fun refreshFailureData(failureId: Long) {
        // Matches owner operator, owner entity and failure id. A preference that is null or not
        // numeric becomes a null comparison value through toIntOrNull.
        val failure = (Select().from(Failure::class.java)
                .where(Failure_Table.owner_operator_id.withTable().`is`(PreferenceService.operatorId?.toIntOrNull()))
                .and(Failure_Table.owner_entity_id.withTable().`is`(PreferenceService.entityId?.toIntOrNull()))
                .and(Failure_Table.failure_id.withTable().`is`(failureId.toInt()))
                .querySingle())
        // A missing failure or a null eventList posts null rather than an empty list.
        eventLogs.postValue(failure?.eventList?.map { it.toEventLog() })
    }

    internal fun setupForWork(scheduleWorkId: Long) {
        Executor.doAsync {
            Log.v(TAG, "setupForWork | id=$scheduleWorkId")
            // Uses the same owner-scoped lookup as refreshFailureData, but against ScheduleWork
            // and with no network request.
            val scheduleWork = (Select().from(ScheduleWork::class.java)
                    .where(ScheduleWork_Table.owner_operator_id.withTable().`is`(PreferenceService.operatorId?.toIntOrNull()))
                    .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(PreferenceService.entityId?.toIntOrNull()))
                    .and(ScheduleWork_Table.schedule_work_id.withTable().`is`(scheduleWorkId.toInt()))
                    .querySingle())
            eventLogs.postValue(scheduleWork?.eventList?.map { it.toEventLog() })
        }
    }

    /**
     * eventId becomes a string, and dateLabel takes dateLabelWithoutUser.
     */
    private fun FailureEvent.toEventLog(): EventLog =
            EventLog(
                    operatorName = operatorName,
                    eventId = eventId.toString(),
                    startDate = startDateLabel,
                    endDate = endDateLabel,
                    statusTagColor = statusTagColor,
                    status = statusTextTranslated,
                    lastStatusChangeDate = lastStatusChangeDate,
                    datePrefixLabel = datePrefixLabel,
                    dateLabel = dateLabelWithoutUser
            )

    /**
     * Fills EventLog field for field like the FailureEvent converter, so both sources display the
     * same way.
     */
    private fun ScheduledEvent.toEventLog(): EventLog =
            EventLog(
                    operatorName = operatorName,
                    eventId = eventId.toString(),
                    startDate = startDateLabel,
                    endDate = endDateLabel,
                    statusTagColor = statusTagColor,
                    status = statusTextTranslated,
                    lastStatusChangeDate = lastStatusChangeDate,
                    datePrefixLabel = datePrefixLabel,
                    dateLabel = dateLabelWithoutUser
            )

}
