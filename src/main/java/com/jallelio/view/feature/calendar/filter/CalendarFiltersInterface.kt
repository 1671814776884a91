package com.jallelio.view.feature.calendar.filter

import com.jallelio.view.feature.calendar.filter.model.CalendarFilters

/**
 * Implemented by the host activity of CalendarFiltersModal, which hands it the chosen filters.
 */
interface CalendarFiltersInterface {
    fun applyFilters(filters: CalendarFilters)
}
