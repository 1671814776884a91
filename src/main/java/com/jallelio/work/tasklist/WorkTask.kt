/*
 * Immutable value holding one task's fields, with generated equals over all of them.
 */
package com.jallelio.work.tasklist

/**
 * elementId is the identity that the diff callback uses to match items.
 */
data class WorkTask(
        val elementId: Long,
        val name: String,
        val localFullName: String,
        val isLocal: Boolean,
        val iconPath: String?,
        val observation: String?,
        val localName: String?,
        val localFullCode: String?,
        val localObservation: String?,
        val itemCode: String?,
        val isExternal: Boolean,
        val failureCount: Int,
        val taskCount: Int,
        val nfcCode: String?
)
