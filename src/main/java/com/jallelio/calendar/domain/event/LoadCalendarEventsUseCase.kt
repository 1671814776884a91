/*
 * Loads calendar events, optionally narrowed by building id or code, and publishes each state
 * through LiveData. An instance's first execute first posts the locally cached events as a Success
 * at offset 0 flagged legacyPreFetch. The remote load then yields either a Failure or a Success
 * for the requested offset. A full remote page at offset 0 triggers one recursive execute for the
 * following page. Unlike the asset variant, no parameter is validated before loading.
 */
package com.jallelio.calendar.domain.event

import androidx.lifecycle.MutableLiveData
import com.jallelio.calendar.data.event.EventLoadParams
import com.jallelio.calendar.data.event.EventsDataSource
import com.jallelio.calendar.domain.toCalendarEventList
import com.jallelio.v3.data.LoadResult
import com.jallelio.v3.domain.UseCase
import com.jallelio.v3.provider.feedback.Log

class LoadCalendarEventsUseCase(
    private val dataSource: EventsDataSource
) : UseCase<LoadCalendarEventsParams, LoadCalendarEventsResult>() {
    
    override val tag = "LoadCalendarEventsUseCase"
    
    override val result = MutableLiveData<LoadCalendarEventsResult>(LoadCalendarEventsResult.None)

    private var firstLoad = true
    
    override fun execute(params: LoadCalendarEventsParams) {

        // The same EventLoadParams object is used for the local cache read and the remote load, so
        // both see the same filters and page.
        val loadParams = EventLoadParams(
            offset = params.offset,
            pageSize = params.pageSize,
            eventType = params.eventType,
            onlyPlanned = !params.onlyPlanned,
            dateMin = params.dateMin,
            dateMax = params.dateMax,
            buildingId = params.buildingId,
            buildingCode = params.buildingCode,
            query = params.query
        )
        
        // Never reset, so only the first execute of an instance posts the cached local page. Later
        // calls post only remote results.
        if (firstLoad) {
            firstLoad = false
            val local = dataSource.fetchLocalData(loadParams).toCalendarEventList()
            result.postValue(
                LoadCalendarEventsResult.Success(
                    offset = 0,
                    data = local,
                    legacyPreFetch = true
                )
            )
        }

        val update = when (val res = dataSource.load(loadParams)) {
            is LoadResult.Failure -> {
                Log.v(tag, "execute | load failed=${res.error}")
                LoadCalendarEventsResult.Failure(res.error)
            }
            is LoadResult.Success -> {
                Log.v(tag, "execute | load successful=${res.data.size}")
                LoadCalendarEventsResult.Success(
                    offset = params.offset,
                    data = res.data.toCalendarEventList()
                )
            }
        }
        result.postValue(update)
        
        // A full first page means more may follow: fetch the next page right away
        if (update is LoadCalendarEventsResult.Success && params.offset == 0) {
            // Example: with pageSize 50 and 50 converted events at offset 0, execute repeats with
            // offset 50. That call's nonzero offset ends the chain after one extra page.
            if (update.data.size >= params.pageSize) {
                Log.v(tag, "execute | pre-fetching after ${update.data.size}")
                execute(params.copy(offset = update.data.size))
            }
        }
    }
    
    /**
     * Clears the published state to None. The firstLoad flag is left unchanged.
     */
    override fun resetResult() {
        result.postValue(LoadCalendarEventsResult.None)
    }
}
