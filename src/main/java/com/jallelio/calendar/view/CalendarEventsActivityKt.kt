/*
 * Intent extra key names for the calendar events screens.
 */
@file:JvmName("CalendarEventsActivityKt")

package com.jallelio.calendar.view

const val EXTRA_ASSET_ID_CALENDAR_FLOW: String = "EXTRA_ASSET_SCREEN_FLOW"
const val EXTRA_ASSET_ID_FILTER = "EXTRA_ASSET_ID_FILTER"
