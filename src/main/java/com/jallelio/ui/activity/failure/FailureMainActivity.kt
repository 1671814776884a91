/*
 * Opens a failure's detail screen from remote and local ids passed as extras. buildIntent writes
 * only the ids it is given, and onCreate reads them back into properties. When the legacy extra is
 * set or offline failures are off, it shows FailureMainFragment. Otherwise a background task fills
 * missing local ids from the remote ones via repository DAOs, writes each result into both the
 * property and the intent, and only then attaches FailureDetailFragment on the UI thread.
 * onDestroy and the back handler act on the launch source and the schedule work id.
 */
package com.jallelio.ui.activity.failure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.failure.FailureMainFragment
import com.jallelio.ui.fragment.failure.v3.FailureDetailFragment
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import jallelio.activity.R
import org.koin.java.KoinJavaComponent

class FailureMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

    companion object {
        /**
         * Extra keys shared by buildIntent and onCreate. Remote ids use the plain keys and local
         * database ids use the LOCAL_ keys.
         */
        const val SCHEDULE_WORK_ID = "schedule_work_id"
        const val FAILURE_ID = "failure_id"
        const val EVENT_ID = "event_id"
        const val ELEMENT_ID = "element_id"
        const val LOCAL_SCHEDULE_WORK_ID = "local_schedule_work_id"
        const val LOCAL_FAILURE_ID = "local_failure_id"
        const val LOCAL_EVENT_ID = "local_event_id"
        const val LEGACY = "force_legacy"
        const val LEGACY_VISIT_ACTION = "force_legacy_visit_action"

        /**
         * Puts only non-null ids, so absent ones read back as null in onCreate. The legacy flags
         * and the source and type strings are always written.
         */
        fun buildIntent(context: Context, remoteScheduledWorkId: String? = null,
                        localScheduledWorkId: String? = null,
                        remoteFailureId: String? = null,
                        localFailureId: String? = null,
                        remoteEventId: String? = null,
                        localEventId: String? = null,
                        remoteElementId: String? = null,
                        source: String = "main",
                        type: String = "LOCAL",
                        legacy: Boolean = false,
                        forceLegacyVisitStart: Boolean = false
        ): Intent {

            val intent = Intent(context, FailureMainActivity::class.java)

            if (remoteScheduledWorkId != null)
                intent.putExtra(SCHEDULE_WORK_ID, remoteScheduledWorkId)

            if (localScheduledWorkId != null)
                intent.putExtra(LOCAL_SCHEDULE_WORK_ID, localScheduledWorkId)

            if (remoteFailureId != null)
                intent.putExtra(FAILURE_ID, remoteFailureId)

            if (localFailureId != null)
                intent.putExtra(LOCAL_FAILURE_ID, localFailureId)

            if (remoteEventId != null)
                intent.putExtra(EVENT_ID, remoteEventId)

            if (localEventId != null)
                intent.putExtra(LOCAL_EVENT_ID, localEventId)

            if (remoteElementId != null)
                intent.putExtra(ELEMENT_ID, remoteElementId)


            intent.putExtra(LEGACY, legacy)
            intent.putExtra("source", source)
            intent.putExtra("type", type)
            intent.putExtra(LEGACY_VISIT_ACTION, forceLegacyVisitStart)


            // With CLEAR_TOP, if an instance is already in the task, the activities above it are
            // closed instead of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            return intent
        }
    }

    /**
     * Filled from the intent in onCreate. Other code can read these, but only this class can
     * change them.
     */
    var scheduleWorkId: String? = null
        private set
    var failureId: String? = null
        private set
    var eventId: String? = null
        private set

    /**
     * Local database ids. In the offline branch they may be overwritten on a background thread
     * after onCreate returns.
     */
    var localScheduleWorkId: String? = null
        private set
    var localFailureId: String? = null
        private set
    var localEventId: String? = null
        private set

    /**
     * Resolved lazily through Koin on first access, which happens inside the background block.
     */
    private val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)
    /**
     * Kept for onDestroy. buildIntent defaults it to "main".
     */
    private var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        setTheme(R.style.RedTheme)

        super.onCreate(savedInstanceState)

        localScheduleWorkId = intent.getStringExtra(LOCAL_SCHEDULE_WORK_ID)
        scheduleWorkId = intent.getStringExtra(SCHEDULE_WORK_ID)

        localFailureId = intent.getStringExtra(LOCAL_FAILURE_ID)
        failureId = intent.getStringExtra(FAILURE_ID)

        localEventId = intent.getStringExtra(LOCAL_EVENT_ID)
        eventId = intent.getStringExtra(EVENT_ID)

        source = intent.getStringExtra("source")

        when {
            // Taken when forced by the extra or whenever offline failures are off. For example,
            // offlineFailures false shows FailureMainFragment even when legacy is false.
            intent.getBooleanExtra(LEGACY, false) || !PreferenceService.offlineFailures -> Executor.runOnUI {
                changeFragment(FailureMainFragment())
            }

            else -> {
                // The lookups run off the main thread, and the fragment is attached only after all
                // of them finish.
                Executor.doAsync {
                    if (scheduleWorkId.isNotNullOrEmpty()) {
                        // A remote id triggers a lookup only when no local id was passed. If no
                        // row matches, the local id stays as it was.
                        if (localScheduleWorkId.isNullOrEmpty())
                            repositoryManager.workScheduled.dao.getByRemoteId(scheduleWorkId)?.let {
                                localScheduleWorkId = it.id.toString()
                                // Stored in the intent as well as the property so that later
                                // readers of the intent see the resolved id.
                                intent.putExtra(LOCAL_SCHEDULE_WORK_ID, localScheduleWorkId)
                            }
                    }

                    if (eventId.isNotNullOrEmpty()) {
                        if (localEventId.isNullOrEmpty())
                            repositoryManager.workScheduledEvent.dao.getByRemoteId(eventId)?.let {
                                localEventId = it.id.toString()
                                intent.putExtra(LOCAL_EVENT_ID, localEventId)
                            }
                    }

                    // Looks up the passed local failure id; when no row matches, the passed value
                    // is kept. toLong throws on a non-numeric string.
                    if (localFailureId.isNotNullOrEmpty()) {
                        repositoryManager.failure.dao.get(localFailureId?.toLong())?.let {
                            localFailureId = it.id.toString()
                            intent.putExtra(LOCAL_FAILURE_ID, localFailureId)
                        }
                    }

                    // Runs after the local check without looking at localFailureId, so a matching
                    // remote row overrides any local id. Example: a passed local "5" and a remote
                    // id whose row is 9 end as "9".
                    if (failureId.isNotNullOrEmpty()) {
                        repositoryManager.failure.dao.getByRemoteId(failureId)?.let {
                            localFailureId = it.id.toString()
                            intent.putExtra(LOCAL_FAILURE_ID, localFailureId)
                        }
                    }

                    // The fragment change goes back to the UI thread.
                    Executor.runOnUI {
                        changeFragment(FailureDetailFragment())
                    }
                }
            }
        }
    }

    /**
     * Applies only to launches whose source is "main", the buildIntent default. It resets the
     * stored element id to an empty string, not null.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (source == "main") {
            PreferenceService.elementId = ""
        }
    }

    /**
     * Without a remote schedule work id, back finishes with result 33. The check is for null only,
     * so an empty string counts as present and takes normal back handling.
     */
    override fun onSuperBackPressed() {
        when {
            scheduleWorkId == null -> {
                setResult(33)
                finish()
            }
            else -> super.onSuperBackPressed()
        }
    }

}
