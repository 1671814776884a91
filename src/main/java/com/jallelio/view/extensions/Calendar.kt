/*
 * Builds a UTC calendar holding the current instant, clearing its fields before setting
 * milliseconds.
 */
package com.jallelio.view.extensions

import java.util.Calendar
import java.util.TimeZone

/**
 * Returns the current calendar;
 */
fun getCalendarForNow(): Calendar {
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        timeInMillis = System.currentTimeMillis()
    }
}
