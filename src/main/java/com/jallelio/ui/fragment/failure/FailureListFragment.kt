/*
 * Concrete failure list that puts two container fragments, one for open and one for closed
 * failures, into the pager tabs. Each container receives the closed flag, type and source as
 * arguments. A tab listener loads each tab's results the first time it is selected, guided by
 * loadedOpen and loadedClosed. getResultsInActiveTab reloads only the tab in view and clears both
 * flags, so the other tab reloads when it is next selected.
 */
package com.jallelio.ui.fragment.failure

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.jallelio.ui.activity.failure.ReportFailureActivity
import com.jallelio.v3.feature.Feature
import com.jallelio.view.R
import com.jallelio.view.feature.failure.FailureReportActivity

class FailureListFragment : FailureListBaseFragment() {

    var openFragment: FailureListContainerFragment? = null
    var closedFragment: FailureListContainerFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = super.onCreateView(inflater, container, savedInstanceState)

        // create fragments
        openFragment = FailureListContainerFragment()
        // Each container gets its own Bundle; the "closed" flag decides which failures it lists.
        var failureList = Bundle()
        failureList.putBoolean("closed", false)
        failureList.putString("type", type)
        failureList.putString("source", source)
        openFragment?.arguments = failureList

        closedFragment = FailureListContainerFragment()
        failureList = Bundle()
        failureList.putBoolean("closed", true)
        failureList.putString("type", type)
        failureList.putString("source", source)
        closedFragment?.arguments = failureList


        // add fragments
        openFragment?.let { viewPagerAdapter.addFragment(it, getString(R.string.opened)) }
        closedFragment?.let { viewPagerAdapter.addFragment(it, getString(R.string.closed)) }
        viewPager?.currentItem = 0

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabLayout = findViewById<TabLayout>(jallelio.activity.R.id.tabs)

        tabLayout?.let { tabs ->
            tabChangeListener = object : TabLayout.OnTabSelectedListener {
                // Both containers learn the selected position, and the tab in view loads only if
                // its flag is still false.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position

                    openFragment?.setTabPosition(position)
                    closedFragment?.setTabPosition(position)

                    val searchText = searchViewText

                    // Example: a first switch to the closed tab calls getInitialResults with the
                    // current search text, while switching back to the open tab does nothing
                    // because loadedOpen is true.
                    if (position == 0 && !loadedOpen) {
                        openFragment?.getInitialResults(searchText)
                        loadedOpen = true
                    }

                    if (position == 1 && !loadedClosed) {
                        closedFragment?.getInitialResults(searchText)
                        loadedClosed = true
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
            tabChangeListener?.let { tabs.addOnTabSelectedListener(it) }
        }
    }

    /**
     * The older report screen is started for a result, so returning from it reloads the active tab
     * through the base onActivityResult.
     */
    override fun report() {
        if (Feature.NEW_FAILURES) {
            startActivity(FailureReportActivity.buildIntent(currentContext))
        } else {
            startActivityForResult(Intent(currentContext, ReportFailureActivity::class.java), 0)
        }
    }

    override fun getResultsInActiveTab() {
        val tabLayout = findViewById<TabLayout>(jallelio.activity.R.id.tabs)
        // Without a tab layout nothing is reloaded and the loaded flags are kept.
        if (tabLayout != null) {
            cleanLoadedBooleans()
            val position = tabLayout.selectedTabPosition
            val value = searchViewText
            when (position) {
                0 -> {
                    // Reset so offline answers are accepted again until a fresh online answer
                    // arrives.
                    openFragment?.receivedFirstOnline = false
                    openFragment?.getResults(value)
                    loadedOpen = true
                }
                1 -> {
                    closedFragment?.receivedFirstOnline = false
                    closedFragment?.getResults(value)
                    loadedClosed = true
                }
            }
        }
    }
}
