package com.jallelio.calendar.data

/**
 * Private to this file, so no other file can read it.
 */
private const val LIMIT = 20
