/*
 * Holds a task's descriptive fields. Only observation is a var, so it alone can be edited after
 * creation.
 */
package com.jallelio.domain.feature.task.model

import java.io.Serializable

data class TaskDetails(
    val elementId: Long,
    val type: String,
    val name: String,
    val estimatedTime: String?,
    val description: String?,
    var observation: String?,
    val technicalSkill: String?
) : Serializable
