/*
 * Shows the settings list and routes user actions on it. The view model's settingsList feeds the
 * adapter, and the adapter's callback sends row taps to onSettingSelected and toggles to
 * onSettingChanged. Selecting location awareness opens SettingsDetailActivity for a result, and
 * the returned setting goes back into onSettingChanged. That method either asks for location
 * permission or writes the new value to the view model. The permission result then stores whether
 * permission was granted and redraws the list.
 */
package com.jallelio.view.feature.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallelio.domain.core.log.logV
import com.jallelio.view.R
import com.jallelio.view.core.VERSION_NAME
import com.jallelio.view.compat.navigation.Dialog
import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.compat.navigation.Screen
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.extensions.copyToClipboard
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.extensions.REQUEST_CODE_LOCATION_PERMISSIONS
import com.jallelio.view.extensions.requestLocationPermissions
import com.jallelio.view.extensions.showPermissionsRationale
import com.jallelio.view.extensions.toast
import com.jallelio.view.feature.settings.adapter.EventType
import com.jallelio.view.feature.settings.adapter.SettingsAdapter
import com.jallelio.view.feature.settings.details.SettingsDetailActivity
import com.jallelio.view.feature.settings.model.Setting
import com.jallelio.view.feature.settings.model.SettingId
import kotlinx.android.synthetic.main.settings_activity.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : BaseActivity() {

    override val TAG: String = "SettingsActivity"

    companion object {
        fun buildIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    private val navigator: NavigatorInterface by inject()

    /**
     * The adapter is created when the activity is constructed, before onCreate attaches it. Event
     * types other than TOGGLED and SELECTED are ignored; the null only fills the when's else
     * branch.
     */
    private val adapter = SettingsAdapter { eventType, setting ->
        when (eventType) {
            EventType.TOGGLED -> onSettingChanged(setting)
            EventType.SELECTED -> onSettingSelected(setting)
            else -> null
        }
    }

    private val settingsViewModel by viewModel<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)

        setupToolbar(toolbar, getString(R.string.settings_title))

        settingsView.layoutManager = LinearLayoutManager(this)
        settingsView.adapter = adapter

        // With the activity as lifecycle owner, updates stop once it is destroyed. Null emissions
        // are skipped, so the adapter keeps its last list.
        settingsViewModel.settingsList.observe(this, Observer {
            it?.let { settingList ->
                adapter.setData(settingList)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the detail screen counts, so a cancel or any other request
        // code leaves settings untouched. A missing extra, or one that is not a Setting, makes the
        // cast null, and then nothing changes.
        if (requestCode == SETTINGS_DETAIL_REQUEST && resultCode == Activity.RESULT_OK) {
            val setting = data?.getSerializableExtra("EXTRA_SETTING") as? Setting

            setting?.let { onSettingChanged(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Location permission request
            REQUEST_CODE_LOCATION_PERMISSIONS -> {
                // This passes the actual grant state, not the toggle the user chose. A denied
                // request therefore sends false.
                val hasPermission = hasLocationPermissions()
                settingsViewModel.updateLocationAwareness(hasPermission)

                // Update the list with new values
                adapter.notifyDataSetChanged()

                if (!hasPermission) {
                    showPermissionsRationale(R.string.permission_location_rationale_title, R.string.permission_location_rationale_message)
                }
            }
        }
    }

    /**
     * Handles row taps, with one action per SettingId. LOCATION_AWARENESS is the only case whose
     * outcome comes back here, through onActivityResult with SETTINGS_DETAIL_REQUEST.
     */
    internal fun onSettingSelected(setting: Setting) {
        when (setting.id) {
            SettingId.CLEAR_APP_DATA -> navigator.showDialog(Dialog.CLEAR_DATA, this)
            SettingId.RE_SYNC_INITIAL_DATA -> {
                settingsViewModel.triggerReSync()
                // The toast appears right after the re-sync is triggered, not when it finishes.
                toast(R.string.settings_option_re_sync_data_starting)
            }
            SettingId.REVIEW_WHATS_NEW -> navigator.toScreen(Screen.WELCOME_FROM_SETTINGS, this)
            SettingId.REVIEW_NOTIFICATIONS -> navigator.showDialog(Dialog.WHITELIST_APP, this)
            SettingId.LOCATION_AWARENESS -> startActivityForResult(SettingsDetailActivity.buildIntent(this, setting), SETTINGS_DETAIL_REQUEST)
            SettingId.APP_VERSION -> {
                // The toast only shows when copyToClipboard returns non-null.
                copyToClipboard(getString(R.string.app_version), VERSION_NAME)?.let {
                    toast(R.string.copied_to_clipboard)
                }
            }
        }
    }

    /**
     * Receives both adapter toggles and the detail screen's result. Settings that are not toggles
     * are only logged.
     */
    internal fun onSettingChanged(setting: Setting) {
        logV(TAG, "onSettingChanged: $setting")

        if (setting is Setting.ToggleSetting) {
            onToggleChanged(setting)
        }
    }

    private fun onToggleChanged(setting: Setting.ToggleSetting) {
        when (setting.id) {
            SettingId.LOCATION_AWARENESS -> {
                // Enabling without permission defers the change: nothing is written here, and
                // onRequestPermissionsResult stores the grant outcome instead. Disabling, or
                // enabling while permission is already held, is written at once.
                if (setting.value && !hasLocationPermissions()) {
                    requestLocationPermissions()
                } else {
                    settingsViewModel.updateLocationAwareness(setting.value)
                }
            }
            else -> logV(TAG, "onToggleChanged | unhandled: $setting")
        }
    }
}
