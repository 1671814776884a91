package com.jallelio.v3.feature.material.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jallelio.domain.feature.material.model.Material

@Entity(tableName = "materials")
data class MaterialModel(
    @PrimaryKey val id: Long,
    val name: String,
    val code: String,
    val fullCode: String,
    val type: Material.Type,
    val unit: String?,
    val parentId: Long?,
    val observation: String?,
    val nameAscii: String,
    val fullCodeAscii: String,
)
