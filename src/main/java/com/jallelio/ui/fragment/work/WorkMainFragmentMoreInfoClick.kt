/*
 * Callback that taps the fragment's more-info button, running that branch of its onClick.
 */
package com.jallelio.ui.fragment.work

internal class WorkMainFragmentMoreInfoClick(private val controller: WorkMainFragmentLocationInteractionController) : Function0<Unit> {
  override fun invoke() {
    performMoreInfoClick()
  }

  fun performMoreInfoClick() {
    controller.fragment.btnMoreInfo.performClick()
  }
}
