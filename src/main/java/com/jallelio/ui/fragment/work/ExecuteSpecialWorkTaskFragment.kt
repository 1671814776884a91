/*
 * Shows one special work task taken from the fragment's data map and collects a quantity and an
 * observation. When the quantity parses to a non-zero number, it queues an
 * ExecuteSpecialWorkTaskJob. The job's outcome comes back as an ExecuteSpecialWorkTaskEvent on the
 * event bus. Its handler stores the returned model, closes this screen and reopens
 * WorkMainActivity for the same schedule work and event ids. Labels are refilled on every resume,
 * so they always show the data map as it is at that moment.
 */
package com.jallelio.ui.fragment.work

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.work.ExecuteSpecialWorkTaskEvent
import com.jallelio.job.JobsService
import com.jallelio.job.work.ExecuteSpecialWorkTaskJob
import com.jallelio.support.lang.ParsingUtils
import com.jallelio.ui.activity.work.WorkMainActivity
import com.jallelio.ui.fragment.base.BaseWorkFragment
import com.jallelio.v3.provider.feedback.Log
import jallelio.activity.R
import org.greenrobot.eventbus.Subscribe

class ExecuteSpecialWorkTaskFragment : BaseWorkFragment<BaseModel>() {

    /**
     * Keys read through getDataString. The procedure id under MPROCEDURE_ID is parsed to Int
     * before it is handed to the job.
     */
    companion object {
        private val TAG by lazy { ExecuteSpecialWorkTaskFragment::class.java.simpleName }

        private const val TASK_NAME = "task"
        private const val QNT_LABEL = "quantity_label"
        private const val UNIT = "unit"
        private const val MPROCEDURE_ID = "maintenance_procedure"
    }

    init {
        // The layout is assigned in the initializer, so it is already set before any lifecycle
        // method of this fragment runs.
        layout = R.layout.execute_special_work_task_fragment
    }

    override fun onResume() {
        super.onResume()

        setTitle(getString(R.string.title_execute_element_maintenance))

        findViewById<TextView>(R.id.tv_execute_task_task)?.text = getDataString(TASK_NAME)
        // The label appends the already-executed text after a single space. For example, a
        // quantity label "Litres" yields "Litres " followed by that string.
        findViewById<TextView>(R.id.tv_execute_task_description)?.text = getDataString(QNT_LABEL) + ' ' + getString(com.jallelio.view.R.string.already_executed)
        findViewById<TextView>(R.id.tv_task_unit)?.text = getDataString(UNIT)

        val etTaskObservation: TextView? = findViewById<TextView>(R.id.et_execute_task_observation)

        val etTaskValue: TextView? = findViewById<TextView>(R.id.et_add_item_value)

        findViewById<Button>(R.id.btn_execute_task_execute)?.setOnClickListener {
            val value = etTaskValue?.text?.toString()
            // A null parse result and a zero value are treated alike. Both only show a toast, so
            // "0", "0.0" and any entry the parser returns null for never queue a job.
            if ((ParsingUtils.stringToDouble(value) ?: 0.0) == 0.0) {
                toast(com.jallelio.view.R.string.please_introduce_a_nr)
            } else {
                // Missing ids fall back to 0. The raw field text, not the parsed number, is what
                // the job receives.
                JobsService.addJob(
                    ExecuteSpecialWorkTaskJob(
                        _this,
                        scheduleWorkId ?: 0,
                        eventId ?: 0,
                        ParsingUtils.stringToInt(getDataString(MPROCEDURE_ID)) ?: 0,
                        etTaskValue?.text?.toString() ?: "",
                        etTaskObservation?.text?.toString() ?: ""
                    )
                )
            }
        }

    }

    fun refreshTasks() {
        try {
            super.refresh()
        } catch (e: Exception) {
            Log.e(TAG, "Unable to refresh tasks.", e)
        }
    }

    @Subscribe
    fun onExecuteSpecialWorkTask(event: ExecuteSpecialWorkTaskEvent) {
        // The returned model replaces scheduleWork before the screen is left, so later readers of
        // the base class see the updated work.
        scheduleWork = event.model
        try {
            stopLoading()
            finish()
            // The ids are sent as strings because WorkMainFragment reads these extras with
            // getStringExtra and parses them back to Int. An absent currentActivity throws here,
            // and the catch below logs it.
            val intent = Intent(currentActivity!!, WorkMainActivity::class.java)
            intent.putExtra("schedule_work_id", "$scheduleWorkId")
            intent.putExtra("event_id", "$eventId")
            startActivityForResult(intent, 0)
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to switch view.", e)
        }
    }
}
