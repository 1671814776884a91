/*
 * Builds the fragment's LocationInteractionController on invoke, passing the fragment's current
 * activity and a callback that clicks the more-info button.
 */
package com.jallelio.ui.fragment.work

import com.jallelio.location.share.LocationInteractionController

internal class WorkMainFragmentLocationInteractionController(val fragment: WorkMainFragment) : Function0<LocationInteractionController> {
  override fun invoke(): LocationInteractionController =
        LocationInteractionController(fragment.activity, WorkMainFragmentMoreInfoClick(this@WorkMainFragmentLocationInteractionController))
}
