/*
 * Lists the actions a metering row can report: a new value, an observation text, added files or
 * one removed file, each carrying the affected Metering.
 */
package com.jallelio.view.feature.task.adapter.metering

import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.feature.task.model.Metering

sealed class MeteringInteraction {

    data class UpdateValue(val metering: Metering) : MeteringInteraction()

    data class UpdateObservation(val metering: Metering, val value: String) : MeteringInteraction()

    data class AddFile(val metering: Metering, val files: ArrayList<FilePrototype>) : MeteringInteraction()

    data class RemoveFile(val metering: Metering, val file: FilePrototype) : MeteringInteraction()
}
