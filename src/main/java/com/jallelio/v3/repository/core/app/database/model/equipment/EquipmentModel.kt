/*
 * Describes the Room table for equipment, one row per item, with optional category and location
 * ids, scan codes and a free-text observation. It implements ElementModel, so it carries the
 * identity, timestamp, deletion-flag and naming fields that interface declares.
 */
package com.jallelio.v3.repository.core.app.database.model.equipment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.category.ElementModel

/**
 * A new instance gets id 0, which autoGenerate replaces with a fresh key on insert. It also gets
 * modelUuid from Security.uuid and modifiedAt from DateTime.currentTime, both read at
 * construction.
 */
@Entity(tableName = "equipment")
data class EquipmentModel(
    //region VARS
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    override var id: Long = 0,

    @ColumnInfo(name = "remoteId")
    override var remoteId: String? = null,

    @ColumnInfo(name = "modelUuid")
    override var modelUuid: String = Security.uuid,

    @ColumnInfo(name = "workerUuid")
    override var workerUuid: String? = null,

    @ColumnInfo(name = "requestUuid")
    override var requestUuid: String? = null,

    @ColumnInfo(name = "modifiedAt")
    override var modifiedAt: Long = DateTime.currentTime,

    @ColumnInfo(name = "deleted")
    override var deleted: Boolean = false,

    @ColumnInfo(name = "categoryId")
    var categoryId: Long? = null,

    @ColumnInfo(name = "locationId")
    var locationId: Long? = null,

    @ColumnInfo(name = "name")
    override var name: String = "",

    @ColumnInfo(name = "code")
    override var code: String? = null,

    @ColumnInfo(name = "nfcCode")
    var nfcCode: String? = null,

    @ColumnInfo(name = "barCode")
    var barCode: String? = null,

    @ColumnInfo(name = "observation")
    override var observation: String? = null

): ElementModel {
    companion object {
        /**
         * Holds the same string as the tableName in the entity annotation.
         */
        const val table = "equipment"
    }
} //endregion
