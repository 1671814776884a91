/*
 * Input for a status update: asset id, target status id and a nullable observation.
 */
package com.jallelio.domain.feature.housekeeper.model

data class UpdateAssetStatusParams(
    val assetId: String,
    val statusId: String,
    val observation: String?,
)
