/*
 * Loads one page of locations, either the children of parentId or the results of a text search.
 * Each returned model is stamped with a fresh request uuid. A non-empty page is saved first, and
 * the GetLocationListEvent is posted only from the save callback. An empty page is posted right
 * away without saving.
 */
package com.jallelio.job.location

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.LocationInterface
import com.jallelio.database.model.Local
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.location.GetLocationListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.base.SaveJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

class GetLocationListJob<T : BaseFragment<*>>(fragment: T, var search: String?, var parentId: Int?,  var page: Int? = 1, var limit: Int? = 100) :
    BaseJob<BaseFragment<*>>(compileParams(null, "GetLocationListJobV2_${search}_page_${page}", fragment.fragmentUuid, Security.getUuid())) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()
        val li = NetworkService.createServiceNewApi(LocationInterface::class.java)
        startLoading()

        // An empty search becomes null, so the request takes the unfiltered branch.
        if (search?.isEmpty() == true)
            search = null

        val response = if (search == null) {
            // A null parentId becomes the string "null" through Kotlin's toString on nullable
            // values.
            li.getLocations(uuid, posttime, parentId.toString(), "is_real,full_code", page, limit).execute()
        }
        else {
            // The same search term is passed for all four search parameters.
            li.searchLocations(uuid, posttime, search, search, search, search,"is_real,full_code", page, limit).execute()
        }

        val list = response.body()
        // A new uuid is drawn for each run, so every model from this response shares one
        // requestUuid.
        val requestUuid = Security.getUuid()

        // A 200 reply whose body is null still ends in somethingWentWrong.
        if (response.isSuccessful && response.code() == 200 && list != null) {
            // Set requestUuid on models
            list.forEach {
                it.requestUuid = requestUuid
            }

            if(list.isEmpty()) {
                EventBus.getDefault().post(GetLocationListEvent(false, list, true, page, limit))
            } else {
                BaseModel.saveAll(list, object : SaveJob.Save<Local> {
                    override fun onSaved(modelList: MutableList<Local>?) {
                        if (modelList?.isNotEmpty() == true) {
                            // deleteFromPagination is called once, on the last saved model, with
                            // this run's requestUuid.
                            modelList.last()?.deleteFromPagination(requestUuid)
                        }

                        // On this path the event waits for the save to finish, unlike the
                        // empty-list path.
                        EventBus.getDefault().post(GetLocationListEvent(false, list, true, page, limit))
                    }
                })
            }
        } else {
            somethingWentWrong(response)
        }
    }
}
