/*
 * Asks the location API to delete one location by id, then mirrors that change in the local
 * database. On a 200 reply it posts a DeleteLocationEvent marked "done", then removes the matching
 * local Local row and stops loading. A 404 reply posts an error event and leaves the local row in
 * place. Any other reply goes to somethingWentWrong.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.event.location.DeleteLocationEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

class DeleteLocationJob<T : BaseFragment<*>>(fragment: T, private val locationId: Int) :
    BaseJob<BaseFragment<*>>(
        compileParams(
            null,
            "DeleteLocationJob_$locationId",
            fragment.fragmentUuid,
            Security.getUuid()
        )
    ) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val li = NetworkService.createServiceNewApi(LocationInterface::class.java)
        startLoading()

        val response = li.deleteLocation(uuid, posttime, locationId).execute()

        if (response.isSuccessful && response.code() == 200) {
            // The success event is posted before the local row is removed.
            EventBus.getDefault().post(DeleteLocationEvent(false, "done", true))
            deleteLocation()
        } else if (response.code() == 404) {
            EventBus.getDefault().post(DeleteLocationEvent(true, "error", true))
        } else {
            somethingWentWrong(response)
        }
    }

    private fun deleteLocation() {
        // The id is matched as a string, and the row must also belong to the job's operator and
        // entity. querySingle yields null when no row matches, and the safe call then skips
        // delete.
        Select().from(Local::class.java)
            .where(Local_Table.id.eq(locationId.toString()))
            .and(Local_Table.owner_operator_id.`is`(jobOperatorId))
            .and(Local_Table.owner_entity_id.`is`(jobEntityId))
            .querySingle()
            ?.delete()

        // Loading stops after the delete attempt, whether or not a local row was found.
        stopLoading()
    }
}
