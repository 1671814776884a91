/*
 * Log tag for CalendarEventsViewModel's init message.
 */
@file:JvmName("CalendarEventsViewModelKt")

package com.jallelio.calendar.view

internal const val TAG = "CalendarEventsViewModel"
