/*
 * Shows a searchable, paged list of operators, filling it first from the local database and then
 * from a background job, with both sources delivering results as GetOperatorListEvent to
 * onGetOperatorListEvent. The receivedFirstOnline flag is shared between the database callbacks
 * and the event handler. Once an online first page with items has arrived, later database results
 * only stop the loading indicator instead of posting over the list. Refresh, search, search-item
 * clicks and scrolling to the end each clear that flag before requesting data. An event with
 * offset 0 replaces the adapter's items, other offsets append, and a page shorter than LIMIT ends
 * paging.
 */
package com.jallelio.ui.fragment.operator

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jallelio.database.model.Operator
import com.jallelio.database.query.OperatorQuery
import com.jallelio.event.operator.GetOperatorListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.operator.GetOperatorListJob
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.activity.operator.OperatorMainActivity
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import jallelio.activity.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OperatorListFragment: BaseFragment<Operator>() {

    /**
     * Created in setupRecyclerView during onViewCreated; while it is null the event handler's safe
     * calls leave the list untouched.
     */
    private var mAdapter:  BaseRecyclerViewAdapter<Operator, OperatorListFragment>? = null
    private var searchActive: Boolean = false

    lateinit var mRecyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    init {
        requireOnline   = true
        layout          = R.layout.operator_list_fragment
        searchable      = true
    }

    /**
     * Set only by the event handler on an online first page with items, and cleared before each
     * new request so that request's database result may fill the list.
     */
    internal var receivedFirstOnline: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defines activity UI.
        mRecyclerView       = view.findViewById(R.id.myRecyclerView) as RecyclerView
        swipeRefreshLayout  = view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        setupRecyclerView()          // Initialize UI.
        // Updates title.
        setTitle(getString(com.jallelio.view.R.string.title_operator_list))
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getOperators()
            }
        })
        swipeRefreshLayout.setEnabled(true)
        swipeRefreshLayout.setColorSchemeResources(R.color.rt_accent)
    }

    /**
     * Refresh data.
     */
    override fun onRefresh() {
        super.onRefresh()

        // Sends request to reload data.
        getOperators()
    }

    /**
     * Operator list event callback.
     *
     * @param event Event data.
     */
    @Subscribe
    fun onGetOperatorListEvent(event: GetOperatorListEvent) {

        // Validate activity.
        if (currentActivity != null) {
            // A missing adapter or offset 0 means a fresh first page, so the items are replaced;
            // any other offset appends. For example, onLoadMore(100) produces offset 100 and goes
            // to addItems.
            if (mAdapter == null || event.offset == 0) {
                // Validate event data.
                if (event.modelList == null || event.modelList.isEmpty()) {
                    // An empty first page only shows a toast, and the previously shown items stay
                    // in the list.
                    toast(com.jallelio.view.R.string.operator_not_found)
                } else {
                    // Only an event reporting isOnline flips the flag, which makes later database
                    // callbacks stop posting their results.
                    if (event.isOnline && !this.receivedFirstOnline) {
                        this.receivedFirstOnline = true
                        stopLoading()
                    }
                    mAdapter?.resetItems(event.modelList)
                }
            } else {
                mAdapter?.addItems(event.modelList)
            }

            // With LIMIT 100, a page of exactly 100 items keeps paging enabled. A page of 37
            // items, or a null limit, means there is nothing more to fetch, so the adapter stops
            // loading.
            if (mAdapter != null && (event.limit == null || event.modelList.size != event.limit)) {
                mAdapter?.stopLoading()
            }
        }

        // Runs even when there is no activity, so the loading indicator never stays on.
        stopLoading()
        // Subscribe uses the posting thread by default, and database callbacks and jobs may post
        // from background threads, so the refresh spinner is cleared on the UI thread.
        runOnUiThread(Runnable { if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false })
    }

    /**
     * Called when a search action is executed.
     *
     * @param query The query string.
     */
    override fun onSearch(query: String?) {
        super.onSearch(query)
        searchActive = true
        receivedFirstOnline = false
        // The online job and the local query start together; the local query always reads from
        // offset 0 while the job uses the fragment's offset.
        JobsService.addJob(GetOperatorListJob(_this, query, offset, LIMIT))

        OperatorQuery.getAsyncList(query, 0, QueryTransaction.QueryResultListCallback<Operator>
        { _, categoryList ->
            if (!receivedFirstOnline) {
                // Posted only while no online first page has arrived, so a later local result
                // cannot overwrite online data.
                EventBus.getDefault().post(GetOperatorListEvent(false, categoryList, false, offset, limit))
            } else {
                stopLoading()
            }
        })
    }

    /**
     * Called when a search item is clicked.
     *
     * @param item Search item.
     */
    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)
        searchActive = true
        receivedFirstOnline = false

        JobsService.addJob(GetOperatorListJob(_this, item, offset, LIMIT))

        OperatorQuery.getAsyncList(item, 0, QueryTransaction.QueryResultListCallback<Operator>
        { _, operatorList ->
            if (!receivedFirstOnline) {
                EventBus.getDefault().post(GetOperatorListEvent(false, operatorList, false, offset, limit))
            } else {
                stopLoading()
            }
        })
    }

    /**
     * Called to notify the client that search mode was deactivated.
     */
    override fun onCancelSearch() {
        super.onCancelSearch()

        // Sends request to reload data.
        searchActive = false
        getOperators()
    }

    /**
     * Activity result callback.
     *
     * @param requestCode Code for a specific action.
     * @param resultCode  Current call result code.
     * @param data        Intent data. Contains values mapped to appropriated keys.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result code of 1 from the started activity is passed up to the parent and closes this
        // screen; other codes are ignored.
        if (resultCode == 1) {
            // Sends result to parent.
            setResult(1)

            // Finishes activity.
            finish()
        }
    }

    /**
     * Initializes the RecyclerView.
     */
    private fun setupRecyclerView() {
        // Define layout manager.
        val eLayoutManager = MyLinearLayoutManager(currentActivity)
        mRecyclerView.layoutManager = eLayoutManager
        mRecyclerView.setHasFixedSize(true)

        val itemAnimator = RecyclerViewItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator

        // Defines item click listener.
        val recyclerViewListener = object : BaseRecyclerViewListener<Operator> {
            override fun onLoadMore(offset: Int?) {
                val searchViewText = getSearchViewText()
                receivedFirstOnline = false
                JobsService.addJob(GetOperatorListJob(_this, searchViewText, offset, LIMIT))
                // A null offset from the adapter becomes 0 for the local query but goes unchanged
                // to the job.
                OperatorQuery.getAsyncList(searchViewText, offset ?: 0, QueryTransaction.QueryResultListCallback<Operator>
                { _, categoryList ->
                    if (!receivedFirstOnline) {
                        EventBus.getDefault().post(GetOperatorListEvent(false, categoryList, false, offset, LIMIT))
                    } else {
                        stopLoading()
                    }
                })
            }

            /**
             * Item click callback.
             *
             * @param model Model linked to the item.
             */
            override fun onClick(model: Operator?) {
                // Validate result.
                if (model !is Operator) {
                    return
                }

                // Open operator activity.
                val intent = Intent(currentActivity, OperatorMainActivity::class.java)
                // An operator without an id is sent as 0 under "operator_id".
                intent.putExtra("operator_id", if (model.operatorId != null) model.operatorId!! else 0)
                startActivity(intent)
            }

            /**
             * Item long click callback.
             *
             * @param model Model linked to the item.
             */
            override fun onLongClick(model: Operator?, itemView: View?): Boolean {
                // Long clicks are consumed with no action.
                return true
            }
        }

        // Defines adapter.
        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, ArrayList<Operator>(), recyclerViewListener)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Gets all operators.
     */
    private fun getOperators() {
        receivedFirstOnline = false

        // Get new content.
        val searchViewText = getSearchViewText()
        // The local query starts the loading indicator and may show cached rows before the job's
        // online result replaces them.
        getOfflineOperators()
        // Always requests the first page, so the event carries offset 0 and resets the list.
        JobsService.addJob(GetOperatorListJob(this, searchViewText, 0, LIMIT))
    }

    /**
     * Gets from database all operators.
     */
    private fun getOfflineOperators() {
        startLoading()

        val searchViewText = getSearchViewText()
        OperatorQuery.getAsyncList(searchViewText, 0, QueryTransaction.QueryResultListCallback<Operator> { _, operatorList ->
            if (!receivedFirstOnline) {
                EventBus.getDefault().post(GetOperatorListEvent(false, operatorList, false, 0, limit))
            } else {
                stopLoading()
            }
        })
    }

    companion object {
        /**
         * Page size shared by the job requests and by the paging-end check in the event handler.
         */
        private val LIMIT = 100
    }
}
