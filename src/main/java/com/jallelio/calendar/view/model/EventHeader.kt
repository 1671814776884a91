/*
 * Defines time-bucket headers, each with a fixed id counted down from Long.MAX_VALUE, so PAST is
 * highest and LATE lowest.
 */
package com.jallelio.calendar.view.model

enum class EventHeader(val id: Long) {
    PAST(Long.MAX_VALUE),
    LAST_WEEK(Long.MAX_VALUE - 1),
    YESTERDAY(Long.MAX_VALUE - 2),
    TODAY(Long.MAX_VALUE - 3),
    TOMORROW(Long.MAX_VALUE - 4),
    THIS_WEEK(Long.MAX_VALUE - 5),
    NEXT_WEEK(Long.MAX_VALUE - 6),
    FUTURE(Long.MAX_VALUE - 7),
    LATE(Long.MAX_VALUE - 8)
}
