/*
 * Room entity for the category table. It implements BaseModel and gives every field a default, so
 * a new instance can be built with no arguments.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Room assigns the key on insert because id starts at 0 and autoGenerate is on. Default arguments
 * are evaluated on each call, so modelUuid and modifiedAt take new values from Security.uuid and
 * DateTime.currentTime.
 */
@Entity(tableName = "category")
data class CategoryModel(
    @PrimaryKey(autoGenerate = true) override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var parentCategoryId: Long? = null,
    var name: String = "",
    var code: String? = null,
    var fullCode: String? = null
) : BaseModel
