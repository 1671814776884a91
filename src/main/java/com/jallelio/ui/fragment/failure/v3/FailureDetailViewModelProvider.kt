/*
 * Builds the detail screen's view model from string extras on the fragment's intent. The factory
 * is handed to ViewModelProvider, so a model already stored for the fragment is reused, and the
 * factory runs only when no model exists yet.
 */
package com.jallelio.ui.fragment.failure.v3

import androidx.lifecycle.ViewModelProvider

import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureDetailViewModel
import com.jallelio.v3.ui.viewmodel.ViewModelFactory

class FailureDetailViewModelProvider(
   private val fragment: FailureDetailFragment,
) : () -> FailureDetailViewModel {

    override fun invoke(): FailureDetailViewModel {
        return fragment.let { baseFragment ->
            val factory = ViewModelFactory {
                // The failure id is required. A missing extra throws, and a non-numeric value
                // fails in toLong, so no model is built in either case.
                val localFailureId =
                    fragment.intent.getStringExtra("local_failure_id")
                        ?.toLong()
                        ?: throw Throwable("Invalid local failure id.")
                // The work and event ids stay null when their extras are absent.
                val localWorkId =
                    fragment.intent.getStringExtra("local_schedule_work_id")
                        ?.toLong()
                val localEventId = fragment.intent.getStringExtra("local_event_id")
                    ?.toLong()
                FailureDetailViewModel(
                    failureId = localFailureId,
                    workScheduledId = localWorkId,
                    localEventId = localEventId,
                )
            }
            baseFragment
                .let { ViewModelProvider(it, factory).get(FailureDetailViewModel::class.java) }
                ?: baseFragment.let {
                    ViewModelProvider(it).get(
                        FailureDetailViewModel::class.java
                    )
                }
        }
    }

}
