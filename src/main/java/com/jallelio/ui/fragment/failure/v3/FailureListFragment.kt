/*
 * Shows failures in two tabs, open and closed, each a FailureListContainerFragment given the same
 * type and source plus a closed flag. The pager adapter, tab layout and load flags come from the
 * base fragment, and onCreateView must fill the pager before the tab listener in onViewCreated can
 * use the child fragments. Each tab fetches its first results only when first selected;
 * getResultsInActiveTab clears the flags and reloads just the visible tab. report opens one of two
 * report screens, chosen by a feature flag.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.failure.ReportFailureActivity
import com.jallelio.ui.fragment.failure.FailureListBaseFragment
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureListViewModel
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.ui.viewmodel.ViewModelFactory
import com.jallelio.view.R
import com.jallelio.view.feature.failure.FailureReportActivity

class FailureListFragment : FailureListBaseFragment() {
    /**
     * Stay null until onCreateView runs, which is why every use goes through a safe call.
     */
    var openFragment: FailureListContainerFragment? = null
    var closedFragment: FailureListContainerFragment? = null

    /**
     * Built on first access and scoped to this fragment by ViewModelProvider, so later accesses
     * reuse one instance.
     */
    private val viewModel: FailureListViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { FailureListViewModel() })
            .get(FailureListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        openFragment = FailureListContainerFragment()
        val openArguments = Bundle()
        // The closed flag is the only argument that differs between the two children.
        openArguments.putBoolean("closed", false)
        openArguments.putString("type", type)
        openArguments.putString("source", source)

        openFragment?.arguments = openArguments
        closedFragment = FailureListContainerFragment()
        val closedArguments = Bundle()
        closedArguments.putBoolean("closed", true)
        closedArguments.putString("type", type)
        closedArguments.putString("source", source)

        closedFragment?.arguments = closedArguments

        // The order of the addFragment calls fixes the tab positions: open is 0 and closed is 1,
        // the values the listener and getResultsInActiveTab test for.
        openFragment?.let { viewPagerAdapter.addFragment(it, getString(R.string.opened)) }
        closedFragment?.let { viewPagerAdapter.addFragment(it, getString(R.string.closed)) }

        viewPager?.currentItem = 0

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.title_failure_list))

        val tabLayout = findViewById<TabLayout>(jallelio.activity.R.id.tabs)

        if (tabLayout != null) {
            tabChangeListener = (object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position

                    // Both children get the new position, not only the one being shown.
                    openFragment?.setTabPosition(position)
                    closedFragment?.setTabPosition(position)

                    val text = searchViewText
                    // The flags keep each tab from loading twice: selecting closed, then open,
                    // then closed again calls getInitialResults once per child.
                    if (position == 0 && !loadedOpen) {
                        openFragment?.getInitialResults(text)
                        loadedOpen = true
                    }

                    if (position == 1 && !loadedClosed) {
                        closedFragment?.getInitialResults(text)
                        loadedClosed = true
                    }
                }

                // Unselecting or reselecting a tab does not reload it.
                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // The listener is kept in tabChangeListener and attached only if the tabs view was
            // found.
            tabChangeListener?.let { tabLayout.addOnTabSelectedListener(it) }
        }
    }

    override fun report() {
        if (Feature.NEW_FAILURES) {
            startActivity(FailureReportActivity.buildIntent(currentContext))
        } else {
            val intent = Intent(app, ReportFailureActivity::class.java)
            val elementId = PreferenceService.elementId

            // A missing element id becomes empty, so the isNotBlank check skips the lookup and the
            // screen opens with no preset extra.
            val elementIdText = elementId ?: ""

            Executor.doAsync {
                if (elementIdText.isNotBlank()) {
                    // Only type LOCAL looks up a location; every other type, null included, looks
                    // up equipment.
                    if (type == "LOCAL") {
                        val location = viewModel.getLocation(elementIdText)
                        if (location != null) {
                            intent.putExtra("local_location_id", location.id.toString())
                        }
                    } else {
                        val equipment = viewModel.getEquipment(elementIdText)
                        if (equipment != null) {
                            intent.putExtra("local_equipment_id", equipment.id.toString())
                        }
                    }
                }

                // The lookups run off the UI thread, so the activity is started back on it only
                // after the extras are set.
                Executor.runOnUI {
                    startActivityForResult(intent, 0)
                }
            }
        }
    }

    override fun getResultsInActiveTab() {
        val tabLayout = findViewById<TabLayout>(jallelio.activity.R.id.tabs)

        if (tabLayout != null) {
            cleanLoadedBooleans()

            // The flags are cleared even if the selected position is neither 0 nor 1, in which
            // case nothing loads.
            when (tabLayout.selectedTabPosition) {
                0 -> {
                    openFragment?.getResults(searchViewText)
                    loadedOpen = true
                }
                1 -> {
                    closedFragment?.getResults(searchViewText)
                    loadedClosed = true
                }
            }
        }
    }
}
