/*
 * Shows the main screen for one element, either a location or a piece of equipment: it loads the
 * element, fills the title, picture, status, address and location details, and routes button taps
 * to other screens. Each resume calls refresh, which posts two debounced runnables one second
 * later. refreshRunnable reads the element from the local database by NFC tag, barcode or id and
 * pulls the open failure list. getEventRunnable queues a job for the element, with getFromServer
 * true only on its first run, and the job's answer arrives in onGetElementEvent. Local results
 * pass through updateWithElementInfo to updateElement, which fills the views and unlocks the click
 * handling.
 */
package com.jallelio.ui.fragment.element

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jallelio.api.network.NetworkService
import com.jallelio.calendar.view.CalendarEventsActivity
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.query.ElementQuery
import com.jallelio.domain.core.log.logE
import com.jallelio.event.element.GetElementEvent
import com.jallelio.job.JobsService
import com.jallelio.job.element.GetElementBarcodeJob
import com.jallelio.job.element.GetElementJob
import com.jallelio.job.element.GetElementNFCJob
import com.jallelio.location.share.LocationInteractionController
import com.jallelio.support.app.AppService
import com.jallelio.support.view.MenuColorizer
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.InfoListActivity
import com.jallelio.ui.activity.costs.OtherCostListActivity
import com.jallelio.ui.activity.element.ElementRegistryActivity
import com.jallelio.ui.activity.element.ElementTasksActivity
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.fragment.base.BaseElementFragment
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureListViewModel
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.openMaps
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.media.GlideApp
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.feature.failure.FailureListActivity
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import jallelio.activity.BR
import jallelio.activity.R
import com.jallelio.view.R as ViewR

private const val TAG = "ElementMainFragment"

class ElementMainFragment : BaseElementFragment(), View.OnClickListener {
	/**
	 * Set from the "from_nfc" extra; updateElement refuses manual opening of NFC-tagged elements
	 * unless this is true.
	 */
	private var fromNfc = false
	/**
	 * Null until it is first read from the "taskList" extra. Reading it only then keeps a later
	 * view re-creation from reopening the task list after updateElement has reset it to false.
	 */
	private var openTaskList: Boolean? = null
	/**
	 * Lookup mode flags and keys from the intent: an NFC read wins over a barcode read, and with
	 * neither the element id is used.
	 */
	private var readnfc = false
	private var nfcTag: String? = null
	private var readbarcode = false
	private var barcodeTag: String? = null
	/**
	 * Makes only the first getEventRunnable run pass getFromServer as true; every later run passes
	 * false.
	 */
	private var alreadyVisited = false
	private var alreadyLoaded: Boolean = false
	/**
	 * Set once the loading placeholder is hidden; onClick ignores taps until then.
	 */
	private var loadedElement: Boolean = false
	/**
	 * Page size for the single failure-list page that pullList requests.
	 */
	private val size = 100

	/**
	 * Built lazily on first use in updateElement, with an empty callback.
	 */
	private val locationInteractionController by lazy {
		LocationInteractionController(activity) {}
	}

	private val viewModel: FailureListViewModel by lazy {
		getViewModel { FailureListViewModel() }
	}

	lateinit var btnCalendar: LinearLayout
	lateinit var btnRegistry: LinearLayout
	lateinit var btnInfo: LinearLayout
	lateinit var btnSameLocalElements: LinearLayout
	lateinit var btnExit: LinearLayout
	lateinit var btnFiles: LinearLayout
	lateinit var btnAllTasks: LinearLayout
	lateinit var llSchedule: LinearLayout
	lateinit var tvTodoTasks: TextView
	lateinit var llFailure: LinearLayout
	lateinit var btnLocation: LinearLayout
	lateinit var llOtherCosts: LinearLayout
	/**
	 * Created with the looper of the constructing thread; both refresh runnables are posted to it.
	 */
	private val handler = Handler()

