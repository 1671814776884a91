/*
 * Loads pages of calendar events either from the remote API or from the local legacy DAO, and
 * stores the remote results locally. The type of event and whether a search query is present
 * decide which of six remote endpoints is called. Local lookups use the same paging values but
 * filter by building code instead of building id. Saving reads and clears the shared firstResponse
 * flag, so only the first unfiltered page can prune stored events of that state. After saving,
 * event migrations run asynchronously on the saved list.
 */
package com.jallelio.calendar.data.event

import com.jallelio.api.service.EventInterface
import com.jallelio.calendar.data.LegacyEventsDao
import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.database.migrations.EventsMigrations
import com.jallelio.database.model.Event
import com.jallelio.database.model.base.BaseModel
import com.jallelio.job.base.SaveJob
import com.jallelio.v3.data.LegacySupportDataSource
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import retrofit2.Response

class EventsDataSource(
    private val eventInterface: EventInterface,
    private val legacyEventsDao: LegacyEventsDao,
    internal val repositoryManager: RepositoryManager,
) : LegacySupportDataSource<EventLoadParams, Event>() {

    override val tag: String = "CalendarEventsDataSource"

    /**
     * Picks the endpoint in two steps: eventType chooses scheduled, active or completed, and a
     * non-empty query chooses the search variant. For example, SCHEDULED with query "pump" calls
     * searchScheduledEvents with "pump" in all sixteen query slots. The flag argument is "true"
     * when onlyPlanned is false and null otherwise. Retrofit's execute() runs the chosen call
     * synchronously on the calling thread.
     */
    override fun fetchRemoteData(params: EventLoadParams) : Response<List<Event>> {
        with(params) {
            return when (eventType) {

                CalendarEventType.SCHEDULED -> {
                    // A null query and an empty query both fall through to the plain listing call.
                    if (query.isNotNullOrEmpty()) {
                        eventInterface.searchScheduledEvents(
                            Security.getUuid(),
                            DateTime.getNow(),
                            query, query, query, query, query, query, query, query,
                            query, query, query, query, query, query, query, query,
                            if (!onlyPlanned) "true" else null,
                            buildingId,
                            pageSize, offset, dateMin, dateMax
                        )
                    } else {
                        eventInterface.getScheduledEvents(
                            Security.getUuid(), DateTime.getNow(),
                            if (!onlyPlanned) "true" else null, buildingId, pageSize, offset, dateMin, dateMax
                        )
                    }
                }

                CalendarEventType.ACTIVE -> {
                    if (query.isNotNullOrEmpty()) {
                        eventInterface.searchActiveEvents(
                            Security.getUuid(),
                            DateTime.getNow(),
                            query, query, query, query, query, query, query, query,
                            query, query, query, query, query, query, query, query,
                            if (!onlyPlanned) "true" else null,
                            buildingId,
                            pageSize, offset, dateMin, dateMax
                        )
                    } else {
                        eventInterface.getActiveEvents(
                            Security.getUuid(), DateTime.getNow(),
                            if (!onlyPlanned) "true" else null, buildingId, pageSize, offset, dateMin, dateMax
                        )
                    }
                }

                CalendarEventType.COMPLETE -> {
                    if (query.isNotNullOrEmpty()) {
                        eventInterface.searchCompletedEvents(
                            Security.getUuid(),
                            DateTime.getNow(),
                            query, query, query, query, query, query, query, query,
                            query, query, query, query, query, query, query, query,
                            if (!onlyPlanned) "true" else null,
                            buildingId,
                            pageSize, offset, dateMin, dateMax
                        )
                    } else {
                        eventInterface.getCompletedEvents(
                            Security.getUuid(), DateTime.getNow(),
                            if (!onlyPlanned) "true" else null, buildingId, pageSize, offset, dateMin, dateMax
                        )
                    }
                }
            }.execute()
        }
    }

    /**
     * The DAO receives the lowercase enum name as the event state, so COMPLETE becomes "complete".
     * Its building filter is buildingCode, not the buildingId sent to the server.
     */
    override fun fetchLocalData(params: EventLoadParams): List<Event> = legacyEventsDao.search(
        /*query*/ params.query,
        /*eventState*/ params.eventType.name.lowerCase(),
        /*buildingId*/ params.buildingCode,
        params.offset, params.pageSize
    )

    override fun saveResults(params: EventLoadParams, results: List<Event>) {
        // Pruning happens at most once while firstResponse is true, and never when a buildingId
        // filter is set. The flag is cleared before pruning so that later pages only add or update
        // events.
        if (firstResponse && params.buildingId == null) {
            firstResponse = false
            legacyEventsDao.pruneByState(results, params.eventType.name.lowerCase())
        }

        // Saves every result whether or not pruning ran. Migrations are started from the save
        // callback and run on the list it passes in, off the calling thread.
        BaseModel.saveAll(results, object : SaveJob.Save<Event> {
            override fun onSaved(list: List<Event>) {
                Executor.doAsync { EventsMigrations.onEventList(list, repositoryManager)
                }
            }
        })
    }
}
