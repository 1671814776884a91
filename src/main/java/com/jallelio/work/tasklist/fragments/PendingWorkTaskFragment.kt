/*
 * Shows pending work tasks by handing the view model's pending-task state and task streams to the
 * shared list logic in AbstractWorkTasksFragment. It also sets its own empty-list placeholder
 * text.
 */
package com.jallelio.work.tasklist.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.jallelio.work.tasklist.WorkListState
import com.jallelio.work.tasklist.WorkTask

import jallelio.activity.R

class PendingWorkTaskFragment : AbstractWorkTasksFragment() {

    override fun getState(): LiveData<WorkListState> {
        return viewModel.pendingWorkListState
    }

    override fun getWorkTasks(): LiveData<PagedList<WorkTask>> {
        return viewModel.pendingWorkTasks
    }

    override val TAG = "PendingWorkTaskFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup has finished. This text is visible only when a Success state
        // reports zero tasks.
        view.findViewById<TextView>(R.id.placeholderText)
            .text = getString(com.jallelio.view.R.string.no_pending_tasks_on_assets)
    }
}