	init {
		layout = R.layout.element_main_fragment
		confirmBack = true
		readNFC = true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		btnCalendar = view.findViewById(R.id.ll_element_calendar)
		btnRegistry = view.findViewById(R.id.ll_element_main_registry)
		btnInfo = view.findViewById(R.id.ll_element_main_info)
		btnSameLocalElements = view.findViewById(R.id.ll_element_main_show_same_local_elements)
		btnExit = view.findViewById(R.id.ll_element_main_back)
		btnFiles = view.findViewById(R.id.ll_element_main_files)
		btnAllTasks = view.findViewById(R.id.ll_element_main_tasks)
		llSchedule = view.findViewById(R.id.ll_element_main_scheduled)
		tvTodoTasks = view.findViewById(R.id.tv_element_main_scheduled_todo_tasks)
		llFailure = view.findViewById(R.id.ll_element_main_corrective)
		btnLocation = view.findViewById(R.id.location_button)
		llOtherCosts = view.findViewById(R.id.ll_main_other_costs)

		// Extras are re-read every time the view is created.
		readnfc = intent.getBooleanExtra("read_nfc", false)
		nfcTag = intent.getStringExtra("nfc_tag")
		readbarcode = intent.getBooleanExtra("read_barcode", false)
		barcodeTag = intent.getStringExtra("barcode_tag")
		fromNfc = intent.getBooleanExtra("from_nfc", false)
		if (openTaskList == null) {
			openTaskList = intent.getBooleanExtra("taskList", false)
		}

		title = getString(ViewR.string.title_element_main)

		// The other-costs entry is shown only when the marketActiveCosts preference is on.
		if (PreferenceService.marketActiveCosts) {
			ViewUtils.setViewVisibility(llOtherCosts, View.VISIBLE)
		} else {
			ViewUtils.setViewVisibility(llOtherCosts, View.GONE)
		}

		try {
			llFailure.setOnClickListener(this)
			llSchedule.setOnClickListener(this)
			btnAllTasks.setOnClickListener(this)
			btnFiles.setOnClickListener(this)
			btnExit.setOnClickListener(this)
			btnSameLocalElements.setOnClickListener(this)
			btnRegistry.setOnClickListener(this)
			btnCalendar.setOnClickListener(this)
			btnInfo.setOnClickListener(this)
			llOtherCosts.setOnClickListener(this)
		} catch (t: Throwable) {
			logE(TAG, "Unable to set click listeners.", t)
		}
	}

	override fun onResume() {
		super.onResume()
		// Each resume schedules a new local reload and a new element job through postRefresh.
		refresh()
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		// The menu is rebuilt from scratch. A null or external element leaves it empty, since null
		// == false is false.
		menu.clear()
		val element = element
		if (element?.isExternal == false) {
			val menuInflater = currentActivity.menuInflater
			menuInflater.inflate(R.menu.element, menu)
			MenuColorizer.colorMenu(currentActivity, menu, ContextCompat.getColor(currentActivity, ViewR.color.white))
		}
	}

	/**
	 * Runs on a background executor and asks the view model for page 1 of failures in the four
	 * open states. LOCAL elements are filtered by location and EQUIPMENT ones by equipment; other
	 * types and a null elementId request nothing. Errors are logged, not rethrown.
	 */
	internal fun pullList() {
		Executor.doAsync {
			if (elementId != null) {
				val elementIdString = elementId.toString()
				val status = mutableListOf("WAITING_APPROVAL", "WAITING_RESOLUTION", "IN_RESOLUTION", "PAUSED")
				try {
					when (elementType) {
						"LOCAL" -> {
							viewModel.pullList(status, page = 1, size = size, requestUuid = Security.uuid, location = viewModel.getLocation(elementIdString))
						}
						"EQUIPMENT" -> viewModel.pullList(status, page = 1, size = size, requestUuid = Security.uuid, equipment = viewModel.getEquipment(elementIdString))
					}
				} catch (t: Throwable) {
					logE(TAG, "Unable to get failure list.", t)
				}
			}
		}
	}

