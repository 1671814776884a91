/*
 * Intent extra keys for the send-report screen, visible module-wide and exposed to Java as
 * SendReportActivityKt.
 */
@file:JvmName("SendReportActivityKt")

package com.jallelio.report.view

internal const val EXTRA_NAME = "EXTRA_NAME"

internal const val EXTRA_ID = "EXTRA_ID"

internal const val EXTRA_IDENTIFICATION = "EXTRA_IDENTIFICATION"

internal const val EXTRA_REPORT_TYPE = "EXTRA_REPORT_TYPE"

internal const val EXTRA_HTTP_RESULT = "EXTRA_HTTP_RESULT"
