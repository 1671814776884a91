package com.jallelio.v3.feature.material.local

import androidx.room.Query
import androidx.room.Upsert
import com.jallelio.data.feature.material.local.MaterialLocalInterface
import com.jallelio.data.feature.material.local.WarehouseLocalInterface
import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialWarehouse
import com.jallelio.domain.feature.material.model.Warehouse
import com.jallelio.v3.extensions.normalizeToAscii
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.feature.material.mapper.StockMapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import org.koin.java.KoinJavaComponent.inject

/**
 * Room generates the subclass, so dependencies come from Koin by lazy inject and are resolved on
 * first use, not through a constructor.
 */
abstract class StockDao : MaterialLocalInterface {

    private val mapper by inject(StockMapper::class.java)
    private val warehouseLocalInterface by inject(WarehouseLocalInterface::class.java)

    //MARK: - MaterialLocalInterface
    override fun observeMaterialsInStockList(
        parentId: Long?
    ): Flow<List<MaterialInStock>> {
        // The warehouse id is read once when this is called, so the returned flow stays bound to
        // that warehouse even if the current one changes later.
        val warehouseId = warehouseLocalInterface.getCurrentWarehouseId()
        return observeMaterialsInStockList(warehouseId, parentId)
            .distinctUntilChanged()
            .map { modelList ->
                modelList.map { model ->
                    mapper.toDomainModel(model)
                }
            }
    }

    override fun searchMaterialsInStockList(search: String): List<MaterialInStock> =
        warehouseLocalInterface.getCurrentWarehouseId().let { warehouseId ->
            val searchName = search.normalizeToAscii().sanitize("%")!!
            searchMaterialsInStockList(warehouseId, searchName).map { model ->
                mapper.toDomainModel(model)
            }
        }

    override fun getMaterialsInStockList(list: List<Material>): List<MaterialInStock> =
        warehouseLocalInterface.getCurrentWarehouseId().let { warehouseId ->
            getMaterialsInStockList(warehouseId, list.map { it.id }).map { model ->
                mapper.toDomainModel(model)
            }
        }

    override fun upsertWarehouseList(warehouseList: List<Warehouse>) {
        upsertWarehouseModelList(warehouseList.map { mapper.toLocalModel(it) })
    }

    override fun upsertMaterialList(materialList: List<Material>) {
        upsertMaterialModelList(materialList.map { mapper.toLocalModel(it) })
    }

    override fun upsertMaterialWarehouseList(materialWarehouseList: List<MaterialWarehouse>) {
        upsertMaterialWarehouseModelList(materialWarehouseList.map { mapper.toLocalModel(it) })
    }

    override fun syncWarehouseList(warehouseList: List<Warehouse>) {
        // Deleting first drops rows missing from the incoming list; an upsert alone would keep
        // them.
        truncateWarehouseTable()
        upsertWarehouseList(warehouseList)
    }

    override fun syncMaterialList(materialList: List<Material>) {
        truncateMaterialTable()
        upsertMaterialList(materialList)
    }

    override fun syncMaterialWarehouseList(materialWarehouseList: List<MaterialWarehouse>) {
        truncateMaterialWarehouseTable()
        upsertMaterialWarehouseList(materialWarehouseList)
    }

    override fun getPathToRootMaterialGroup(parentId: Long): List<Material> = getAllGroupsInPathToRoot(parentId).map { model ->
        mapper.toDomainModel(model)
    }

    override fun getMaterialById(materialId: Long): Material = getMaterialModelById(materialId)

    //MARK: - Database methods
    @Query("DELETE FROM warehouse")
    protected abstract fun truncateWarehouseTable()

    @Query("DELETE FROM material")
    protected abstract fun truncateMaterialTable()

    @Query("DELETE FROM material_warehouse")
    protected abstract fun truncateMaterialWarehouseTable()

    /**
     * "parent_id = NULL" is never true in SQL, so the extra IS NULL branch is what makes a null
     * parentId return the top-level rows.
     */
    @Query("""
        SELECT m.id, m.parent_id, m.code, m.name, m.is_group, w.name as warehouseName, m.warehouse_id, mw.quantity_in_stock
        FROM material m
        JOIN material_warehouse mw 
        ON m.id = mw.material_id 
        JOIN warehouse w 
        ON w.id = mw.warehouse_id
        WHERE m.warehouse_id = :warehouseId AND ((m.parent_id = :parentId) OR (m.parent_id IS NULL AND :parentId IS NULL))
    """)
    protected abstract fun observeMaterialsInStockList(warehouseId: Long, parentId: Long?): Flow<List<MaterialInStockModel>>

    /**
     * Groups are kept even with zero stock and are listed before plain materials.
     */
    @Query("""
        SELECT m.id, m.parent_id, m.code, m.name, m.is_group, w.name as warehouseName, m.warehouse_id, mw.quantity_in_stock
        FROM material m
        JOIN material_warehouse mw 
        ON m.id = mw.material_id 
        JOIN warehouse w 
        ON w.id = mw.warehouse_id
        WHERE (m.warehouse_id = :warehouseId AND (m.is_group = 1 OR mw.quantity_in_stock != 0)) 
        AND ((m.normalizedName LIKE '%' || :search || '%') OR (m.normalizedCode LIKE '%' || :search || '%'))
        ORDER BY m.is_group DESC
    """)
    protected abstract fun searchMaterialsInStockList(warehouseId: Long, search: String): List<MaterialInStockModel>

    @Query("""
        SELECT m.parent_id, m.id, mw.quantity_in_stock, w.name AS warehouseName, m.name, m.id
        FROM material m  
        JOIN material_warehouse mw 
        ON m.id = mw.material_id 
        JOIN warehouse w 
        ON w.id = mw.warehouse_id 
        WHERE m.warehouse_id = :warehouseId AND m.id IN (:idList)
    """)
    protected abstract fun getMaterialsInStockList(warehouseId: Long, idList: List<Long>): List<MaterialInStockModel>

    /**
     * Gets every material group in the path to root
     */
    @Query("""
        WITH RECURSIVE rPath(parentId, id) AS (
          SELECT 
            parent_id, id
          FROM material
          WHERE id = :parentId
          UNION
          SELECT
            p.parent_id, p.id
          FROM material AS p
          JOIN rpath AS t
          ON p.id = t.parentId
        )
        SELECT * FROM material
        WHERE id IN (SELECT parentId FROM rPath)
    """)
    protected abstract fun getAllGroupsInPathToRoot(parentId: Long): List<MaterialModel>

    @Upsert
    protected abstract fun upsertWarehouseModelList(warehouseList: List<WarehouseModel>)

    @Upsert
    protected abstract fun upsertMaterialModelList(materialList: List<MaterialModel>)

    @Upsert
    protected abstract fun upsertMaterialWarehouseModelList(materialWarehouseList: List<MaterialWarehouseModel>)

    @Query("SELECT * FROM material m WHERE m.id = :materialId")
    protected abstract fun getMaterialModelById(materialId: Long): Material
}
