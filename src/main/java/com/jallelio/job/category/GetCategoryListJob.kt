/*
 * Loads one page of categories from the server, saves them locally and posts them on the default
 * EventBus as a GetCategoryListEvent. onRun picks one of three list calls: a search when search
 * text remains, the children of category_id, or the root categories. On the first page of a child
 * listing with no search, it first fetches the parent category and puts it at the head of the
 * list. Any non-200 reply or missing body goes to somethingWentWrong instead of an event.
 */
package com.jallelio.job.category

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.CategoryInterface
import com.jallelio.database.model.Category
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.category.GetCategoryListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * The job key given to compileParams includes search and offset, so a null search on the first
 * page gives "GetCategoryListJobV2_null_offset_0".
 */
class GetCategoryListJob<T : BaseFragment<*>>(fragment: T, var search: String?, var category_id: Int?, var offset: Int?, var limit: Int?) :
        BaseJob<BaseFragment<*>>(compileParams(null, "GetCategoryListJobV2_" + search + "_offset_" + offset, fragment.fragmentUuid, Security.uuid)) {

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        val ci = NetworkService.createServiceNewApi(CategoryInterface::class.java)

        startLoading()

        // An empty search becomes null here, so the parent fetch and the choice of list call below
        // both treat it as no search. A search made only of spaces is kept.
        search?.let {
            if(it.isEmpty()){
                search = null
            }
        }

        // On the first page of a child listing, the parent category is fetched so it can head the list
        var category: Category? = null
        // offset must be exactly 0; a null offset skips the parent fetch, as does any search text.
        if (category_id != null && search == null && offset != null && offset == 0) {
            val responseTaxonomy = ci.getCategory(Security.uuid, posttime, category_id!!).execute()
            if (responseTaxonomy.isSuccessful && responseTaxonomy.code() == 200) {
                category = responseTaxonomy.body()
                category?.let {

                } ?: run {
                    somethingWentWrong(responseTaxonomy)
                }
            } else {
                somethingWentWrong(responseTaxonomy)
            }
        }

        val responseList: Response<List<Category>> =
            if(!search.isNullOrEmpty())
                ci.searchCategories(uuid, posttime, search, search, "is_real,full_code", limit, offset).execute()
            else {
                if (category_id != null) {
                    ci.getChildCategories(uuid, posttime, category_id!!, "is_real,full_code", limit, offset).execute()
                } else {
                    ci.getRootCategories(uuid, posttime, "is_real,full_code", limit, offset).execute()
                }
            }

        if (responseList.isSuccessful && responseList.code() == 200) {

            val list = responseList.body() as MutableList<Category>?

            list?.let {
                // Example: category_id 5, no search and offset 0 return children [A, B]. The list
                // becomes [category 5, A, B], and that list is what gets saved and posted.
                category?.let { nonNullCategory ->
                    it.add(0, nonNullCategory)
                }

                BaseModel.saveAll(it)

                EventBus.getDefault().post(GetCategoryListEvent(false, category_id, it, true, offset, limit))
            } ?: run {
                somethingWentWrong(responseList)
            }

        } else {
            somethingWentWrong(responseList)
        }
    }
}
