/*
 * Shows the tasks of one work item in two swipeable tabs, pending and others, with a toolbar, a
 * search view and an end-side drawer of ordering filters. The work id from the launch intent is
 * passed to a WorkTaskListViewModel obtained through ViewModelProvider, so the same model survives
 * configuration changes. Search queries, applied filters and every resume end in the view model,
 * which invalidates its paged sources so the lists reload. The search controller starts after the
 * first layout pass following onStart and stops in onStop. The offline bar follows the network
 * observer.
 */
package com.jallelio.work.tasklist

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.jallelio.database.PreferenceService
import com.jallelio.ui.customview.MaterialSearchViewController
import com.jallelio.ui.customview.SearchEventListener
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.ui.view.BaseActivity
import com.jallelio.v3.ui.viewmodel.ViewModelFactory
import com.jallelio.work.tasklist.fragments.CompleteWorkTaskFragment
import com.jallelio.work.tasklist.fragments.PendingWorkTaskFragment

import jallelio.activity.R
import com.jallelio.view.R as ViewR

/**
 * Intent key for the work id. buildIntent writes it, and onCreate reads it back with 0 as the
 * default when it is absent.
 */
private const val EXTRA_WORK_ID = "EXTRA_WORK_ID"

class WorkTaskListActivity : BaseActivity(),
    SearchEventListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    companion object {

        /**
         * Builds the launch intent that carries the work id onCreate hands to the view model.
         */
        fun buildIntent(context: Context, workId: Long) =
            Intent(context, WorkTaskListActivity::class.java).apply {
                putExtra(EXTRA_WORK_ID, workId)
            }
    }

    override val TAG = "WorkTaskListActivity"

    private lateinit var viewModel: WorkTaskListViewModel

    private lateinit var searchViewController: MaterialSearchViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView, so the inflated views and the
        // action bar pick up its attributes.
        setTheme(R.style.GreenTheme)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.work_task_list_activity)

        // The factory lambda runs only when the provider has no model yet. On a recreated activity
        // the existing model is returned and the extra is not read again.
        val factory: ViewModelFactory<WorkTaskListViewModel> =
            ViewModelFactory {
                WorkTaskListViewModel(
                    intent.getLongExtra(EXTRA_WORK_ID, 0L)
                )
            }

        viewModel =
            ViewModelProvider(this, factory).get(WorkTaskListViewModel::class.java)

        // Setup the viewPager where the fragments are shown
        findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {

            // Two pages. Positions 0 and 1 must match the titles the tab mediator assigns below.
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> PendingWorkTaskFragment().also {
                        Log.v(TAG, "createFragment $position")
                    }
                    1 -> CompleteWorkTaskFragment().also {
                        Log.v(TAG, "createFragment $position")
                    }
                    else -> throw IllegalArgumentException("Invalid fragment requested $position")
                }
            }

        }

        // Attach the name of each tab to its fragment
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            tab.text =
                when (position) {
                    // Titles are matched by position: 0 is the pending page and 1 the
                    // complete-task page, labelled others.
                    0 -> getString(ViewR.string.pending)
                    1 -> getString(ViewR.string.others)
                    else ->
                        throw IllegalArgumentException("Invalid title requested $position")
                }
        }.attach()

        setupToolbar()

        setupDrawer()

        // Created here but started only from onGlobalLayout, once the layout has been laid out.
        searchViewController = MaterialSearchViewController(this, this)

        NetworkObserver.observe(this, Observer {
            // The bar is hidden only when the observer emits true. False or null both show it.
            if (it == true) {
                findViewById<TextView>(R.id.offlineBar).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.offlineBar).visibility = View.VISIBLE
            }
        })

        // Filters take effect only on this button, not when a radio button changes. The drawer
        // closes afterwards even when applyFilters returned early.
        findViewById<Button>(R.id.applyButton).setOnClickListener {
            applyFilters()

            // close filter panel
            if (findViewById<DrawerLayout>(R.id.drawer)
                    .isDrawerOpen(Gravity.END)
            ) findViewById<DrawerLayout>(R.id.drawer).closeDrawers()
        }

    }

    /**
     * Runs after the layout pass registered in onStart. Removing the listener straight away keeps
     * start from being called on every later layout change.
     */
    override fun onGlobalLayout() {
        Log.v(TAG, "onGlobalLayout")
        searchViewController.start()
        findViewById<DrawerLayout>(R.id.drawer).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.work_task_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves exactly like back.
                onBackPressed()
                true
            }
            R.id.search -> {
                searchViewController.openSearch()
                true
            }
            R.id.filter -> {
                // The filter item toggles the end drawer: it closes the drawer when open and opens
                // it otherwise.
                if (findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(Gravity.END)) {
                    findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.END)
                } else {
                    findViewById<DrawerLayout>(R.id.drawer).openDrawer(Gravity.END)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // start the search view once the layout is ready
        findViewById<DrawerLayout>(R.id.drawer).viewTreeObserver.addOnGlobalLayoutListener(this)

    }

    override fun onResume() {
        super.onResume()

        // Invalidates both paged lists on every resume, including the first one, so each return to
        // this screen reloads them.
        viewModel.refreshData()
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the start in onGlobalLayout.
        searchViewController.stop()
    }

    private fun setupDrawer() {
        val layoutId = R.layout.work_task_list_filters

        // Passing the filters container as root attaches the inflated views to it, so the radio
        // buttons can be found by id on the activity.
        LayoutInflater.from(this)
            .inflate(layoutId, findViewById<LinearLayout>(R.id.filters))

        // Falls back to CATEGORY when no order is stored, so on a first launch the category button
        // is checked.
        val orderBy = PreferenceService.workElementOrderBy?.let {
            OrderFilter.byValue(it)
        } ?: OrderFilter.CATEGORY

        // Maps each order to its radio button. The when has no else branch, so every order value
        // needs a button here.
        val currentRadioButton = when (orderBy) {
            OrderFilter.CATEGORY -> {
                findViewById<RadioButton>(R.id.categoryCode)
            }
            OrderFilter.LOCAL -> {
                findViewById<RadioButton>(R.id.locationCode)
            }
            OrderFilter.CODE -> {
                findViewById<RadioButton>(R.id.elementCode)
            }
        }

        currentRadioButton.isChecked = true
    }

    private fun applyFilters() {
        // With nothing checked the group reports -1. That hits else, and the current order stays
        // unchanged.
        val filter = when (findViewById<RadioGroup>(R.id.orderFilterGroup).checkedRadioButtonId) {
            R.id.categoryCode -> {
                OrderFilter.CATEGORY
            }
            R.id.locationCode -> {
                OrderFilter.LOCAL
            }
            R.id.elementCode -> {
                OrderFilter.CODE
            }
            else -> return
        }

        viewModel.applyFilter(filter)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            // The back drawable is tinted white with SRC_ATOP. If it cannot be loaded, null is
            // passed as the indicator.
            val upArrow = ContextCompat.getDrawable(
                this@WorkTaskListActivity,
                R.drawable.back_material
            )?.apply {
                setColorFilter(
                    ContextCompat.getColor(this@WorkTaskListActivity, ViewR.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            setHomeAsUpIndicator(upArrow)
            setDisplayHomeAsUpEnabled(true)

            title = getString(ViewR.string.title_work_task_list)
        }
    }

    /**
     * SearchEventListener callback. The query may be null; the view model stores it and reloads
     * both lists.
     */
    override fun onSearchPerformed(query: String?) {
        viewModel.performSearch(query)
    }


}
