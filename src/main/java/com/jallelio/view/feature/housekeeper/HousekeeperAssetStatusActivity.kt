/*
 * Lets the user pick a new status for an asset from a spinner, add an observation, and save both
 * through HousekeeperAssetStatusViewModel. onCreate reads the asset id, preset status id and
 * observation from the launching intent, or takes the status id and observation from saved state
 * after recreation. It then starts the view model and observes two LiveData streams. The status
 * list fills the spinner, and the update state drives a progress dialog, closes the screen on
 * success, or shows an alert on failure.
 */
package com.jallelio.view.feature.housekeeper

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.jallelio.view.R
import com.jallelio.view.components.Spinner
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.databinding.HousekeeperAssetStatusActivityBinding
import com.jallelio.view.extensions.showProgressDialog
import com.jallelio.view.extensions.showSimpleAlertDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HousekeeperAssetStatusActivity : BaseActivity() {

  override val TAG = "HousekeeperAssetStatusActivity"

  private lateinit var binding: HousekeeperAssetStatusActivityBinding

  private var progressDialog: AlertDialog? = null
  private var selectedStatusId: String? = null
  private lateinit var assetStatusViewModel: HousekeeperAssetStatusViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val assetId = intent.getStringExtra(EXTRA_ASSET_ID)
    // Saved state is checked first so a recreated screen keeps the user's pick. A missing or null
    // saved value, such as when the spinner was still empty at save time, falls back to the
    // intent's original id.
    val statusId =
        savedInstanceState?.getString(STATE_SELECTED_STATUS_ID, null)
            ?: intent.getStringExtra(EXTRA_SELECTED_STATUS_ID)
    val observation =
        savedInstanceState?.getString(STATE_STATUS_OBSERVATION, null)
            ?: intent.getStringExtra(EXTRA_STATUS_OBSERVATION)

    // Both ids are required, because the view model is started with the asset id and the spinner
    // preselects by status id. Without them the screen closes before any layout or view model is
    // created.
    if (assetId.isNullOrBlank() || statusId.isNullOrBlank()) {
      Toast.makeText(this, R.string.housekeeper_updating_status_error, Toast.LENGTH_LONG).show()
      finish()
      return
    }
    selectedStatusId = statusId

    binding = HousekeeperAssetStatusActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar(binding.toolbar, getString(R.string.housekeeper_asset_status))
    binding.saveButton.setOnClickListener {
      // The selected spinner entry is unwrapped to an AssetStatusItem. If nothing is selected or
      // the item has another type, the click does nothing.
      val statusItem = (binding.statusSpinner.selectedItem as? Spinner.SpinnerItem<*>)?.item as? AssetStatusItem
      statusItem?.let { assetStatusViewModel.updateStatus(it, binding.observationsInput.text) }
    }
    binding.cancelButton.setOnClickListener { finish() }

    binding.observationsInput.setText(observation)

    // Setup ViewModel
    assetStatusViewModel = getViewModel()
    // Sync runs only on first creation (no saved state), so a rotation observes the existing list
    // without asking for a new sync.
    assetStatusViewModel.start(assetId, savedInstanceState == null)

    // Listeners
    assetStatusViewModel.housekeeperAssetStatusList.observe(this) { list ->
      binding.statusSpinner.setup(binding.root.context, list, statusId)
    }
    // LiveData hands the latest state to a new observer. After recreation, a pending Processing
    // shows its dialog again and a stored Error shows its alert again.
    assetStatusViewModel.housekeeperUpdateAssetStatusState.observe(this) {
      handleUpdateStatusState(it)
    }
  }

  /**
   * The id is null while the spinner has no items, and onCreate then falls back to the intent's
   * status id.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    with(binding) {
      val statusItem = (statusSpinner.selectedItem as? Spinner.SpinnerItem<*>)?.item as? AssetStatusItem
      outState.putString(STATE_SELECTED_STATUS_ID, statusItem?.id)
      outState.putString(STATE_STATUS_OBSERVATION, observationsInput.text)
    }
    super.onSaveInstanceState(outState)
  }

  /**
   * The dialog is dismissed here so it does not stay attached to the window of a destroyed
   * activity.
   */
  override fun onDestroy() {
    progressDialog?.dismiss()
    progressDialog = null
    super.onDestroy()
  }

  /**
   * Builds a new adapter for each list emission and selects the last item whose id matches, or
   * index 0 if none match. For example, ids [A, B, C] with "B" select index 1, and "X" selects 0.
   * The caller passes the id read in onCreate, so each emission resets the selection to that id.
   */
  private fun Spinner.setup(
      context: Context,
      statusList: List<AssetStatusItem>,
      selectedStatusId: String?
  ) {
    var selectedIndex = 0
    val adapter =
        Spinner.SpinnerAdapter<AssetStatusItem>(context, null).apply {
          statusList.forEachIndexed { index, item ->
            add(Spinner.SpinnerItem(item.value, item))
            if (selectedStatusId == item.id) selectedIndex = index
          }
        }
    this.adapter = adapter
    setSelection(selectedIndex)
  }

  private fun handleUpdateStatusState(state: UpdateAssetStatusState) {
    when (state) {
      is UpdateAssetStatusState.Idle -> {
        progressDialog?.dismiss()
      }
      is UpdateAssetStatusState.Processing -> {
        // Each Processing state replaces the stored dialog; any previous one is dismissed first.
        progressDialog?.dismiss()
        progressDialog = showProgressDialog(R.string.housekeeper_updating_status)
      }
      is UpdateAssetStatusState.Success -> {
        progressDialog?.dismiss()
        finish()
      }
      is UpdateAssetStatusState.Error -> {
        progressDialog?.dismiss()
        // Only GENERIC gets the generic update-error text. Any other reason, which the view model
        // produces only for NO_INTERNET, gets the internet-required text.
        showSimpleAlertDialog(
            message = if (state.reason == UpdateAssetStatusState.Error.Reason.GENERIC)
              R.string.housekeeper_updating_status_error else R.string.internet_required,
            cancelable = true,
            positiveText = R.string.ok,
            positiveAction = { dialog, _ -> dialog.dismiss() }
        )
      }
    }
  }

  companion object {
    private const val EXTRA_ASSET_ID = "extra_asset_id"
    private const val EXTRA_SELECTED_STATUS_ID = "extra_selected_status_id"
    private const val EXTRA_STATUS_OBSERVATION = "extra_status_observation"

    private const val STATE_SELECTED_STATUS_ID = "state_selected_status_id"
    private const val STATE_STATUS_OBSERVATION = "state_status_observation"

    /**
     * The observation may be null. onCreate then passes null to setText, and saving later stores
     * the field's current text.
     */
    fun buildIntent(
      context: Context,
      assetId: String,
      statusId: String,
      observation: String?
    ): Intent = Intent(context, HousekeeperAssetStatusActivity::class.java)
        .apply {
          putExtra(EXTRA_ASSET_ID, assetId)
          putExtra(EXTRA_SELECTED_STATUS_ID, statusId)
          putExtra(EXTRA_STATUS_OBSERVATION, observation)
        }
  }
}
