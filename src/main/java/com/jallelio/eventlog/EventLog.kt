/*
 * Holds the display values for one row of the event log list; the nullable fields decide which row
 * sections are shown.
 */
package com.jallelio.eventlog

import java.util.Date

data class EventLog(
        val eventId: String,
        val operatorName: String?,
        val startDate: String?,
        val endDate: String?,
        val statusTagColor: Int,
        val status: String?,
        val lastStatusChangeDate: Date?,
        val datePrefixLabel: String?,
        val dateLabel: String?
)
