package com.jallelio.domain.feature.material.model

/**
 * Warehouse domain model.
 *
 * Represents a storage location where materials are stored.
 */
data class Warehouse(
    val id: Long,
    val code: String, // Warehouse code
    val name: String, // Warehouse name
    val section: String, // Section code
    val address: String?, // Optional address
    val observation: String? // Optional notes/observation
)
