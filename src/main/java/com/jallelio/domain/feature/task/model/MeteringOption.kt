/*
 * One selectable choice in audit and catalog readings, with an optional weight and a default flag.
 */
package com.jallelio.domain.feature.task.model

import java.io.Serializable

data class MeteringOption(
    val id: Long,
    val value: String,
    val weight: Int?,
    val isDefault: Boolean,
) : Serializable
