package com.jallelio.v3.feature.material.mapper

import com.jallelio.domain.feature.material.model.Material
import com.jallelio.domain.feature.material.model.MaterialInStock
import com.jallelio.domain.feature.material.model.MaterialWarehouse
import com.jallelio.domain.feature.material.model.Warehouse
import com.jallelio.v3.extensions.normalizeToAscii
import com.jallelio.v3.feature.material.local.MaterialInStockModel
import com.jallelio.v3.feature.material.local.MaterialModel
import com.jallelio.v3.feature.material.local.MaterialWarehouseModel
import com.jallelio.v3.feature.material.local.WarehouseModel
import com.jallelio.v3.feature.material.remote.MaterialJson
import com.jallelio.v3.feature.material.remote.StockAvailabilityJson
import com.jallelio.v3.feature.material.remote.WarehouseJson

class StockMapper {

    /**
     * Flattens a parent/child warehouse pair into one Warehouse. The child supplies the id, name
     * and fullCode (stored as code). The parent supplies the section (its own name), the address
     * and the observation.
     */
    fun toDomainModel(parentWarehouse: WarehouseJson, warehouse: WarehouseJson): Warehouse =
        with(warehouse) {
            Warehouse(
                id = warehouseId,
                code = fullCode,
                name = name,
                section = parentWarehouse.name,
                address = parentWarehouse.address,
                observation = parentWarehouse.observation
            )
        }


    fun toLocalModel(warehouse: Warehouse): WarehouseModel =
        with(warehouse) {
            WarehouseModel(
                id = id,
                name = name,
                section = section,
                code = code,
                observation = observation,
                address = address
            )
        }

    fun toDomainModel(warehouse: WarehouseModel): Warehouse =
        with(warehouse) {
            Warehouse(
                id = id,
                name = name,
                section = section,
                code = code,
                observation = observation,
                address = address
            )
        }

    /**
     * The JSON id string and stockAvailabilityList are not copied, and materialId becomes the
     * domain id. An isReal of true gives MATERIAL and false gives GROUP.
     */
    fun toDomainModel(material: MaterialJson): Material =
        with(material) {
            Material(
                id = materialId,
                name = name,
                code = code,
                fullCode = fullCode,
                type = if (isReal) Material.Type.MATERIAL else Material.Type.GROUP,
                unit = unit,
                parentId = parentId,
                observation = observation
            )
        }

    fun toLocalModel(material: Material): MaterialModel =
        with(material) {
            MaterialModel(
                id = id,
                name = name,
                code = code,
                fullCode = fullCode,
                type = type,
                unit = unit,
                parentId = parentId,
                observation = observation,
                nameAscii = name.normalizeToAscii(),
                fullCodeAscii = fullCode.normalizeToAscii()
            )
        }

    fun toDomainModel(material: MaterialModel): Material =
        with(material) {
            Material(
                id = id,
                name = name,
                code = code,
                fullCode = fullCode,
                type = type,
                unit = unit,
                parentId = parentId,
                observation = observation
            )
        }


    /**
     * The material id is passed in separately because StockAvailabilityJson only carries a
     * warehouse id and a quantity. The result has one MaterialWarehouse per entry, in the same
     * order, and an empty input gives an empty list.
     */
    fun toDomainModel(
        materialId: Long,
        stockAvailabilityList: List<StockAvailabilityJson>
    ): List<MaterialWarehouse> {
        return stockAvailabilityList.map { stockAvailability ->
            with(stockAvailability) {
                MaterialWarehouse(
                    materialId = materialId,
                    warehouseId = warehouseId,
                    quantity = quantity
                )
            }
        }
    }

    fun toLocalModel(materialWarehouse: MaterialWarehouse): MaterialWarehouseModel =
        with(materialWarehouse) {
            MaterialWarehouseModel(
                materialId = materialId,
                warehouseId = warehouseId,
                quantity = quantity
            )
        }

    /**
     * Reuses the MaterialModel overload for the material. A missing materialWarehouse gives a
     * quantity of 0F, so a material with no stock row reads as zero stock rather than null.
     */
    fun toDomainModel(materialInStock: MaterialInStockModel): MaterialInStock {
        return with(materialInStock) {
            MaterialInStock(
                material = toDomainModel(material),
                quantity = materialWarehouse?.quantity ?: 0F
            )
        }
    }
}
