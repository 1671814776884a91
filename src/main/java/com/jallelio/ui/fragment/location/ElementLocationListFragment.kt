/*
 * Shows a navigable tree of locations: the list for one level is fetched by queuing
 * GetLocationListJob, and the matching GetLocationListEvent fills the RecyclerView adapter.
 * clickedLocation holds the level being shown, and a blank Local with a null localId means the
 * root; every reload goes through getLocations with that localId. Clicking a directory row opens
 * that level, and clicking the ".." row goes back up. Clicking a "locations" row opens its element
 * at once, or first queues GetLocationJob, whose GetLocationEvent supplies the element id. Search,
 * refresh and paging all stay on the current level, and previousPage and previousQuery carry
 * paging state between calls.
 */
package com.jallelio.ui.fragment.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.location.GetLocationEvent
import com.jallelio.event.location.GetLocationListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.location.GetLocationJob
import com.jallelio.job.location.GetLocationListJob
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.Subscribe

class ElementLocationListFragment :
    BaseFragment<BaseModel>() {

    companion object {
        private const val TAG = "ElementLocationListFragment"
        private const val LIMIT = 100
        private const val DIR = "directory"
    }

    lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BaseRecyclerViewAdapter<BaseModel, ElementLocationListFragment>? = null
    var searchActive = false
    var isRoot = true

    /**
     * Level currently listed; it starts as an empty Local, so its null localId loads the root and
     * its empty fullCode gives the generic title.
     */
    internal var clickedLocation = Local()
    internal var previousCode: String? = null
    /**
     * Last page requested, so that onLoadMore does not ask for the same page twice.
     */
    internal var previousPage = 1
    /**
     * Query of the last first-page load, reused for later pages so they continue the same search.
     */
    internal var previousQuery: String? = null

    init {
        layout = jallelio.activity.R.layout.location_list_fragment
        searchable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById<View>(jallelio.activity.R.id.myRecyclerView) as RecyclerView
        setViewTitle()
        setupRecyclerView()
    }

    /**
     * Builds the ".." row that leads back up. Its type is not "locations", so clicking it calls
     * getLocations with clickedLocation.parentId. A null parentId gives the root list. The
     * parent's stored row gives its own parentId and full code, so the ".." row of that level
     * leads on up one more level.
     */
    private val newParentLocal: Local
        get() {
            val stored = clickedLocation.parentId?.let { Select().from(Local::class.java).where(Local_Table.local_id.eq(it)).querySingle() }
            val parent = Local()
            parent.localId = clickedLocation.parentId
            parent.parentId = stored?.parentId
            parent.name = ""
            parent.fullName = ""
            parent.code = ".."
            parent.fullCode = stored?.fullCode ?: previousCode
            parent.type = DIR
            return parent
        }

    internal fun openLocation(location: Local) {
        val elementId = location.elementId
        if (elementId == null) {
            // With no elementId the location is fetched first, and a null localId is sent as 0;
            // the answer arrives in onGetLocationEvent.
            JobsService.addJob(GetLocationJob(this, location.localId ?: 0, "locations"))
        } else {
            openElement(elementId.toString())
        }
    }

    private fun openElement(id: String) {
        val intent = Intent(getCurrentActivity(), ElementMainActivity::class.java)
        intent.putExtra("element_id", id)
        setResult(1, intent)
        startActivity(intent)
    }

    @Subscribe
    fun onGetLocationEvent(event: GetLocationEvent) {
        // Uses the model's own elementId, then falls back to its nested element; if both are null,
        // nothing opens.
        var elementId: Int? = event.model.elementId
        if (elementId == null) {
            elementId = event.model.element?.elementId
        }
        if (elementId != null) {
            openElement(elementId.toString())
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = MyLinearLayoutManager(getCurrentActivity())
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        val itemAnimator = RecyclerViewItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator

        val listener = object : BaseRecyclerViewListener<BaseModel> {
            override fun onClick(model: BaseModel?) {
                val location = model as Local?
                if (location != null) {
                    if (location.type == "locations") {
                        openLocation(location)
                    } else {
                        // Remembers the current level's code for the ".." row of the level being
                        // opened, used when the parent has no stored row. An item with no parentId
                        // clears it.
                        previousCode = if (location.parentId != null) clickedLocation.fullCode else ""
                        clickedLocation = location
                        getLocations(location.localId)
                    }
                }
            }

            override fun onLongClick(model: BaseModel?, view: View?): Boolean {
                // Returning true consumes the long click without doing anything.
                return true
            }

            override fun onLoadMore(offset: Int?) {
                // Turn the item offset into a 1-based page number
                val p = ((offset ?: 0) + 1) / LIMIT + 1
                // Example: offset 99 gives (100)/100+1 = 2 and offset 199 gives 3, while offsets 0
                // to 98 give 1. Page 1 is never re-requested here because getLocations already
                // loads it, and a repeat of previousPage is ignored.
                if (p != 1 && p != previousPage) {
                    previousPage = p
                    getLocations(clickedLocation.localId, previousQuery, p)
                }
            }
        }

        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, ArrayList(), listener, true)
        mRecyclerView.adapter = mAdapter
    }

    private fun addLocations(locations: List<Local>, page: Int) {
        // Results that arrive before setupRecyclerView has made the adapter are dropped.
        if (mAdapter != null) {
            setViewTitle()
            // Later pages are appended, while page 1 replaces the whole list.
            if (page > 1) {
                mAdapter?.addItems(locations)
            } else {
                val modelList = ArrayList<BaseModel?>()
                // The ".." row is left out of search results and at the root, where there is no
                // level above.
                if (!searchActive) {
                    if (clickedLocation.localId != null)
                        modelList.add(newParentLocal)
                }
                modelList.addAll(locations)
                mAdapter?.resetItems(modelList)
            }

            mAdapter?.stopLoading()
        }
    }

    private fun setViewTitle() {
        runOnUiThread {
            // For example, a fullCode of "A.1" gives the location string followed by " #A.1".
            setTitle(
                if (clickedLocation.fullCode.isNullOrEmpty())
                    getString(com.jallelio.view.R.string.title_local_list)
                else
                    getString(com.jallelio.view.R.string.location) + " #" + clickedLocation.fullCode
            )
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Reloads page 1 of the current level with no query.
        getLocations(clickedLocation.localId)
    }

    override fun onCancelSearch() {
        super.onCancelSearch()
        searchActive = false
        // Reloads the current level without the query. With searchActive now false, the ".." row
        // comes back.
        getLocations(clickedLocation.localId)
    }

    override fun onSearch(query: String?) {
        super.onSearch(query)
        searchActive = true
        // Searches within the current level, starting from page 1.
        getLocations(clickedLocation.localId, query)
    }

    override fun onSearchItemClicked(text: String?) {
        super.onSearchItemClicked(text)
        searchActive = true
        getLocations(clickedLocation.localId, text)
    }

    /**
     * Clicks the row at adapter position 0, which is the ".." row whenever one is shown, so that
     * level's parent opens. If that row is not laid out, the holder is null and nothing happens.
     */
    fun goBack() {
        try {
            val holder = mRecyclerView.findViewHolderForAdapterPosition(0)
            holder?.itemView?.performClick()
        } catch (e: Throwable) {
            Log.w(TAG, "Unable to perform click on item.")
        }
    }

    internal fun getLocations(localId: Int? = null, query: String? = null, page: Int = 1) {
        startLoading()
        // isRoot only reflects whether a localId was passed, so a search at the root also counts
        // as root.
        isRoot = localId == null
        // Only a fresh load resets paging state, so later pages keep the query and page count of
        // the load that began them.
        if (page == 1) {
            previousPage = 1
            previousQuery = query
        }
        JobsService.addJob(GetLocationListJob(this, query, localId, page, LIMIT))
        postStopLoadingTimeout()
    }

    private fun postStopLoadingTimeout() {
        try {
            // After 5000 ms the loading indicator is stopped even if no list event has arrived;
            // any throwable from scheduling this is ignored.
            Executor.runOnUIDelayed(5000L) { stopLoading() }
        } catch (e: Throwable) {
        }
    }

    @Subscribe
    fun onGetLocationListEvent(event: GetLocationListEvent) {
        stopLoading()

        runOnUiThread {
            getListView()?.setSelectionAfterHeaderView()
            if (getCurrentActivity() != null) {
                // A null page is treated as 1, so the list is replaced. Results are skipped if the
                // fragment has no current activity.
                addLocations(event.modelList, event.page ?: 1)
            }
        }
    }
}
