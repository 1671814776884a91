/*
 * Builds a failure report from a location or equipment, a problem area and type picked in chained
 * spinners, a priority, an optional equipment state, a description and photos, then hands it to
 * FailureReportViewModel. onViewCreated gives the view model an equipment or location id from the
 * intent. The equipment and location observers filter problem areas, and the area list fills the
 * area spinner. Picking an area requests problem types, and picking a type sets
 * selectedProblemType, which reportFailure requires. Spinner tags hold indexes into the observed
 * lists, and picker results come back through onActivityResult, keyed by result code.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.ContextCompat
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.ui.activity.location.FailureLocationListActivity
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity
import com.jallelio.ui.adapter.ImageAdapter
import com.jallelio.ui.customview.CustomSpinnerAdapter
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureReportViewModel
import com.jallelio.v3.extensions.fromHtml
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel
import jallelio.activity.R
import kotlinx.android.synthetic.main.report_failure_fragment.*

class FailureReportFragment : BaseFragmentV3() {

    companion object {
        private const val TAG = "FailureReportFragment"
    }

    // Created on first use through getViewModel and shared by every observer and by reportFailure,
    // so all of them see the same selection state.
    internal val viewModel by lazy { getViewModel { FailureReportViewModel() } }

    // Holds the chosen photo paths. It is replaced rather than updated when the picker returns,
    // and getAllItems is read both when reopening the picker and when submitting.
    private var imageAdapter = ImageAdapter(
        currentContext, arrayListOf(),
        arrayListOf(), false, 3
    )

    init {
        layout = R.layout.report_failure_fragment
        confirmBack = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(com.jallelio.view.R.string.report_new_failure))

        // Register callbacks
        btn_report_failure_select_local.setOnClickListener {
            // onActivityResult switches on the result code, not on this request code, so the pick
            // is handled only when the list activity returns result code 1.
            val intent = Intent(currentContext, FailureLocationListActivity::class.java)
            intent.putExtra("selectLocation", "true")
            startActivityForResult(intent, 1)
        }
        // The enabled flag doubles as the guard that reportFailure checks against double
        // submission.
        btn_report_failure_report_failure.isEnabled = true
        btn_report_failure_report_failure.setOnClickListener { reportFailure() }

        // Observer
        equipment_status.visibility = View.GONE
        // An equipment id takes precedence over a location id. Both are parsed with toLong, so a
        // non-numeric extra such as "abc" throws NumberFormatException here.
        val equipmentId = intent.getStringExtra("local_equipment_id")?.toLong()
        val locationId = intent.getStringExtra("local_location_id")?.toLong()
        if (equipmentId != null) {
            viewModel.setEquipment(equipmentId)
            failure_location.visibility = View.GONE
        } else if (locationId != null) {
            viewModel.setLocation(locationId)
            failure_location.visibility = View.VISIBLE
        } else {
            toast(com.jallelio.view.R.string.please_select_local)
        }
        // Both spinners start with only their prompt entry and a toast-on-touch listener until the
        // observers deliver real lists.
        resetProblemAreaSpinner()
        resetProblemTypeSpinner()
        observeEquipment()
        observeLocation()
        observeProblemArea()
        observeProblemType()

        // Priority segment control
        seg_report_failure_priority.setOnCheckedChangeListener { _, checkedId ->
            seg_report_failure_priority.setTintColor(
                ContextCompat.getColor(
                    currentContext,
                    when (checkedId) {
                        R.id.prt_urgent -> R.color.jallelio_prt_urgent
                        R.id.prt_high -> R.color.jallelio_prt_high
                        R.id.prt_normal -> R.color.jallelio_prt_normal
                        else -> R.color.jallelio_prt_low
                    }
                )
            )
        }
        // Toggling low checks it, making priority 1 the default, and fires the listener above so
        // the low tint is applied.
        prt_low.text = PreferenceService.priorityLow
        prt_normal.text = PreferenceService.priorityNormal
        prt_high.text = PreferenceService.priorityHigh
        prt_urgent.text = PreferenceService.priorityUrgent
        prt_low.toggle()

        // Callback to select photos
        btn_add_photos.setOnClickListener {
            val intent = Intent(currentContext, MultiPhotoSelectActivity::class.java)
            val args = Bundle()
            args.putStringArrayList("images", imageAdapter.getAllItems())
            intent.putExtra("selected_pictures", args)
            // The maximum photo count is passed as a string, not an int.
            intent.putExtra("max_nr_photos", "3")
            startActivityForResult(intent, 1)
        }
    }

    // The touch listener returns false, so the touch is not consumed and the spinner still opens
    // after the toast.
    private fun resetProblemAreaSpinner(): Spinner {
        val selectProblemAreaSpinner = spn_report_failure_problem_area
        selectProblemAreaSpinner.adapter = CustomSpinnerAdapter(
            currentContext, android.R.layout.simple_spinner_item, arrayListOf(
                StringWithTag(
                    getString(com.jallelio.view.R.string.select_failure_area), "0"
                )
            )
        )
        selectProblemAreaSpinner.setOnTouchListener { _, _ ->
            toast(com.jallelio.view.R.string.please_select_local)
            false
        }
        return selectProblemAreaSpinner
    }

    private fun resetProblemTypeSpinner(): Spinner {
        val selectProblemTypeSpinner = spn_report_failure_problem
        // Clearing the type here keeps a type from a previous area from being submitted after a
        // reset.
        viewModel.selectedProblemType = null
        selectProblemTypeSpinner.adapter = CustomSpinnerAdapter(
            currentContext, android.R.layout.simple_spinner_item, arrayListOf(
                StringWithTag(
                    getString(com.jallelio.view.R.string.select_failure_type), "0"
                )
            )
        )
        selectProblemTypeSpinner.setOnTouchListener { _, _ ->
            toast(com.jallelio.view.R.string.please_select_local)
            false
        }
        return selectProblemTypeSpinner
    }

    // Equipment mode shows the state spinner and hides the location block, then clears the type
    // before filtering areas for this equipment.
    private fun observeEquipment() = viewModel.equipment.observe { equipment ->
        equipment_status.visibility = View.VISIBLE
        failure_location.visibility = View.GONE
        // The entry order of this array matters, because reportFailure sends the selected position
        // plus one as the state.
        spn_element_report_failure_element_state.adapter = ArrayAdapter.createFromResource(
            currentContext, com.jallelio.view.R.array.element_failure_state,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        viewModel.selectedProblemType = null
        viewModel.filterProblemAreaByEquipment(equipment)
    }

    private fun observeLocation() = viewModel.location.observe { location ->
        equipment_status.visibility = View.GONE
        failure_location.visibility = View.VISIBLE
        tv_report_failure_local_id.text = location.remoteId ?: ""
        tv_report_failure_local_id.tag = "1"
        // The location name is shown bold and large with its code beneath; a null code becomes an
        // empty string.
        val label = "<b><big>" + location.name + "</big></b><br />" +
                "<small>" + (location.code ?: "") + "</small>"
        btn_report_failure_select_local.text = label.fromHtml()
        viewModel.selectedProblemType = null
        viewModel.filterProblemAreaByLocation(location)
    }

    private fun observeProblemArea() {
        // Each emission installs a fresh adapter. List item i sits at spinner position i+1 with
        // tag "i": for [A, B], position 1 is A with tag "0" and position 2 is B with tag "1", so
        // choosing position 2 resolves to problemAreaList[1].
        viewModel.problemAreaList.observe<ProblemAreaModel> { problemAreaList ->
            val selectProblemAreaSpinner = spn_report_failure_problem_area
            selectProblemAreaSpinner.adapter = CustomSpinnerAdapter(
                currentContext, android.R.layout.simple_spinner_item,
                problemAreaToStringWithTag(problemAreaList)
            )
            // Replaces the reset listener, so touching no longer shows the select-location toast.
            selectProblemAreaSpinner.setOnTouchListener { _, _ -> false }
            selectProblemAreaSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        val index =
                            getStringWithTag(selectProblemAreaSpinner, position)?.tag?.toInt()
                        // Position 0, the prompt, yields null from getStringWithTag, so choosing
                        // it changes nothing.
                        val problemArea = index?.let { problemAreaList[it] }
                        problemArea?.also {
                            if (it.description.isNullOrBlank()) {
                                tv_report_failure_problem_area.visibility = View.GONE
                            } else {
                                tv_report_failure_problem_area.visibility = View.VISIBLE
                                tv_report_failure_problem_area.text = it.description
                            }
                            // The type is cleared before the new type list is requested, so
                            // submitting is blocked until a type from this area is chosen.
                            viewModel.selectedProblemType = null
                            viewModel.getProblemTypeList(it)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            // Returns the spinner to the prompt entry; any exception is swallowed.
            try {
                selectProblemAreaSpinner.setSelection(0)
            } catch (e: Throwable) {
            }
        }
    }

    private fun observeProblemType() {
        viewModel.problemTypeList.observe<ProblemTypeModel> { problemTypeList ->
            val selectProblemTypeSpinner = spn_report_failure_problem
            selectProblemTypeSpinner.adapter = CustomSpinnerAdapter(
                currentContext,
                android.R.layout.simple_spinner_item,
                problemTypeToStringWithTag(problemTypeList)
            )
            selectProblemTypeSpinner.setOnTouchListener { _, _ -> false }
            selectProblemTypeSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                    ) {
                        // Uses the same position-to-tag-to-index mapping as the area spinner.
                        val index =
                            getStringWithTag(selectProblemTypeSpinner, position)?.tag?.toInt()
                        val problemType = index?.let { problemTypeList[it] }
                        problemType?.also {
                            if (it.description.isNullOrBlank()) {
                                tv_report_failure_problem.visibility = View.GONE
                            } else {
                                tv_report_failure_problem.visibility = View.VISIBLE
                                tv_report_failure_problem.text = it.description
                            }
                            // This is the only place that sets selectedProblemType to a real
                            // value, which is what reportFailure checks.
                            viewModel.selectedProblemType = it
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            try {
                selectProblemTypeSpinner.setSelection(0)
            } catch (e: Throwable) {
            }
        }
    }

    private fun reportFailure() {
        // Disabling the button on entry rejects repeat taps. Every early return and the failure
        // callback re-enable it; on success the screen finishes.
        if (btn_report_failure_report_failure.isEnabled) {
            btn_report_failure_report_failure.isEnabled = false
        } else {
            return
        }
        if (viewModel.selectedProblemType == null) {
            toast(com.jallelio.view.R.string.select_type_failure)
            btn_report_failure_report_failure.isEnabled = true
            return
        }
        // The checked button maps to urgent 4, high 3, normal 2, and anything else, including no
        // selection, to 1.
        val priority: Long = when (seg_report_failure_priority.checkedRadioButtonId) {
            R.id.prt_urgent -> 4L
            R.id.prt_high -> 3L
            R.id.prt_normal -> 2L
            else -> 1L
        }
        var equipmentState: String? = null
        try {
            // The state is one-based, so position 0 is sent as "1". A negative position, as when
            // nothing is selected, sends null.
            equipmentState = if (spn_element_report_failure_element_state.selectedItemPosition < 0)
                null
            else (spn_element_report_failure_element_state.selectedItemPosition + 1).toString()
        } catch (e: Throwable) {
            Log.e(TAG, "Invalid equipment state.", e)
        }
        val description: String? = et_report_failure_description.text?.toString()
        val attachments: List<String> = imageAdapter.getAllItems()
        viewModel.reportFailure(
            priority,
            description,
            equipmentState,
            attachments,
            object : RepositoryViewModel.Callback<Unit> {
                // The callbacks go through Executor.runOnUI, so finishing and view changes run on
                // the UI thread.
                override fun onSuccess(result: Unit) {
                    Executor.runOnUI { finish() }
                }

                override fun onFailure() {
                    Executor.runOnUI {
                        btn_report_failure_report_failure.isEnabled = true
                        toast(com.jallelio.view.R.string.please_select_local)
                        // After a failure, the location picker is reopened so the user can choose
                        // a location again.
                        btn_report_failure_select_local.performClick()
                    }
                }
            }
        )

    }

    // Only positions above 0 are looked up, so the prompt entry always gives null. A failed cast
    // is logged and also gives null.
    internal fun getStringWithTag(spinner: Spinner, position: Int): StringWithTag? {
        var stringWithTag: StringWithTag? = null
        if (position > 0) {
            try {
                stringWithTag = spinner.getItemAtPosition(position) as StringWithTag
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to get item.", e)
            }
        }
        return stringWithTag
    }

    // The prompt and the first row both carry tag "0"; they are told apart by position, because
    // getStringWithTag skips position 0. Each row also carries its remoteId.
    fun problemAreaToStringWithTag(
        problemAreaList: List<ProblemAreaModel>
    ): MutableList<StringWithTag> {
        val strList = mutableListOf(
            StringWithTag(getString(com.jallelio.view.R.string.select_failure_area), "0")
        )
        problemAreaList.forEachIndexed { index, row ->
            strList.add(StringWithTag(row.name, index.toString(), row.remoteId))
        }
        return strList
    }

    fun problemTypeToStringWithTag(
        problemTypeList: List<ProblemTypeModel>
    ): MutableList<StringWithTag> {
        val strList = mutableListOf(
            StringWithTag(getString(com.jallelio.view.R.string.select_failure_type), "0")
        )
        problemTypeList.forEachIndexed { index, row ->
            strList.add(StringWithTag(row.name, index.toString(), row.remoteId))
        }
        return strList
    }

    // Dispatches on resultCode only: 1 is a location pick and 1111 is a photo pick. Other codes
    // and null data are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            1 -> if (data != null) {
                handleLegacyLocationResult(data)
            }
            1111 -> if (data != null) {
                handleLegacyImageResult(data)
            }
        }
    }

    // The spinners are reset before the new location is set, so old areas and types cannot stay
    // selected while the location observer refilters.
    private fun handleLegacyLocationResult(data: Intent) {
        resetProblemAreaSpinner()
        resetProblemTypeSpinner()
        data.getStringExtra("local_code")?.also {
            toast(getString(com.jallelio.view.R.string.selected_location) + ": " + it)
        }
        data.getStringExtra("local_id")?.also { viewModel.setLocation(it) }
    }

    // A fresh adapter is built from the returned list, which may be null if the bundle is missing,
    // and bound to the grid, replacing the earlier selection.
    private fun handleLegacyImageResult(data: Intent) {
        val args = data.getBundleExtra("selected_pictures")
        val images = args?.getStringArrayList("images")
        imageAdapter = ImageAdapter(
            currentContext, images, arrayListOf(), false, 3
        )
        gridview.adapter = imageAdapter
    }
}
