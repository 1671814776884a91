/*
 * Loads one page of failures for a single tab, open or closed. Offline it queries the local
 * database, and online it queues a GetFailureListJob; both paths end in a GetFailureListEvent that
 * the subscriber applies to the adapter.
 */
package com.jallelio.ui.fragment.failure

import com.jallelio.api.network.NetworkService
import com.jallelio.database.model.Failure
import com.jallelio.database.query.FailureQuery
import com.jallelio.event.failure.GetFailureListEvent
import com.jallelio.job.JobsService
import com.jallelio.job.failure.GetFailureListJob

import java.util.LinkedList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FailureListContainerFragment : FailureListContainerBaseFragment() {

    override fun getFailureList(offset: Int, checkReceiveFirst: Boolean) {

        if (!NetworkService.isOnline) {
            // When checkReceiveFirst is set, offline results are dropped once an online answer has
            // arrived.
            FailureQuery.getAsyncList(elementId, closed, searchText, offset) { transaction, tResult ->
                run {
                    // skip offline results once online results have arrived
                    if ( !checkReceiveFirst || !receivedFirstOnline ) {
                        EventBus.getDefault().post(GetFailureListEvent(false, tResult, false, closed, offset, failureListSize))
                    }
                }
            }
        } else {
            val job = GetFailureListJob(this, elementId?.toString(), searchText, closed, offset, failureListSize
            )
            JobsService.addJob(job)
        }
    }

    @Subscribe
    fun onGetFailureListEvent(event: GetFailureListEvent) {

        // Failures without an id go to the front in reverse arrival order: nulls A then B give B,
        // A, then the rest.
        val tempSorted = LinkedList<Failure>()

        for (item in event.modelList ?: emptyList()) {
            val id = item.failureId

            if (id == null) {
                tempSorted.addFirst(item)
                continue
            }

            tempSorted.addLast(item)
        }

        // Every subscribed instance receives each event, so only events whose closed flag matches
        // this tab are applied.
        if (event.isClosed == closed && mAdapter != null && currentActivity != null) {

            if (event.offset == 0) {
                definePlaceholderVisibility(tempSorted)
                mAdapter?.resetItems(tempSorted)
            } else {
                mAdapter?.addItems(tempSorted)
            }

            // A full page, such as 20 of a limit of 20, enables loading more; 7 rows stop it.
            if (tempSorted.size == event.limit) {//Can load more
                mAdapter?.enableLoading()
            } else {
                mAdapter?.stopLoading()
            }

            if (event.isOnline && !receivedFirstOnline ) {
                receivedFirstOnline = true
            }
        }

        // The loading indicators stop even when the event was meant for the other tab.
        runOnUiThread(Runnable {
            stopLoading()
            swipeRefreshLayout.isRefreshing = false
        })
    }
}
