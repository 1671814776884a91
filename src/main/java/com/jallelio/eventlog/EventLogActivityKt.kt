/*
 * Extra keys that buildIntent writes and onCreate reads back.
 */
package com.jallelio.eventlog

internal const val EXTRA_FAILURE_ID = "failure_id"
internal const val EXTRA_SCHEDULED_WORK_ID = "scheduled_work_id"
