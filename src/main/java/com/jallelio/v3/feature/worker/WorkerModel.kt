/*
 * Records a worker by UUID, user and data, with creation time defaulting to now.
 */
package com.jallelio.v3.feature.worker

import com.jallelio.v3.provider.localization.DateTime

data class WorkerModel(
    val workerUuid: String,
    val userId: Long,
    val description: String?,
    val data: String,
    val createdAt: Long = DateTime.currentTime,
    val failReason: String? = null
)
