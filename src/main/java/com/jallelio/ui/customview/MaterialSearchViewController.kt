/*
 * Wraps a MaterialSearchView that is added to the activity's window as an overlay, with this
 * controller as both its search and result listener. Call start first to attach the view;
 * openSearch then displays it, stop detaches it and clears both listeners, and destroy releases
 * it. Submitted queries and cancellations both reach onSearchPerformed, where null means the
 * search was closed.
 */
package com.jallelio.ui.customview

import android.app.Activity
import com.jallelio.ui.listener.OnSearchListener
import com.jallelio.ui.listener.OnSimpleSearchActionsListener
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.R

class MaterialSearchViewController(private val activity: Activity,
                                   private val listener: SearchEventListener) : OnSearchListener,
    OnSimpleSearchActionsListener {
    private val searchView: MaterialSearchView = MaterialSearchView(activity)

    fun start() {
        searchView.setOnSearchListener(this)
        searchView.setSearchResultsListener(this)
        searchView.setHintText(activity.getString(R.string.search))

        OS.getWindowManager(activity)?.apply {
            // Failures while attaching the view are ignored
            try {
                addView(searchView, MaterialSearchView.getSearchViewLayoutParams(activity))
            } catch (e: Throwable) {
            }
        }
    }

    fun stop() {
        activity.closeOptionsMenu()
        OS.getWindowManager(activity)?.apply {
            // Failures while detaching the view are ignored
            try {
                removeViewImmediate(searchView)
            } catch (e: Throwable) {
            }
        }
        searchView.setOnSearchListener(null)
        searchView.setSearchResultsListener(null)
    }

    fun destroy() = searchView.destroy()

    override fun onSearchItemClicked(item: String?) {
        // The chosen suggestion replaces the query text and the result list is cleared.
        searchView.setSearchQueryClearResults(item!!)
    }

    override fun onSearch(query: String?) {
        listener.onSearchPerformed(query)
        // The query is forwarded before clearing, so the listener sees it first.
        searchView.clearQueryResults()
    }

    override fun onCancelSearch() = closeSearch()

    override fun error(localizedMessage: String?) {
        // Null messages are dropped rather than shown as an empty toast.
        if (localizedMessage != null) {
            Toast.show(activity, localizedMessage)
        }
    }

    private fun closeSearch() {
        searchView.hide()
        // Passing null tells the listener the search was cancelled, not submitted.
        listener.onSearchPerformed(null)
    }

    fun openSearch() {
        searchView.display()
        OS.showKeyboard(activity, searchView.searchView)
        searchView.focus()
    }

    override fun onSearchScroll() = Unit
    override fun searchViewOpened() = Unit
    override fun searchViewClosed() = Unit
}
