/*
 * Declares local storage for materials, warehouses and the links between them. Writes take whole
 * lists. Reads return one material, a path of material groups, or lists of materials in stock. One
 * read returns a Flow, so callers can keep collecting updates.
 */
package com.jallelio.data.feature.material.local

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialWarehouse
import com.jallelio.domain.feature.material.model.Warehouse
import kotlinx.coroutines.flow.Flow

interface MaterialLocalInterface {

    fun upsertWarehouseList(warehouseList: List<Warehouse>)

    fun upsertMaterialList(materialList: List<Material>)

    fun upsertMaterialWarehouseList(materialWarehouseList: List<MaterialWarehouse>)

    fun syncWarehouseList(warehouseList: List<Warehouse>)

    fun syncMaterialList(materialList: List<Material>)

    fun syncMaterialWarehouseList(materialWarehouseList: List<MaterialWarehouse>)

    fun getMaterialById(materialId: Long): Material

    fun getPathToRootMaterialGroup(parentId: Long): List<Material>

    fun getMaterialsInStockList(list: List<Material>): List<MaterialInStock>

    fun searchMaterialsInStockList(search: String): List<MaterialInStock>

    /**
     * parentId may be null here, while every other read takes non-null arguments.
     */
    fun observeMaterialsInStockList(parentId: Long?): Flow<List<MaterialInStock>>
}
