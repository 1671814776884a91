/*
 * Holds a material and its quantity, and is Serializable so instances can be written with Java
 * serialization.
 */
package com.jallelio.domain.feature.task.model

import java.io.Serializable

data class Material(
    val id: Long,
    val name: String,
    val unit: String,
    val code: String,
    val quantity: Float
) : Serializable
