/*
 * Paging parameters for loading one asset's calendar events: the event type, a planned-only flag,
 * optional date bounds and optional search text.
 */
package com.jallelio.calendar.data.asset

import com.jallelio.calendar.domain.event.model.CalendarEventType
import com.jallelio.v3.data.LoadParams

data class AssetEventLoadParams(
    override val offset: Int,
    override val pageSize: Int,
    val eventType: CalendarEventType,
    val onlyPlanned: Boolean,
    val dateMin: String?,
    val dateMax: String?,
    val assetId: String,
    val query: String?
) : LoadParams()
