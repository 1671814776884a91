/*
 * Declares remote sync for materials and warehouses; each call suspends and returns a Flow of
 * typed sync results.
 */
package com.jallelio.data.feature.material.remote

import com.jallelio.domain.feature.material.model.result.MaterialSyncResult
import com.jallelio.domain.feature.material.model.result.WarehouseSyncResult
import kotlinx.coroutines.flow.Flow

interface StockRemoteInterface {

    suspend fun syncMaterialList(): Flow<MaterialSyncResult>

    suspend fun syncWarehouseList(): Flow<WarehouseSyncResult>
}
