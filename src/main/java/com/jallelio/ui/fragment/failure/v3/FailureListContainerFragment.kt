/*
 * Loads pages of failures for a list screen, showing stored data and then data pulled by the view
 * model. getFailureList builds filter, order and paging values from preferences and the base
 * fragment's closed, type and elementId fields. It reads failures through the view model, converts
 * them to legacy Failure objects and passes them to the adapter on the UI thread. A first page
 * gets a new requestUuid, is shown at once from storage, and is shown again after the pull. Every
 * stage checks isAvailable first and stops if it is false.
 */
package com.jallelio.ui.fragment.failure.v3

import androidx.lifecycle.ViewModelProvider
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.model.FailureMigrations
import com.jallelio.database.model.Failure
import com.jallelio.database.model.File
import com.jallelio.ui.fragment.failure.FailureListContainerBaseFragment
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureListViewModel
import com.jallelio.v3.extensions.isTrue
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.jallelio.v3.ui.viewmodel.ViewModelFactory
import org.koin.java.KoinJavaComponent
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

class FailureListContainerFragment : FailureListContainerBaseFragment() {
    private val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)

    /**
     * Replaced only when a first page (offset 0) is requested; pullList reads the current value
     * when it is called.
     */
    private var requestUuid = Security.uuid

    /**
     * Created on first access and scoped to this fragment, with a factory that builds
     * FailureListViewModel with no arguments.
     */
    private val viewModel: FailureListViewModel by lazy {
        val factory = ViewModelFactory { FailureListViewModel() }

        ViewModelProvider(this, factory)[FailureListViewModel::class.java]
            ?: ViewModelProvider(this)[FailureListViewModel::class.java]
    }

    private fun generateRequestUuid(): String {
        requestUuid = Security.uuid

        return requestUuid
    }

    /**
     * Rebuilt on every read. A closed list uses the two completed states. Otherwise each
     * preference flag that is not false, including null, adds its states: with failurePaused null
     * and the other two flags false, the list is just PAUSED. With all three false, the list is
     * empty.
     */
    private val stateList: MutableList<String>
        get() {
            val list = mutableListOf<String>()

            if (closed) {
                list.run {
                    add("COMPLETED")
                    add("COMPLETED_CONFIRMED")
                }
            } else {
                if (PreferenceService.failureToBeApproved != false) {
                    list.add("WAITING_APPROVAL")
                }

                if (PreferenceService.failureActive != false) {
                    list.run {
                        add("WAITING_RESOLUTION")
                        add("IN_RESOLUTION")
                    }
                }

                if (PreferenceService.failurePaused != false) {
                    list.add("PAUSED")
                }
            }

            return list
        }

    /**
     * "start_date" becomes reportedAt for open lists and completedAt for closed ones; any other
     * value is passed through unchanged.
     */
    private val order: String
        get() = if (!closed && PreferenceService.failureOrderBy == "start_date") {
            "reportedAt"
        } else if (closed && PreferenceService.failureOrderBy == "start_date") {
            "completedAt"
        } else PreferenceService.failureOrderBy

    /**
     * Only one of equipment and location can be non-null: equipment when type is not "LOCAL",
     * location when it is.
     */
    private val equipment: EquipmentModel?
        get() = if ("LOCAL" != type) viewModel.getEquipment(elementId?.toString()) else null

    private val location: LocationModel?
        get() = if ("LOCAL" == type) viewModel.getLocation(elementId?.toString()) else null

    /**
     * toSet drops equal models before conversion. If isAvailable turns false partway through, the
     * partial list is returned and FailureMigrations.save() is skipped. A failure that has files
     * gets a single empty File, so only their presence is recorded.
     */
    private fun getLegacyList(list: List<FailureModel>): LinkedList<Failure> {
        val failureList = LinkedList<Failure>()

        if (!isAvailable) {
            return failureList
        }

        list.toSet().forEach {
            if (!isAvailable) {
                return failureList
            }

            val failure = FailureMigrations.getLegacyFailure(
                PreferenceService.entityId,
                repositoryManager,
                it,
                true
            )

            if (viewModel.getFilesOfFailure(it.id).isNotEmpty()) {
                failure.files = mutableListOf(File())
            }

            failureList.add(failure)
        }

        FailureMigrations.save()

        return failureList
    }

    public override fun getFailureList(offset: Int, checkReceiveFirst: Boolean) {
        Executor.doAsync {
            if (!isAvailable) {
                return@doAsync
            }

            // Holds the offset read by both callbacks; nothing here changes it.
            val correctOffset = AtomicInteger(offset)

            if (correctOffset.get() == 0) {
                generateRequestUuid()
            }

            startLoading()

            val states = this@FailureListContainerFragment.stateList
            val order = this@FailureListContainerFragment.order
            val desc = PreferenceService.failureOrderByDesc.isTrue
            // Pages count from 1. Offset 40 with a failureListSize of 20 gives page 3, and offset
            // 0 gives page 1.
            val page = correctOffset.get() / failureListSize + 1
            val equipment = this@FailureListContainerFragment.equipment
            val location = this@FailureListContainerFragment.location

            // Reads from storage with the same filters, using failureListSize as the page size. On
            // the UI thread, offset 0 replaces the items and updates the placeholder; any other
            // offset appends.
            val showListCallback = {
                val list = viewModel.getFailureList(
                    states,
                    order,
                    desc,
                    failureListSize,
                    correctOffset.get(),
                    this@FailureListContainerFragment.searchText,
                    equipment?.id,
                    location?.id
                )

                val legacyList = this@FailureListContainerFragment.getLegacyList(list)

                Executor.runOnUI {
                    if (!isAvailable) {
                        return@runOnUI
                    }

                    if (correctOffset.get() == 0) {
                        definePlaceholderVisibility(legacyList)

                        mAdapter?.resetItems(legacyList)
                    } else {
                        mAdapter?.addItems(legacyList)
                    }
                }
            }

            // The first page shows the stored failures first, then shows them again once the pull
            // has finished. Later pages are appended once, after the pull.
            if (correctOffset.get() == 0) {
                showListCallback()
            }

            viewModel.pullList(
                states,
                order,
                desc,
                page,
                failureListSize,
                requestUuid,
                this@FailureListContainerFragment.searchText,
                equipment,
                location
            ) {
                // Waits one second after the pull finishes, then runs the read again off the UI
                // thread. stopLoading runs right after that read is scheduled, so the refresh
                // indicator can stop before the new items appear.
                Executor.runOnUIDelayed(1000) {
                    if (!isAvailable) {
                        return@runOnUIDelayed
                    }

                    Executor.doAsync {
                        showListCallback()
                    }

                    stopLoading()
                }
            }
        }
    }

    /**
     * Calls super first, then checks isAvailable. The indicator change is posted to the UI thread,
     * so this can be called from a background thread.
     */
    override fun stopLoading() {
        super.stopLoading()

        if (!isAvailable) {
            return
        }

        runOnUiThread {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Called from the background executor in getFailureList, so the indicator change is posted to
     * the UI thread.
     */
    override fun startLoading() {
        super.startLoading()

        if (!isAvailable) {
            return
        }

        runOnUiThread {
            swipeRefreshLayout.isRefreshing = true
        }
    }
}
