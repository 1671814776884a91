/*
 * Recomputes audit statistics and then the completed percentage for one locally stored schedule
 * work that belongs to the job's operator and entity, and saves it.
 */
package com.jallelio.job.work

import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.raizlabs.android.dbflow.sql.language.Select

class GenerateAuditStatsJob(private val scheduleWorkId: Int?) :
    BaseJob<BaseFragment<*>>(compileParamsForSave()) {

    override fun onRun() {
        super.onRun()

        // A null id, or no row matching id, operator and entity, leaves the database unchanged and
        // raises no error.
        scheduleWorkId?.let { id ->
            Select().from(ScheduleWork::class.java).where(ScheduleWork_Table.owner_operator_id.`is`(jobOperatorId)).and(ScheduleWork_Table.owner_entity_id.`is`(jobEntityId))
                .and(ScheduleWork_Table.schedule_work_id.`is`(id)).querySingle()?.apply {
                    this.generateAuditStatistics()
                    this.generateCompletedPercentage()
                    this.saveIfNotSaved(jobEntityId, jobOperatorId)
                }
        }
    }
}
