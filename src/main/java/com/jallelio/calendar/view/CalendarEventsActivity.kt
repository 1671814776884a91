/*
 * Hosts three pager tabs for scheduled, active and completed events, which share one view model
 * built from the asset id in the launch intent. The toolbar opens a search view or a filter modal.
 * Search queries and applied filters go to the view model, which reloads its event lists. The
 * search controller starts on the first layout pass after each onStart, stops in onStop and is
 * destroyed in onDestroy. An offline bar follows the network state.
 */
package com.jallelio.calendar.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.jallelio.calendar.view.fragments.ActiveEventsFragment
import com.jallelio.calendar.view.fragments.CompleteEventsFragment
import com.jallelio.calendar.view.fragments.ScheduledEventsFragment
import com.jallelio.ui.customview.MaterialSearchViewController
import com.jallelio.ui.customview.SearchEventListener
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.ui.view.BaseActivity
import com.jallelio.view.feature.calendar.filter.CalendarFiltersInterface
import com.jallelio.view.feature.calendar.filter.CalendarFiltersModal
import com.jallelio.view.feature.calendar.filter.model.CalendarFilters
import jallelio.activity.R
import com.jallelio.view.R as ViewR
import kotlinx.android.synthetic.main.calendar_events_activity.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class CalendarEventsActivity : BaseActivity(), SearchEventListener, ViewTreeObserver.OnGlobalLayoutListener, CalendarFiltersInterface {

    companion object {
        /**
         * The extra is always put, even with the default, so an activity started through this
         * builder always finds a non-null extra in onCreate.
         */
        fun buildIntent(context: Context, assetIdFilter: String = ""): Intent {
            return Intent(context, CalendarEventsActivity::class.java).also {
                it.putExtra(EXTRA_ASSET_ID_FILTER, assetIdFilter)
            }
        }
    }

    override val TAG = "CalendarEventsActivity"

    private lateinit var eventsViewModel: CalendarEventsViewModel
    private lateinit var searchViewController: MaterialSearchViewController
    /**
     * Read once in onCreate. It feeds the view model's parameters and also counts as one applied
     * filter in applyFilters when it is not null or empty.
     */
    private var assetIdFilter: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calendar_events_activity)

        // getStringExtra returns null when the extra is absent, and the field then keeps its
        // initial value.
        intent.getStringExtra(EXTRA_ASSET_ID_FILTER)?.also {
            assetIdFilter = it
        }

        // Koin passes assetIdFilter as the view model's constructor argument, so the intent must
        // be read before this call.
        eventsViewModel = getViewModel(parameters = {
            parametersOf(
                assetIdFilter
            )
        })

        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Must match the branches of createFragment and of the tab title mapping below, which
            // cover positions 0, 1 and 2.
            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                val fragment = when (position) {
                    0 -> ScheduledEventsFragment()
                    1 -> ActiveEventsFragment()
                    2 -> CompleteEventsFragment()
                    else -> throw IllegalArgumentException("Invalid fragment requested $position")
                }
                Log.v(TAG, "createFragment $position")
                return fragment
            }
        }

        // The screen opens on the active-events tab without a scroll animation; this needs the
        // adapter set first.
        viewPager.setCurrentItem(1, false)

        // Gives each tab the title for its position, in the same order that createFragment uses
        // for the pages.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(ViewR.string.scheduled_works)
                1 -> getString(ViewR.string.active_works)
                2 -> getString(ViewR.string.completed_works)
                else -> throw IllegalArgumentException("Invalid title requested $position")
            }
        }.attach()

        setupToolbar(toolbar, getString(ViewR.string.main_menu_schedule_work))

        // The activity is both the context and the SearchEventListener, so submitted queries reach
        // onSearchPerformed.
        searchViewController = MaterialSearchViewController(this, this)

        // The offline bar is shown whenever the network is not reported as available
        NetworkObserver.observe(this, Observer {
            if (it == true) {
                offlineBar.visibility = View.GONE
            } else {
                offlineBar.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Runs once per start: onStart registers this listener, and it removes itself after starting
     * the search controller, so later layout passes do not start it again.
     */
    override fun onGlobalLayout() {
        Log.v(TAG, "onGlobalLayout")
        searchViewController.start()
        rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.work_task_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.search -> {
                searchViewController.openSearch()
                true
            }
            R.id.filter -> {
                // The modal is opened with the view model's current filters.
                CalendarFiltersModal.newInstance(eventsViewModel.filters)
                    .show(supportFragmentManager, null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onStop() {
        super.onStop()
        searchViewController.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        searchViewController.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every returned result, whatever its request or result code, reloads all three lists.
        eventsViewModel.refreshAll()
    }

    override fun onSearchPerformed(query: String?) {
        eventsViewModel.performSearch(query)
    }

    override fun applyFilters(filters: CalendarFilters) {
        // Counts filter groups, not fields. A building or an asset id counts as one, a start or
        // end date counts as one, and hiding not-planned events counts as one. For example, a
        // building, only an end date and showNotPlanned false give 3 and the plural text. Only a
        // start date gives 1 and the singular text.
        var totalFilters: Int = (if (filters.building != null || assetIdFilter.isNotNullOrEmpty()) 1 else 0)
        if (filters.startDate != null || filters.endDate != null) totalFilters++
        if (!filters.showNotPlanned) totalFilters++
        if (totalFilters == 0) {
            filtersNotification.visibility = View.GONE
        } else {
            filtersNotification.visibility = View.VISIBLE
            filtersNotification.text = if (totalFilters != 1) {
                getString(ViewR.string.applied_filter_plural, totalFilters)
            } else {
                getString(ViewR.string.applied_filter_singular)
            }
        }

        // The badge is updated even when the view model ignores filters equal to its current ones.
        eventsViewModel.applyFilters(filters)
    }
}
