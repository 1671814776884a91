/*
 * Shows the event log of either a failure or a scheduled work in a list. The intent's extras pick
 * which one the view model loads and which theme applies. The view model's eventLogs feed the
 * adapter and toggle the empty placeholder.
 */
package com.jallelio.eventlog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.jallelio.v3.ui.view.BaseActivity

import jallelio.activity.R

import kotlinx.android.synthetic.main.event_logs_activity.*

class EventLogActivity : BaseActivity() {

    private lateinit var viewModel: EventLogViewModel
    private val adapter = EventLogAdapter()

    companion object {
        // At least one id must be non-null, else require throws IllegalArgumentException; a null
        // id is still put as an extra.
        fun buildIntent(context: Context, scheduledWorkId: Long? = null, failureId: Long? = null): Intent {
            val intent = Intent(context, EventLogActivity::class.java)
            require(scheduledWorkId != null || failureId != null)
            intent.apply {
                putExtra(EXTRA_SCHEDULED_WORK_ID, scheduledWorkId)
                putExtra(EXTRA_FAILURE_ID, failureId)
            }
            return intent
        }
    }

    override val TAG = "EventLogActivity"

    override fun onCreate(savedInstanceState: Bundle?) {

        viewModel = ViewModelProvider(this).get(EventLogViewModel::class.java)

        // Null emissions are ignored, but an empty list shows the placeholder and still clears the
        // adapter.
        viewModel.eventLogs.observe(this, Observer {
            if (it != null) {

                if (it.isNotEmpty()) {
                    placeholder.visibility = View.GONE
                } else {
                    placeholder.visibility = View.VISIBLE
                }

                adapter.setData(it)
            }
        })

        intent?.let {
            // Long.MIN_VALUE marks a missing extra, so that value can never be a real id here.
            val failureId = it.getLongExtra(EXTRA_FAILURE_ID, Long.MIN_VALUE)

            // A failure id wins when both extras are present; with neither, no setup call is made
            // and the list stays unloaded.
            if (failureId != Long.MIN_VALUE) {
                // The theme is set before super.onCreate and setContentView so the inflated views
                // use it.
                setTheme(R.style.RedTheme)
                viewModel.setupForFailure(failureId)
            } else {
                val workId = it.getLongExtra(EXTRA_SCHEDULED_WORK_ID, Long.MIN_VALUE)
                if (workId != Long.MIN_VALUE) {
                    setTheme(R.style.GreenTheme)
                    viewModel.setupForWork(workId)
                }
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.event_logs_activity)

        setupToolbar(toolbar, getString(com.jallelio.view.R.string.activity))

        eventLogsView.adapter = this.adapter
        eventLogsView.layoutManager = LinearLayoutManager(this)
        // With no item animator, the full rebind from notifyDataSetChanged happens without change
        // animations.
        eventLogsView.itemAnimator = null
    }

}