	/**
	 * Reads the element from the local database by NFC tag, barcode or id, then pulls the failure
	 * list. A found element goes to updateWithElementInfo. A missing one closes the screen only
	 * when offline with no rawElement; otherwise the job queued by getEventRunnable is left to
	 * supply it.
	 */
	private val refreshRunnable = Runnable {
		if (!isAvailable()) return@Runnable
		if (readnfc) {
			ElementQuery.getAsync(
					nfcTag ?: "",
					object : QueryTransaction.QueryResultSingleCallback<Element> {
						override fun onSingleQueryResult(transaction: QueryTransaction<Any>?, result: Element?) {
							if (result != null) {
								updateWithElementInfo(result)
							} else if (!NetworkService.isOnline && rawElement == null) {
								toast(ViewR.string.unknown_tag_offline)
								finish()
							}
						}
					})
		} else if (readbarcode) {
			// This overload takes the callback before the barcode.
			ElementQuery.getAsync(object : QueryTransaction.QueryResultSingleCallback<Element> {
				override fun onSingleQueryResult(transaction: QueryTransaction<Any>?, result: Element?) {
					if (result != null) {
						updateWithElementInfo(result)
					} else if (!NetworkService.isOnline && rawElement == null) {
						toast(ViewR.string.unknown_tag_offline)
						finish()
					}
				}
			}, barcodeTag ?: "")
		} else {
			ElementQuery.getAsync(elementId, object : QueryTransaction.QueryResultSingleCallback<Element> {
				override fun onSingleQueryResult(transaction: QueryTransaction<Any>?, result: Element?) {
					if (result != null) {
						updateWithElementInfo(result)
					} else if (!NetworkService.isOnline && rawElement == null) {
						toast(ViewR.string.unknown_tag_offline)
						finish()
					}
				}
			})
		}
		try {
			// When offline, task counts are recomputed locally on whatever element is already
			// held.
			if (!NetworkService.isOnline) {
				element?.generateTaskCount()
			}
			pullList()
			alreadyLoaded = true
		} catch (e: Exception) {
			logE(TAG, "Unable to get element job.", e)
		}
	}

	override fun refresh() {
		super.refresh()
		postRefresh()
	}

	private fun postRefresh(eventResponse: Boolean = false) {
		// Removing before posting debounces the reload: two refresh calls 300 ms apart give one
		// run, 1000 ms after the second.
		handler.removeCallbacks(refreshRunnable)
		handler.postDelayed(refreshRunnable, 1000)

		// Event responses skip this step so that a finished element job does not queue another one
		// in a loop.
		if (!eventResponse) {
			handler.removeCallbacks(getEventRunnable)
			handler.postDelayed(getEventRunnable, 1000)
		}
	}

	private val getEventRunnable = Runnable {
		if (!isAvailable()) return@Runnable
		val getFromServer = !alreadyVisited
		alreadyVisited = true

		// Uses the same precedence as refreshRunnable; a null key for the chosen mode queues no
		// job at all.
		if (readnfc) {
			nfcTag?.let { JobsService.addJob(GetElementNFCJob(this, it, getFromServer)) }
		} else if (readbarcode) {
			barcodeTag?.let { JobsService.addJob(GetElementBarcodeJob(this, it, getFromServer)) }
		} else {
			elementId?.let { JobsService.addJob(GetElementJob(this, it, getFromServer)) }
		}
	}

	override fun onGetElementEvent(event: GetElementEvent) {
		// Event handling runs on the UI thread, and an error closes the screen after showing its
		// message.
		runOnUiThread {
			if (event.isWithError) {
				toast(event.message)
				finish()
			} else {
				val element = event.model
				stopLoading()
				// When the scanned code or tag has changed, the returned element replaces the id,
				// element and rawElement, and its id is stored in PreferenceService.elementId.
				if (event.changedMatrixCode || event.changedNfcTag) {
					toast(ViewR.string.element_code_changed)

					// Update the data
					if (element != null) {
						elementId = element.elementId
						this.element = element
						rawElement = element
						PreferenceService.elementId = elementId?.toString()
					}
				}

				// Reloads locally without queuing another job.
				postRefresh(true)
			}
		}
	}

	internal fun updateWithElementInfo(element: Element?) {
		// Skip UI updates when this screen is no longer the current fragment
		if (AppService.getInstance().currentFragment !is ElementMainFragment) return

		// A null element closes the screen only when offline; when online, the view stays as it
		// is.
		runOnUiThread {
			if (element == null) {
				if (!NetworkService.isOnline) {
					toast(ViewR.string.no_element_offline_please_download_work)
					finish()
				}
			} else {
				updateElement(element)
			}
		}
	}

