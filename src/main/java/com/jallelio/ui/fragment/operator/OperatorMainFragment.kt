package com.jallelio.ui.fragment.operator

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.jallelio.database.model.Operator
import com.jallelio.database.query.OperatorQuery
import com.jallelio.event.base.BaseEvent
import com.jallelio.event.base.ReadNFCIntentEvent
import com.jallelio.event.operator.GetOperatorEvent
import com.jallelio.event.operator.UpdateOperatorEvent
import com.jallelio.job.JobsService
import com.jallelio.job.operator.GetOperatorJob
import com.jallelio.job.operator.UpdateOperatorJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import jallelio.activity.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Shows one operator and saves an NFC tag read from a scan as that operator's nfc_id.
 */
class OperatorMainFragment : BaseFragment<Operator>() {

    lateinit var btnSave: Button
    private var operatorId = 0
    private var receivedFirstOnline: Boolean = false

    private var nfcId: String? = null

    init {
        layout          = R.layout.operator_main_fragment
        requireOnline   = true
    }

    /**
     * Initialize UI elements.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val `fragment` = this
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.loading_please_wait))
        btnSave = view.findViewById(R.id.button_add_nfc_confirm) as Button
        // Set click listeners.
        btnSave.setOnClickListener {
            // A missing or empty tag is rejected and cleared, so the user has to scan again.
            if (nfcId == null || nfcId!!.length == 0) {
                toast(com.jallelio.view.R.string.empty_nfc_tag)
                nfcId = null
                return@setOnClickListener
            }
            val params = HashMap<String, Any>()
            params.put("nfc_id", nfcId!!)
            // The outcome comes back through onUpdateOperatorEvent.
            JobsService.addJob(UpdateOperatorJob(fragment, operatorId, params))
        }
        // Recover data.
        loadOperatorId(savedInstanceState)

        // Get offline data.
        receivedFirstOnline = false
        // Local data is queried before the online job so something can be shown while it runs.
        // receivedFirstOnline decides which result is kept.
        startLoading()
        getOfflineOperator(operatorId)
        // Call job to load online data.
        JobsService.addJob(GetOperatorJob(`fragment`, operatorId))
    }

    @Subscribe
    override fun onReadNFCIntentEvent(event: ReadNFCIntentEvent?) {
        if (event == null) {
            toast(com.jallelio.view.R.string.operator_invalid_nfc_tag)
            return
        }
        nfcId = event.nfcReadId
        if (nfcId == null) {
            toast(com.jallelio.view.R.string.operator_invalid_nfc_tag)
            return
        }
        // Save is enabled only after a tag has been read.
        setSaveButtonState(true)
        toast(com.jallelio.view.R.string.nfc_tag_read_successfully)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Repeating this is harmless: an id from saved state, or a positive id already set, skips
        // the intent lookup.
        loadOperatorId(savedInstanceState)
    }

    /**
     * Load data to render UI.
     *
     * @param savedInstanceState Information saved from previous state.
     */
    private fun loadOperatorId(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the intent extra. An id still at 0 or below shows an
        // error and closes the screen.
        if (savedInstanceState != null) {
            operatorId = savedInstanceState.getInt("operator_id", 0)
        }

        // Validate result.
        if (operatorId > 0) {
            return
        }

        // Defines activity parameters.
        val intent = intent
        if (intent != null) {
            operatorId = intent.getIntExtra("operator_id", 0)
        }

        // Validate result.
        if (operatorId <= 0) {
            toast(R.string.task_error_description)
            finish()
        }
    }

    /**
     * Makes it possible to recover information on screen rotation.
     *
     * @param savedInstanceState Information saved from the current state.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Same key as the one read back in loadOperatorId.
        savedInstanceState.putInt("operator_id", operatorId)
    }

    /**
     * Get operator offline in database.
     *
     * @param operatorId Identification number related to screen information.
     */
    private fun getOfflineOperator(operatorId: Int?) {
        OperatorQuery.getAsync(operatorId, QueryTransaction.QueryResultSingleCallback<Operator>
        { _, operator ->
            if (receivedFirstOnline) {
                stopLoading()
            } else {
                EventBus.getDefault().post(GetOperatorEvent(false, operator, false))
            }
        })
    }

    /**
     * Update operator information.
     *
     * @param event Operator data.
     */
    @Subscribe
    fun onGetOperatorEvent(event: GetOperatorEvent) {
        stopLoading()
        // A failed load keeps save disabled.
        if (!event.isWithError) {
            receivedFirstOnline = true
            updateOperator(event)
        } else {
            setSaveButtonState(false)
        }
    }

    /**
     * Operator update result callback.
     *
     * @param event Operator data.
     */
    @Subscribe
    fun onUpdateOperatorEvent(event: UpdateOperatorEvent) {
        stopLoading()
        if (!event.isWithError) {
            updateOperator(event)
            // The tag is cleared on both outcomes, so after a failed save a new scan is needed
            // before saving again.
            nfcId = null
            finish()
        } else {
            setSaveButtonState(false)
            nfcId = null
            toast(com.jallelio.view.R.string.operator_invalid_nfc_tag)
        }
    }

    /**
     * Update UI with operator.
     *
     * @param event Operator data.
     */
    private fun updateOperator(event: BaseEvent<*>) {
        runOnUiThread(object : Runnable {
            override fun run() {
                // Defines current model.
                val model = event.model as Operator?
                if (model == null || model.operatorId == null) {
                    stopLoading()
                    return
                }
                setTitle(model.fullName)
                // Binds the operator to the layout.
                binding.setVariable(4, model)
            }
        })
    }

    /**
     * Makes it possible to enable or disable the save button.
     *
     * @param enabled Defines if button will be enabled or not.
     */
    private fun setSaveButtonState(enabled: Boolean) {
        runOnUiThread(object : Runnable {
            override fun run() {
                btnSave.setEnabled(enabled)
            }
        })
    }
}
