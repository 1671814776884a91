/*
 * Fetches one element by id from the server and brings the local database in line with the answer.
 * onRun calls startLoading, runs the getElement request synchronously and branches on the status.
 * A 200 with a body posts a GetElementEvent and saves the element. A 404 deletes the matching
 * local row and posts an error event, and any other status goes to somethingWentWrong.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.migrations.ElementsMigrations
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.event.element.GetElementEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.base.SaveJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * elementId and visit are passed unchanged to getElement; visit may be null. The fragment is kept
 * only as its class name, set in init.
 */
class GetElementJob<out T : BaseFragment<*>>(fragment: T, var elementId: Int, var visit: Boolean?) : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val app = AppService.app
        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)

        startLoading()

        val response = ei.getElement(uuid, posttime, elementId, visit).execute()

        // Only exactly 200 counts as success: a 204, though successful, falls to the else branch
        // and, not being 404, reaches somethingWentWrong.
        if (response.isSuccessful && response.code() == 200) {

            val element = response.body()
            if (element != null) {

                // The event is posted before the save starts, so subscribers receive the element
                // before it is known to be stored.
                EventBus.getDefault().post(GetElementEvent(false, element))

                // Once the save completes, the element is handed to ElementsMigrations on
                // Executor.doAsync, but only when getRepositoryManager returns non-null.
                val callback = object : SaveJob.SaveObject<Element> {
                        override fun onSaved() {
                            getRepositoryManager()?.let {
                                Executor.doAsync {
                                    ElementsMigrations.onElementList(it, listOf(element))
                                }
                            }
                        }
                    }

                // With both job ids present, the overload that takes the entity and operator ids
                // is used; otherwise the plain overload is used.
                if (jobEntityId != null && jobOperatorId != null) {
                    element.saveIfNotSaved(jobEntityId ?: 0, jobOperatorId ?: 0, callback)
                } else {
                    element.saveIfNotSaved(callback)
                }

            } else {
                EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.error_connection)))
            }

        } else {

            // On 404, any local row with this element id and the job's operator and entity ids is
            // deleted before the error event is posted.
            if (response.code() == 404) {
                //delete ele
                val el = Select()
                    .from(Element::class.java)
                    .where(Element_Table.element_id.eq(elementId))
                    .and(Element_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                    .and(Element_Table.owner_entity_id.withTable().`is`(jobEntityId))
                    .querySingle()

                el?.delete()

                stopLoading()
                EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.error_404)))
            } else {
                stopLoading()
                somethingWentWrong(response)
            }
        }

    }


}
