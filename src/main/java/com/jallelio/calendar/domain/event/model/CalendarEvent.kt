/*
 * Gives every calendar row an id and a view type, where TYPE_ITEM and TYPE_HEADER are the two
 * types defined here.
 */
package com.jallelio.calendar.domain.event.model

const val TYPE_ITEM = 0
const val TYPE_HEADER = 1
open class CalendarEvent(val id: Long, val viewType: Int)
