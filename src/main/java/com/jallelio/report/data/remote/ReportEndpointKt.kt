/*
 * Declares a top-level string constant, compiled into the class ReportEndpointKt.
 */
@file:JvmName("ReportEndpointKt")

package com.jallelio.report.data.remote

const val KEY_REPORT_TYPE = "KEY_REPORT_TYPE"
