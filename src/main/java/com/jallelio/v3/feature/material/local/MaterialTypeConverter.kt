package com.jallelio.v3.feature.material.local

import androidx.room.TypeConverter
import com.jallelio.domain.feature.material.model.Material

class MaterialTypeConverter {

    /**
     * Stored as the ordinal, so reordering Material.Type entries changes existing rows' meaning.
     */
    @TypeConverter
    fun fromMaterialType(type: Material.Type) = type.ordinal

    @TypeConverter
    fun toMaterialType(ordinal: Int) = Material.Type.values()[ordinal]

}
