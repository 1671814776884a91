/*
 * Edit screen for one element, whose id comes from the "element_id" intent extra and fills the
 * title and elemId/elementIdString. onViewCreated shows the cached current element when its id
 * matches, then queues GetElementJob; the @Subscribe handlers react to element, policy-list and
 * NFC events. An element event fills the views through UpdateInfoTask. For non-"local" elements
 * with a category it also sets policy and queues GetMaintenancePolicyListJob. That list event
 * fills a spinner that writes into formOutput. Material-picker results fill per-characteristic
 * views and charsOutput, while results with request code 0 are parsed as a JSON server reply that
 * either finishes the screen or shows lblError.
 */
package com.jallelio.ui.fragment.element

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallelio.database.model.Element
import com.jallelio.database.model.MaintenancePolicy
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.domain.repository.MaterialRepositoryInterface
import com.jallelio.event.base.ReadNFCIntentEvent
import com.jallelio.event.element.GetElementEvent
import com.jallelio.event.element.GetMaintenancePolicyListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.element.GetElementJob
import com.jallelio.job.element.GetMaintenancePolicyListJob
import com.jallelio.ui.fragment.base.BaseElementFragment
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.feature.material.MaterialActivity
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import jallelio.activity.R
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.koin.android.ext.android.inject

class EditElementFragment : BaseElementFragment() {

    companion object {
        private const val TAG = "EditElementFragment"
        /**
         * Routes material-picker results in onActivityResult; request code 0 is handled separately
         * as a server reply.
         */
        private const val REQUEST_CODE_MATERIAL_PICKER = 13
    }

    var source: String? = null
    var elementCode: String? = null
    var localLabel: String? = null
    var categoryLabel: String? = null
    var equipmentObservation: String? = null

    /**
     * Parsed id that incoming element events are compared against, so events for other elements
     * are ignored.
     */
    private var elemId: Int? = null

    /**
     * Either the element's own policy or one built from its policy name and first category; its
     * maintenancePolicyId picks the spinner's initial row.
     */
    var policy: MaintenancePolicy? = null

    var elementIdString: String? = null
    var btnConfirm: Button? = null
    var lblError: TextView? = null

    var query: AsyncQuery<out BaseModel>? = null

    internal val materialRepository: MaterialRepositoryInterface by inject()

    /**
     * Form values keyed by field name; the policy spinner writes "maintenance_policy_id" here.
     */
    var formOutput = HashMap<String, Any?>()

    /**
     * One map per characteristic id, holding material_id, quantity, element_id and
     * characteristic_id; a later pick for the same id replaces the earlier map.
     */
    var charsOutput = HashMap<String, HashMap<String, Any?>>()

    init {
        layout = R.layout.edit_element_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        elementIdString = intent.getStringExtra("element_id")
        elemId = intent.getStringExtra("element_id")?.toInt()
        source = intent.getStringExtra("source")

        // For example, element id "42" gives the final-title string followed by " #42".
        title = getString(com.jallelio.view.R.string.title_add_nfc_final) + " #" + elementIdString

        val currentElement = Element.currentElement
        // Shows the cached element at once when it is the same one, before the job below returns
        // fresh data.
        if (currentElement?.elementId != null && currentElement.elementId == elemId) updateInfo(Element.currentElement)
        val elemId = elementIdString?.toInt()
        if (elemId != null) {
            JobsService.addJob(GetElementJob(this, elemId, false))
        }

        val ll = findViewById<LinearLayout>(R.id.ll)
        // Puts initial focus on the container rather than on one of the input fields.
        ll?.requestFocus()
    }

    /**
     * The NFC id read is stored as the confirm button's tag, the button is shown and any earlier
     * error is hidden.
     */
    @Subscribe
    override fun onReadNFCIntentEvent(event: ReadNFCIntentEvent?) {
        val nfcId = event?.nfcReadId

        lblError?.visibility = View.GONE

        toast(com.jallelio.view.R.string.confirm_data_and_click_save)

        btnConfirm?.apply {
            visibility = View.VISIBLE
            tag = nfcId
        }

        val label = findViewById<TextView>(R.id.touch_tag_label)
        val image = findViewById<ImageView>(R.id.touch_tag_image)

        image?.setImageDrawable(ContextCompat.getDrawable(currentActivity as Context, R.drawable.approve))
        label?.setText(com.jallelio.view.R.string.added_successfully)
    }

