/*
 * Shows the completed events list by reusing the base events fragment, setting its own empty-list
 * text and pointing the base at the view model's complete-events mapper.
 */
package com.jallelio.calendar.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jallelio.calendar.view.map.AbstractEventsMapper
import jallelio.activity.R

class CompleteEventsFragment : AbstractEventsFragment() {

    override val TAG: String = "CompleteEventsFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws if no view exists, so this lookup has to stay inside onViewCreated,
        // after the base setup.
        requireView().findViewById<AppCompatTextView>(R.id.noResultsText).text = getString(com.jallelio.view.R.string.without_completed_scheduled_works)
    }

    /**
     * A getter, so viewModel.completeEvents is read on every access rather than stored once.
     */
    override val modelMapper: AbstractEventsMapper get() = viewModel.completeEvents
}
