/*
 * Calls the housekeeper API and turns its responses into domain result types. Both methods run
 * their call through Http.executeCall, whose lambda argument becomes the postuuid header value. On
 * failure, both map the response status code to an ErrorReason. The status fetch takes its page
 * size from remote config.
 */
package com.jallelio.v3.feature.housekeeper.remote

import com.jallelio.data.feature.housekeeper.HousekeeperRemoteInterface
import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import com.jallelio.domain.feature.housekeeper.model.HousekeeperSyncResult
import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http

class HousekeeperEndpoint(
    private val api: HousekeeperApi,
    private val remoteConfig: RemoteConfigInterface
) : HousekeeperRemoteInterface {

    override fun syncAssetStatusList(): HousekeeperSyncResult {
        // Read on every sync, so a changed config value applies from the next call.
        val limit = remoteConfig.get("page_size_sync_warehouses").asInt()
        return Http.executeCall { api.getHousekeeperStatusList(it, limit) }.let { response ->
            val data = response.body?.get() ?: listOf()
            // A successful response with a missing or empty list still yields Error, built from
            // that success status code.
            if (response.isSuccessful && data.isNotEmpty()) {
                HousekeeperSyncResult.Success(data.map { status ->
                    HousekeeperAssetStatus(
                        id = status.id,
                        value = status.value,
                        order = status.order
                    )
                })
            } else {
                HousekeeperSyncResult.Error(ErrorReason.fromStatusCode(response.code.code))
            }
        }
    }

    override fun update(assetStatus: UpdateAssetStatusParams): UpdateHousekeeperAssetStatusResult =
        HashMap<String, String>().apply {
            put("status_id", assetStatus.statusId)
            // A null observation is sent as an empty string rather than left out, so the body
            // always carries both keys.
            put("observation", assetStatus.observation.orEmpty())
        }.let{ body ->
            Http.executeCall { api.patchAssetStatus(it, assetStatus.assetId, body) }
        }.let { response ->
            if (response.isSuccessful) {
                UpdateHousekeeperAssetStatusResult.Success
            } else {
                UpdateHousekeeperAssetStatusResult.Error(ErrorReason.fromStatusCode(response.code.code))
            }
        }
}
