/*
 * Shows a paged, pull-to-refresh list of calendar events supplied by a subclass's mapper, and
 * switches between loading, results, empty and error layouts. The view model is shared with the
 * host activity, and every loadMore or refreshData call passes it the subclass's modelMapper. The
 * fragment then observes that mapper's state and calendarEvents LiveData. Scrolling near the end,
 * swiping down or tapping try again trigger those calls, and tapping an event opens the failure
 * screen or the work screen. The show methods pick layouts by whether the adapter already holds
 * items.
 */
package com.jallelio.calendar.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FailureInterface
import com.jallelio.calendar.domain.event.model.CalendarEventItem
import com.jallelio.calendar.view.CalendarEventsViewModel
import com.jallelio.calendar.view.adapter.CalendarEventsAdapter
import com.jallelio.calendar.view.map.AbstractEventsMapper
import com.jallelio.ui.activity.failure.FailureMainActivity
import com.jallelio.ui.activity.work.WorkMainActivity
import com.jallelio.ui.decoration.VerticalItemDecoration
import com.jallelio.ui.listener.LinearLoadMoreScrollListener
import com.jallelio.v3.data.LoadState
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.ui.view.BaseFragment
import com.jallelio.view.extensions.hasMarshmallow
import com.jallelio.view.feature.failure.FailureDetailActivity

