/*
 * Loads the calendar events of one asset and publishes each state through LiveData as a
 * LoadCalendarEventsResult. On an instance's first execute it first posts the locally cached
 * events as a Success at offset 0 flagged legacyPreFetch. It then posts either a Failure or a
 * Success for the requested offset. If the remote page at offset 0 comes back full, execute calls
 * itself once with the next offset, so two remote pages are posted in a row. Everything runs on
 * the caller's thread, and postValue lets that be a background thread.
 */
package com.jallelio.calendar.domain.event

import androidx.lifecycle.MutableLiveData
import com.jallelio.calendar.data.asset.AssetEventLoadParams
import com.jallelio.calendar.data.asset.AssetEventsDataSource
import com.jallelio.calendar.domain.toCalendarEventList
import com.jallelio.v3.data.LoadResult
import com.jallelio.v3.domain.UseCase
import com.jallelio.v3.provider.feedback.Log

class LoadAssetCalendarEventsUseCase(
    private val assetEventsDataSource: AssetEventsDataSource
) : UseCase<LoadCalendarEventsParams, LoadCalendarEventsResult>() {
    
    override val tag = "LoadAssetCalendarEventsUseCase"
    
    override val result = MutableLiveData<LoadCalendarEventsResult>(LoadCalendarEventsResult.None)

    private var firstLoad = true
    
    override fun execute(params: LoadCalendarEventsParams) {
        
        val assetId = params.assetId
        // A null or blank assetId returns before anything is posted, so result keeps its previous
        // value.
        if (assetId.isNullOrBlank()) {
            Log.e(tag, "execute | invalid assetId")
            return
        }
        
        val loadParams = AssetEventLoadParams(
            offset = params.offset,
            pageSize = params.pageSize,
            eventType = params.eventType,
            onlyPlanned = !params.onlyPlanned,
            dateMin = params.dateMin,
            dateMax = params.dateMax,
            assetId = assetId,
            query = params.query
        )

        // This is per-instance state and nothing sets it back, not even resetResult. The cached
        // local page is therefore posted only on the first execute of each instance.
        if (firstLoad) {
            firstLoad = false
            val local = assetEventsDataSource.fetchLocalData(loadParams).toCalendarEventList()
            result.postValue(
                LoadCalendarEventsResult.Success(
                    offset = 0,
                    data = local,
                    legacyPreFetch = true
                )
            )
        }

        val update = when (val res = assetEventsDataSource.load(loadParams)) {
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
            // The size is counted after conversion, so dropped events can make a full page look
            // short. Example: with pageSize 20 and 20 events at offset 0, execute runs again with
            // offset 20. That call's offset is not 0, so the chain stops there.
            if (update.data.size >= params.pageSize) {
                Log.v(tag, "execute | pre-fetching after ${update.data.size}")
                execute(params.copy(offset = update.data.size))
            }
        }
    }
    
    /**
     * Posts None so observers clear their state. The firstLoad flag stays false.
     */
    override fun resetResult() {
        result.postValue(LoadCalendarEventsResult.None)
    }
}
