/*
 * Shows a searchable, drill-down list of categories, paging in rows from both a local database
 * query (CategoryQuery) and a GetCategoryListJob queued on JobsService. Local results are posted
 * on the EventBus as a GetCategoryListEvent, and onGetCategoryListEvent renders every event, local
 * or online. The receivedFirstOnline flag is reset before each request, so local results show only
 * until the first online page for that request has been handled. selectedId tracks the category
 * being browsed and survives state restore. Clicking a category marked real hands its details back
 * to the calling activity with result code 7.
 */
package com.jallelio.ui.fragment.category

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jallelio.database.model.Category
import com.jallelio.database.query.CategoryQuery
import com.jallelio.event.category.GetCategoryListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.category.GetCategoryListJob
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import jallelio.activity.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CategoryListFragmentV2 : BaseFragment<Category>() {
    /**
     * Id string of the category being browsed; null, empty or the literal "null" all mean the root
     * list.
     */
    private var selectedId: String? = null
    lateinit var mRecyclerView: RecyclerView
    /**
     * Set false when the handler shows a child list with a ".." row. onLoadMore only pages by
     * selectedId while this is false.
     */
    var isRoot = true
    private var mAdapter: BaseRecyclerViewAdapter<Category, CategoryListFragmentV2>? = null
    var searchActive = false
    /**
     * Once true, later local query callbacks only stop the spinner instead of posting their
     * possibly stale rows over the online ones.
     */
    private var receivedFirstOnline = false

    init {
        layout = R.layout.category_list_fragment_v2
        searchable = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById<View>(R.id.myRecyclerView) as RecyclerView

        // A fresh start takes the pre-selected category from the launching intent. A restore takes
        // the id saved by onSaveInstanceState.
        selectedId = if (savedInstanceState == null) {
            intent.getStringExtra("pre_selected_path")
        } else {
            savedInstanceState.getString("selectedId")
        }

        setupRecyclerView()

        title = getString(com.jallelio.view.R.string.title_category_list)
    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("selectedId", selectedId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Re-reads the same saved key, so a restored selection wins over anything set during view
        // creation.
        if (savedInstanceState != null)
            selectedId = savedInstanceState.getString("selectedId")
    }

    override fun onRefresh() {
        super.onRefresh()
        getCategories(selectedId)
    }

    /**
     * Loads the first page of a category's children, or of the root when the id is blank or
     * "null". For example, "42" becomes 42 and "null" becomes null. A non-numeric id makes toInt
     * throw NumberFormatException.
     */
    fun getCategories(categoryId: String?) {
        // Reset before either request starts, so the new local result is not suppressed by an
        // online flag left over from an earlier request.
        receivedFirstOnline = false
        var mSearch: String?
        mSearch = searchViewText
        selectedId = categoryId

        var retriveParentId : Int? = null
        if(categoryId!=null && !categoryId.equals("")) {
            if(!categoryId.equals("null")) {
                retriveParentId = categoryId.toInt()
            }
        }
        getOfflineCategories(retriveParentId)
        // The online request always starts at offset 0 and asks for MESSAGE_LIMIT rows.
        JobsService.addJob(GetCategoryListJob(this@CategoryListFragmentV2, mSearch, retriveParentId, 0, MESSAGE_LIMIT))
    }

    private fun getOfflineCategories(categoryId:Int?) {
        startLoading()

        val mSearch = searchViewText
        CategoryQuery.getAsyncList(categoryId, mSearch, 0, object : QueryTransaction.QueryResultListCallback<Category> {
            override fun onListQueryResult(transaction: QueryTransaction<Any>, categoryList: List<Category>) {
                // Local rows are posted only while no online page has been handled. Otherwise the
                // query only stops the spinner.
                if (!receivedFirstOnline) {
                    EventBus.getDefault().post(GetCategoryListEvent(false, categoryId, categoryList, false, 0, limit))
                } else
                {
                    stopLoading()
                }
            }
        })

    }


    @Subscribe
    fun onGetCategoryListEvent(event: GetCategoryListEvent) {
        if (currentActivity != null) {
            val pageSize = event.modelList?.size
            // A missing adapter or offset 0 replaces the whole list. Any other offset is treated
            // as a following page and appended.
            if (mAdapter == null || (event.offset!=null && event.offset == 0)) {
                val categoryId = event.categoryId
                if (!event.isOnline) {
                    Log.w("CategoryListFragmentV2", "Im here on event offline")
                }
                val modelList = event.modelList
                val finalList = ArrayList<Category>()

                if (modelList != null && !modelList.isEmpty()) {
                    // Outside search, a category list's first element is taken to be the opened
                    // category itself. It is removed and replaced by a ".." row whose categoryId
                    // is that category's parentId. For example, opening code 12 with parentId 3
                    // gives a ".." row pointing at 3. Clicking that row, if it is not marked real,
                    // calls getCategories("3"). A null parentId becomes "null", which leads back
                    // to the root.
                    if (!searchActive && categoryId!=null) {
                        isRoot = false
                        val originalFather = modelList[0]
                        modelList.removeAt(0)
                        // create father
                        val father = Category()
                        title = getString(com.jallelio.view.R.string.category) + " #" + originalFather.code
                        father.name = ""
                        father.fullCode = originalFather.code
                        father.code = ".."
                        father.categoryId = originalFather.parentId

                        finalList.add(father)
                    } else {
                        title = getString(com.jallelio.view.R.string.title_category_list)
                        isRoot = true
                    }

                    // The first non-empty online page stops the spinner and sets the flag, so
                    // local callbacks that arrive later cannot overwrite it.
                    if (event.isOnline && !receivedFirstOnline) {
                        receivedFirstOnline = true
                        stopLoading()
                    }

                    finalList.addAll(modelList)
                    if (mAdapter != null) {
                        mAdapter!!.resetItems(finalList)
                    }
                } else {
                    // An empty or null result clears the list instead of keeping the old rows.
                    mAdapter?.resetItems(finalList)
                }
            } else {
                // next page: append to the current items
                val modelList = event.modelList
                if (modelList != null) {
                    // An appended online page also blocks late local pages from being posted.
                    if (event.isOnline) receivedFirstOnline = true
                    mAdapter?.addItems(modelList)
                }
            }

            if(mAdapter!=null) {
                // A short page means nothing more to load. For example, with a limit of 100, a
                // page of 37 rows turns off load-more. A null modelList gives a null size, which
                // also differs from the limit, so load-more stops.
                if (pageSize != event.limit) {
                    mAdapter!!.stopLoading()
                }
            }
        }

        // Runs even when no activity is attached, so the spinner never stays on.
        stopLoading()
    }

    /**
     * Searches across all categories by passing a null parent to both the job and the local query.
     * Resetting the flag lets the local matches show until online matches arrive.
     */
    override fun onSearch(query: String?) {
        super.onSearch(query)
        searchActive = true
        receivedFirstOnline = false

        JobsService.addJob(
                GetCategoryListJob(
                    _this,
                    query,
                    null,
                    offset,
                    MESSAGE_LIMIT
                )
        )

        CategoryQuery.getAsyncList(null, query, 0, object : QueryTransaction.QueryResultListCallback<Category> {
            override fun onListQueryResult(transaction: QueryTransaction<Any>, categoryList: List<Category>) {
                if (!receivedFirstOnline) {
                    EventBus.getDefault().post(GetCategoryListEvent(false, null, categoryList, false, offset, limit))
                } else
                {
                    stopLoading()
                }
            }
        })
    }

    /**
     * Same flow as onSearch, using the chosen suggestion as the query.
     */
    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)
        searchActive = true
        receivedFirstOnline = false
        JobsService.addJob(GetCategoryListJob(_this, item, null, offset, MESSAGE_LIMIT))

        CategoryQuery.getAsyncList(null, item, 0, object : QueryTransaction.QueryResultListCallback<Category> {
            override fun onListQueryResult(transaction: QueryTransaction<Any>, categoryList: List<Category>) {
                if (!receivedFirstOnline) {
                    EventBus.getDefault().post(GetCategoryListEvent(false, null, categoryList, false, offset, limit))
                } else
                {
                    stopLoading()
                }
            }
        })
    }

    override fun onCancelSearch() {
        super.onCancelSearch()
        searchActive = false

        // Leaving search always goes back to the root list, not to the category browsed before
        // searching.
        getCategories(null)
    }

    private fun setupRecyclerView() {
        val mLayoutManager = MyLinearLayoutManager(currentActivity)
        this.mRecyclerView.layoutManager = mLayoutManager

        // initialize recycler view
        val itemAnimator = RecyclerViewItemAnimator()
        // Change animations are turned off, so the list does not animate the items updated by
        // resetItems.
        itemAnimator.supportsChangeAnimations = false
        this.mRecyclerView.itemAnimator = itemAnimator

        val recyclerListener = object : BaseRecyclerViewListener<Category> {

            // Both sources fetch the same offset. Search pages ignore the category, while browse
            // pages use selectedId only when the list is not the root. isRoot false means a
            // category event was handled, so selectedId holds a numeric id here.
            override fun onLoadMore(offset: Int?) {
                val s = selectedId
                var categoryId :Int? = null
                if(!isRoot && s!=null){
                    categoryId  = s.toInt()
                }

                if (searchActive) {
                    val mSearch = searchViewText
                    receivedFirstOnline = false

                    JobsService.addJob(GetCategoryListJob(_this, mSearch, null, offset, MESSAGE_LIMIT))

                    CategoryQuery.getAsyncList(null, mSearch, offset, object : QueryTransaction.QueryResultListCallback<Category> {
                        override fun onListQueryResult(transaction: QueryTransaction<Any>, categoryList: List<Category>) {
                            if (!receivedFirstOnline) {
                                EventBus.getDefault().post(GetCategoryListEvent(false, null, categoryList, false, offset, limit))
                            } else
                            {
                                stopLoading()
                            }
                        }
                    })

                } else {
                    receivedFirstOnline = false

                    JobsService.addJob(GetCategoryListJob(_this, null, categoryId, offset, MESSAGE_LIMIT))
                    CategoryQuery.getAsyncList(categoryId, null, offset, object : QueryTransaction.QueryResultListCallback<Category> {
                        override fun onListQueryResult(transaction: QueryTransaction<Any>, categoryList: List<Category>) {
                            if (!receivedFirstOnline) {
                                EventBus.getDefault().post(GetCategoryListEvent(false, categoryId, categoryList, false, offset, limit))
                            } else
                            {
                                stopLoading()
                            }
                        }
                    })
                }
            }

            override fun onClick(model: Category?) {
                if (model is Category) {
                    // A null isReal counts as false. Both branches compare string forms, so only
                    // true or false values take an action.
                    val on = if (model.isReal == null)
                        false.toString()
                    else
                        model.isReal.toString()
                    // A null categoryId gives the string "null", which getCategories treats as the
                    // root.
                    val categoryId = model.categoryId?.toString() + ""
                    if (on == true.toString()) {
                        val result = Intent()
                        result.putExtra("category_id", categoryId)
                        result.putExtra("parent_id", model.parentId?.toString() + "")
                        result.putExtra("category_code", model.fullCode)
                        result.putExtra("category_name", model.name)
                        // Returns the chosen category's id, parent id, full code and name to the
                        // caller, then closes the screen.
                        setResult(7, result)
                        finish()
                    } else if (on == false.toString()) {
                        Log.v("CategoryListFragmentV2", "Going to close search")
                        // A category that is not real is opened instead. Search is closed first,
                        // so the handler treats the new result as a child list and adds the ".."
                        // row.
                        searchActive = false
                        closeSearch()
                        getCategories(categoryId)
                    }
                }
            }

            override fun onLongClick(model: Category?, itemView: View?): Boolean {
                // Long clicks are consumed and do nothing.
                return true
            }

        }

        //create the recycler view adapter
        mAdapter = BaseRecyclerViewAdapter(this@CategoryListFragmentV2, this.mRecyclerView, ArrayList<Category>(), recyclerListener)

        this.mRecyclerView.setAdapter(mAdapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result code of 1 from a launched activity is passed up and this screen closes. Every
        // other result is ignored.
        if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }

    companion object {
        /**
         * Page size requested from the online job on every fetch.
         */
        private const val MESSAGE_LIMIT = 100
    }
}
