/*
 * Shows a client's locations as a tree, browsed one level at a time inside a single list. Each
 * load goes through getLocations, which queues a background job for either the client's root list
 * or one parent's children, paged by LIMIT. The results come back as EventBus events, and
 * addLocations writes them into the adapter on the UI thread. clickedLocation holds the level
 * being shown: clicking a row that is not of type "locations" makes it the new level, and a
 * synthetic ".." row leads back up. Rows of type "locations", the edit menu item and the floating
 * buttons open LocationMainActivity instead.
 */
package com.jallelio.ui.fragment.location

import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.client.GetClientLocationsEvent
import com.jallelio.event.location.GetLocationListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.client.GetClientLocationsJob
import com.jallelio.job.location.DeleteLocationJob
import com.jallelio.job.location.GetLocationListJob
import com.jallelio.support.fab.FloatingActionButton
import com.jallelio.support.fab.FloatingActionMenu
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.activity.location.LocationMainActivity
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

import org.greenrobot.eventbus.Subscribe

/**
 * Its navigation state is clickedLocation, isRoot, searchActive, currentQuery and previousPage.
 * These must stay in step, since each reload reads them to choose the job, whether to add the ".."
 * row and which floating buttons to show.
 */
class ClientLocationListFragment : BaseFragment<BaseModel>() {

    lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BaseRecyclerViewAdapter<BaseModel, ClientLocationListFragment>? = null

    lateinit var fam: FloatingActionMenu
    lateinit var fabFolder: FloatingActionButton
    lateinit var fabBuilding: FloatingActionButton
    lateinit var fabLocation: FloatingActionButton

    /**
     * The row last long-pressed; onContextItemSelected reads it to edit or delete that row.
     */
    internal var pressedLocation: Local? = null

    internal var previousCode: String? = null
    var searchActive = false
    /**
     * True while the root list is shown. setFamVisibility compares it with the level being loaded
     * before getLocations updates it.
     */
    var isRoot = true

    private var clientId: Int = 0
    /**
     * The level being shown; a null localId means the client's root list. New locals take its
     * localId as their parent.
     */
    internal var clickedLocation = Local()

    init {
        layout = R.layout.location_list_fragment
        searchable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.myRecyclerView)
        fam = view.findViewById(R.id.fam)
        fabBuilding = view.findViewById(R.id.fab_building)
        fabFolder = view.findViewById(R.id.fab_folder)
        fabLocation = view.findViewById(R.id.fab_location)

        // A restored bundle wins over the launch intent, and the id is 0 when neither has
        // "client_id". onActivityCreated repeats the same read.
        clientId = savedInstanceState?.getInt("client_id", 0) ?: intent?.getIntExtra("client_id", 0) ?: 0

        setViewTitle()

        // Each button creates a child of the current level with the given type string, which is
        // passed on as "location_type".
        fabBuilding.setOnClickListener { openLocation(getNewLocal("buildings")) }
        fabFolder.setOnClickListener { openLocation(getNewLocal("locations-folders")) }
        fabLocation.setOnClickListener { openLocation(getNewLocal("locations")) }

        fam.visibility = View.VISIBLE

        setupRecyclerView()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putInt("client_id", clientId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        clientId = savedInstanceState?.getInt("client_id", 0) ?: intent?.getIntExtra("client_id", 0) ?: 0
    }

    private fun getNewLocal(type: String): Local {
        val local = Local()
        // A localId of 0 marks a location not yet saved.
        local.localId = 0
        local.parentId = clickedLocation.localId
        local.type = type
        return local
    }

    /**
     * Builds the synthetic ".." row that leads back up one level. Its id is the current level's
     * parent, so clicking it loads the parent list, or the root list when that id is null. The
     * parent's stored row gives its own parentId and full code, so the ".." row of that level
     * leads on up one more level.
     */
    private fun getNewParentLocal(): Local {
        // The query runs only when the current level has a parent. A null result makes fullCode
        // fall back to previousCode below.
        val parent = clickedLocation.parentId?.let { Select().from(Local::class.java).where(Local_Table.local_id.eq(it)).querySingle() }
        val local = Local()
        local.localId = clickedLocation.parentId
        local.parentId = parent?.parentId
        local.name = ""
        local.fullName = ""
        local.code = ".."
        local.fullCode = parent?.fullCode ?: previousCode
        local.type = DIR
        return local
    }

