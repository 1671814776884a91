/*
 * Pairs a file prototype with the metering registry it belongs to.
 */
package com.jallelio.domain.feature.task.execute

import com.jallelio.domain.feature.file.model.FilePrototype

data class PendingMeteringFileUpload(
    val meteringRegistryId: Long,
    val file: FilePrototype,
)
