/*
 * Defines remote configuration access: string keys for sync page sizes, a cache lifespan constant,
 * and an interface that refreshes values and returns one by key.
 */
package com.jallelio.domain.feature.remote

const val CACHE_LIFESPAN = 43200L
const val KEY_PAGE_SIZE_SYNC_FAILURE_PRIORITIES = "page_size_sync_failure_priorities"
const val KEY_PAGE_SIZE_SYNC_FAILURE_PROBLEMS = "page_size_sync_failure_problems"
const val KEY_PAGE_SIZE_SYNC_HOUSEKEEPER_STATUS = "page_size_sync_housekeeper_status"
const val KEY_PAGE_SIZE_SYNC_MATERIALS = "page_size_sync_materials"
const val KEY_PAGE_SIZE_SYNC_WAREHOUSES = "page_size_sync_warehouses"

interface RemoteConfigInterface {
    fun fetchAndUpdate()
    /**
     * The operator form lets callers write config[KEY_...] and then convert the value.
     */
    operator fun get(key: String): RemoteConfigValue
}
