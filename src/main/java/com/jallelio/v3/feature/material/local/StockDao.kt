/*
 * Serves material and stock data from the local Room database through MaterialLocalInterface.
 * Public methods read the current warehouse id from the injected WarehouseLocalInterface where a
 * query needs it. They then call a protected Room query or upsert and convert between Room models
 * and domain models with the injected StockMapper. The sync methods replace a whole table inside
 * one transaction, while the upsert methods merge rows into what is already stored.
 */
package com.jallelio.v3.feature.material.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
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

@Dao
abstract class StockDao : MaterialLocalInterface {

    /**
     * Koin resolves both dependencies lazily, on first access rather than when the DAO is
     * constructed.
     */
    private val mapper by inject(StockMapper::class.java)
    private val warehouseLocalInterface by inject(WarehouseLocalInterface::class.java)

    //MARK: - MaterialLocalInterface
    override fun observeMaterialsInStockList(
        parentId: Long?
    ): Flow<List<MaterialInStock>> {
        // The warehouse id is read once here, so the returned flow stays bound to this warehouse
        // even if the current warehouse changes later.
        val warehouseId = warehouseLocalInterface.getCurrentWarehouseId()
        // Room re-runs the query whenever a table it reads changes; distinctUntilChanged drops a
        // result equal to the previous list before it is mapped.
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

    /**
     * Only the material ids are passed on, so materials with no row for the current warehouse are
     * left out and the result can be shorter than the input; an empty input gives an empty list.
     */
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

    /**
     * Delete and re-insert run in one transaction, so a failure rolls back to the old rows and no
     * reader sees the emptied table in between.
     */
    @Transaction
    override fun syncWarehouseList(warehouseList: List<Warehouse>) {
        truncateWarehouseTable()
        upsertWarehouseList(warehouseList)
    }

    @Transaction
    override fun syncMaterialList(materialList: List<Material>) {
        truncateMaterialTable()
        upsertMaterialList(materialList)
    }

    @Transaction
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

    @Query("DELETE FROM materials")
    protected abstract fun truncateMaterialTable()

    @Query("DELETE FROM materials_warehouses")
    protected abstract fun truncateMaterialWarehouseTable()

    @Query("""
        SELECT m.*, w.name as warehouseName, mw.*
        FROM materials m
        JOIN materials_warehouses mw 
        ON m.id = mw.materialId 
        JOIN warehouse w 
        ON w.id = mw.warehouseId
        WHERE mw.warehouseId = :warehouseId AND ((m.parentId = :parentId) OR (m.parentId IS NULL AND :parentId IS NULL))
    """)
    /**
     * The OR branch is needed because parentId = NULL is never true in SQL: passing null selects
     * rows whose parentId is null, and passing 7 selects the rows whose parentId is 7.
     */
    protected abstract fun observeMaterialsInStockList(warehouseId: Long, parentId: Long?): Flow<List<MaterialInStockModel>>

    @Query("""
        SELECT m.*, w.name as warehouseName, mw.*
        FROM materials m
        JOIN materials_warehouses mw 
        ON m.id = mw.materialId 
        JOIN warehouse w 
        ON w.id = mw.warehouseId
        WHERE (mw.warehouseId = :warehouseId AND (m.type = 0 OR mw.quantity != 0)) 
        AND ((m.nameAscii LIKE '%' || :search || '%') OR (m.fullCodeAscii LIKE '%' || :search || '%'))
        ORDER BY m.type = 0 DESC
    """)
    /**
     * Rows of type 0 are kept whatever their quantity, and other rows only with a nonzero
     * quantity; ORDER BY m.type = 0 DESC lists the type 0 rows first.
     */
    protected abstract fun searchMaterialsInStockList(warehouseId: Long, search: String): List<MaterialInStockModel>

    @Query("""
        SELECT m.*, mw.*, w.name AS warehouseName
        FROM materials m  
        JOIN materials_warehouses mw 
        ON m.id = mw.materialId 
        JOIN warehouse w 
        ON w.id = mw.warehouseId 
        WHERE mw.warehouseId = :warehouseId AND m.id IN (:idList)
    """)
    protected abstract fun getMaterialsInStockList(warehouseId: Long, idList: List<Long>): List<MaterialInStockModel>

    /**
     * Gets every material group in the path to root
     */
    @Query("""
        WITH RECURSIVE rPath(parentId, id) AS (
          SELECT 
            parentId, id
          FROM materials
          WHERE id = :parentId
          UNION
          SELECT
            p.parentId, p.id
          FROM materials AS p
          JOIN rpath AS t
          ON p.id = t.parentId
        )
        SELECT * FROM materials
        WHERE id IN (SELECT parentId FROM rPath)
    """)
    /**
     * The recursion starts at the row whose id equals the argument and climbs through parentId
     * links. The final select returns rows whose id appears as a parentId, so the starting row
     * itself is excluded. Example: 5 with parent 3, and 3 with parent 1 whose parentId is null,
     * gives rPath (3,5), (1,3), (null,1) and returns materials 3 and 1, in no set order. UNION
     * drops repeated rows, which ends the recursion if the links form a loop.
     */
    protected abstract fun getAllGroupsInPathToRoot(parentId: Long): List<MaterialModel>

    @Upsert
    protected abstract fun upsertWarehouseModelList(warehouseList: List<WarehouseModel>)

    @Upsert
    protected abstract fun upsertMaterialModelList(materialList: List<MaterialModel>)

    @Upsert
    protected abstract fun upsertMaterialWarehouseModelList(materialWarehouseList: List<MaterialWarehouseModel>)

    @Query("SELECT * FROM materials m WHERE m.id = :materialId")
    protected abstract fun getMaterialModelById(materialId: Long): Material
}
