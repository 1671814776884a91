/*
 * Owns the three event mappers and one EventsMapperParams value (search text, asset id, filters)
 * that they all load with. Each search or filter change builds new parameters by copy and resets
 * all three mappers. The initial filters come from a stored preference, and init loads all lists
 * at once. The mappers are cleaned up when the view model is cleared.
 */
package com.jallelio.calendar.view

import androidx.lifecycle.ViewModel
import com.jallelio.calendar.view.map.AbstractEventsMapper
import com.jallelio.calendar.view.map.ActiveEventsMapper
import com.jallelio.calendar.view.map.CompleteEventsMapper
import com.jallelio.calendar.view.map.EventsMapperParams
import com.jallelio.calendar.view.map.ScheduledEventsMapper
import com.jallelio.database.PreferenceService
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.feature.calendar.filter.model.CalendarFilters

class CalendarEventsViewModel(
    assetIdFilter: String,
    internal val activeEvents: ActiveEventsMapper,
    internal val scheduledEvents: ScheduledEventsMapper,
    internal val completeEvents: CompleteEventsMapper,
): ViewModel() {

    /**
     * Must stay declared above init, which reads it, because Kotlin runs property initializers and
     * init blocks in order.
     */
    internal var filters: CalendarFilters = CalendarFilters(PreferenceService.calendarFilterShowNotPlanned)
    private var modelParameters: EventsMapperParams

    init {
        Log.v(TAG, "init: $this")
        modelParameters = EventsMapperParams(
            searchText = null,
            assetId = assetIdFilter,
            calendarFilters = filters
        )
        resetEvents()
    }

    override fun onCleared() {
        super.onCleared()
        activeEvents.cleanUp()
        completeEvents.cleanUp()
        scheduledEvents.cleanUp()
    }

    private fun resetEvents() {
        activeEvents.reset(modelParameters)
        completeEvents.reset(modelParameters)
        scheduledEvents.reset(modelParameters)
    }

    internal fun applyFilters(filters: CalendarFilters) {
        // The preference write runs on the Executor. Filters equal to the current ones cause no reset
        // and no preference write.
        if (filters == this.filters) return
        this.filters = filters
        Executor.doAsync {
            PreferenceService.calendarFilterShowNotPlanned = filters.showNotPlanned
        }
        // copy keeps the current search text and asset id.
        modelParameters = modelParameters.copy(
            calendarFilters = filters
        )
        resetEvents()
    }

    internal fun performSearch(query: String?) {
        // Keeps the filters and asset id. There is no equality check, so repeating the same query
        // still resets every mapper.
        modelParameters = modelParameters.copy(
            searchText = query
        )
        resetEvents()
    }

    /**
     * Leaves the parameters unchanged and asks only this mapper for its next page.
     */
    internal fun loadMore(mapper: AbstractEventsMapper) {
        mapper.loadMore()
    }

    internal fun refreshData(mapper: AbstractEventsMapper) {
        // Reloads just the given mapper with the current parameters, leaving the other two as they
        // are.
        mapper.reset(modelParameters)
    }

    internal fun refreshAll() {
        resetEvents()
    }
}