    internal fun openLocation(local: Local) {
        // Closes the floating menu before the new screen starts, so it is not left open.
        fam.close(true)

        val intent = Intent(currentActivity, LocationMainActivity::class.java)
        intent.putExtra("client_id", clientId)
        intent.putExtra("parent_id", local.parentId)
        intent.putExtra("location_id", local.localId)
        intent.putExtra("location_type", local.type)
        startActivity(intent)
    }

    private fun setupRecyclerView() {

        val layoutManager = MyLinearLayoutManager(currentActivity)

        // Set the layout manager.
        mRecyclerView.layoutManager = layoutManager

        mRecyclerView.setHasFixedSize(true)

        val itemAnimator = RecyclerViewItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator

        // Declare the list listener.
        val listener = object : BaseRecyclerViewListener<BaseModel> {

            override fun onLoadMore(offset: Int?) {
                // Maps the adapter's offset to a 1-based page of LIMIT rows: offset 99 gives
                // (99+1)/100+1 = 2, offset 199 gives 3, and offset 0 gives 1. Page 1 is never
                // requested here because the first load already fetched it. Skipping a page equal
                // to previousPage avoids queueing the same page twice while it loads.
                val page = ((offset ?: 0) + 1) / LIMIT + 1
                if (page != 1 && page != previousPage) {
                    previousPage = page
                    // currentQuery keeps later pages filtered by the same search as page 1.
                    getLocations(clickedLocation.localId, currentQuery, page = page)
                }
            }

            override fun onClick(model: BaseModel?) {
                val local = model?.let { it as Local? }
                if (local != null) {
                    // Only "locations" rows open the editor; every other type, including the ".."
                    // row of type DIR, becomes the new level. Clicking ".." sets clickedLocation
                    // to a row whose localId is the parent's id, or null, which loads the root
                    // list.
                    if (local.type == "locations") {
                        openLocation(local)
                    } else {
                        // Saved before clickedLocation changes. It becomes the full code shown on
                        // the ".." row of the level being opened when the parent has no stored row.
                        previousCode = if (local.parentId != null) clickedLocation.fullCode else ""
                        clickedLocation = local
                        getLocations(local.localId)
                    }
                }
            }

            override fun onLongClick(model: BaseModel?, itemView: View?): Boolean {
                val local = model?.let { it as Local? }
                if (local != null) {
                    // The ".." row has no menu, but returning true still consumes the long press.
                    if (local.type.equals(DIR, ignoreCase = true)) {
                        return true // Do not do anything.
                    }

                    pressedLocation = local

                    try {
                        // If the menu cannot open, returning false leaves the long press
                        // unconsumed.
                        currentActivity.openContextMenu(itemView)
                    } catch (throwable: Throwable) {
                        Log.e(TAG, "Unable to open context menu.")
                        return false
                    }

                }
                return true
            }

        }

        // Set the adapter.
        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, ArrayList(), listener, true)
        mRecyclerView.adapter = mAdapter
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Item ids 1 and 2 are matched in onContextItemSelected; 3 (cancel) has no case and
        // reaches only the super call.
        menu.add(0, 1, 0, com.jallelio.view.R.string.edit)
        menu.add(0, 2, 0, com.jallelio.view.R.string.delete)
        menu.add(0, 3, 0, R.string.cancel)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                val pl = pressedLocation
                if (pl != null) {
                    openLocation(pl)
                }
            }
            2 -> {
                val pl = pressedLocation
                if (pl != null) {
                    // A null localId is sent as 0.
                    JobsService.addJob(DeleteLocationJob(this, pl.localId ?: 0))
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    private fun addLocations(modelList: List<Local>, page: Int) {
        if (mAdapter != null) {
            setViewTitle()
            // Pages after the first are appended, while page 1 or less replaces the whole list.
            if (page > 1) {
                mAdapter?.addItems(modelList)
            } else {
                val items = ArrayList<BaseModel>()
                // The ".." row is added only at a sub-level and not while searching, so search
                // results hold only matches.
                if (!searchActive && clickedLocation.localId != null) {
                    items.add(getNewParentLocal())
                }
                items.addAll(modelList)
                mAdapter?.resetItems(items)
            }
            mAdapter?.stopLoading()
        }
    }

    private fun setViewTitle() {
        runOnUiThread {
            var title: String
            // At a level with no full code, such as the root, the generic list title is shown.
            // Otherwise a fullCode of "A1" gives the location string followed by " #A1".
            if (clickedLocation.fullCode.isNullOrEmpty()) {
                title = getString(com.jallelio.view.R.string.title_local_list)
            } else {
                title = getString(com.jallelio.view.R.string.location) + " #" + clickedLocation.fullCode
            }
            setTitle(title)
        }
    }

    /*
	 * Core functions.
	 */

    override fun onRefresh() {
        super.onRefresh()

        // Reloads page 1 of the current level with no query, which also clears currentQuery.
        getLocations(clickedLocation.localId)
    }

    override fun onCancelSearch() {
        super.onCancelSearch()
        // Cleared before reloading so that the ".." row comes back.
        searchActive = false
        getLocations(clickedLocation.localId)
    }

    override fun onSearch(query: String?) {
        super.onSearch(query)
        // Set before the load so that addLocations leaves out the ".." row.
        searchActive = true
        getLocations(clickedLocation.localId, query)
    }

    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)
        searchActive = true
        getLocations(clickedLocation.localId, item)
    }

    fun goBack() {
        try {
            // At a sub-level outside search, position 0 is the ".." row, so clicking it moves up
            // one level. Failures are only logged.
            val holder = mRecyclerView.findViewHolderForAdapterPosition(0)
            val view = holder?.itemView
            view?.performClick()
        } catch (throwable: Throwable) {
            Log.w(TAG, "Unable to perform click on item.")
        }
    }

    internal var previousPage = 1

    private var currentQuery: String? = null

    internal fun getLocations(id: Int? = null, query: String? = null, page: Int = 1) {
        startLoading()

        // Only a first-page load resets paging and stores the query; later pages keep the query
        // that page 1 used.
        if (page == 1) {
            previousPage = 1
            currentQuery = query
        }

        // True for any sub-level and false for the root list.
        val isParent = id != null

        // Must run before isRoot is updated below, because it compares the level being loaded with
        // the one still recorded in isRoot.
        setFamVisibility(isParent)

        if (!isParent) {
            isRoot = true
            // Get the parent list (with null value).
            JobsService.addJob(GetClientLocationsJob(this, clientId, query, limit = LIMIT))
        } else {
            isRoot = false
            // Get the sub list.
            JobsService.addJob(GetLocationListJob(this, query, id, page, LIMIT))
        }

        // Ends the loading state after 5000 ms even if no result event arrives.
        postStopLoadingTimeout()
    }

    private fun setFamVisibility(isParent: Boolean) {
        // Changes the buttons only when switching between root and sub-level. Going to the root
        // allows only new buildings, and going into a level allows folders and locations. Loads
        // that stay on the same kind of level keep the current buttons.
        if (!isParent && !isRoot) {
            fabBuilding.visibility = View.VISIBLE
            fabFolder.visibility = View.GONE
            fabLocation.visibility = View.GONE
        } else if (isParent && isRoot) {
            fabBuilding.visibility = View.GONE
            fabFolder.visibility = View.VISIBLE
            fabLocation.visibility = View.VISIBLE
        }
    }

    private fun postStopLoadingTimeout() {
        try {
            Executor.runOnUIDelayed(5000) {
                stopLoading()
            }
        } catch (throwable: Throwable) {
        }
    }

    /*
	 * Event functions.
	 */

    @Subscribe
    fun onGetClientLocationsEvent(event: GetClientLocationsEvent) {
        // Ends the loading state at once, then updates the list on the UI thread. The update is
        // skipped if the fragment no longer has an activity.
        stopLoading()

        runOnUiThread {
            listView?.setSelectionAfterHeaderView()

            if (currentActivity != null) {
                // The event's offset is passed as the page, so a value above 1 appends rather than
                // replacing the list.
                addLocations(event.modelList, event.offset)
            }
        }

    }

    @Subscribe
    fun onGetLocationListEvent(event: GetLocationListEvent) {
        stopLoading()

        runOnUiThread {
            listView?.setSelectionAfterHeaderView()

            if (currentActivity != null) {
                // A null page counts as the first page.
                addLocations(event.modelList, event.page ?: 1)
            }
        }
    }

    companion object {

        private const val TAG = "ClientLocationListFragment"

        /**
         * The type given only to the synthetic ".." row. It blocks that row's long press and
         * routes its click into navigation.
         */
        private const val DIR = "directory"

        /**
         * Page size used by both jobs and by the page arithmetic in onLoadMore.
         */
        private const val LIMIT = 100
    }

}
