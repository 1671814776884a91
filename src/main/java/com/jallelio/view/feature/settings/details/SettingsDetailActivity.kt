/*
 * Hosts the detail screen for one setting: the caller builds an intent carrying a serialized
 * Setting, and onCreate reads it back, titles the toolbar and places a
 * ToggleSettingDetailsFragment in the container. Any other Setting subtype is logged and the
 * screen closes at once.
 */
package com.jallelio.view.feature.settings.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logV
import com.jallelio.view.R
import com.jallelio.view.components.Toolbar
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.feature.settings.SettingsContentFactory
import com.jallelio.view.feature.settings.model.Setting

class SettingsDetailActivity : BaseActivity() {

    override val TAG = "SettingsDetailActivity"

    companion object {
        const val EXTRA_SETTING = "EXTRA_SETTING"

        fun buildIntent(context: Context, setting: Setting): Intent {
            return Intent(context, SettingsDetailActivity::class.java).apply {
                putExtra(EXTRA_SETTING, setting)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_detail_activity)

        // The extra must be present and must be a Setting, since the hard cast throws otherwise;
        // buildIntent puts it there.
        val setting = intent.getSerializableExtra(EXTRA_SETTING) as Setting
        logV(TAG, "onCreate | showing details for setting=$setting")
        when(setting){
            is Setting.ToggleSetting -> {
                val fragment = ToggleSettingDetailsFragment.newInstance(setting)
                setupToolbar(findViewById<Toolbar>(R.id.toolbar), SettingsContentFactory.getTitle(this, setting.id))
                // On recreation the fragment manager restores the existing fragment, so a new one
                // is committed only on first creation.
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
            }else -> {
            logE(TAG, "Unsupported setting $setting")
            finish()
        }
        }

    }
}
