/*
 * Fills one recycled task row from a WorkTask and wires its click to the given listener. Every
 * optional part gets its visibility set on both branches, so a reused row never keeps a view shown
 * or hidden by an earlier task. Optional texts hide when null, and the failure and task badges
 * show only for counts above zero. The icon loads from the task's path through Glide, or else
 * falls back to a local or equipment drawable chosen by isLocal.
 */
package com.jallelio.work.tasklist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jallelio.activity.R

class WorkTaskPagedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Must run on every rebind because each view is looked up and overwritten here; nothing is
     * cached in the holder.
     */
    fun bind(task: WorkTask, listener: ((WorkTask) -> Unit)) {
        view.findViewById<TextView>(R.id.name).text = task.name
        view.findViewById<TextView>(R.id.localCode).text = task.localFullCode
        view.findViewById<TextView>(R.id.localFullName).text = task.localFullName
        view.findViewById<TextView>(R.id.observation).apply {
            // Only null hides the field; an empty string still leaves the view visible with blank
            // text.
            when (val observation = task.observation) {
                null -> visibility = View.GONE
                else -> {
                    visibility = View.VISIBLE
                    text = observation
                }
            }
        }
        view.findViewById<TextView>(R.id.itemCode).apply {
            when (val itemCode = task.itemCode) {
                null -> visibility = View.GONE
                else -> {
                    visibility = View.VISIBLE
                    text = itemCode
                }
            }
        }
        view.findViewById<TextView>(R.id.localObservation).apply {
            when (val localObservation = task.localObservation) {
                null -> visibility = View.GONE
                else -> {
                    visibility = View.VISIBLE
                    text = localObservation
                }
            }
        }
        view.findViewById<LinearLayout>(R.id.externalIndicator).apply {
            visibility = if (task.isExternal) View.VISIBLE else View.GONE
        }
        view.findViewById<LinearLayout>(R.id.failuresLayout).apply {
            visibility = if (task.failureCount > 0) {
                // The count text is written only on the visible branch, so a task with
                // failureCount 3 shows "3" while 0 or a negative count hides the whole layout.
                view.findViewById<TextView>(R.id.failureCount).text = "${task.failureCount}"
                View.VISIBLE
            } else View.GONE
        }
        view.findViewById<LinearLayout>(R.id.tasksLayout).apply {
            visibility = if (task.taskCount > 0) {
                view.findViewById<TextView>(R.id.taskCount).text = "${task.taskCount}"
                View.VISIBLE
            } else View.GONE
        }
        if (task.iconPath != null) {
            Glide.with(view.context)
                    .load(task.iconPath)
                    .into(view.findViewById<ImageView>(R.id.icon))
        } else {
            // Clearing cancels any Glide load still pending from an earlier binding of this row,
            // which could otherwise finish later and overwrite the fallback drawable set next.
            Glide.with(view.context).clear(view.findViewById<ImageView>(R.id.icon))
            view.findViewById<ImageView>(R.id.icon)
                    .setImageResource(if (task.isLocal) R.drawable.ic_local_blue else R.drawable.ic_equipment_blue)
        }
        // The listener is replaced on every bind and captures this task, so a click always reports
        // the row's current task.
        view.setOnClickListener { listener(task) }
    }
}