    /**
     * An error closes the screen. Otherwise the model is used only when its elementId equals
     * elemId: a screen for element 7 ignores an event for element 9.
     */
    override fun onGetElementEvent(event: GetElementEvent) {
        when {
            event.isWithError -> {
                toast(event.message)
                finish()
            }
            else -> {
                val model = event.model
                val modelId = model?.elementId
                if (elementIdString != null && modelId == elemId) {
                    stopLoading()
                    // Only the first category's id is used, both for the fallback policy and for
                    // the policy list request.
                    val categoryId = model?.categories?.firstOrNull()?.categoryId?.toString()
                    if (model != null && categoryId != null) {
                        // Lower-casing first means "Local" and "LOCAL" are also skipped, so those
                        // elements get no policy spinner.
                        if (model.type?.lowerCase() != "local") {
                            policy = model.policy
                            if (policy == null) {
                                policy = MaintenancePolicy().apply {
                                    name = model.elementMaintenancePolicyName
                                    this.categoryId = categoryId
                                }
                            }
                            JobsService.addJob(GetMaintenancePolicyListJob(this, categoryId))
                        }
                    }
                    updateInfo(model)
                }
            }
        }
    }

    /**
     * Builds the policy spinner on the UI thread; on error it only shows a toast.
     */
    @Subscribe
    fun onGetMaintenancePolicyListEvent(event: GetMaintenancePolicyListEvent) {
        when {
            event.isWithError -> toast(event.message)
            else -> {
                stopLoading()
                runOnUiThread {
                    val policies = event.modelList
                    val pTitle = findViewById<View>(R.id.policy_title) as? TextView
                    val policy = findViewById<View>(R.id.et_policy_edit) as? Spinner
                    if (policies != null && pTitle != null && policy != null) {
                        pTitle.visibility = View.VISIBLE
                        policy.visibility = View.VISIBLE
                        // Each entry pairs a policy name with its id, so the selection listener
                        // can store the id rather than the label.
                        val adapterData = policies.map { StringWithTag(it.name, it.maintenancePolicyId) }
                        val adapter = ArrayAdapter(
                                getCurrentContext(), android.R.layout.simple_spinner_dropdown_item, adapterData)
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        policy.adapter = adapter
                        policy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                val selectedItem = policy.getItemAtPosition(position)
                                (selectedItem as? StringWithTag)?.let { formOutput["maintenance_policy_id"] = it.tag }
                            }
                            override fun onNothingSelected(arg0: AdapterView<*>?) {}
                        }
                        // Uses the qualified field because the local Spinner val is also named
                        // policy. indexOfFirst returns -1 when no policy id matches.
                        val selectedPolicyIndex = policies.indexOfFirst {
                            it.maintenancePolicyId == this@EditElementFragment.policy?.maintenancePolicyId }
                        policy.setSelection(selectedPolicyIndex)
                    }
                }
            }
        }
    }

    fun updateInfo(myElement: Element?) {
        // Nothing happens when the fragment is unavailable; otherwise UpdateInfoTask fills the
        // views on the UI thread.
        if (isAvailable().not()) return
        runOnUiThread(UpdateInfoTask(this, myElement))
    }

    /**
     * Reads the row's hidden pre-selected material id and characteristic id. Empty or non-numeric
     * text becomes null through toLongOrNull, so the picker opens with no preselection. The result
     * handler reads characteristic_id back from the "EXTRA_LEGACY" bundle.
     */
    fun openMaterialPicker(view: View?) {
        val selMaterialId = view?.findViewById<TextView>(R.id.tv_material_input_pre_selected_material_id)
        val characteristicId = view?.findViewById<TextView>(R.id.tv_material_input_characteristic_id)
        val intentMaterialPicker = MaterialActivity.buildIntent(
            app as Context,
            null,
            selMaterialId?.text?.toString()?.toLongOrNull()
        )
        intentMaterialPicker.putExtra("characteristic_id", characteristicId?.text?.toString())
        startActivityForResult(intentMaterialPicker, REQUEST_CODE_MATERIAL_PICKER)
    }

    /**
     * Expects a JSON array whose first object has "response". For example [{"response":"OK"}] sets
     * result 1 and closes the screen, and any other text is shown in lblError. 401 is only logged,
     * and codes other than 200 and 401 show the retry hint.
     */
    fun onTaskFinished(httpResponse: Intent?) {
        if (httpResponse != null) {
            val extras = httpResponse.extras
            if (extras != null) {
                val result = extras.getString("HTTP_RESULT")
                val code = extras.getInt("HTTP_CODE")
                if (code == 401) {
                    Log.v(TAG, "401")
                } else if (code == 200) {
                    try {
                        val array = JSONArray(result)
                        val jsonObj = array.getJSONObject(0)
                        val response = jsonObj.getString("response")
                        when (response) {
                            "OK" -> {
                                setResult(1)
                                finish()
                            }
                            else -> lblError?.apply {
                                text = response
                                visibility = View.VISIBLE
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e(TAG, "Unable to get response data.", e)
                        toast(com.jallelio.view.R.string.error_connection)
                    }
                } else {
                    toast(com.jallelio.view.R.string.error_connection)
                    val text = " * " + getString(com.jallelio.view.R.string.error_connection_click_again)
                    lblError?.apply {
                        this.text = text
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 needs RESULT_OK. Material-picker results only need non-null data, and
        // their result code is not checked.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data)
        } else if (requestCode == REQUEST_CODE_MATERIAL_PICKER && data != null) {
            try {
                val materialInStockView = data.getParcelableExtra<MaterialInStockView>("extra_material")
                    ?: return

                val material = materialInStockView.material
                val extra = data.getBundleExtra("EXTRA_LEGACY")
                val characteristicId = extra?.getString("characteristic_id")

                val container = findViewById<View>(R.id.god)
                // Views are found by tag prefix plus characteristic id, e.g. id "5" gives
                // "quantity_5". Views that are not found are null and skipped by the safe calls
                // below.
                val selectedMaterial = container.findViewWithTag<TextView>("selectedMaterial_$characteristicId")
                val selectedMaterialUnit = container.findViewWithTag<TextView>("selectedMaterialUnit_$characteristicId")
                val quantity = container.findViewWithTag<EditText>("quantity_$characteristicId")
                val selMaterialId = container.findViewWithTag<TextView>("material_$characteristicId")
                val selectBtn = container.findViewWithTag<ImageView>("selectButton_$characteristicId")
                val editBtn = container.findViewWithTag<ImageView>("editButton_$characteristicId")
                val cancelBtn = container.findViewWithTag<ImageView>("cancelSelectedButton_$characteristicId")
                selectedMaterial?.text = material.name
                selectedMaterialUnit?.text = material.unit
                selMaterialId?.text = material.id.toString()
                // Swaps the select button for edit and cancel buttons once a material is chosen.
                selectBtn?.visibility = View.GONE
                editBtn?.visibility = View.VISIBLE
                cancelBtn?.visibility = View.VISIBLE

                val charOutput = hashMapOf<String, Any?>()
                charOutput["material_id"] = material.id
                // Quantity is captured as text at the moment the material is picked.
                charOutput["quantity"] = quantity?.text?.toString()
                charOutput["element_id"] = elementIdString
                charOutput["characteristic_id"] = characteristicId
                // Stored only when the characteristic id is known.
                characteristicId?.let { charsOutput[it] = charOutput }
            } catch (e: Exception) {
                Log.e(TAG, "Unable to set data.", e)
            }
        }
    }
}
