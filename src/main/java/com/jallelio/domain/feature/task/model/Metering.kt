/*
 * Models the readings a task records as five fixed kinds that share an id, name, observation and
 * attached files. Each kind hands its id, name and observations to the base constructor once, so
 * later changes to observations do not reach observation.
 */
package com.jallelio.domain.feature.task.model

import com.jallelio.domain.feature.file.model.FilePrototype
import java.io.Serializable

/**
 * Equality and copy on each subclass use only that subclass's own parameters, so files and
 * observation are ignored and copy starts with an empty files list.
 */
sealed class Metering private constructor(
    val id: Long,
    val name: String,
    var observation: String,
    var files: ArrayList<FilePrototype> = ArrayList(),
) : Serializable {
    data class Text(
        private val meteringId: Long,
        private val meteringName: String,
        val value: String?,
        var observations: String = "",
    ) : Metering(meteringId, meteringName, observations)

    data class Audit(
        private val meteringId: Long,
        private val meteringName: String,
        val options: List<MeteringOption>,
        val value: MeteringOption?,
        var observations: String = "",
    ) : Metering(meteringId, meteringName, observations)

    data class Catalog(
        private val meteringId: Long,
        private val meteringName: String,
        val options: List<MeteringOption>,
        val value: MeteringOption?,
        var observations: String = "",
    ) : Metering(meteringId, meteringName, observations)

    /**
     * min and max may each be null, and value stays text that is not checked against them.
     */
    data class Range(
        private val meteringId: Long,
        private val meteringName: String,
        val unit: String,
        val min: Double?,
        val max: Double?,
        val value: String?,
        var observations: String = "",
    ) : Metering(meteringId, meteringName, observations)
    data class Cumulative(
        private val meteringId: Long,
        private val meteringName: String,
        val unit: String,
        val value: String?,
        var observations: String = "",
    ) : Metering(meteringId, meteringName, observations)
}
