/*
 * Asks the user, after login, whether to share their location. The share button requests location
 * permission if it is missing, and otherwise completes with true; the reject button completes with
 * false. When the permission request returns granted, it completes with true; when denied, it
 * shows a rationale and stays on the screen. Completing saves the choice through the view model,
 * opens the welcome screen and closes this activity.
 */
package com.jallelio.view.feature.login.provisioning

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jallelio.view.R
import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.compat.navigation.Screen
import com.jallelio.view.components.Button
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.extensions.REQUEST_CODE_LOCATION_PERMISSIONS
import com.jallelio.view.extensions.requestLocationPermissions
import com.jallelio.view.extensions.showPermissionsRationale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProvisioningActivity : BaseActivity() {

    override val TAG: String = "ProvisioningActivity"

    private val provisioningViewModel: ProvisioningViewModel by viewModel()
    private val navigator: NavigatorInterface by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.provisioning_activity)

        findViewById<Button>(R.id.shareLocationButton)
            .setOnClickListener {
                // Without permission the choice is only confirmed later, in
                // onRequestPermissionsResult.
                if (!hasLocationPermissions()) {
                    requestLocationPermissions()
                } else {
                    completeProvisioning(true)
                }
            }

        findViewById<Button>(R.id.rejectShareLocationButton)
            .setOnClickListener {
                completeProvisioning(false)
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code used when asking for location permissions
            REQUEST_CODE_LOCATION_PERMISSIONS -> {
                // The permission is checked again rather than read from grantResults, so a denial
                // leaves the user on this screen after the rationale.
                if (!hasLocationPermissions()) {
                    showPermissionsRationale(
                        title = R.string.permission_location_rationale_title,
                        message = R.string.permission_location_rationale_message
                    )
                } else {
                    completeProvisioning(true)
                }
            }
        }
    }

    private fun completeProvisioning(locationAwareness: Boolean) {
        // The setting is saved before navigating, and finish() removes this screen so it is not
        // returned to.
        provisioningViewModel.provisionLocationAwareness(locationAwareness)
        navigator.toScreen(Screen.WELCOME_FROM_LOGIN, this)
        finish()
    }

    /**
     * Back presses are ignored, so the user has to pick one of the two buttons.
     */
    override fun onBackPressed() {}

    companion object {
        /**
         * Builds a plain intent with no extras to start this screen.
         */
        fun buildIntent(context: Context) = Intent(context, ProvisioningActivity::class.java)
    }
}
