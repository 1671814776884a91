/*
 * Loads an asset's calendar events page by page, either from the remote service or from the local
 * legacy events store, and stores remote pages locally. Each call takes one AssetEventLoadParams.
 * The event type chooses the remote endpoint pair and the local state string, and a non-empty
 * query switches from the plain list call to the search call. Saving writes stub registry rows for
 * the asset's schedule work ids, prunes local events on the first saved page only, then saves the
 * events and runs their migration step.
 */
package com.jallelio.calendar.data.asset

import com.jallelio.calendar.data.LegacyEventsDao
import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.database.migrations.EventsMigrations
import com.jallelio.database.model.Event
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.feature.event.EventSimpleState
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface
import com.jallelio.job.base.SaveJob
import com.jallelio.v3.data.LegacySupportDataSource
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import retrofit2.Response

class AssetEventsDataSource(
    private val eventInterface: AssetEventInterface,
    val repositoryManager: RepositoryManager,
    private val legacyEventsDao: LegacyEventsDao,
    private val elementRegistryRepository: ElementRegistryRepositoryInterface
) : LegacySupportDataSource<AssetEventLoadParams, Event>() {

    override val tag: String = "AssetEventsDataSource"

    /**
     * Builds one Retrofit call and executes it synchronously on the caller's thread. When
     * onlyPlanned is true the flag parameter is sent as null; when it is false it is sent as
     * "true".
     */
    override fun fetchRemoteData(params: AssetEventLoadParams): Response<List<Event>> {
        val assetId = params.assetId
        val query = params.query
        val dateMin = params.dateMin
        val dateMax = params.dateMax

        return when (params.eventType) {
            // With a query, the same text fills all twelve search parameters, so "pump" is sent
            // twelve times. A null or empty query uses the plain list call instead.
            CalendarEventType.ACTIVE -> if (query.isNotNullOrEmpty()) eventInterface.searchActiveEvents(Security.uuid, DateTime.now, assetId, query, query, query, query, query, query, query, query, query, query, query, query, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax) else eventInterface.getActiveEvents(Security.uuid, DateTime.now, assetId, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax)
            CalendarEventType.SCHEDULED -> if (query.isNotNullOrEmpty()) eventInterface.searchScheduledEvents(Security.uuid, DateTime.now, assetId, query, query, query, query, query, query, query, query, query, query, query, query, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax) else eventInterface.getScheduledEvents(Security.uuid, DateTime.now, assetId, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax)
            CalendarEventType.COMPLETE -> if (query.isNotNullOrEmpty()) eventInterface.searchCompletedEvents(Security.uuid, DateTime.now, assetId, query, query, query, query, query, query, query, query, query, query, query, query, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax) else eventInterface.getCompletedEvents(Security.uuid, DateTime.now, assetId, if (params.onlyPlanned) null else "true", params.pageSize, params.offset, dateMin, dateMax)
        }.execute()
    }

    override fun fetchLocalData(params: AssetEventLoadParams): List<Event> {
        // The event type name is passed lowercased, so SCHEDULED becomes "scheduled". Offset comes
        // before pageSize here, which is the reverse of the order in the remote calls.
        return legacyEventsDao.searchByAsset(params.query, params.eventType.name.lowerCase(), params.assetId, params.offset, params.pageSize)
    }

    override fun saveResults(params: AssetEventLoadParams, results: List<Event>) {
        // Maps each calendar type one-to-one onto the registry state used for the stub rows.
        val eventSimpleState = when (params.eventType) {
            CalendarEventType.ACTIVE -> EventSimpleState.ACTIVE
            CalendarEventType.SCHEDULED -> EventSimpleState.SCHEDULED
            CalendarEventType.COMPLETE -> EventSimpleState.COMPLETE
        }

        // Nothing is stored when the asset id is not numeric
        params.assetId.toLongOrNull()?.let { assetId ->
            elementRegistryRepository.insertStubElementRegistries(
                elementId = assetId,
                scheduledWorkIdList = results.mapNotNull { it.scheduleWorkId?.toLong() },
                state = eventSimpleState,
                pruneStubs = firstResponse
            )

            // Pruning against this page's results happens only while firstResponse is set.
            // Clearing the flag here makes later calls skip the prune and only add rows.
            if (firstResponse) {
                firstResponse = false
                legacyEventsDao.pruneByElement(results, params.eventType.name.lowerCase(), params.assetId)
            }

            // Events with no schedule work id are left out of the stub list above, but they are
            // still saved here.
            BaseModel.saveAll(results, object : SaveJob.Save<Event> {
                override fun onSaved(models: List<Event>) {
                    // Migration starts only after saveAll reports the saved models, and it is
                    // handed to Executor.doAsync instead of running inline.
                    Executor.doAsync {
                        EventsMigrations.onEventList(models, repositoryManager)
                    }
                }
            })
        }
    }
}
