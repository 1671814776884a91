/*
 * Holds a date and time, whose time fields default to zero, and formats it as a UTC timestamp
 * string.
 */
package com.jallelio.domain.feature.localization

data class UTC(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int = 0,
    val minute: Int = 0,
    val second: Int = 0,
    val millisecond: Int = 0,
) {

    /**
     * Negative values become "00" and 0..9 gain a leading zero, so 7 gives "07".
     */
    private fun toCalendarString(value: Int) =
        when {
            value < 0 -> "00"
            value in 0..9 -> "0$value"
            else -> value.toString()
        }

    /**
     * The year is not padded and millisecond is left out, so UTC(5, 3, 7) gives
     * "5-03-07T00:00:00Z".
     */
    override fun toString() =
        "$year-${toCalendarString(month)}-${toCalendarString(day)}T" +
            "${toCalendarString(hour)}:${toCalendarString(minute)}:" +
            "${toCalendarString(second)}Z"
}
