/*
 * Lets the user end work on a failure by completing, pausing or cancelling it. The first spinner
 * picks the action, and each pick swaps the second spinner's options and the finish button's
 * label. The finish button reads both spinners and the description, calls the matching view model
 * method, sets a result code and closes the screen. The view model is built lazily from two intent
 * extras. The event is observed inside the failure observer, so the handlers always hold both.
 */
package com.jallelio.ui.fragment.failure.v3

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.annotation.ArrayRes
import androidx.lifecycle.ViewModelProvider

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailurePauseViewModel
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.ui.viewmodel.ViewModelFactory
import com.jallelio.view.extensions.show

import jallelio.activity.R

class FailurePauseStopFragment : BaseFragmentV3() {
    /**
     * Built on first access. Each id is read as a string extra and parsed to Long. A missing extra
     * throws a Throwable at that access. A non-numeric one fails in toLong.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                FailurePauseViewModel(
                    intent.getStringExtra("local_failure_id")?.toLong()
                        ?: throw Throwable("Invalid local failure id."),
                    intent.getStringExtra("local_event_id")?.toLong()
                        ?: throw Throwable("Invalid local event id.")
                )
            }
        ).get(FailurePauseViewModel::class.java)
    }

    /**
     * Set at construction, so the layout id is already in place before onViewCreated runs.
     */
    init {
        layout = R.layout.failure_stop_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.failure.observe { failure ->
            title = "${getString(com.jallelio.view.R.string.failure)} #${failure.remoteId}"

            viewModel.event.observe { event ->
                if (event.remoteScheduleWorkId.isNotNullOrEmpty()) requireView().findViewById<LinearLayout>(R.id.warningText).show()

                requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_one).apply {
                    // The listener below fires for the adapter's initial selection. With position
                    // 0 first, the screen starts in the complete state.
                    adapter = getSpinnerAdapter(com.jallelio.view.R.array.failure_state_one)
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            pos: Int,
                            id: Long
                        ) {
                            // Position 0 is complete, 1 is pause and 2 is cancel. Each case
                            // installs a new adapter on the second spinner, so any earlier pick
                            // there is dropped.
                            when (pos) {
                                0 -> {
                                    requireView().findViewById<Button>(R.id.btn_failure_stop_finish).text = getString(
                                        com.jallelio.view.R.string.complete
                                    )
                                    requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).adapter =
                                        getSpinnerAdapter(com.jallelio.view.R.array.failure_state_complete)
                                }
                                1 -> {
                                    requireView().findViewById<Button>(R.id.btn_failure_stop_finish).text = getString(
                                        com.jallelio.view.R.string.pause
                                    )
                                    requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).apply {
                                        // Unlike the other cases, pause options come from the view
                                        // model as StringWithTag items rather than a resource
                                        // array. This lets the finish handler read a tag from the
                                        // selected item.
                                        adapter = ArrayAdapter<StringWithTag>(
                                            currentActivity,
                                            android.R.layout.simple_spinner_item,
                                            viewModel.getPauseReasons()
                                        ).apply {
                                            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                        }
                                    }
                                }
                                2 -> {
                                    requireView().findViewById<Button>(R.id.btn_failure_stop_finish).text = getString(
                                        R.string.cancel
                                    )
                                    requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).adapter =
                                        getSpinnerAdapter(com.jallelio.view.R.array.failure_state_cancel)
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                    }
                }

                requireView().findViewById<Button>(R.id.btn_failure_stop_finish).setOnClickListener {
                    // Branches on the first spinner's current position, not on the last listener
                    // call. A position outside 0 to 2 calls no view model method but still
                    // finishes.
                    when (requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_one).selectedItemPosition) {
                        0 -> {
                            // Only the second spinner's position is passed as the flag. Position 0
                            // gives "true" and any other gives "false", so the item's text does
                            // not matter here.
                            viewModel.close(
                                failure, event,
                                (requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).selectedItemPosition == 0).toString(),
                                requireView().findViewById<EditText>(R.id.et_failure_stop_description).text.toString()
                            )

                            // Complete and pause both return result code 0, while cancel returns
                            // 2.
                            setResult(0)
                            toast(com.jallelio.view.R.string.failure_completed_successfully)

                            // Only completion adjusts the legacy element's failure count.
                            updateElementLegacy()
                        }
                        1 -> {
                            // The cast to StringWithTag holds because choosing position 1
                            // installed the StringWithTag adapter. The tag and the display text
                            // are both sent.
                            viewModel.pause(
                                failure, event,
                                (requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).selectedItem as StringWithTag).tag.toString(),
                                requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).selectedItem.toString(),
                                requireView().findViewById<EditText>(R.id.et_failure_stop_description).text.toString()
                            )

                            setResult(0)
                            toast(com.jallelio.view.R.string.failure_paused_successfully)
                        }
                        2 -> {
                            viewModel.cancel(
                                failure, event,
                                requireView().findViewById<Spinner>(R.id.spn_failure_stop_state_two).selectedItem.toString(),
                                requireView().findViewById<EditText>(R.id.et_failure_stop_description).text.toString()
                            )

                            setResult(2)
                            toast(com.jallelio.view.R.string.failure_canceled_successfully)
                        }
                    }

                    // Runs after whichever branch was taken, closing the screen once the view
                    // model call has been made.
                    finish()
                }
            }
        }

        // Hides the keyboard one second after the view is created rather than right away.
        Executor.runOnUIDelayed(1000) {
            OS.hideKeyboard(currentActivity)
        }
    }

    /**
     * Builds an adapter from a string array resource using the platform's stock spinner item and
     * dropdown layouts.
     */
    internal fun getSpinnerAdapter(
        @ArrayRes textArrayResId: Int
    ): ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
        currentActivity, textArrayResId,
        android.R.layout.simple_spinner_item
    ).apply {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    // region LEGACY support

    fun updateElementLegacy() = Element.currentElement?.let {
        // Returns null when there is no current element. For example, a count of 1 becomes 0, and
        // a count of 0 stays 0.
        if (PreferenceService.elementId != null) {
            // A null count is treated as 0, and the count never goes below 0. The count is changed
            // only when a stored element id exists.
            it.failuresCount = maxOf(0, (it.failuresCount ?: 0) - 1)
            it.saveIfNotSaved()
        }
    }

    // endregion
}
