/*
 * Serves stock materials as a Flow under a parent or as search results, looks up a single material
 * and its group ancestry, and syncs stock and warehouses.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialInStockSuggestionResult
import kotlinx.coroutines.flow.Flow

interface MaterialRepositoryInterface {
    /**
     * List of materials in stock
     */
    fun observeMaterialsInStock(parentId: Long?): Flow<List<MaterialInStock>>
    /**
     * Returns a one-shot list, unlike the Flow from observeMaterialsInStock.
     */
    fun searchMaterialsInStock(search: String): List<MaterialInStock>
    fun getMaterialById(materialId: Long): Material
    /**
     * Returns the chain of materials from the given parent up to the root group.
     */
    fun getPathToRootMaterialGroup(parentId: Long): List<Material>
    /**
     * Both sync calls suspend and need a coroutine caller.
     */
    suspend fun syncMaterialsInStock()
    suspend fun syncWarehouseList()

    /**
     * Material suggestion
     */
    fun getSuggestedMaterialList(elementRegistryId: String): MaterialInStockSuggestionResult
}
