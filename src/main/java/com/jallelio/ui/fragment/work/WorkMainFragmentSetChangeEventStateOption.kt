/*
 * Receives the selected tag and passes openAssetTasks as true only when it equals
 * DIALOG_OPTION_OPEN_ASSET_TASKS.
 */
package com.jallelio.ui.fragment.work

internal class WorkMainFragmentSetChangeEventStateOption(private val outer: WorkMainFragmentSetChangeEventState) : Function1<String, Unit> {
  override fun invoke(option: String) {
      outer.fragment.doChangeEventState(outer.myEvent, outer.state,option == DIALOG_OPTION_OPEN_ASSET_TASKS)
  }
}
