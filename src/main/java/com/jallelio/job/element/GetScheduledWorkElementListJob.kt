/*
 * Downloads the elements of one scheduled work page by page and saves each page, and each run
 * queues a new job for the next offset until a page comes back short. Only the first run (offset
 * 0) sets the matching ScheduleWork's offlineStatus to LOADING. The last run sets it to OFFLINE
 * and posts GoOfflineEvent with that row. With 60 elements the runs use offsets 0, 25 and 50, and
 * the last one gets 10.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.model.Element
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.event.authentication.GoOfflineEvent
import com.jallelio.job.JobsService
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * Takes the fragment as a name, so a follow-up page job can be built from this job's own string.
 */
class GetScheduledWorkElementListJob<T : BaseFragment<*>>(fragment: String, private var scheduleId: Int, var offset: Int) : BaseJob<BaseFragment<*>>(compileParamsWithTags(Security.uuid)) {
    var limit = 25

    init {
        this.fragment = fragment
    }

    @JvmOverloads
    constructor(fragment : T, scheduleId : Int, offset: Int = 0)
            : this(fragment.className, scheduleId, offset)

    override fun onRun() {
        super.onRun()

        if (offset == 0) {
            // The owner ids limit the lookup to the current entity and operator; if no row
            // matches, scheduleWork is null and the status step is skipped.
            val scheduleWork = Select().from(ScheduleWork::class.java)
                    .where(ScheduleWork_Table.schedule_work_id.`is`(scheduleId))
                    .and(ScheduleWork_Table.owner_entity_id.`is`(jobEntityId))
                    .and(ScheduleWork_Table.owner_operator_id.`is`(jobOperatorId))
                    .querySingle()

            scheduleWork?.offlineStatus = "LOADING"
        }

        val sim = NetworkService.createServiceNewApi(ElementInterface::class.java)
        startLoading()

        val response = sim.goOffline(uuid, posttime, scheduleId, limit, offset).execute()

        if (!response.isSuccessful || response.code() != 200) {
            somethingWentWrong(response)

            return
        }

        val elements = response.body()

        if (elements == null) {
            somethingWentWrong(response)

            return
        }

        Element.saveAll(elements)

        // A full page means there may be more elements, so fetch the next page
        if (elements.size == limit) {
            JobsService.addJob(GetScheduledWorkElementListJob<T>(fragment ?: "", scheduleId, offset + limit))
        }
        else {
            // Any page smaller than limit ends up here, including an empty one: with exactly 50
            // elements, the run at offset 50 gets none and finishes here.
            val work = Select().from(ScheduleWork::class.java)
                    .where(ScheduleWork_Table.schedule_work_id.`is`(scheduleId))
                    .and(ScheduleWork_Table.owner_entity_id.`is`(jobEntityId))
                    .and(ScheduleWork_Table.owner_operator_id.`is`(jobOperatorId))
                    .querySingle()

            work?.offlineStatus = "OFFLINE"

            EventBus.getDefault().post(GoOfflineEvent(false, work))
        }
    }

}
