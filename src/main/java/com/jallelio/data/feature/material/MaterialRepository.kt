/*
 * Keeps local copies of warehouses and stocked materials in step with the remote stock source, and
 * serves reads from those copies. Each sync collects a flow of results from the remote side. A
 * full result goes through the local sync calls, a partial result goes through the upsert calls,
 * and an error is only logged. Suggested materials come from the suggestion repository and are
 * resolved to stock entries locally.
 */
package com.jallelio.data.feature.material

import com.jallelio.data.feature.material.local.MaterialLocalInterface
import com.jallelio.data.feature.material.remote.StockRemoteInterface
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialInStockSuggestionResult
import com.jallelio.domain.feature.material.model.result.MaterialSyncResult
import com.jallelio.domain.feature.material.model.result.WarehouseSyncResult
import com.jallelio.domain.feature.suggestion.model.result.MaterialSuggestionResult
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.domain.repository.SuggestionRepositoryInterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class MaterialRepository(
    private val local: MaterialLocalInterface,
    private val remote: StockRemoteInterface,
    private val suggestionRepository: SuggestionRepositoryInterface
) : MaterialRepositoryInterface {

    override suspend fun syncWarehouseList() {
        // Each emitted result is applied as it arrives. A Success goes to the local sync call and
        // a PartialSuccess only upserts its warehouses, while an Error leaves local data
        // untouched.
        remote.syncWarehouseList().collect { result ->
            when (result) {
                is WarehouseSyncResult.Success -> local.syncWarehouseList(result.warehouseList)
                is WarehouseSyncResult.PartialSuccess -> local.upsertWarehouseList(result.warehouseList)
                is WarehouseSyncResult.Error -> logE(TAG, "syncWarehouseList | ${result.reason}")
            }
        }
    }

    override suspend fun syncMaterialsInStock() {
        // Only CompleteSuccess and PartialSuccess change local data; both error cases are logged
        // and leave the stored lists as they were.
        remote.syncMaterialList().collect { result ->
            when (result) {
                is MaterialSyncResult.CompleteSuccess -> {
                    local.syncMaterialList(result.materialList)
                    local.syncMaterialWarehouseList(result.materialWarehouseList)
                }
                is MaterialSyncResult.PartialSuccess -> {
                    // Partial data uses the upsert calls rather than the sync calls used for a
                    // complete result, for both materials and their warehouse links.
                    local.upsertMaterialList(result.materialList)
                    local.upsertMaterialWarehouseList(result.materialWarehouseList)
                }
                is MaterialSyncResult.PartialError -> logE(TAG, "syncMaterialsInStock | PartialError: ${result.reason}")
                is MaterialSyncResult.CompleteWithErrors -> logE(TAG, "syncMaterialsInStock | CompleteWithErrors")
            }
        }
    }

    /**
     * A null parentId is passed through unchanged, so the local source decides what a null parent
     * selects.
     */
    override fun observeMaterialsInStock(parentId: Long?): Flow<List<MaterialInStock>> {
        return local.observeMaterialsInStockList(parentId)
    }

    override fun searchMaterialsInStock(search: String): List<MaterialInStock> {
        return local.searchMaterialsInStockList(search)
    }

    override fun getSuggestedMaterialList(elementRegistryId: String): MaterialInStockSuggestionResult {
        // On success, the suggestion's material list is resolved to local stock entries and paired
        // with its suggestion UUID; on error, the reason is passed through unchanged.
        return when (val suggestion = suggestionRepository.getSuggestedMaterialList(elementRegistryId)) {
            is MaterialSuggestionResult.Success -> MaterialInStockSuggestionResult.Success(suggestion.suggestionUuid, local.getMaterialsInStockList(suggestion.materialList))
            is MaterialSuggestionResult.Error -> MaterialInStockSuggestionResult.Error(suggestion.reason)
        }
    }

    override fun getPathToRootMaterialGroup(parentId: Long): List<Material> {
        return local.getPathToRootMaterialGroup(parentId)
    }

    override fun getMaterialById(materialId: Long): Material {
        return local.getMaterialById(materialId)
    }

    companion object {
        private const val TAG = "MaterialRepository"
    }
}
