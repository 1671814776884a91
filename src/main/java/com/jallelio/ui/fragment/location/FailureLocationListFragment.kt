/*
 * Shows a browsable tree of locations for the current operator and entity, lets the user step into
 * directory rows, and returns a chosen location as the activity result. getLocations is the entry
 * point: it reads page 1 from the local database through getAsyncList, queues a GetLocationListJob
 * for the server, and arms a stop-loading timeout; the job's GetLocationListEvent then reads page
 * 1 again. addLocations either appends a later page or replaces the list, putting a ".." row from
 * getNewParentLocal first when below the root and not searching. clickedLocation, previousCode,
 * previousPage and searchActive are the state these steps share.
 */
package com.jallelio.ui.fragment.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.location.GetLocationListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.location.GetLocationListJob
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import org.greenrobot.eventbus.Subscribe

class FailureLocationListFragment : BaseFragment<BaseModel>() {
    init {
        layout = jallelio.activity.R.layout.location_list_fragment
        searchable = true
    }

    companion object {
        private const val TAG = "FailureLocationListFragment"
        private const val DIR = "directory"
        /**
         * Page size sent to the job, and the divisor onLoadMore uses to turn an item offset into a
         * page number.
         */
        private const val LIMIT = 100
    }

    lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BaseRecyclerViewAdapter<BaseModel, FailureLocationListFragment>? = null
    /**
     * True while a query drives the list; it hides the ".." row in addLocations and is cleared by
     * onCancelSearch.
     */
    var searchActive = false
    /**
     * Set by getLocations to whether the requested parent id is null.
     */
    var isRoot = true
    /**
     * Level currently shown; the initial empty Local has a null localId, which stands for the root
     * level.
     */
    internal var clickedLocation: Local = Local()
    internal var previousCode: String? = null
    /**
     * Last page requested while scrolling, so the same page is not queued twice; every page-1 load
     * resets it to 1.
     */
    internal var previousPage: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(jallelio.activity.R.id.myRecyclerView) as RecyclerView
        setViewTitle()
        setupRecyclerView()
    }

    /**
     * Get new parent Local for populating the list.
     */
    private fun getNewParentLocal(): Local {
        // Stored row of the current level's parent; null when clickedLocation has no parentId or
        // no such row exists.
        val parent = clickedLocation.parentId?.let { Select().from(Local::class.java).where(Local_Table.local_id.eq(it)).querySingle() }
        val local = Local()
        local.localId = clickedLocation.parentId
        local.parentId = parent?.parentId
        local.name = ""
        local.fullName = ""
        // Synthetic ".." row that moves up one level. Its id is the parent's id, and type DIR
        // makes onClick browse into it instead of returning it. The parent's stored row gives its
        // own parentId and full code, so the ".." row of that level leads on up one more level.
        local.code = ".."
        local.fullCode = parent?.fullCode ?: previousCode
        local.type = DIR
        return local
    }

    internal fun openLocation(local: Local) {
        val intent = Intent()
        intent.putExtra("local_id", local.localId?.toString())
        intent.putExtra("local_code", local.fullCode)
        intent.putExtra("local_full_name", local.fullName)
        intent.putExtra("local_client_id", local.clientId)
        intent.putExtra("element_id", local.elementId?.toString())
        // Result code 1 and these extras carry the chosen location to the caller; ids go as
        // strings, or null when absent.
        setResult(1, intent)
        finish()
    }

    private fun setupRecyclerView() {
        val layoutManager = MyLinearLayoutManager(getCurrentActivity())
        mRecyclerView!!.layoutManager = layoutManager

        // optimizations
        mRecyclerView!!.setHasFixedSize(true)
        val animator = RecyclerViewItemAnimator()
        animator.supportsChangeAnimations = false
        mRecyclerView!!.itemAnimator = animator

        val listener = object : BaseRecyclerViewListener<BaseModel> {
            override fun onLoadMore(offset: Int?) {
                // Example: offset 99 gives (99 + 1) / 100 = 1, so page 2; offsets 0 to 98 give
                // page 1, and offset 199 gives page 3.
                val number = ((offset ?: 0) + 1) / LIMIT
                val page = number + 1
                // Page 1 always comes from a full reload, and a repeated callback for the same
                // page queues no second job.
                if (page != 1 && page != previousPage) {
                    previousPage = page
                    getLocations(id = clickedLocation.localId, query = getSearchViewText(), page = page)
                }
            }

            override fun onClick(model: BaseModel?) {
                val local = model as Local?
                if (local != null) {
                    // Only rows of type "locations" are returned as the result; every other type,
                    // including the DIR ".." row, is opened as a level.
                    if (local.type == "locations") {
                        openLocation(local)
                    } else {
                        // Remembers the level being left, so the ".." row of the next level
                        // carries its code when the parent has no stored row. It is blank when the
                        // clicked row has no parent.
                        previousCode = if (local.parentId == null) "" else clickedLocation.fullCode
                        clickedLocation = local
                        getLocations(id = local.localId)
                        clearAndHideSearch()
                    }
                }
            }

            override fun onLongClick(model: BaseModel?, itemView: View?): Boolean {
                // Long presses are consumed with no action.
                return true
            }
        }

        // create a new recycler view adapter
        val items = mutableListOf<BaseModel>()
        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, items, listener, true)

        // set the recycler view adapter
        mRecyclerView!!.adapter = mAdapter
    }

    private fun addLocations(modelList: List<Local>, page: Int) {
        // Drops results that arrive before setupRecyclerView has created the adapter.
        if (mAdapter == null) return
        setViewTitle()

        // Later pages are appended to the list; page 1 replaces it entirely.
        if (page > 1) mAdapter?.addItems(modelList)
        else {
            val newModels = mutableListOf<BaseModel>()
            // The ".." row goes first, below the root and outside a search only, which goBack
            // relies on.
            if (!searchActive && clickedLocation.localId != null) newModels.add(getNewParentLocal())
            newModels.addAll(modelList)
            mAdapter?.resetItems(newModels)
        }
        mAdapter?.stopLoading()
    }

    private fun setViewTitle() {
        runOnUiThread {
            // At the root, fullCode is null or empty, so the generic list title is shown instead
            // of a location code.
            val subtitle = if (clickedLocation.fullCode.isNullOrEmpty()) getString(com.jallelio.view.R.string.title_local_list)
            else getString(com.jallelio.view.R.string.location) + " #" + clickedLocation.fullCode
            title = subtitle
        }
    }


    /*
    * Listeners
    * */

    override fun onRefresh() {
        super.onRefresh()
        // Reloads the current level with no query, restarting at page 1.
        getLocations(id = clickedLocation.localId)
    }

    override fun onCancelSearch() {
        super.onCancelSearch()
        searchActive = false
        getLocations(id = clickedLocation.localId)
    }

    override fun onSearch(query: String?) {
        super.onSearch(query)
        // A query makes getAsyncList ignore the parent, so results come from every level and carry
        // no ".." row.
        searchActive = true
        getLocations(id = clickedLocation.localId, query = query)
    }

    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)
        searchActive = true
        getLocations(id = clickedLocation.localId, query = item)
    }

    fun goBack() = try {
        // Clicks the first bound row, which below the root is the ".." row and so moves up one
        // level; at the root the first row is an ordinary location and the click acts on it.
        // Nothing happens if that row has no view holder yet, and any exception is only logged.
        mRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
    } catch (ex: Throwable) {
        Log.w(TAG, "Unable to perform click on item.")
    }


    /**
     * Load all locals, root level or specifics by parent id.
     *
     * @param id root locals have null parent id
     */
    internal fun getLocations(id: Int? = null, query: String? = null, page: Int = 1) {
        startLoading()
        // A null id means the root level.
        isRoot = (id == null)
        // Shows the local database rows at once. The job then syncs from the server, and its
        // completion event reloads page 1, which holds every stored row, so later pages need no
        // local read.
        if (page == 1) {
            previousPage = 1
            // Shows stored rows at once while the job runs; later pages are left to the job, since
            // the completion event reloads page 1, which holds every stored row.
            getAsyncList(parentId = id, query = query, page = page)
        }
        // A server job is queued for every call, whatever the page.
        JobsService.addJob(GetLocationListJob(this, query, id, page, LIMIT))
        postStopLoadingTimeout()
    }


    /*
    * Database Queries
    *
    * */
    private fun getAsyncList(parentId: Int? = null, query: String? = null, page: Int = 1) {
        // create the statement
        val select = Select().from(Local::class.java)
            .where(Local_Table.owner_operator_id.withTable().`is`(getOperatorId()))
            .and(Local_Table.owner_entity_id.withTable().`is`(getEntityId()))
        // build the query
        if (query.isNotNullOrEmpty()) select.and(
            OperatorGroup.clause()
                .and(Local_Table.full_name.withTable().like("%$query%").collate(Collate.NOCASE))
                .or(Local_Table.full_code.withTable().like("%$query%").collate(Collate.NOCASE))
                .or(Local_Table.local_type_name.withTable().like("%$query%").collate(Collate.NOCASE))
                .or(Local_Table.observation.withTable().like("%$query%").collate(Collate.NOCASE))
                .or(Local_Table.element_id.withTable().like("%$query%").collate(Collate.NOCASE))
                .or(Local_Table.client_id.withTable().like("%$query%").collate(Collate.NOCASE))
        )
        else {
            // Without a query only direct children of parentId are listed; a null parentId uses IS
            // NULL, because an equality test against null matches no row in SQL. In every case
            // rows are limited to the current operator and entity and sorted by isReal, then
            // full_code.
            if (parentId == null) select.and(Local_Table.parent_id.withTable().isNull)
            else select.and(Local_Table.parent_id.withTable().eq(parentId))
        }

        // execute
        select.orderBy(OrderBy.fromProperty(Local_Table.isReal.withTable()).collate(Collate.UNICODE).ascending())
            .orderBy(OrderBy.fromProperty(Local_Table.full_code.withTable()).collate(Collate.UNICODE).ascending())
            .async()
            .queryListResultCallback { transaction: QueryTransaction<*>?, modelList: MutableList<Local> ->
                runOnUiThread {
                    listView?.setSelectionAfterHeaderView()
                    // Results that arrive after the activity has gone are dropped; page tells
                    // addLocations whether to append or replace.
                    if (getCurrentActivity() != null) addLocations(modelList, page)
                }
            }
            .execute()
    }

    private fun postStopLoadingTimeout() = try {
        // Stops the loading indicator after 5000 ms even if no completion event arrives; a failure
        // to schedule it is ignored.
        Executor.runOnUIDelayed(1000 * 5) { stopLoading() }
    } catch (ex: Throwable) {
    }

    @Suppress("unused")
    @Subscribe
    fun onGetLocationListEvent(event: GetLocationListEvent) {
        // Once the server job reports, page 1 of the current level is read again from the database
        // with the current search text, replacing the list.
        stopLoading()
        runOnUiThread {
            listView?.setSelectionAfterHeaderView()
            if (getCurrentActivity() != null) getAsyncList(parentId = clickedLocation.localId, query = getSearchViewText(), page = 1)
        }
    }

}
