/*
 * Fills the failure detail header from the legacy form of the failure and wires up its location
 * row. The legacy model is built first. The binding, priority background and priority text are
 * then set inside an Executor.runOnUI block, while the location controller setup runs straight
 * after in the calling flow rather than after that block.
 */
package com.jallelio.ui.fragment.failure.v3

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.model.FailureMigrations
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import jallelio.activity.BR
import jallelio.activity.R

internal class BindFailureAction(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel
): () -> Unit {
    override fun invoke() {
        // The failure is converted with the stored entity id and the fragment's repository
        // manager; every later step reads from legacyFailure, not from failure.
        val legacyFailure = FailureMigrations.getLegacyFailure(PreferenceService.entityId, fragment.repositoryManager, failure)

        Executor.runOnUI {
            // Data binding variable id of the failure
            fragment.binding.setVariable(BR.model, legacyFailure)
            val priority = legacyFailure.priority
            // Priority is compared by its string form. Values other than 1 to 4 keep the current
            // background; the priority text below is still set.
            when (priority.toString()) {
                "1" -> {
                    fragment.requireView().findViewById<LinearLayout>(R.id.myRectangleView)?.background = ContextCompat.getDrawable(fragment.getCurrentContext(), R.drawable.tag_priority_low)
                }

                "2" -> {
                    fragment.requireView().findViewById<LinearLayout>(R.id.myRectangleView)?.background = ContextCompat.getDrawable(fragment.getCurrentContext(), R.drawable.tag_priority_normal)
                }

                "3" -> {
                    fragment.requireView().findViewById<LinearLayout>(R.id.myRectangleView)?.background = ContextCompat.getDrawable(fragment.getCurrentContext(), R.drawable.tag_priority_high)
                }

                "4" -> {
                    fragment.requireView().findViewById<LinearLayout>(R.id.myRectangleView)?.background = ContextCompat.getDrawable(fragment.getCurrentContext(), R.drawable.tag_priority_urgent)
                }
                else -> {}
            }
            fragment.requireView().findViewById<TextView>(R.id.tv_failure_main_priority)?.text = legacyFailure.priorityTextTranslated
        }

        // The legacy local id is passed with false as the second argument; if the location layout
        // or its icon is missing from the view, the elvis return ends invoke and the controller is
        // never set up.
        fragment.locationInteractionController.setupWithLocationId(
            legacyFailure.localId,
            false,
            fragment.requireView().findViewById<LinearLayout>(R.id.locationLayout) ?: return,
            fragment.requireView().findViewById<ImageView>(R.id.locationIcon) ?: return
        )
    }
}
