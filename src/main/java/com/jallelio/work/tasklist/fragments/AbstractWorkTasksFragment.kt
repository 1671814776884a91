/*
 * Shows a pull-to-refresh, paged list of work tasks, and opens the element behind a tapped task.
 * Subclasses choose which state and task streams to show by overriding getState and getWorkTasks,
 * and both read from a WorkTaskListViewModel shared at activity scope. onViewCreated sets up the
 * list and the refresh gesture, then obtains the view model. After that it observes the state
 * stream, which drives the progress bar, the placeholder and the error toasts, and the task
 * stream, which feeds the adapter. A pull calls refreshData, and the next Success or Failure state
 * stops the spinner.
 */
package com.jallelio.work.tasklist.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.decoration.VerticalItemDecoration
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.ui.view.BaseFragment
import com.jallelio.work.tasklist.WorkListState
import com.jallelio.work.tasklist.WorkTask
import com.jallelio.work.tasklist.WorkTaskListPagedAdapter
import com.jallelio.work.tasklist.WorkTaskListViewModel

import jallelio.activity.R

abstract class AbstractWorkTasksFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated, and the subclass overrides of getState and getWorkTasks read it,
     * so neither may be called before that assignment.
     */
    internal lateinit var viewModel: WorkTaskListViewModel
    /**
     * Receives the tapped WorkTask. If openElementByNFC is true, isSuperUser is false and nfcCode
     * is non-null, it only shows a toast; if any of the three differ, it opens ElementMainActivity
     * with the element id. The !! throws if the preference is null.
     */
    private val adapter = WorkTaskListPagedAdapter {
        // Elements with an NFC tag may only be opened by scanning it, unless the user is a super user
        if (PreferenceService.openElementByNFC!! && !PreferenceService.isSuperUser && it.nfcCode != null) {
            Toast.show(
                context!!,
                com.jallelio.view.R.string.element_cannot_be_opened_manually
            )
        } else {
            startActivity(
                ElementMainActivity.buildIntent(
                    context!!,
                    it.elementId.toString()
                )
            )
        }
    }

    internal abstract fun getState(): LiveData<WorkListState>
    internal abstract fun getWorkTasks(): LiveData<PagedList<WorkTask>>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.work_task_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.workTasksView).layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.workTasksView).itemAnimator = null
        view.findViewById<RecyclerView>(R.id.workTasksView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.workTasksView).addItemDecoration(
            VerticalItemDecoration(context)
        )
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(R.color.gt_accent)
        // The lambda reads viewModel only when the user pulls, so it can be registered before
        // viewModel is assigned below.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            this.viewModel.refreshData()
        }

        // Activity scope gives every fragment in the same activity one shared instance. This must
        // run before getState and getWorkTasks are called.
        viewModel =
            ViewModelProvider(activity as FragmentActivity).get(WorkTaskListViewModel::class.java)

        // Tied to the view lifecycle, so updates stop once this fragment's view is destroyed.
        getState().observe(viewLifecycleOwner) { state ->
            Log.v(TAG, "workListState | state=$state")
            when (state) {
                is WorkListState.Loading -> {
                    view.findViewById<ProgressBar>(R.id.loadingBar).visibility = View.VISIBLE
                }
                is WorkListState.Success -> {
                    view.findViewById<ProgressBar>(R.id.loadingBar).visibility = View.GONE
                    view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                        false
                    // For example, taskCount 0 shows the placeholder and hides the list, while
                    // taskCount 3 hides the placeholder and shows the list.
                    if (state.taskCount > 0) {
                        view.findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                            View.GONE
                        view.findViewById<RecyclerView>(R.id.workTasksView).visibility =
                            View.VISIBLE
                    } else {
                        view.findViewById<LinearLayout>(R.id.placeholderLayout).visibility =
                            View.VISIBLE
                        view.findViewById<RecyclerView>(R.id.workTasksView).visibility =
                            View.GONE
                    }
                }
                is WorkListState.Failure -> {
                    view.findViewById<ProgressBar>(R.id.loadingBar).visibility = View.GONE
                    view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                        false
                    // The toast is skipped when the fragment has no context, but the progress bar
                    // and spinner are still reset.
                    context?.let {
                        when (state.code) {
                            Http.StatusCode.UNAUTHORIZED -> {
                                Toast.show(it, com.jallelio.view.R.string.error_401)
                            }
                            Http.StatusCode.NO_INTERNET -> {
                                Toast.show(it, com.jallelio.view.R.string.error_connection)
                            }
                            else -> {
                                Toast.show(
                                    it,
                                    com.jallelio.view.R.string.error_try_again
                                )
                            }
                        }
                    }
                }
            }
        }
        getWorkTasks().observe(viewLifecycleOwner) {
            // An empty list is never submitted, so the adapter keeps its previous items. Whether
            // the list is visible is decided by taskCount in the state observer.
            if (it.isNotEmpty()) {
                adapter.submitList(it)
            }
        }
    }

}
