/*
 * Looks up an element by barcode on the server and brings the local table in line with the answer.
 * On 200, a different local element of the same owners holding that barcode loses it, and an event
 * flagged for that case is posted. The returned element is then saved, and the element list
 * migration runs in the background once the save completes. On 404 a local element with that
 * barcode is deleted and an error is posted; any other status goes to somethingWentWrong.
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
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

class GetElementBarcodeJob<T:BaseFragment<*>>(fragment: T, var barcode: String, var visit: Boolean?):
        BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)){

    init { this.fragment = fragment.className }

    override fun onRun() {
        super.onRun()
        val app = AppService.app
        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)
        startLoading()

        // The barcode is URL-encoded only for the request, e.g. "A B/1" becomes "A+B%2F1"; the
        // local queries use the raw value.
        val id = URLEncoder.encode(barcode, "UTF-8")
        val response = ei.getElementBarcode(uuid, posttime, id, visit).execute()

        if (response.isSuccessful && response.code() == 200) {
            response.body()?.let { element ->
                val otherElement = Select().from(Element::class.java)
                        .where(Element_Table.bar_code.`is`(barcode))
                        .and(Element_Table.owner_operator_id.`is`(jobOperatorId))
                        .and(Element_Table.owner_entity_id.`is`(jobEntityId))
                        .querySingle()
                (if (otherElement != null && otherElement.elementId != element.elementId) {
                    // A different local element id with the same barcode loses it, and the posted
                    // event carries the extra true flag; otherwise a plain event is posted.
                    otherElement.barCode = null
                    otherElement.saveIfNotSaved()
                    GetElementEvent(false, element, false, true)
                } else GetElementEvent(false, element))
                        .also { event -> EventBus.getDefault().post(event) }

                // The migration runs only after the save reports completion, only when
                // getRepositoryManager returns non-null, and on a background executor.
                val callback = object : SaveJob.SaveObject<Element> { override fun onSaved() { getRepositoryManager()?.let {
                        Executor.doAsync { ElementsMigrations.onElementList(it, listOf(element)) } } } }

                if (jobEntityId != null && jobOperatorId != null)
                        element.saveIfNotSaved(jobEntityId ?: 0, jobOperatorId ?: 0, callback)
                else    element.saveIfNotSaved(callback)

            } ?: EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.unrecognised_tag)))
        }
        else if (response.code() == 404) {
            val element = Select().from(Element::class.java)
                    .where(Element_Table.bar_code.eq(barcode))
                    .and(Element_Table.owner_operator_id.withTable().`is`(jobOperatorId))
                    .and(Element_Table.owner_entity_id.withTable().`is`(jobEntityId))
                    .querySingle()
            // has404 is true only when a local row with this barcode was found and deleted. So a
            // barcode known locally shows the 404 message, and an unknown one shows the
            // unrecognised tag description.
            var has404 = false
            element?.let {
                has404 = true
                it.delete()
            }
            stopLoading()
            if (has404) EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.error_404)))
            else EventBus.getDefault().post(GetElementEvent(true, app.getString(R.string.unrecognised_tag_description)))
        }
        else {
            stopLoading()
            somethingWentWrong(response)
        }
    }
}
