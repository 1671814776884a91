package com.jallelio.domain.feature.material.model

/**
 * Material domain model.
 *
 * Materials can be either groups or individual materials, optionally nested under a parent.
 */
data class Material(
    val id: Long,
    val name: String,
    val code: String,
    val fullCode: String,
    val type: Type,
    val unit: String?,
    val parentId: Long?,
    val observation: String?
) {
    /**
     * Material type enum.
     */
    enum class Type {
        /**
         * parentId is a separate nullable field, so the type does not limit which materials have a
         * parent.
         */
        GROUP,
        MATERIAL
    }
}
