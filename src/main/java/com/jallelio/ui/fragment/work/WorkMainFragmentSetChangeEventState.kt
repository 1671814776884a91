/*
 * Runnable that applies a start or reopen confirmation to WorkMainFragment. When the fragment's
 * intent carries an asset flow id, it first shows a non-cancelable dialog with two tagged options
 * and lets the choice decide. Otherwise it calls doChangeEventState at once with openAssetTasks
 * false. The selected option is handled by WorkMainFragmentSetChangeEventStateOption.
 */
package com.jallelio.ui.fragment.work

import com.jallelio.database.model.Event
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.content.DialogBuilder
import com.jallelio.view.R

internal class WorkMainFragmentSetChangeEventState(val fragment: WorkMainFragment, val myEvent: Event, val state: String) : Runnable {
  override fun run() {
      if (fragment.intent?.getStringExtra("EXTRA_ASSET_SCREEN_FLOW").isNotNullOrEmpty()) {
          DialogBuilder.getMultiOptionDialog(
              context = fragment.currentContext,
              options = listOf(
                  StringWithTag(fragment.getString(R.string.dialog_work_start_asset_flow_show_tasks_option), DIALOG_OPTION_OPEN_ASSET_TASKS),
                  StringWithTag(fragment.getString(R.string.dialog_work_start_asset_flow_just_start_option), DIALOG_OPTION_ONLY_START)
              ),
              cancelable = false,
              onSelectedAction = WorkMainFragmentSetChangeEventStateOption(this@WorkMainFragmentSetChangeEventState)
          ).show()
      } else {
          fragment.doChangeEventState(myEvent, state,false)
      }
  }
}
