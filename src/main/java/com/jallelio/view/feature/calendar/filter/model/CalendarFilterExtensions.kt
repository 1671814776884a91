/*
 * Builds the start and end DateFilter pairs for the today, tomorrow and current-month presets,
 * reading the current time from getCalendarForNow. Each pair runs from 00:00 on its first day to
 * 23:59 on its last day, and months are stored 1-based.
 */
package com.jallelio.view.feature.calendar.filter.model

import com.jallelio.view.extensions.getCalendarForNow
import java.util.Calendar
import kotlin.Pair

fun getTodayDateFilters(): Pair<DateFilter, DateFilter> {
    val calendar: Calendar = getCalendarForNow()
    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH counts from zero, so January is 0 and becomes 1 here.
    val month = 1 + calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val start =
        DateFilter(year = year, month = month, day = day, hour = START_DATE_HOUR, minute = START_DATE_MINUTE)
    val end = DateFilter(year = year, month = month, day = day, hour = END_DATE_HOUR, minute = END_DATE_MINUTE)

    return Pair(start, end)
}

fun getTomorrowDateFilters(): Pair<DateFilter, DateFilter> {
    val calendar: Calendar = getCalendarForNow()
    // add rolls over month and year boundaries, so the last day of December gives the first of
    // January of the next year.
    calendar.add(Calendar.DAY_OF_MONTH, 1)

    val year = calendar.get(Calendar.YEAR)
    val month = 1 + calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val start =
        DateFilter(year = year, month = month, day = day, hour = START_DATE_HOUR, minute = START_DATE_MINUTE)
    val end = DateFilter(year = year, month = month, day = day, hour = END_DATE_HOUR, minute = END_DATE_MINUTE)

    return Pair(start, end)
}

fun getThisMonthDateFilters(): Pair<DateFilter, DateFilter> {
    val calendar: Calendar = getCalendarForNow()

    val year = calendar.get(Calendar.YEAR)
    val month = 1 + calendar.get(Calendar.MONTH)
    val minDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
    // The actual maximum follows the month length and leap years, so February in a leap year ends
    // on day 29.
    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    val start = DateFilter(year = year, month = month, day = minDay, hour = START_DATE_HOUR, minute = START_DATE_MINUTE)
    val end = DateFilter(year = year, month = month, day = maxDay, hour = END_DATE_HOUR, minute = END_DATE_MINUTE)

    return Pair(start, end)
}

private const val START_DATE_HOUR = 0
private const val START_DATE_MINUTE = 0

/**
 * The end bound stops at 23:59 because DateFilter has no seconds.
 */
private const val END_DATE_HOUR = 23
private const val END_DATE_MINUTE = 59
