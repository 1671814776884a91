/*
 * Gives the equipment table a DAO whose shared queries come from ModelDao, and getTable hands that
 * base class the table name to build them against.
 */
package com.jallelio.v3.repository.core.app.database.dao.equipment

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel

@Dao
abstract class EquipmentDao: ModelDao<EquipmentModel>() {

    override fun getTable(): String {
        return table
    }

    companion object {
        const val table = "equipment"
    }

}
