/*
 * Resolves an NFC tag to an element through the server and keeps the local tag assignments in step
 * with the answer. onRun starts loading, calls getElementNFC synchronously and branches on the
 * status. On 200 with a body, it clears the tag from any different local element holding it and
 * posts a GetElementEvent. It then saves the returned element and runs ElementsMigrations on it.
 * On 404 it deletes any local element bearing the tag and chooses the error text by whether one
 * existed; other statuses go to somethingWentWrong.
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

class GetElementNFCJob<out T : BaseFragment<*>>(fragment: T, var tag: String, var visit: Boolean?) : BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val app = AppService.app
        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)

        startLoading()

        val response = ei.getElementNFC(uuid, posttime, tag, visit).execute()

        if (response.isSuccessful && response.code() == 200) {

            val element = response.body()
            if (element != null) {

                // Finds the local element that currently carries this tag for the job's operator
                // and entity.
                val ele = Select()
                        .from(Element::class.java)
                        .where(Element_Table.nfc_code.`is`(tag))
                        .and(Element_Table.owner_operator_id.`is`(jobOperatorId))
                        .and(Element_Table.owner_entity_id.`is`(jobEntityId))
                        .querySingle()

                // Example: the tag is stored locally on element 5 but the server returns element
                // 9. Element 5 then loses its nfcCode, and the event is posted with the extra true
                // argument. When the ids match or no local element exists, the plain event is sent
                // instead.
                if (ele != null && ele.elementId != element.elementId) {
                    ele.nfcCode = null
                    ele.saveIfNotSaved()

                    EventBus.getDefault().post(GetElementEvent(false, element, true))
                } else {
                    EventBus.getDefault().post(GetElementEvent(false, element))
                }

                val callback = object : SaveJob.SaveObject<Element> {
                        override fun onSaved() {
                            getRepositoryManager()?.let {
                                Executor.doAsync {
                                    ElementsMigrations.onElementList(it, listOf(element))
                                }
                            }
                        }
                    }

                // Both job ids present selects the save overload scoped to entity and operator;
                // otherwise the unscoped one is used.
                if (jobEntityId != null && jobOperatorId != null) {
                    element.saveIfNotSaved(jobEntityId ?: 0, jobOperatorId ?: 0, callback)
                } else {
                    element.saveIfNotSaved(callback)
                }

            } else {
                // A 200 without a body is reported as an unrecognised tag rather than passed to
                // somethingWentWrong.
                EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.unrecognised_tag)))
            }

        } else if (response.code() == 404) {

            // Records whether the deletion below found a row. A tag known locally then reports
            // error_404, and an unknown one reports unrecognised_tag_description.
            var hasElementSaved: Boolean = false

            //delete ele
            val el = Select()
                .from(Element::class.java)
                .where(Element_Table.nfc_code.eq(tag))
                .and(Element_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                .and(Element_Table.owner_entity_id.withTable().`is`(jobEntityId))
                .querySingle()

            if (el != null) {
                el.delete()
                hasElementSaved = true
            }

            stopLoading()

            if (hasElementSaved) {
                EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.error_404)))
            } else {
                EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.unrecognised_tag_description)))
            }

        } else {
            stopLoading()
            somethingWentWrong(response)
        }

    }


}
