/*
 * Loads the failure's location and fills the location, observation and client fields of the detail
 * view, then enables the add-element row. The tree walk runs in the calling flow and view updates
 * are posted with Executor.runOnUI. The add-element click handler is installed only after the
 * parent location lookup reports success. When getLocation returns null, nothing is changed.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.jallelio.ui.activity.failure.FailureAddElementActivity
import com.jallelio.v3.extensions.head
import com.jallelio.v3.extensions.join
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.show
import jallelio.activity.R

internal class LocationDetailsUpdater(
    private val fragment: FailureDetailFragment,
    private val failure: FailureModel
): () -> Unit {
    override fun invoke() {
        val location = fragment.viewModel.getLocation(failure.locationId)
        location?.let { locationModel ->
            val tree = locationModel.getTree(fragment.repositoryManager)
            val observations = ArrayList<String>()
            for (m in tree) {
                val observation = m.observation
                if (observation != null) {
                    observations.add(observation)
                }
            }

            Executor.runOnUI {
                fragment.requireView().findViewById<TextView>(R.id.tv_failure_main_local)?.text = locationModel.fullName
                fragment.requireView().findViewById<TextView>(R.id.tv_failure_main_local_code)?.text = locationModel.fullCode
                val observationsTextView = fragment.requireView().findViewById<TextView>(R.id.tv_failure_main_local_observations)
                if (observationsTextView != null) {
                    if (observations.isNotEmpty()) {
                        show(observationsTextView)
                        // The list is spread into varargs for the join extension called on ".".
                        observationsTextView.text = ".".join(*observations.toTypedArray())
                    } else {
                        hide(observationsTextView)
                    }
                }

                // The client is taken from the building at the head of the tree, if there is one
                val clientId = try {
                    (tree.head() as BuildingModel?)?.clientId
                } catch (e: Throwable) {
                    null
                }
                // with(fragment) gives the observe call the fragment as its scope; each delivered
                // client rewrites the client name text.
                with(fragment) { viewModel.getClient(clientId).observe { client: ClientModel ->
                    fragment.requireView().findViewById<TextView>(R.id.tv_failure_main_client)?.text = client.name
                } }
            }

            fragment.viewModel.getParentLocation(locationModel, object : RepositoryViewModel.Callback<String?> {
                override fun onSuccess(result: String?) {
                    Executor.runOnUI {
                        fragment.requireView().findViewById<LinearLayout>(R.id.ll_failure_main_add_element)?.setOnClickListener {
                            val intent = Intent(
                                fragment.getCurrentContext(),
                                FailureAddElementActivity::class.java
                            )
                            intent.putExtra("failure_id", failure.remoteId)
                            intent.putExtra("local_id", locationModel.remoteId)
                            intent.putExtra("local_code", locationModel.code)
                            // This is the result of the parent lookup; it may be null, and is then
                            // put as a null extra.
                            intent.putExtra("parent_local_id", result)
                            fragment.startActivityForResult(intent, 0)
                        }
                    }
                }
            })
        }
    }
}
