/*
 * Gives one read: the current warehouse id as a non-null Long.
 */
package com.jallelio.data.feature.material.local

interface WarehouseLocalInterface {

    fun getCurrentWarehouseId(): Long
}
