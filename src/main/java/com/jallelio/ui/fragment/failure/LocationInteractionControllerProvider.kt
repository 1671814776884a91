/*
 * Function object that builds a LocationInteractionController for the failure fragment's activity.
 */
package com.jallelio.ui.fragment.failure

import com.jallelio.location.share.LocationInteractionController

internal class LocationInteractionControllerProvider(private val fragment: FailureMainFragment) : () -> LocationInteractionController {

    override fun invoke() = LocationInteractionController(fragment.activity) {
        // The lambda passed to the controller simulates a tap on llMoreInfo.
        fragment.llMoreInfo.performClick()
    }

}
