/*
 * Lets DiffUtil compare two event lists: rows count as the same item when their ids match, and
 * such a row is rebound only when the two events are unequal by ==.
 */
package com.jallelio.calendar.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.jallelio.calendar.domain.event.model.CalendarEvent

class CalendarEventDiff(val old: List<CalendarEvent>, val new: List<CalendarEvent>) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean =
        old[oldPos].id == new[newPos].id

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
        old[oldPos] == new[newPos]

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size
}
