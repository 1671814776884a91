/*
 * Builds and posts a system notification about a scheduled housekeeping work item, from an action
 * string and a JSON payload. showNotification reads the work id and a fallback name from data. It
 * then calls fetchScheduledWork, which fetches the full scheduled work through Executor.doAsync,
 * saves it and passes the fetched name to a callback. That name is null if anything fails. The
 * callback chooses the texts by action, attaches a pending intent that opens the calendar events
 * screen above MainActivity, and posts the notification through NotificationService under a fixed
 * tag.
 */
package com.jallelio.ui.notification.housekeeper

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent

import com.google.gson.JsonObject
import com.jallelio.calendar.view.CalendarEventsActivity
import com.jallelio.ui.activity.MainActivity
import com.jallelio.v3.feature.notification.BaseNotification
import com.jallelio.v3.feature.notification.NotificationService
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.R

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.WorkInterface
import com.jallelio.domain.core.log.logW
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

import org.koin.java.KoinJavaComponent.inject

class HousekeeperNotification(
    override val userId: Long,
    override val whenTime: Long,
    override val action: String,
    override val data: JsonObject
) : BaseNotification {

    companion object {
        private const val TAG = "HousekeeperNotification"

        // Actions
        private const val ACTION_CANCELED = "ACTION_CANCELED"
        private const val ACTION_NEW_ASSIGNEE = "ACTION_NEW_ASSIGNEE"
    }

    private val notificationService: NotificationService by inject(NotificationService::class.java)

    override fun showNotification(context: Context) {
        // A missing id throws to the caller before any request is made. The name here is only a
        // fallback for when the fetched name is null.
        val scheduledWorkId = data.get("id")?.asString ?: throw Throwable("Invalid scheduled work id.")
        val workName = data.get("name")?.asString

        fetchScheduledWork(scheduledWorkId) { fullWorkName ->
            val notification = when (action) {
                ACTION_NEW_ASSIGNEE -> {
                    val title = context.getString(R.string.housekeeper_notification_new_assignee_title)
                    val message = context.getString(R.string.housekeeper_notification_new_assignee_message, fullWorkName ?: workName)
                    notificationService.getBuilder(context, title = title, text = message, whenTime = whenTime)
                }
                ACTION_CANCELED -> {
                    val title = context.getString(R.string.housekeeper_notification_canceled_title)
                    val message = context.getString(R.string.housekeeper_notification_canceled_message, fullWorkName ?: workName)
                    notificationService.getBuilder(context, title = title, text = message, whenTime = whenTime)
                }
                else -> {
                    throw Throwable("Invalid action.")
                }
            }.apply {
                // getNextId supplies a new request code for each notification, so
                // FLAG_UPDATE_CURRENT does not replace the pending intent of an earlier
                // notification.
                setContentIntent(getPendingIntent(context, notificationService.getNextId()))
            }.build()

            notificationService.notify(notification = notification, tag = TAG)
        }
    }

    /**
     * A failed fetch, parse or save still calls the callback, with null, so the notification falls
     * back to the payload name. Errors thrown by the callback are logged separately.
     */
    private fun fetchScheduledWork(scheduledWorkId: String, callback: (workName: String?) -> Unit) = Executor.doAsync {
        val wi = NetworkService.createServiceNewApi(WorkInterface::class.java)

        val fetchedName = try {
            val scheduledWork = wi.getScheduleWork(Security.getUuid(), DateTime.getNow(), scheduledWorkId).execute().body()
            // A null body and a body without scheduleWorkId are both rejected. The throw is caught
            // below, and the fetched name becomes null.
            if (scheduledWork?.scheduleWorkId == null) {
                throw Throwable("Invalid scheduled work.")
            }

            // The save runs before the name is returned, so a save error also yields null.
            scheduledWork.saveIfNotSaved()

            // The callback runs after the try, so it is called only once.
            scheduledWork.workName
        } catch (t: Throwable) {
            logW(TAG, "Unable to get scheduled work data from notification.", t)
            null
        }
        try {
            callback(fetchedName)
        } catch (t: Throwable) {
            logW(TAG, "Unable to show scheduled work notification.", t)
        }
    }

    /**
     * The back stack holds MainActivity's parents, then MainActivity, with CalendarEventsActivity
     * on top, so pressing back from the calendar returns to MainActivity.
     */
    private fun getPendingIntent(context: Context, requestCode: Int): PendingIntent {
        return TaskStackBuilder.create(context)
            .addParentStack(MainActivity::class.java)
            .addNextIntent(Intent(context, MainActivity::class.java))
            .addNextIntent(CalendarEventsActivity.buildIntent(context))
            .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
