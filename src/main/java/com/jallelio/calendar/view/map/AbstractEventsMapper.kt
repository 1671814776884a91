/*
 * Loads calendar events page by page through one of two injected use cases, chosen by whether the
 * params carry a non-blank asset id, and exposes a load state and an event list as LiveData. reset
 * stores the params and loads from offset 0, and loadMore continues from the number of events
 * already held. Each result reaches eventsObserver, is handled in a task passed to
 * Executor.doAsync, is merged into rawEvents and is then posted. Until reset runs, params is null
 * and neither loading nor cleanUp does anything.
 */
package com.jallelio.calendar.view.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jallelio.calendar.domain.event.LoadAssetCalendarEventsUseCase
import com.jallelio.calendar.domain.event.LoadCalendarEventsParams
import com.jallelio.calendar.domain.event.LoadCalendarEventsResult
import com.jallelio.calendar.domain.event.LoadCalendarEventsUseCase
import com.jallelio.calendar.domain.event.model.CalendarEvent
import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.v3.data.LoadState
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.feature.calendar.filter.model.DateFilter
import org.koin.java.KoinJavaComponent

/**
 * pageSize sets the size of each request and also decides completeness, because a page shorter
 * than pageSize ends paging.
 */
abstract class AbstractEventsMapper(
    private val eventType: CalendarEventType,
    private val pageSize: Int) {

    // region Delegates

    private val loadAssetEvents: LoadAssetCalendarEventsUseCase by KoinJavaComponent.inject(LoadAssetCalendarEventsUseCase::class.java)

    private val loadEvents: LoadCalendarEventsUseCase by KoinJavaComponent.inject(LoadCalendarEventsUseCase::class.java)

    // endregion

    // region Data

    protected abstract fun getTag(): String

    private var params: EventsMapperParams? = null

    // endregion

    // region Live Data

    private val loadState: MutableLiveData<LoadState> = MutableLiveData(LoadState.None)

    private val events: MutableLiveData<List<CalendarEvent>> = MutableLiveData()

    // endregion

    open fun decorateModelList(list: List<CalendarEvent>): List<CalendarEvent> {
        // Returns the list unchanged by default. Overrides change only what calendarEvents posts;
        // rawEvents keeps the undecorated list, and offsets are counted from it.
        return list
    }

    // region Results

    private val rawEvents: MutableList<CalendarEvent> = ArrayList()

    private val eventsObserver = Observer<LoadCalendarEventsResult> {
        // Results are handled inside Executor.doAsync, which is why dispatchResults uses postValue
        // instead of setting value.
        Executor.doAsync { dispatchResults(it) }
    }

    // endregion

    // region Methods

    fun reset(params: EventsMapperParams) {
        this.params = params

        // If a load is still in progress, the guard drops this call, and the new params are used
        // only by a later load.
        loadEvents(0)
    }

    fun loadMore() {
        // The offset equals the count held: after two pages of 20, the next request starts at 40.
        loadEvents(rawEvents.size)
    }

    val state: LiveData<LoadState> get() = loadState

    val calendarEvents: LiveData<List<CalendarEvent>> get() = events

    fun cleanUp() {
        // Picks the same use case that loadEvents picks for the current params.
        params?.run {
            if (assetId.isNullOrBlank()) {
                loadEvents.cleanUp()
            } else {
                loadAssetEvents.cleanUp()
            }
        }
    }

    internal fun dispatchResults(result: LoadCalendarEventsResult) {
        when (result) {
            is LoadCalendarEventsResult.Failure -> {
                loadState.postValue(LoadState.Failure(result.error))
            }
            is LoadCalendarEventsResult.Success -> {
                // oldEvents is the same list object as rawEvents, so the merged copy must be built
                // before the clear below, or the earlier pages would be lost.
                val oldEvents = rawEvents
                val newEvents: List<CalendarEvent> = if (result.offset == 0) {
                    result.data
                } else {
                    ArrayList<CalendarEvent>(oldEvents.size + result.data.size).apply {
                        addAll(oldEvents)
                        addAll(result.data)
                    }
                }
                rawEvents.clear()
                rawEvents.addAll(newEvents)
                events.postValue(decorateModelList(newEvents))
                // With a pageSize of 20, 20 events already held and a page of 12, the state
                // becomes Complete(32); a full page gives Partial(40). legacyPreFetch keeps the
                // state Loading, so further loads stay blocked until a later result arrives.
                when {
                    result.legacyPreFetch -> {
                        loadState.postValue(LoadState.Loading)
                    }
                    result.data.size < pageSize -> {
                        loadState.postValue(LoadState.Complete(newEvents.size))
                    }
                    else -> {
                        loadState.postValue(LoadState.Partial(newEvents.size))
                    }
                }
            }
            // Leaves both the state and the list untouched.
            LoadCalendarEventsResult.None -> {}
        }
    }

    /**
     * Sets loadState.value directly, and LiveData allows that only on the main thread, so reset
     * and loadMore must be called from it.
     */
    private fun loadEvents(offset: Int) {
        val loadState = loadState.value
        // Any call is rejected while loading. After Complete, only a reload from offset 0 may run.
        if (loadState is LoadState.Loading || offset > 0 && loadState is LoadState.Complete) {
            return
        }
        params?.run {

            Log.v(getTag(), "loadEvents | offset=$offset")

            // Marks Loading at once so repeat calls are rejected by the guard above.
            this@AbstractEventsMapper.loadState.value = LoadState.Loading

            // showNotPlanned is inverted into onlyPlanned, the filter dates are reformatted and
            // the building id is passed as text.
            val loadCalendarEventsParams = LoadCalendarEventsParams(
                eventType = eventType,
                query = searchText,
                onlyPlanned = !calendarFilters.showNotPlanned,
                dateMin = calendarFilters.startDate?.toModelString(),
                dateMax = calendarFilters.endDate?.toModelString(),
                buildingId = calendarFilters.building?.id?.toString(),
                buildingCode = calendarFilters.building?.code,
                assetId = assetId,
                offset = offset,
                pageSize = pageSize
            )

            // A null or blank assetId uses the general use case; this is the same split that
            // cleanUp applies.
            if (assetId.isNullOrBlank()) {
                loadEvents.setup(loadCalendarEventsParams)
                    .execute(eventsObserver)
            } else {
                loadAssetEvents.setup(loadCalendarEventsParams)
                    .execute(eventsObserver)
            }
        }
    }

    // Converts the filter's view date into the ISO-like format expected by the use cases
    private fun DateFilter.toModelString(viewString: String = "$year/$month/$day $hour:$minute"): String {
        // Appends ":00" seconds, parses the result with the slash pattern and reformats it with a
        // 'T' between date and time.
        return DateTime.calendarToDateString(
            DateTime.dateStringToCalendar("$viewString:00", "yyyy/MM/dd HH:mm:ss"),
            "yyyy-MM-dd'T'HH:mm:ss")
    }

    // endregion
}
