/*
 * Hosts the work screen for one scheduled work and one event, whose ids arrive as string extras
 * set by buildIntent. getScheduleWork and getEvent query the database once with the base class's
 * operatorId and entityId and cache the row, while the setters replace the cached row and its id
 * together. The ids and the PreferenceService workId and elementId go into the saved state and are
 * read back on recreation, because onDestroy empties those shared values. An intent flag can
 * redirect back navigation to MainActivity.
 */
package com.jallelio.ui.activity.work

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.MainActivity
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.work.EXTRA_GO_HOME_ON_BACK_NAVIGATION
import com.jallelio.ui.fragment.work.WorkMainFragment
import com.jallelio.v3.provider.os.OS
import com.raizlabs.android.dbflow.sql.language.Select

class WorkMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

    var eventId: Int? = null
    var rawEvent: Event? = null
    var sWork: ScheduleWork? = null
    var scheduleWorkId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any failure while hiding the keyboard is swallowed so it cannot stop the screen from
        // opening.
        try {
            OS.hideKeyboard(this)
        } catch (e: Throwable) {
        }

        if (savedInstanceState == null) {
            // Extras are strings: toInt throws NumberFormatException on non-numeric text, while a
            // missing extra leaves the id null.
            scheduleWorkId =
                    intent?.getStringExtra(SCHEDULE_WORK_ID)?.toInt()

            eventId =
                    intent?.getStringExtra(EVENT_ID)?.toInt()

            changeFragment(WorkMainFragment())
        } else {
            // getInt returns 0 for a key that was never saved, and onSaveInstanceState skips null
            // ids, so an id that was null before recreation comes back as 0.
            scheduleWorkId = savedInstanceState.getInt("scheduleWorkId")
            eventId = savedInstanceState.getInt("eventId")
            // Restored here because the previous instance's onDestroy emptied these shared values
            // before this onCreate ran.
            PreferenceService.elementId = savedInstanceState.getString("elementId")
            PreferenceService.workId = savedInstanceState.getString("workId")
        }
    }

    override fun onBackPressed() {
        // With the flag set, MainActivity is started with CLEAR_TOP, which finishes every activity
        // above it, this one included, when it is already in the task; otherwise normal back
        // handling applies.
        if (intent.getBooleanExtra(EXTRA_GO_HOME_ON_BACK_NAVIGATION, false)) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    fun getParentViewPager(): ViewPager? {
        return viewPager
    }

    fun getEvent(): Event? {
        // A query that finds no row leaves rawEvent null, so the next call queries again.
        if (rawEvent == null) {
            rawEvent = Select().from(Event::class.java)
                .where(Event_Table.owner_operator_id.withTable().`is`(operatorId))
                .and(Event_Table.owner_entity_id.withTable().`is`(entityId))
                .and(Event_Table.event_id.withTable().`is`(eventId))
                .querySingle()
        }
        return rawEvent
    }

    /**
     * A null event also clears eventId, so a later getEvent queries with a null id.
     */
    fun setEvent(event: Event?) {
        rawEvent = event
        eventId = event?.eventId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        eventId?.let { outState.putInt("eventId", it) }
        scheduleWorkId?.let { outState.putInt("scheduleWorkId", it) }
        outState.putString("workId", PreferenceService.workId)
        outState.putString("elementId", PreferenceService.elementId)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        PreferenceService.elementId = ""
        PreferenceService.workId = ""
    }

    fun getScheduleWork(): ScheduleWork? {
        // Cached after the first hit; a miss leaves sWork null and the next call queries again.
        if (sWork == null) {
            sWork = Select().from(ScheduleWork::class.java)
                .where(ScheduleWork_Table.owner_operator_id.withTable().`is`(this.operatorId))
                .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(this.entityId))
                .and(ScheduleWork_Table.schedule_work_id.withTable().`is`(this.scheduleWorkId))
                .querySingle()
        }
        return sWork
    }

    /**
     * Replaces the cached row and its id together so getScheduleWork and the saved state agree.
     */
    fun setScheduleWork(scheduleWork: ScheduleWork) {
        sWork = scheduleWork
        scheduleWorkId = scheduleWork.scheduleWorkId
    }

    companion object {

        private const val SCHEDULE_WORK_ID = "schedule_work_id"
        private const val EVENT_ID = "event_id"

        /**
         * Ids are taken as strings because onCreate reads them with getStringExtra and parses them
         * with toInt.
         */
        fun buildIntent(
            context: Context,
            eventId: String,
            scheduleWorkId: String,
            assetId: String? = null
        ): Intent {
            return Intent(context, WorkMainActivity::class.java).apply {
                putExtra(EVENT_ID, eventId)
                putExtra(SCHEDULE_WORK_ID, scheduleWorkId)
                // The asset id goes under its own literal key and is not read anywhere in this
                // class.
                putExtra("EXTRA_ASSET_SCREEN_FLOW", assetId)
            }
        }
    }
}
