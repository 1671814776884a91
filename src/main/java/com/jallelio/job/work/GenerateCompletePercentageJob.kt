/*
 * Recomputes only the completed percentage of one local schedule work, matched by id, operator and
 * entity, and saves it. Audit statistics are left as they are.
 */
package com.jallelio.job.work

import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.raizlabs.android.dbflow.sql.language.Select

class GenerateCompletePercentageJob<M : BaseModel>(private val scheduleWorkId: Int?) : BaseJob<BaseFragment<*>>(compileParamsForSave()) {

    override fun onRun() {
        super.onRun()

        // The query is skipped when the id is null, and nothing happens when no row matches.
        scheduleWorkId?.let { id ->
            Select().from(ScheduleWork::class.java).where(ScheduleWork_Table.owner_operator_id.`is`(jobOperatorId)).and(ScheduleWork_Table.owner_entity_id.`is`(jobEntityId))
                .and(ScheduleWork_Table.schedule_work_id.`is`(id)).querySingle()?.apply {
                    this.generateCompletedPercentage()
                    this.saveIfNotSaved(jobEntityId, jobOperatorId)
                }
        }
    }
}