	/**
	 * Applies a loaded element to the screen. The NFC gate runs first so that a blocked element is
	 * never shown. The element is then stored, the title, picture, buttons, status, address and
	 * location views are filled, and the binding model is set last. Any throw is logged and stops
	 * the remaining steps.
	 */
	private fun updateElement(element: Element) {
		try {
			try {
				// Blocks opening when preferences demand NFC, the user is not a super user, the
				// element has an NFC code and the screen was not opened from NFC; result 1 is
				// returned to the caller.
				if (PreferenceService.openElementByNFC == true && !PreferenceService.isSuperUser && element.nfcCode != null && !fromNfc) {
					toast(ViewR.string.element_cannot_be_opened_manually)
					setResult(1)
					finish()
					return
				}
			} catch (t: Throwable) {
				logE(TAG, "Unable to finish activity.", t)
			}

			element.let {
				Element.currentElement = it

				this.element = it
			}

			// Reset before switching so the task list opens only once per screen.
			if (openTaskList == true) {
				openTaskList = false
				changeFragment(ElementWorkTasksFragment())
			}
			try {
				currentActivity.invalidateOptionsMenu()
			} catch (t: Throwable) {
				logE(TAG, "Unable to invalidate options menu.", t)
			}

			// Update title
			if (element.type == "LOCAL") {
				if (element.localCodeLabel != "") {
					title = getString(ViewR.string.location) + " #" + element.localCodeLabel
				} else {
					title = getString(ViewR.string.location)
				}
			} else if (element.code != null && element.code != "" && element.code != "-") {
				title = getString(ViewR.string.title_element_main) + " #" + element.code
			} else {
				title = getString(ViewR.string.title_element_main)
			}
			// Saved as a string in preferences; a null localId keeps the previous value.
			if (element.localId != null) {
				PreferenceService.localId = "" + element.localId
			}

			val imageView = findViewById<ImageView>(R.id.profile_picture)
			val layoutView = findViewById<LinearLayout>(R.id.ll_profile_picture)
			// The small icon path is shown in place, while a tap opens the full profilePicturePath
			// in an external image viewer.
			if (element.haveProfilePicture()) {
				val path = (element.profilePicturePathIcon)
				if (!path.isNullOrEmpty() && imageView != null) {
					GlideApp.with(this).load(path).into(imageView)
				}

				val finalUrl = element.profilePicturePath
				layoutView?.setOnClickListener {
					val intent = Intent()
					intent.action = Intent.ACTION_VIEW
					intent.setDataAndType(Uri.parse(finalUrl), "image/*")
					startActivity(intent)
				}
			}
			// External elements hide the tasks, files, registry and same-location buttons; nothing
			// here shows them again.
			if (element.isExternal) {
				ViewUtils.setViewVisibility(btnAllTasks, View.GONE)
				ViewUtils.setViewVisibility(btnFiles, View.GONE)
				ViewUtils.setViewVisibility(btnRegistry, View.GONE)
				ViewUtils.setViewVisibility(btnSameLocalElements, View.GONE)
			}

			val layout = findViewById<LinearLayout>(R.id.loading_placeholder)
			if (layout != null) {
				ViewUtils.setViewVisibility(layout, View.GONE)
				loadedElement = true
			}

			// Each housekeeper text is shown only when its value is non-null. Both are left
			// untouched when there is no status id.
			if (element.housekeeperStatusId != null) {
				requireView().findViewById<TextView>(R.id.housekeeperAssetStatusObservation).visibility = if (element.housekeeperStatusObservation != null) {
					requireView().findViewById<TextView>(R.id.housekeeperAssetStatusObservation).text = element.housekeeperStatusObservation
					View.VISIBLE
				} else {
					View.GONE
				}

				requireView().findViewById<TextView>(R.id.housekeeperAssetStatus).visibility = if (element.housekeeperStatusValue != null) {
					requireView().findViewById<TextView>(R.id.housekeeperAssetStatus).text = element.housekeeperStatusValue
					View.VISIBLE
				} else {
					View.GONE
				}
			}

			val goTo = findViewById<View>(R.id.go_to_address) as? Button
			if (goTo != null) {
				// The maps button needs both coordinates, and its label depends on isLocal.
				if (element.latitude != null && element.longitude != null) {
					goTo.visibility = View.VISIBLE
					goTo.setOnClickListener { activity.openMaps(element.latitude ?: "", element.longitude ?: "") }
					goTo.text = getString(if (element.isLocal) ViewR.string.element_go_to_location else ViewR.string.element_go_to_equipment)
				} else {
					goTo.visibility = View.GONE
				}
			}

			val isElementLocal = element.type == "LOCAL"

			// The callback fills the building address, schedule and observation only for LOCAL
			// elements, on the UI thread and only while the fragment is still available. Each row
			// is hidden when its text is null or empty, and a null location changes nothing.
			locationInteractionController.setupWithLocationId(
					element.localId,
					isElementLocal,
					btnLocation,
					requireView().findViewById<ImageView>(R.id.locationIcon)
			) { location ->
				if (isElementLocal) {
					runOnUiThread {
						if (!isAvailable()) return@runOnUiThread
						if (location != null) {
							requireView().findViewById<TextView>(R.id.buildingAddress).run {
								if (location.address.isNotNullOrEmpty()) {
									text = location.address
									visibility = View.VISIBLE
								} else {
									visibility = View.GONE
								}
							}
							requireView().findViewById<TextView>(R.id.buildingSchedule).run {
								if (location.schedule.isNotNullOrEmpty()) {
									text = location.schedule
									visibility = View.VISIBLE
								} else {
									visibility = View.GONE
								}
							}
							requireView().findViewById<TextView>(R.id.buildingObservation).run {
								if (location.observation.isNotNullOrEmpty()) {
									text = location.observation
									visibility = View.VISIBLE
								} else {
									visibility = View.GONE
								}
							}
						}
					}
				}
			}

			// Set last so the bound layout sees the element after every step above.
			binding.setVariable(BR.model, element)
		} catch (t: Throwable) {
			logE(TAG, "Unable to update element.", t)
		}
	}

