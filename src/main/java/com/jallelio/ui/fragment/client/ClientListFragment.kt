/*
 * Shows a searchable, paged list of clients. Each load uses two sources: a local ClientQuery whose
 * result is posted straight to the event bus as an offline GetClientListEvent, and a
 * GetClientListJob queued with JobsService. Refresh, search, cancelling a search and load-more all
 * follow this pattern. The subscriber onGetClientListEvent replaces the adapter's items when an
 * event's offset is 0 and appends them otherwise. A long press stores the pressed client in
 * `client`, so the context menu's delete item can queue a DeleteClientJob for it.
 */
package com.jallelio.ui.fragment.client

import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jallelio.database.model.Client
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.query.ClientQuery
import com.jallelio.event.client.GetClientListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.client.DeleteClientJob
import com.jallelio.job.client.GetClientListJob
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.activity.client.ClientMainActivity
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.provider.feedback.Log

import jallelio.activity.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ClientListFragment : BaseFragment<BaseModel>() {
    lateinit var mRecyclerView: RecyclerView
    var client: Client? = null
    private var mAdapter: BaseRecyclerViewAdapter<Client, ClientListFragment>? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var searchActive = false

    companion object {
        /**
         * Page size handed to every GetClientListJob; a page shorter than the event's limit marks
         * the end of the list.
         */
        private const val LIMIT = 100
        val TAG: String by lazy{ClientListFragment::class.java.simpleName}
    }

    init {
        layout = R.layout.client_list_fragment
        searchable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(com.jallelio.view.R.string.title_client_list)
        mRecyclerView = view.findViewById(R.id.myRecyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        setupRecyclerView()
        (findViewById(R.id.fab) as FloatingActionButton).setOnClickListener {
            val i = Intent(getCurrentActivity(), ClientMainActivity::class.java)
            startActivity(i)
        }
        // Pull-to-refresh reloads from offset 0, keeping the current search text.
        swipeRefreshLayout.setOnRefreshListener { getClients() }
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setColorSchemeResources(R.color.rt_accent)
    }

    override fun onRefresh() {
        super.onRefresh()
        getClients()
    }

    override fun onSearch(query: String?) {
        super.onSearch(query)
        searchActive = true
        // The job gets the base class's current offset, while the local query always starts at row
        // 0; the posted event still carries that offset, which decides whether the subscriber
        // replaces or appends.
        JobsService.addJob(GetClientListJob(_this, query, offset, LIMIT))
        ClientQuery.getAsyncList(query, 0, { _, categoryList ->
            EventBus.getDefault().post(GetClientListEvent(
                false, categoryList, false, offset, limit
            ))
        } )
    }

    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)
        searchActive = true
        JobsService.addJob(GetClientListJob(_this, item, offset, LIMIT))
        ClientQuery.getAsyncList(item, 0, { _, clientList ->
            EventBus.getDefault().post(GetClientListEvent(
                false, clientList, false, offset, limit
            ))
        })
    }

    override fun onCancelSearch() {
        super.onCancelSearch()
        searchActive = false
        getClients()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 1 from a started activity is passed on with setResult, and then this screen
        // finishes.
        if (resultCode == 1) {
            setResult(1)
            finish()
        }
    }

    private fun setupRecyclerView() {
        val mLayoutManager = MyLinearLayoutManager(currentActivity)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.setHasFixedSize(true)
        val itemAnimator = RecyclerViewItemAnimator()
        // Change animations are turned off, so rows that are updated in place are not animated.
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator
        val listener = object : BaseRecyclerViewListener<BaseModel> {
            override fun onLoadMore(offset: Int?) {
                val searchTerms = searchViewText
                JobsService.addJob(GetClientListJob(_this, searchTerms, offset, LIMIT))
                // A null offset becomes 0 for the local query, while the job receives the offset
                // unchanged.
                ClientQuery.getAsyncList(searchTerms, offset ?: 0, { _, categoryList ->
                    EventBus.getDefault().post(GetClientListEvent(
                        false, categoryList, false, offset, limit
                    ))
                })
            }

            override fun onClick(model: BaseModel?) {
                if (model is Client) {
                    val i = Intent(currentActivity, ClientMainActivity::class.java)
                    i.putExtra("client_id", model.clientId)
                    startActivity(i)
                }
            }

            override fun onLongClick(model: BaseModel?, itemView: View?): Boolean {
                return try {
                    // The menu opens before `client` is set; if the model is not a Client, the
                    // cast throws, the error is logged and false is returned.
                    currentActivity.openContextMenu(itemView)
                    client = model as Client
                    true
                } catch (t: Throwable) {
                    Log.e(TAG, "Unable to open context menu.")
                    false
                }
            }
        }
        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, ArrayList(), listener)
        mRecyclerView.adapter = mAdapter
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Item id 1 is the delete entry that onContextItemSelected checks; id 2 has no handling of
        // its own.
        menu.add(0, 1, 0, com.jallelio.view.R.string.delete)
        menu.add(0, 2, 0, R.string.cancel)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1 && client != null) {
            // A missing clientId falls back to 0.
            JobsService.addJob(DeleteClientJob(this, client?.clientId ?: 0))
        }
        return super.onContextItemSelected(item)
    }

    @Subscribe
    fun onGetClientListEvent(event: GetClientListEvent) {
        if (currentActivity != null) {
            // An offset-0 event with an empty list leaves the current items untouched; an event at
            // offset 100 appends its items after the existing ones.
            if (mAdapter == null || event.offset == 0) {
                if (!event.modelList.isNullOrEmpty()) {
                    // Only online events stop loading here; the unconditional stopLoading below
                    // runs for every event.
                    if (event.isOnline) stopLoading()
                    mAdapter?.resetItems(event.modelList)
                }
            } else {
                mAdapter?.addItems(event.modelList)
            }
            // With LIMIT 100, a page of 37 items tells the adapter there is nothing more to load.
            if (mAdapter != null && event.modelList.size != event.limit) {
                mAdapter?.stopLoading()
            }
        }
        stopLoading()
        // Plain @Subscribe delivers on the posting thread, so the refresh indicator is cleared on
        // the UI thread.
        runOnUiThread { if (swipeRefreshLayout.isRefreshing)  swipeRefreshLayout.isRefreshing = false }
    }

    private fun getClients() {
        val searchTerms = searchViewText
        // Local results are requested first, and the job is queued right after, without waiting
        // for them.
        getOfflineClients()
        JobsService.addJob(GetClientListJob(this, searchTerms, 0, LIMIT))
    }

    private fun getOfflineClients() {
        // Loading started here is stopped by onGetClientListEvent when any event arrives.
        startLoading()
        ClientQuery.getAsyncList(searchViewText, 0, { _, clientList ->
            EventBus.getDefault().post(GetClientListEvent(
                false, clientList, false, 0, limit
            ))
        })
    }
}
