/*
 * Formats and parses date-time strings and converts between epoch millis, Calendar and the UTC
 * value type. It always uses the default time zone and locale read at each call. Every read of
 * calendar builds a new instance set to now, so helpers change their own copy and share no state.
 * Parsing tries the requested pattern first and then a fixed fallback list. The UTC conversions
 * move between Calendar's 0-based months and UTC's 1-based months.
 */
package com.jallelio.v3.provider.localization

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.localization.UTC
import com.jallelio.v3.extensions.toCalendarString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Jallelio Date Time helper
 * A straight forward DataTime solution to handle Date & Time fluctuations between UTC and Local
 * Timezones.
 * Easily transform DateTime String values to Local, Calendar or Timestamp
 */
@Suppress("unused")
object DateTime : DateTimeInterface {

    /**
     * Besides formatting, these constants are matched by value in toString to choose separators.
     */
    const val DATE_TIME_FORMAT_HYPHEN = "yyyy-MM-dd HH:mm:ss"
    const val DATE_TIME_FORMAT_SLASH = "yyyy/MM/dd HH:mm:ss"

    // Fallback patterns tried when parsing with the requested pattern fails
    private val knownPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss",
        DATE_TIME_FORMAT_HYPHEN,
        DATE_TIME_FORMAT_SLASH,
    )

    val locale: Locale
        /**
         * The JvmName renames this getter so it does not clash on the JVM with the explicit
         * getLocale function below. The same applies to calendar, currentTime and now.
         */
        @JvmName("locale") get() = Locale.getDefault()

    fun getLocale(): Locale = locale

    val timeZone: TimeZone
        get() = TimeZone.getDefault()

    val timeZoneString: String
        get() = timeZone.id

    val calendar: Calendar
        /**
         * Each access returns a fresh Calendar holding the current moment.
         */
        @JvmName("calendar") get() = Calendar.getInstance(timeZone, locale)

    fun getCalendar(): Calendar = calendar

    val currentTime: Long
        @JvmName("currentTime") get() = System.currentTimeMillis()

    fun getCurrentTime(): Long = currentTime

    val now: String
        @JvmName("now") get() = calendarToDateString(
            pattern = DATE_TIME_FORMAT_HYPHEN
        )

    fun getNow(): String = now

    val nowAlternative: String
        get() = millisToDateString(
            pattern = "yyyy-MM-dd'T'HH:mm:ss"
        )

    fun toString(
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        hourOfDay: Int = 0,
        minute: Int = 0,
        second: Int = 0,
        pattern: String = DATE_TIME_FORMAT_HYPHEN,
    ): String {
        // The pattern only selects separators here and is never used to format. Any unknown
        // pattern gives a space for all three separators.
        val (datePeriod, dateSeparator, timeSeparator) = when (pattern) {
            DATE_TIME_FORMAT_HYPHEN -> Triple("-", " ", ":")
            "yyyy-MM-dd'T'HH:mm:ss" -> Triple("-", "T", ":")
            DATE_TIME_FORMAT_SLASH -> Triple("/", " ", ":")
            else -> Triple(" ", " ", " ")
        }
        return "$year$datePeriod${monthOfYear.toCalendarString()}$datePeriod${dayOfMonth.toCalendarString()}$dateSeparator${hourOfDay.toCalendarString()}$timeSeparator${minute.toCalendarString()}$timeSeparator${second.toCalendarString()}"
    }

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each call builds its own
     * instance.
     */
    private fun getParser(pattern: String) = SimpleDateFormat(pattern, locale)

    fun calendarToDateString(
        calendar: Calendar = this.calendar,
        pattern: String = DATE_TIME_FORMAT_HYPHEN,
    ): String = getParser(pattern).format(calendar.time)

    fun dateStringToDate(
        value: String = now,
        pattern: String = DATE_TIME_FORMAT_HYPHEN,
    ): Date {
        try {
            // parse either returns a Date or throws ParseException, so the non-null assertion only
            // narrows the platform type.
            return getParser(pattern).parse(value)!!
        } catch (throwable: Throwable) {
            knownPatterns.forEach {
                // The requested pattern was already tried, so it is skipped. The others are tried
                // in order: 'T' form, hyphen, slash.
                if (it == pattern) return@forEach
                try {
                    return getParser(it).parse(value)!!
                } catch (ignored: Throwable) {}
            }
            // Only the first failure is kept as the cause; fallback errors are dropped. For
            // example, "2022/11/03 11:25:20" with the default hyphen pattern fails, then fails the
            // 'T' form, then parses with the slash pattern.
            throw Throwable("Unable to parse $value with pattern: $pattern", throwable)
        }
    }

    /**
     * Example: Thu, 03 Nov 2022 11:25:20 GMT
     */
    fun serverDateStringToCalendar(value: String): Calendar {
        val calendar = calendar
        // Locale.US makes English day and month names parse under any default locale. The GMT zone
        // reads the text as a GMT instant, which the calendar then holds in the default zone.
        val parser = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        parser.timeZone = TimeZone.getTimeZone("GMT")
        calendar.time = parser.parse(value)!!
        return calendar
    }

    fun dateStringToCalendar(
        value: String = now,
        pattern: String = DATE_TIME_FORMAT_HYPHEN,
    ): Calendar {
        val calendar = calendar
        // Parsing uses the default time zone, so the text is read as local wall-clock time.
        calendar.time = dateStringToDate(value, pattern)
        return calendar
    }

    fun millisToDateString(
        value: Long = currentTime,
        pattern: String = DATE_TIME_FORMAT_HYPHEN,
    ) = calendarToDateString(millisToCalendar(value), pattern)

    fun millisToCalendar(value: Long = currentTime): Calendar {
        val calendar = calendar
        calendar.timeInMillis = value
        return calendar
    }

    /**
     * Every field from year to millisecond is overwritten, so nothing of the current time remains.
     * A default Calendar is lenient, so month 13 rolls over into January of the next year.
     */
    private fun utcToCalendar(utc: UTC): Calendar {
        val calendar = calendar
        calendar[Calendar.YEAR] = utc.year
        calendar[Calendar.MONTH] = utc.month - 1 // Java's Calendar object considers JAN to be 0
        calendar[Calendar.DAY_OF_MONTH] = utc.day
        calendar[Calendar.HOUR_OF_DAY] = utc.hour
        calendar[Calendar.MINUTE] = utc.minute
        calendar[Calendar.SECOND] = utc.second
        calendar[Calendar.MILLISECOND] = utc.millisecond
        return calendar
    }

    private fun calendarToUtc(calendar: Calendar): UTC {
        return UTC(
            year = calendar[Calendar.YEAR],
            month = calendar[Calendar.MONTH] + 1, // Java's Calendar object considers JAN to be 0
            day = calendar[Calendar.DAY_OF_MONTH],
            hour = calendar[Calendar.HOUR_OF_DAY],
            minute = calendar[Calendar.MINUTE],
            second = calendar[Calendar.SECOND],
            millisecond = calendar[Calendar.MILLISECOND],
        )
    }

    override fun getCurrentUtc(): UTC = millisToUtc(currentTime)

    /**
     * Fields are read in the default time zone held by calendar.
     */
    override fun millisToUtc(millis: Long): UTC = calendarToUtc(millisToCalendar(millis))

    override fun utcToMillis(utc: UTC): Long = utcToCalendar(utc).timeInMillis

    override fun dateTimeToUtc(dateTime: String, pattern: String): UTC {
        // Throws the wrapped Throwable from dateStringToDate when no pattern matches.
        return dateStringToCalendar(dateTime, pattern).let { calendarToUtc(it) }
    }

    override fun utcToDateTime(utc: UTC, pattern: String): String {
        return calendarToDateString(utcToCalendar(utc), pattern)
    }
}
