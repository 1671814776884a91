package com.jallelio.job

import android.content.Context
import android.net.ConnectivityManager
import com.jallelio.FromStart
import com.jallelio.database.PreferenceService
import com.jallelio.job.operator.GetOperatorWarehouseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.network.NetworkObserver
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The legacy job queue runs the initial sync's warehouse job against the server; the app's
 * network observer tells the queue when the device goes offline, and a network job added then waits until
 * the device is back online.
 */
@RunWith(RobolectricTestRunner::class)
class JobsServiceTest : FromStart() {

    @Test
    fun aNetworkJobWaitsWhileOfflineAndRunsBackOnline() {
        logIn()
        waitFor("the operator's warehouse from the initial sync's job", 60) { PreferenceService.warehouseId?.takeIf { it == "2" } }
        PreferenceService.warehouseId = null

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        val capabilities = connectivity.getNetworkCapabilities(network)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        waitFor("the app offline") { NetworkObserver.value?.takeIf { !it } }
        JobsService.addJob(GetOperatorWarehouseJob<BaseFragment<*>>("1"))
        repeat(20) { idle(); Thread.sleep(50) }
        assertNull(PreferenceService.warehouseId)

        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        waitFor("the job run back online") { PreferenceService.warehouseId?.takeIf { it == "2" } }
    }
}