	override fun onClick(v: View) {
		// Ignore clicks until the element has loaded
		if (!loadedElement) return

		// Views are matched by identity against the fields found in onViewCreated.
		if (v === btnInfo) {
			changeFragment(ElementInfoFragment())
		} else if (v === btnRegistry) {
			startActivity(Intent(currentActivity, ElementRegistryActivity::class.java))
		} else if (v === btnCalendar) {
			// Without an elementId the calendar intent cannot be built, so an internal-error toast
			// is shown instead.
			elementId?.let {
				val intent = CalendarEventsActivity.buildIntent(currentActivity, it.toString())
				startActivity(intent)
			} ?: Toast.showShort(currentActivity, ViewR.string.error_internal)
		} else if (v === btnSameLocalElements) {
			val intentInfoList = Intent(currentActivity, InfoListActivity::class.java)
			intentInfoList.putExtra("info_type", "ELEMENT_SAME_LOCAL_ELEMENTS")
			intentInfoList.putExtra("internalTaskAction", "ELEMENT_SAME_LOCAL_ELEMENTS")
			intentInfoList.putExtra("id", elementId?.toString())
			intentInfoList.putExtra("taskAction", "get_element_same_local_elements")
			intentInfoList.putExtra("type", "element")
			startActivity(intentInfoList)
		} else if (v === btnExit) {
			activity.onBackPressed()
		} else if (v === btnFiles) {
			// Started for a result so that onActivityResult can react to the codes the child
			// screen returns.
			val intentFiles = Intent(app, FileListActivity::class.java)
			intentFiles.putExtra("object", "element")
			startActivityForResult(intentFiles, 0)
		} else if (v === btnAllTasks) {
			val intentAlltasks = Intent(app, ElementTasksActivity::class.java)
			intentAlltasks.putExtra("source", "element")
			startActivityForResult(intentAlltasks, 0)
		} else if (v === llSchedule) {
			changeFragment(ElementWorkTasksFragment())
		} else if (v === llFailure) {
			// The NEW_FAILURES flag picks either the newer failure list, started without a result,
			// or the older one, which receives the source and the element type.
			if (Feature.NEW_FAILURES) {
				startActivity(FailureListActivity.buildIntent(currentContext))
			} else {
				val intentFailureList = Intent(app, com.jallelio.ui.activity.failure.FailureListActivity::class.java)
				intentFailureList.putExtra("source", "element")
				element?.type?.let { intentFailureList.putExtra("type", it) }
				startActivityForResult(intentFailureList, 0)
			}
		} else if (v === llOtherCosts) {
			val intentOtherCosts = Intent(app, OtherCostListActivity::class.java)
			intentOtherCosts.putExtra("object", "element")
			startActivityForResult(intentOtherCosts, 0)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Dispatch is on resultCode alone, regardless of which screen returned; unknown codes are
		// ignored.
		when (resultCode) {
			// 666 means the element was deleted: its stored id is cleared and result 1 is passed
			// up before the screen closes.
			666 -> {
				this.toast(ViewR.string.delete_equipment_success)
				PreferenceService.elementId = ""
				setResult(1)
				finish()
			}
			1 -> {
				toast(ViewR.string.operation_success)
				refreshBinding()
			}
			// Re-applies the held element, subject to the same current-fragment check.
			753 -> updateWithElementInfo(element)
			// Clears the loading flags and rebinds the view.
			33 -> {
				loading = false
				alreadyLoaded = false
				refreshBinding()
			}
		}
	}
}
