/*
 * Binds pages of WorkTask items to rows inflated from the task item layout. Each holder gets its
 * task plus the shared click listener, and WORK_TASK_DIFF_CALLBACK drives diffing between lists.
 */
package com.jallelio.work.tasklist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter

import jallelio.activity.R

class WorkTaskListPagedAdapter(
    private val listener: (WorkTask) -> Unit
) : PagedListAdapter<WorkTask, WorkTaskPagedViewHolder>(
    WORK_TASK_DIFF_CALLBACK
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkTaskPagedViewHolder {
        return WorkTaskPagedViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.work_task_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WorkTaskPagedViewHolder, pos: Int) {
        // getItem returns null for a placeholder that is not loaded yet. Such a row is left
        // unbound.
        getItem(pos)?.let {
            holder.bind(it, listener)
        }
    }

}
