/*
 * Downloads warehouses and stocked materials from a paged remote API and streams the results as
 * flows of sync results. Each sync reads its page size from remote config and requests pages at
 * increasing offsets. It emits one partial result per page and stops after a failed call or after
 * a page shorter than the page size. Mapped items are also gathered across pages, so the final
 * event carries the whole list only if no page failed.
 */
package com.jallelio.v3.feature.material.remote

import com.jallelio.data.feature.material.remote.StockRemoteInterface
import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialWarehouse
import com.jallelio.domain.feature.material.model.Warehouse
import com.jallelio.domain.feature.material.model.result.MaterialSyncResult
import com.jallelio.domain.feature.material.model.result.WarehouseSyncResult
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.material.mapper.StockMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Implements StockRemoteInterface over StockApi and turns JSON pages into domain models through
 * StockMapper.
 */
internal class StockEndpoint(
    private val api: StockApi,
    private val mapper: StockMapper,
    private val remoteConfig: RemoteConfigInterface,
) : StockRemoteInterface {

    override suspend fun syncWarehouseList(): Flow<WarehouseSyncResult> = flow {
        // Holds every warehouse seen so far, keyed by id, so that a child can find a parent sent
        // on an earlier page; a parent that arrives on a later page is not found.
        val warehouseMap = LinkedHashMap<Long, List<WarehouseJson>>()
        val stock = ArrayList<Warehouse>()
        var offset = 0
        // Read once per sync; with 50 and pages of 50, 50 and 12 items, offsets 0, 50 and 100 are
        // requested and the loop ends after the third page.
        val pageSize = remoteConfig["page_size_sync_warehouses"].asInt()
        var hasErrors = false

        do {
            val response = Http.executeCall { requestUuid ->
                api.getWarehouseList(
                    requestUuid,
                    offset,
                    pageSize,
                )
            }

            // A missing body counts as an empty page, which goes to the error branch even when the
            // call succeeded.
            val page = response.body?.get() ?: emptyList()
            if (response.isSuccessful && page.isNotEmpty()) {
                // When an id appears again, putAll replaces its earlier group, and only the first
                // entry of a group is used as the parent.
                warehouseMap.putAll(page.groupBy(WarehouseJson::warehouseId))

                // Each entry is mapped together with its parent warehouse; entries without a known parent are skipped
                val partialWarehouses = page.mapNotNull {
                    mapper.toDomainModel(
                        parentWarehouse = warehouseMap[it.parentId ?: return@mapNotNull null]?.first() ?: return@mapNotNull null,
                        warehouse = it,
                    )
                }

                stock += partialWarehouses

                WarehouseSyncResult.PartialSuccess(
                    warehouseList = partialWarehouses,
                )
            } else {
                hasErrors = true
                // After a failure the page is empty, so its size of 0 is below pageSize and the
                // loop ends without a retry.
                WarehouseSyncResult.Error(ErrorReason.fromStatusCode(response.code.code))
            }.also { emit(it) }

            // The offset moves forward by the number of items actually received, not by pageSize.
            offset += page.size
        } while (page.size >= pageSize)

        // The accumulated list is emitted only when every page succeeded; otherwise the last value
        // in the flow is the Error.
        if (!hasErrors) emit(WarehouseSyncResult.Success(stock))
    }

    /**
     * Uses the same paging as syncWarehouseList, but maps each item to a Material and to its stock
     * from stockAvailabilityList, with no lookup across pages.
     */
    override suspend fun syncMaterialList(): Flow<MaterialSyncResult> = flow {
        val materials = ArrayList<Material>()
        val stock = ArrayList<MaterialWarehouse>()
        var offset = 0
        val pageSize = remoteConfig["page_size_sync_materials"].asInt()
        var hasErrors = false

        do {
            val response = Http.executeCall { requestUuid ->
                api.getMaterialInStockList(
                    requestUuid,
                    offset,
                    pageSize,
                )
            }

            val page = response.body?.get() ?: emptyList()
            if (response.isSuccessful && page.isNotEmpty()) {
                val partialMaterials = ArrayList<Material>()
                val partialStock = ArrayList<MaterialWarehouse>()

                page.forEach {
                    partialMaterials += mapper.toDomainModel(it)
                    partialStock += mapper.toDomainModel(it.materialId, it.stockAvailabilityList)
                }

                materials += partialMaterials
                stock += partialStock

                MaterialSyncResult.PartialSuccess(
                    materialList = partialMaterials,
                    materialWarehouseList = partialStock,
                )
            } else {
                hasErrors = true
                MaterialSyncResult.PartialError(ErrorReason.fromStatusCode(response.code.code))
            }.also { emit(it) }

            offset += page.size
        } while (page.size >= pageSize)

        // When any page failed, the final event carries no lists, so callers keep only what
        // earlier PartialSuccess events delivered.
        if (hasErrors) {
            emit(MaterialSyncResult.CompleteWithErrors)
        } else {
            emit(
                MaterialSyncResult.CompleteSuccess(
                    materialList = materials,
                    materialWarehouseList = stock,
                )
            )
        }
    }
}
