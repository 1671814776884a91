/*
 * Links the domain's asset status list to a local table. Subclasses supply the raw table
 * operations, and the shared methods copy fields one by one between HousekeeperAssetStatus and
 * HousekeeperAssetStatusModel. Syncing replaces the stored list, and observing streams it back as
 * domain objects.
 */
package com.jallelio.v3.feature.housekeeper.local

import com.jallelio.data.feature.housekeeper.HousekeeperLocalInterface
import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

abstract class HousekeeperDao : HousekeeperLocalInterface {

    protected abstract fun upsertHousekeeperAssetStatusList(statusList: List<HousekeeperAssetStatusModel>)

    protected abstract fun observeHousekeeperAssetStatusModelList(): Flow<List<HousekeeperAssetStatusModel>>

    protected abstract fun truncateHousekeeperAssetStatusTable()

    override fun syncAssetStatusList(statusList: List<HousekeeperAssetStatus>) {
        // Clearing first makes the sync a full replace, so statuses missing from the new list do
        // not linger. An empty list leaves the table empty.
        truncateHousekeeperAssetStatusTable()
        statusList
            .map { status: HousekeeperAssetStatus ->
                HousekeeperAssetStatusModel(
                    id = status.id,
                    value = status.value,
                    order = status.order
                )
            }
            .also { models: List<HousekeeperAssetStatusModel> ->
                upsertHousekeeperAssetStatusList(models)
            }
    }

    /**
     * distinctUntilChanged compares the model lists by data-class equality, so a repeated emission
     * of an unchanged table is not mapped or passed downstream again.
     */
    override fun observeAssetStatusList(): Flow<List<HousekeeperAssetStatus>> =
        observeHousekeeperAssetStatusModelList()
            .distinctUntilChanged()
            .map { models: List<HousekeeperAssetStatusModel> ->
                models.map { model: HousekeeperAssetStatusModel ->
                    HousekeeperAssetStatus(
                        id = model.id,
                        value = model.value,
                        order = model.order
                    )
                }
            }

}