import jallelio.activity.R

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.calendar_events_list_fragment.view.*

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractEventsFragment : BaseFragment() {

	/**
	 * Pulses the loading illustration between full and half opacity without end, reversing every
	 * 1200 ms; it is started only by startLoadingAnimation and stopped by clearAnimation.
	 */
	private val loadingAnimation = AlphaAnimation(1.0f, 0.5f).apply {
		repeatCount = Animation.INFINITE
		repeatMode = Animation.REVERSE
		duration = 1200
		interpolator = AccelerateInterpolator()
	}

	/**
	 * Scoped to the activity, as both store owner and saved state owner, so fragments of the same
	 * activity share one instance; NONE mode skips locking, so read it only on the main thread.
	 */
	internal val viewModel: CalendarEventsViewModel by lazy(LazyThreadSafetyMode.NONE) {
		getViewModel(
			owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
		)
	}

	/**
	 * Does nothing once detached, when context is null. An event with a remote failure id opens
	 * the failure detail under Feature.NEW_FAILURES, but only if a local failureId exists;
	 * otherwise it opens the legacy failure screen with every id as a string. An event without one
	 * opens the work screen, forwarding the host intent's asset filter extra.
	 */
	private val eventClickListener: (CalendarEventItem) -> Unit = { calendarEventItem: CalendarEventItem ->
		context?.let { context ->
			calendarEventItem.remoteFailureId?.also { remoteFailureId: Int ->
				if (Feature.NEW_FAILURES) {
					calendarEventItem.failureId?.let { failureId: Long ->
						startActivity(FailureDetailActivity.buildIntent(context, failureId.toString()))
					}
				} else {
					// The background fetch is not awaited; the legacy screen starts immediately
					// after it is queued.
					remoteFailureId.toLong().also {
						getFailure(it)
					}

					startActivityForResult(FailureMainActivity.buildIntent(
						context,
						calendarEventItem.remoteScheduledWorkId?.toString(),
						calendarEventItem.scheduledWorkId?.toString(),
						remoteFailureId.toString(),
						calendarEventItem.failureId?.toString(),
						calendarEventItem.remoteEventId.toString(),
						calendarEventItem.eventId?.toString(),
						legacy = true,
					), 0)
				}
			} ?: startActivityForResult(WorkMainActivity.buildIntent(
				context,
				calendarEventItem.remoteEventId.toString(),
				calendarEventItem.remoteScheduledWorkId.toString(),
				activity?.intent?.getStringExtra("EXTRA_ASSET_ID_FILTER")
			), 0)
		}
	}

	/**
	 * Created with the fragment rather than its view, so its items outlive view recreation;
	 * onResume and the show methods rely on itemCount for that.
	 */
	private val adapter = CalendarEventsAdapter(
		eventClickListener
	)

	/**
	 * Passed to every loadMore and refreshData call; its LiveData drives all layout changes.
	 */
	internal abstract val modelMapper: AbstractEventsMapper

	/**
	 * Runs on the Executor, narrows the id to Int for the API and stores the body only if not
	 * already saved. Errors are logged and swallowed, so the opened screen never waits on or
	 * learns of them.
	 */
	private fun getFailure(failureId: Long) {
		Executor.doAsync {
			try {
				NetworkService.createServiceNewApi(FailureInterface::class.java)
					.getFailure(Security.uuid, DateTime.now, failureId.toInt())
					.execute().body()?.saveIfNotSaved()
			} catch (error: Throwable) {
				Log.e(TAG, "getFailure", error)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? = inflater.inflate(R.layout.calendar_events_list_fragment, container, false)

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		// Lets the content layout take part in nested scrolling with its scrolling parent.
		ViewCompat.setNestedScrollingEnabled(this.view!!.contentLayout, true)

		val layoutManager = LinearLayoutManager(context)

		this.view!!.eventsView.layoutManager = layoutManager
		// With no item animator, each setData redraws the list without change animations.
		this.view!!.eventsView.itemAnimator = null
		this.view!!.eventsView.adapter = adapter
		this.view!!.eventsView.addItemDecoration(
			VerticalItemDecoration(context))

		// onLoadMore is triggered by this listener from the layout manager's scroll position;
		// refresh calls reset so its paging restarts together with the data.
		val scrollListener =
			object : LinearLoadMoreScrollListener(layoutManager, 30) {
				override fun onLoadMore(count: Int) {
					Log.v(TAG, "onLoadMore | count:$count")

					viewModel.loadMore(modelMapper)
				}
			}

		this.view!!.eventsView.addOnScrollListener(scrollListener)

		this.view!!.swipeRefreshLayout.isEnabled = true
		this.view!!.swipeRefreshLayout.setColorSchemeResources(R.color.gt_accent)
		this.view!!.swipeRefreshLayout.setOnRefreshListener {
			scrollListener.reset()
			viewModel.refreshData(modelMapper)
		}

		this.view!!.tryAgainErrorButton.setOnClickListener { viewModel.refreshData(modelMapper) }

		// Maps each LoadState to one layout; None leaves the views as they are.
		modelMapper.state.observe(viewLifecycleOwner, { state ->
			Log.v(TAG, "calendarEventsState | state=$state")

			when (state) {
				is LoadState.Loading -> showLoading()
				is LoadState.Success -> showResults(state.count)
				is LoadState.Failure -> showError(state.code)
				LoadState.None -> {}
			}
		})
		modelMapper.calendarEvents.observe(viewLifecycleOwner, { calendarEvents ->
			Log.v(TAG, "calendarEventsList | size=${calendarEvents.size}")

			adapter.setData(calendarEvents)

			// Re-applies loading after a new list arrives mid-load, because the
			// bar-versus-full-layout choice depends on item count. For example, an empty list
			// during refresh swaps the bottom bar for the full loading layout.
			if (modelMapper.state.value == LoadState.Loading)
				showLoading()
		})
	}

	override fun onPause() {
		super.onPause()

		// Stops the pulse while paused; onResume restarts it if the loading layout is still
		// visible.
		view!!.loadingIllustration?.clearAnimation()
	}

	override fun onResume() {
		super.onResume()

		// With items present, any leftover full-screen overlay is cleared; with none, only a
		// visible loading layout gets its animation back.
		if (adapter.itemCount > 0) {
			view!!.errorLayout.visibility = View.GONE
			view!!.loadingLayout.visibility = View.GONE
			view!!.noResultsLayout.visibility = View.GONE

			view!!.loadingIllustration.clearAnimation()
		} else
			if (view!!.loadingLayout?.visibility == View.VISIBLE)
				startLoadingAnimation()
	}

	private fun showLoading() {
		Log.v(TAG, "showLoading | count=${adapter.itemCount}")

		// Events already listed -> only the bottom loading bar
		if (adapter.itemCount > 0) {
			view!!.loadingBar.visibility = View.VISIBLE
			view!!.loadingLayout.visibility = View.GONE
			view!!.loadingIllustration.clearAnimation()
			view!!.errorLayout.visibility = View.GONE
			view!!.noResultsLayout.visibility = View.GONE
		} else {
			// No events yet -> full loading layout instead of the bottom loading bar
			view!!.loadingBar.visibility = View.GONE
			view!!.loadingLayout.visibility = View.VISIBLE
			startLoadingAnimation()
			view!!.errorLayout.visibility = View.GONE
			view!!.noResultsLayout.visibility = View.GONE

			// The full loading layout already shows progress, so the swipe spinner is hidden.
			view!!.swipeRefreshLayout.isRefreshing = false
		}
	}

	private fun showResults(count: Int) {
		view!!.loadingBar.visibility = View.GONE
		view!!.loadingLayout.visibility = View.GONE
		view!!.loadingIllustration.clearAnimation()
		view!!.errorLayout.visibility = View.GONE

		view!!.swipeRefreshLayout.isRefreshing = false

		// A zero count with items already listed, such as an empty next page, keeps the list. The
		// no-results layout replaces the list only when the adapter is empty too.
		if (count > 0) {
			view!!.noResultsLayout.visibility = View.GONE
			view!!.eventsView.visibility = View.VISIBLE
		} else {
			// Only show the no results layout if we actually don't have any events
			if (adapter.itemCount == 0) {
				view!!.noResultsLayout.visibility = View.VISIBLE

				view!!.eventsView.visibility = View.GONE
			}
		}
	}

	/**
	 * With items on screen, the error becomes a toast so the list stays: a connection, 401 or
	 * generic message by status code. With nothing listed, the full error layout and its try-again
	 * button appear.
	 */
	private fun showError(code: Http.StatusCode) {
		if (adapter.itemCount > 0) {
			view!!.loadingBar.visibility = View.GONE
			view!!.swipeRefreshLayout.isRefreshing = false
			// There was an error trying to load more events
			context?.also { context: Context ->
				when (code) {
					Http.StatusCode.NO_INTERNET ->
						Toast.show(context, com.jallelio.view.R.string.error_connection)
					Http.StatusCode.UNAUTHORIZED ->
						Toast.show(context, com.jallelio.view.R.string.error_401)
					else -> Toast.show(context, com.jallelio.view.R.string.error_try_again)
				}
			}
		} else {
			view!!.loadingBar.visibility = View.GONE
			view!!.loadingLayout.visibility = View.GONE
			view!!.loadingIllustration.clearAnimation()
			view!!.noResultsLayout.visibility = View.GONE
			view!!.errorLayout.visibility = View.VISIBLE
			view!!.swipeRefreshLayout.isRefreshing = false
		}
	}

	private fun startLoadingAnimation() {
		// Below Marshmallow the illustration stays static.
		if (hasMarshmallow())
			view!!.loadingIllustration?.startAnimation(loadingAnimation)
	}
}
