/*
 * Formats and parses date strings using fixed patterns and the locale from DateTime, and
 * classifies a Calendar as today, tomorrow, this week and so on relative to now. Every comparison
 * reads "now" through getCalendar. That uses the supplier stored by setCalendar when one is set,
 * and DateTime.getCalendar otherwise, so setting a supplier shifts all these checks at once. Parse
 * and format failures are caught and logged, and callers get null or an empty string instead.
 */
package com.jallelio.support.time

import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date

object TimeService {

    private const val TAG = "TimeService"
    /**
     * Optional supplier of the current calendar; while it is null, getCalendar falls back to
     * DateTime.getCalendar.
     */
    private var calendar: (() -> Calendar)? = null

    fun formatDate(date: Date?): String? {
        return this.formatDate(date, false)
    }

    /**
     * A null date makes the !! throw inside the try, so the failure is only logged and null is
     * returned. Paragraph selects the pattern that puts the time on a second line.
     */
    fun formatDate(date: Date?, paragraph: Boolean): String? {
        var string: String? = null
        try {
            val pattern =
                if (paragraph) DATE_TIME_FORMAT_PARAGRAPH else DATE_TIME_FORMAT_SERIALIZER
            val format = SimpleDateFormat(pattern, DateTime.getLocale())
            string = format.format(date!!)
        } catch (throwable: Throwable) {
            Log.w(TAG, "Unable to format date. " + throwable.message)
        }
        return string
    }

    /**
     * Both strings must be in the serializer pattern; they are reformatted in the simple pattern
     * and joined with " - ". A side that fails to parse stays null, its !! then throws while
     * formatting, and that side becomes empty. With only the start valid, the result is just the
     * start; with neither valid, it is an empty string.
     */
    fun getTimeRangeString(start: String, end: String): String {
        var start = start
        var end = end
        var string = ""
        val format = SimpleDateFormat(DATE_TIME_FORMAT_SERIALIZER, DateTime.getLocale())
        var startDate: Date? = null
        var endDate: Date? = null
        try {
            startDate = format.parse(start)
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to parse start date.", throwable)
        }

        try {
            endDate = format.parse(end)
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to parse end date.", throwable)
        }

        // The same formatter is reused, so applyPattern switches it from the input pattern to the
        // output pattern.
        format.applyPattern(DATE_TIME_FORMAT_SIMPLE)
        try {
            start = format.format(startDate!!)
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to format start date.", throwable)
            start = ""
        }

        try {
            end = format.format(endDate!!)
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to format end date.", throwable)
            end = ""
        }

        var dateDescription: String
        if (start.isNotEmpty()) {
            dateDescription = if (end.isNotEmpty()) {
                "$start - $end"
            } else {
                start
            }
        } else {
            dateDescription = end
        }
        string = dateDescription
        return string
    }

    /**
     * Only day, month and year are compared, so the time of day is ignored.
     */
    fun isToday(day: Calendar): Boolean {
        val today = getCalendar()
        return day.get(DAY_OF_MONTH) == today.get(DAY_OF_MONTH) &&
                day.get(MONTH) == today.get(MONTH) &&
                day.get(YEAR) == today.get(YEAR)
    }

    /**
     * Moves the caller's calendar back one day and leaves it moved.
     */
    fun isTomorrow(day: Calendar): Boolean {
        day.add(DAY_OF_MONTH, -1)
        return isToday(day)
    }

    /**
     * Moves the caller's calendar forward one day and does not undo it.
     */
    fun isYesterday(day: Calendar): Boolean {
        day.add(DAY_OF_MONTH, 1)
        return isToday(day)
    }

    fun isThisWeek(d: Calendar): Boolean {
        val today = getCalendar()
        return d.get(WEEK_OF_YEAR) == today.get(WEEK_OF_YEAR) && d.get(YEAR) == today.get(
            YEAR
        )
    }

    fun isNextWeek(d: Calendar): Boolean {
        val today = getCalendar()
        today.add(WEEK_OF_YEAR, 1)
        return d.get(WEEK_OF_YEAR) == today.get(WEEK_OF_YEAR) && d.get(YEAR) == today.get(YEAR)
    }

    fun isLastWeek(d: Calendar): Boolean {
        val today = getCalendar()
        today.add(WEEK_OF_YEAR, -1)
        return d.get(WEEK_OF_YEAR) == today.get(WEEK_OF_YEAR) && d.get(YEAR) == today.get(YEAR)
    }

    /**
     * True for any week at or before the one two weeks back within the same year, or for any
     * earlier year.
     */
    fun isBeforeLastWeek(d: Calendar): Boolean {
        val today = getCalendar()
        today.add(WEEK_OF_YEAR, -2)
        return d.get(WEEK_OF_YEAR) <= today.get(WEEK_OF_YEAR) && d.get(YEAR) == today.get(YEAR) ||
                d.get(YEAR) < today.get(YEAR)
    }

    /**
     * True for weeks after next week within the same year, or for any later year.
     */
    fun isAfterNextWeek(d: Calendar): Boolean {
        val today = getCalendar()
        today.add(WEEK_OF_YEAR, 1)
        return d.get(WEEK_OF_YEAR) > today.get(WEEK_OF_YEAR) && d.get(YEAR) == today.get(YEAR) ||
                d.get(YEAR) > today.get(YEAR)
    }

    /**
     * Today is cut to midnight, so a moment earlier today does not count as before today.
     */
    fun isBeforeToday(d: Calendar): Boolean {
        val today = getCalendar()
        today.set(HOUR_OF_DAY, 0)
        today.set(MINUTE, 0)
        today.set(SECOND, 0)
        today.set(MILLISECOND, 0)
        return d.before(today)
    }

    fun getCalendar(): Calendar {
        return this.calendar?.invoke() ?: DateTime.getCalendar()
    }

    /**
     * Passing null removes the supplier and restores the DateTime default.
     */
    fun setCalendar(calendar: (() -> Calendar)?) {
        TimeService.calendar = calendar
    }

    const val DATE_TIME_FORMAT_SERIALIZER = "yyyy-MM-dd' 'HH:mm:ss"
    const val DATE_TIME_FORMAT_SIMPLE = "dd/MM/yyyy HH:mm"
    const val TIME_FORMAT = "HH:mm"
    const val DATE_TIME_FORMAT_PARAGRAPH = "yyyy-MM-dd\nHH:mm:ss"

}
