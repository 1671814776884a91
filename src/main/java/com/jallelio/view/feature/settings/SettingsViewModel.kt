/*
 * Keeps a working copy of the user's settings and republishes it as a presentation list whenever
 * the settings load, a toggle changes or connectivity changes. The get use case's callback fills
 * the copy, and until it runs, network and toggle events publish nothing. Edits change only the
 * in-memory copy; saving and starting or stopping device location happen together in onCleared.
 */
package com.jallelio.view.feature.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.jallelio.domain.core.log.logV
import com.jallelio.domain.feature.locationawareness.StartDeviceLocationUseCase
import com.jallelio.domain.feature.locationawareness.StopDeviceLocationUseCase
import com.jallelio.domain.feature.settings.GetUserSettingsUseCase
import com.jallelio.domain.feature.settings.ReSyncDatabaseUseCase
import com.jallelio.domain.feature.settings.UpdateUserSettingsUseCase
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.view.core.network.extensions.isOnline
import com.jallelio.view.core.network.extensions.observableNetworkState
import com.jallelio.view.extensions.safeObserveForever
import com.jallelio.view.extensions.safeRemoveObserver
import com.jallelio.view.feature.settings.model.Setting
import com.jallelio.view.feature.settings.model.SettingsTransformer

private const val TAG = "SettingsViewModel"

class SettingsViewModel(
    getUserSettingsUseCase: GetUserSettingsUseCase,
    private val updateUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val startDeviceLocationUseCase: StartDeviceLocationUseCase,
    private val stopDeviceLocationUseCase: StopDeviceLocationUseCase,
    private val reSyncDatabaseUseCase: ReSyncDatabaseUseCase,
    private val transformer: SettingsTransformer
) : ViewModel() {

    /**
     * Null until the load callback runs; every publish path and the save in onCleared skip their
     * work while it is null.
     */
    private var userSettings: UserSettings? = null

    /**
     * Rebuilds the list from the cached copy with the new online flag; postValue lets this run off
     * the main thread.
     */
    private val networkObserver: Observer<Boolean> = Observer { isOnline ->
        userSettings?.let { userSettings ->
            settingsList.postValue(transformer.toPresentation(userSettings, isOnline))
        }
    }

    internal val settingsList = MutableLiveData<List<Setting>>()

    init {
        // Storing the settings before posting lets later network or toggle events rebuild from the
        // same copy.
        getUserSettingsUseCase.execute { userSettings ->
            this.userSettings = userSettings
            settingsList.postValue(transformer.toPresentation(userSettings, isOnline()))
        }

        // The observer has no lifecycle owner, so it stays attached until onCleared removes it.
        observableNetworkState().safeObserveForever(networkObserver)
    }

    override fun onCleared() {
        observableNetworkState().safeRemoveObserver(networkObserver)

        // Changes are saved only here; if settings never loaded, nothing is written and location
        // is left untouched.
        userSettings?.let { userSettings ->
            updateUserSettingsUseCase.setup(userSettings).execute()

            // Location follows the final flag, e.g. switched on then off before clearing, the stop
            // use case runs.
            if (userSettings.locationAwareness) {
                startDeviceLocationUseCase.execute()
            } else {
                stopDeviceLocationUseCase.execute()
            }
        }
    }

    internal fun updateLocationAwareness(enabled: Boolean) {
        // copy leaves the old object untouched; a toggle before the load finishes is dropped.
        userSettings?.copy(locationAwareness = enabled)?.let {
            logV(TAG, "updateLocationAwareness | enabled=$enabled")
            userSettings = it
            settingsList.postValue(transformer.toPresentation(it, isOnline()))
        }
    }

    internal fun triggerReSync() {
        reSyncDatabaseUseCase.execute()
    }
}
