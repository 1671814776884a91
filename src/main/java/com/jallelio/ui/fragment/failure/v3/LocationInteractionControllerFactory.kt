/*
 * Builds a LocationInteractionController for the fragment's activity, giving it an action that
 * clicks the more-details row in code when that view is present.
 */
package com.jallelio.ui.fragment.failure.v3

import android.widget.LinearLayout
import com.jallelio.location.share.LocationInteractionController
import jallelio.activity.R

internal class LocationInteractionControllerFactory(
    private val fragment: FailureDetailFragment
): () -> LocationInteractionController {
    override fun invoke(): LocationInteractionController = LocationInteractionController(
        fragment.activity,
        {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_failure_main_more_details)?.performClick()
        }
    )
}
