/*
 * Shows and edits one toggle setting. The setting arrives in the fragment arguments, is read in
 * onCreateView and drives the texts, illustration and switch in onViewCreated. Flipping the switch
 * updates the description and passes a copy to onSettingChanged, which may ask for location
 * permissions and stores the new value as the activity result. onRequestPermissionsResult then
 * sets the switch to the permission state that was actually granted.
 */
package com.jallelio.view.feature.settings.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jallelio.view.R
import com.jallelio.view.components.ImageView
import com.jallelio.view.components.Switch
import com.jallelio.view.components.TextView
import com.jallelio.view.core.ui.BaseFragment
import com.jallelio.view.extensions.REQUEST_CODE_LOCATION_PERMISSIONS
import com.jallelio.view.extensions.requestLocationPermissions
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.extensions.showPermissionsRationale
import com.jallelio.view.feature.settings.SettingsContentFactory
import com.jallelio.view.feature.settings.model.Setting
import com.jallelio.view.feature.settings.model.SettingId

class ToggleSettingDetailsFragment : BaseFragment() {

    override val TAG = "ToggleSettingDetailsFragment"

    companion object {
        private const val EXTRA_SETTING = "EXTRA_SETTING"

        fun newInstance(setting: Setting.ToggleSetting): ToggleSettingDetailsFragment {
            val bundle = Bundle().apply { putSerializable(EXTRA_SETTING, setting) }
            return ToggleSettingDetailsFragment().apply { arguments = bundle }
        }
    }

    /**
     * Stays null if the arguments lack a ToggleSetting, and is replaced with the latest value by
     * onSettingChanged.
     */
    private var setting: Setting.ToggleSetting? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            setting = it.getSerializable(EXTRA_SETTING) as? Setting.ToggleSetting
        }
        return inflater.inflate(R.layout.settings_toggle_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a setting there is nothing to show, so the host activity is finished and the
        // method returns.
        val setting = setting ?: return activity?.finish() ?: Unit
        val context = view.context

        // Value
        val value = when(setting.id) {
            // Location awareness shows as on only when the stored value is true and permissions
            // are granted. For example, a stored value of true with permissions revoked shows the
            // switch off and the off description.
            SettingId.LOCATION_AWARENESS -> setting.value && context?.hasLocationPermissions() == true
            else -> setting.value
        }

        // Title
        requireView().findViewById<TextView>(R.id.settingTitle).text = SettingsContentFactory.getTitle(context, setting.id)

        // Description
        requireView().findViewById<TextView>(R.id.settingDescription).text = SettingsContentFactory.getDescription(context, setting.id, value)

        // Image
        requireView().findViewById<ImageView>(R.id.settingImage).setImageDrawable(ContextCompat.getDrawable(context, SettingsContentFactory.getIllustration(setting.id)))

        // Content title
        requireView().findViewById<TextView>(R.id.settingContentTitle).text = SettingsContentFactory.getContentTitle(context, setting.id)

        // Content description
        requireView().findViewById<TextView>(R.id.settingContentDescription).text = SettingsContentFactory.getContentDescription(context, setting.id)

        // Switch
        requireView().findViewById<Switch>(R.id.settingSwitch).isChecked = value
        // This listener is attached after isChecked is set above. Each change rewrites the
        // description for the new state and passes the changed copy on.
        requireView().findViewById<Switch>(R.id.settingSwitch).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<TextView>(R.id.settingDescription).text = SettingsContentFactory.getDescription(context, setting.id, isChecked)
            onSettingChanged(setting.copy(value = isChecked))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Location permissions request
            REQUEST_CODE_LOCATION_PERMISSIONS -> {
                // The switch follows the real permission state rather than the user's tap, and a
                // denial also shows the rationale dialog.
                val hasLocationPermissions = context?.hasLocationPermissions() ?: false
                requireView().findViewById<Switch>(R.id.settingSwitch).isChecked = hasLocationPermissions
                if(!hasLocationPermissions){
                    activity?.let{
                        it.showPermissionsRationale(R.string.permission_location_rationale_title, R.string.permission_location_rationale_message)
                    }
                }
            }
        }
    }

    internal fun onSettingChanged(setting: Setting.ToggleSetting) {
        when(setting.id){
            // A permission request is made only when location awareness is turned on while
            // permissions are missing; the answer arrives in onRequestPermissionsResult.
            SettingId.LOCATION_AWARENESS -> if (setting.value) { context?.let {if(!it.hasLocationPermissions()) requestLocationPermissions() } }
            else -> Unit
        }
        this.setting = setting
        val intent = Intent().apply { putExtra(EXTRA_SETTING, setting) }
        // Each change overwrites the result, so the caller receives the last value, under the same
        // key string the activity uses.
        activity?.setResult(Activity.RESULT_OK, intent)
    }

}
