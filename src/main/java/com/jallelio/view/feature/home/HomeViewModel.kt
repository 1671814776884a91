/*
 * Holds home screen state as LiveData: session info, fetched once when the view model is created,
 * and the open failure count, refreshed on request. Both are set with postValue from use case
 * callbacks. Location awareness and logout are passed straight to their use cases.
 */
package com.jallelio.view.feature.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.failure.GetFailureCountUseCase
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.home.GetSessionInfoUseCase
import com.jallelio.domain.feature.home.SessionInfo
import com.jallelio.domain.feature.locationawareness.StartDeviceLocationUseCase
import com.jallelio.domain.feature.login.LogoutUseCase

class HomeViewModel(
        getSessionInfoUseCase: GetSessionInfoUseCase,
        private val logoutUseCase: LogoutUseCase,
        private val startDeviceLocationUseCase: StartDeviceLocationUseCase,
        private val getFailureCountUseCase: GetFailureCountUseCase
) : ViewModel() {

    val sessionInfo = MutableLiveData<SessionInfo>()
    /**
     * Stays 0 until refreshOpenFailureCount posts a result.
     */
    val failureCount = MutableLiveData(0)

    init {
        getSessionInfoUseCase.execute { sessionInfo.postValue(it) }
    }

    fun refreshOpenFailureCount() {
        getFailureCountUseCase.execute {
            // Failures count as open only when they are in one of these four states.
            this@HomeViewModel.failureCount.postValue(it.getCount(listOf(FailureState.WAITING_APPROVAL, FailureState.WAITING_RESOLUTION, FailureState.IN_RESOLUTION, FailureState.PAUSED)))
        }
    }

    fun startLocationAwareness() {
        startDeviceLocationUseCase.execute()
    }

    fun logout() {
        logoutUseCase.execute()
    }
}
