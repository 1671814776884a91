/*
 * Connects the sync, observe and update use cases to the asset status screen. start stores the
 * asset id, triggers a sync when asked, and registers a callback that maps each domain status list
 * to AssetStatusItem values for housekeeperAssetStatusList. updateStatus needs that stored id, so
 * it must come after start; it posts Processing, then Success or Error from the update callback.
 * onCleared releases the observer.
 */
package com.jallelio.view.feature.housekeeper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.housekeeper.ObserveHousekeeperAssetStatusListUseCase
import com.jallelio.domain.feature.housekeeper.SyncHousekeeperAssetStatusListUseCase
import com.jallelio.domain.feature.housekeeper.UpdateHousekeeperAssetStatusUseCase
import com.jallelio.domain.feature.housekeeper.model.HousekeeperAssetStatus
import com.jallelio.domain.feature.housekeeper.model.UpdateAssetStatusParams
import com.jallelio.domain.feature.housekeeper.model.UpdateHousekeeperAssetStatusResult
import com.jallelio.domain.usecase.result.ErrorReason

private const val TAG = "HousekeeperAssetStatusViewModel"

class HousekeeperAssetStatusViewModel(
  private val syncUseCase: SyncHousekeeperAssetStatusListUseCase,
  private val observeUseCase: ObserveHousekeeperAssetStatusListUseCase,
  private val updateUseCase: UpdateHousekeeperAssetStatusUseCase
) : ViewModel() {

  /**
   * Set only by start. updateStatus reports a GENERIC error while it is still null.
   */
  private var assetId: String? = null

  // region LiveData
  internal val housekeeperAssetStatusList = MutableLiveData<List<AssetStatusItem>>(emptyList())

  /**
   * Starts at Idle. After that, only Processing, Success or Error are posted.
   */
  internal val housekeeperUpdateAssetStatusState =
      MutableLiveData<UpdateAssetStatusState>(UpdateAssetStatusState.Idle)
  // endregion

  // region Lifecycle Callbacks
  override fun onCleared() {
    super.onCleared()
    observeUseCase.cleanUp()
  }
  // endregion

  fun start(assetId: String, sync: Boolean) {
    this.assetId = assetId
    if (sync) {
      syncUseCase.execute()
    }
    // postValue is used, so the callback may run on any thread. Each emission replaces the whole
    // list.
    observeUseCase.execute { list: List<HousekeeperAssetStatus> ->
      housekeeperAssetStatusList.postValue(list.map { AssetStatusItem(it.id, it.value) })
    }
  }

  fun updateStatus(status: AssetStatusItem, observations: String?) {
    // A local copy lets the null check smart-cast, which the mutable property would not allow.
    val assetId = assetId
    if (assetId == null) {
      housekeeperUpdateAssetStatusState
          .postValue(UpdateAssetStatusState.Error(UpdateAssetStatusState.Error.Reason.GENERIC))
      logE(TAG, "updateStatus | invalid asset id")
      return
    }
    // Processing is posted before the use case runs so the screen shows its progress dialog while
    // the update is pending.
    housekeeperUpdateAssetStatusState.postValue(UpdateAssetStatusState.Processing)
    updateUseCase.setup(UpdateAssetStatusParams(assetId, status.id, observations))
        .execute { result: UpdateHousekeeperAssetStatusResult ->
          when (result) {
            is UpdateHousekeeperAssetStatusResult.Success -> {
              housekeeperUpdateAssetStatusState.postValue(UpdateAssetStatusState.Success)
            }
            is UpdateHousekeeperAssetStatusResult.Error -> {
              // Only NO_INTERNET keeps its own reason. Every other domain reason collapses to
              // GENERIC.
              val errorReason =
                  when (result.reason) {
                    ErrorReason.NO_INTERNET ->
                      UpdateAssetStatusState.Error.Reason.NO_INTERNET
                    else -> UpdateAssetStatusState.Error.Reason.GENERIC
                  }
              housekeeperUpdateAssetStatusState
                  .postValue(UpdateAssetStatusState.Error(errorReason))
            }
          }
        }
  }
}
