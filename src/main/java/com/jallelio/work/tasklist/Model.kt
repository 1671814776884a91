/*
 * Defines how DiffUtil matches and compares WorkTask items across list updates.
 */
package com.jallelio.work.tasklist

import androidx.recyclerview.widget.DiffUtil

val WORK_TASK_DIFF_CALLBACK = object : DiffUtil.ItemCallback<WorkTask>() {
    // Same elementId means same item, and data-class equality then decides whether it rebinds.
    override fun areItemsTheSame(oldItem: WorkTask, newItem: WorkTask) =
            oldItem.elementId == newItem.elementId

    override fun areContentsTheSame(oldItem: WorkTask, newItem: WorkTask) =
            oldItem == newItem
}
