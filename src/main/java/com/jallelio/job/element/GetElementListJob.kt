/*
 * Loads one page of elements from the server, filtered by an optional search text, and stores the
 * result locally. onRun builds the sort order, normalises the search and runs searchElements
 * synchronously. It then posts a GetElementListEvent carrying offset and limit and saves the whole
 * list. Once the list is saved, it goes to ElementsMigrations in the background when a repository
 * manager exists, and non-200 responses or empty bodies go to somethingWentWrong.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.ElementsMigrations
import com.jallelio.database.model.Element
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.element.GetElementListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.base.SaveJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus

/**
 * The key passed to compileParams embeds the raw search and offset. For example, a null search at
 * offset 20 gives "GetElementListJob_null_offset_20".
 */
class GetElementListJob<out T : BaseFragment<*>>(fragment: T, var search: String?, var offset: Int?, var limit: Int?) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetElementListJob_" + search + "_offset_" + offset, fragment.fragmentUuid, Security.uuid)) {

    var order: String? = null

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {

        super.onRun()

        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)

        startLoading()

        // A stored preference replaces the order, and an empty or missing one falls back to
        // category_full_code. element_id is then appended as a second key: preference "name"
        // yields "name,element_id", and none yields "category_full_code,element_id".
        if (PreferenceService.workElementOrderBy != null) {
            order = PreferenceService.workElementOrderBy
        }

        if (order == null || order == "") {
            order = "category_full_code"
        }

        order += ",element_id"

        // An empty search becomes null, and that same value fills all nine search parameters of
        // the request.
        if (search != null && search == "") {
            search = null
        }

        val response = ei.searchElements(uuid, posttime, search, search, search,search, search, search, search, search, search, order, limit, offset).execute()
        if (response.isSuccessful && response.code() == 200) {

            val list = response.body()
            if (list != null) {

                EventBus.getDefault().post(GetElementListEvent(false, list, true, offset, limit))

                // The callback receives the saved list and, when a repository manager exists, runs
                // ElementsMigrations on it via Executor.doAsync.
                BaseModel.saveAll(list, object : SaveJob.Save<Element> {
                    override fun onSaved(list: MutableList<Element>) {
                        getRepositoryManager()?.let {
                            Executor.doAsync {
                                ElementsMigrations.onElementList(it, list)
                            }
                        }

                    }
                })

            } else {
                somethingWentWrong(response)
            }

        } else {
            somethingWentWrong(response)
        }
    }


}
