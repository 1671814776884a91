/*
 * Fetches one page of elements tied to a location, optionally only those without an NFC code, and
 * stores them. onRun builds the sort order and filters. It calls getLocationOfElement when local
 * is true and getEquipmentOfLocation otherwise, with identical arguments. A 200 with a body posts
 * a GetElementListEvent with offset and limit and saves the list through Element.saveAll, with no
 * ElementsMigrations callback; other outcomes go to somethingWentWrong.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.event.element.GetElementListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetEquipmentOfLocationJob<out T : BaseFragment<*>>(fragment: T,
                                                         var search: String?,
                                                         var localId: Int?,
                                                         private var elementWithoutNFC: Boolean,
                                                         var offset: Int?,
                                                         var limit: Int?,
                                                         var local: Boolean = false) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetElementListJobV2_" + search + "_offset_" + offset, fragment.fragmentUuid, Security.uuid)) {

    /**
     * Starts as element_id, so without a stored preference the empty check below does not fire and
     * the order becomes "element_id,element_id". An empty stored preference yields
     * "category_full_code,element_id".
     */
    var order: String? = "element_id"

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {

        super.onRun()

        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)

        startLoading()

        // When elementWithoutNFC is set, the literal text "null" is sent as the NFC filter;
        // otherwise the argument is null.
        val nfc = if (elementWithoutNFC) "null" else null

        if (PreferenceService.workElementOrderBy != null) {
            order = PreferenceService.workElementOrderBy
        }

        if (order == null || order == "") {
            order = "category_full_code"
        }

        order += ",element_id"

        // An empty search becomes null and fills all five search parameters.
        if (search != null && search == "") {
            search = null
        }

        val result = if (local) {
            ei.getLocationOfElement(uuid, posttime, search, search, search, search, search, localId, nfc, order, limit, offset)
        } else {
            ei.getEquipmentOfLocation(uuid, posttime, search, search, search, search, search, localId, nfc, order, limit, offset)
        }

        val response = result.execute()
        if (response.isSuccessful && response.code() == 200) {

            val list = response.body()
            if (list != null) {

                EventBus.getDefault().post(GetElementListEvent(false, list, true, offset, limit))

                Element.saveAll(list)

            } else {
                somethingWentWrong(response)
            }

        } else {
            somethingWentWrong(response)
        }

    }


}
