/*
 * Builds and posts a system notification for a failure push message. showNotification picks a
 * titled builder from the action string, then fetchFailure loads the failure over the network
 * inside Executor.doAsync, saves it and hands it to a callback. The callback attaches a back-stack
 * PendingIntent and calls notify, which fills the body text and posts it under the failure id. A
 * missing id, an unknown action or a non-numeric id throws to the caller; errors during the fetch
 * or display are caught and logged instead.
 */
package com.jallelio.ui.notification.failure

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.gson.JsonObject
import com.jallelio.database.migrations.FailuresMigrations
import com.jallelio.database.model.Failure
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logW
import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FailureInterface
import com.jallelio.ui.activity.MainActivity
import com.jallelio.ui.activity.failure.FailureMainActivity
import com.jallelio.v3.extensions.join
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.feature.notification.BaseNotification
import com.jallelio.v3.feature.notification.NotificationService
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.view.R
import com.jallelio.view.feature.failure.FailureDetailActivity
import com.jallelio.view.feature.failure.FailureListActivity
import org.koin.java.KoinJavaComponent.inject

class FailureNotification(
        override val userId: Long,
        override val whenTime: Long,
        override val action: String,
        override val data: JsonObject) : BaseNotification {

    /**
     * Both dependencies are lazy Koin lookups, resolved on first access rather than at
     * construction.
     */
    private val repositoryManager: RepositoryManager by inject(RepositoryManager::class.java)
    private val notificationService: NotificationService by inject(NotificationService::class.java)

    override fun showNotification(context: Context) {
        // An absent "id" field gives null here; a value that is not a primitive makes asString
        // throw.
        val remoteIdStr: String? = this.data["id"]?.asString

        if (remoteIdStr == null) {
            throw Throwable("Null failure id.")
        } else {
            // The builder is created before the fetch and captured by the callback; only the
            // new-failure and new-responsible actions also report to Analytics.
            val notificationBuilder: NotificationCompat.Builder = when (action) {
                ACTION_NEW_FAILURE -> {
                    Analytics.sendNewFailureNotification()
                    notificationService.getBuilder(context, title = context.getString(R.string.notification_failure_new), whenTime = whenTime)
                }
                ACTION_NEW_RESPONSIBLE -> {
                    Analytics.sendFailureNewResponsibleNotification()
                    notificationService.getBuilder(context, title = context.getString(R.string.notification_failure_new_responsible), whenTime = whenTime)
                }
                ACTION_CLOSED_FAILURE -> {
                    notificationService.getBuilder(context, title = context.getString(R.string.notification_failure_completed), whenTime = whenTime)
                }
                ACTION_PAUSED_FAILURE -> {
                    notificationService.getBuilder(context, title = context.getString(R.string.notification_failure_paused), whenTime = whenTime)
                }
                ACTION_NEW_MESSAGE -> {
                    notificationService.getBuilder(context, title = context.getString(R.string.notification_failure_new_message), whenTime = whenTime)
                }
                else -> {
                    // An unknown action aborts before any network request is made.
                    throw Throwable("Invalid action.")
                }
            }


            // parseInt throws for a non-numeric id such as "12a" before the fetch starts.
            fetchFailure(Integer.parseInt(remoteIdStr)) { failure ->
                try {
                    // The local id may be null; it is used only by the detail intent built when
                    // Feature.NEW_FAILURES is off.
                    val localIdStr = FailuresMigrations.onFailureNotification(repositoryManager, failure)?.toString()
                    val localElementId = failure.localElementId

                    // PendingIntents that share a request code and an equal intent are merged
                    // under FLAG_UPDATE_CURRENT, so taking the code from getNextId keeps each
                    // notification's extras apart.
                    notificationBuilder.setContentIntent(getFailureIntent(context, remoteIdStr, localIdStr, localElementId?.toString(), notificationService.getNextId()))

                    notify(context, notificationBuilder, failure)
                } catch (e: Throwable) {
                    // Any error while building or posting is logged with the remote id and the
                    // failure; nothing is rethrown.
                    logE(TAG, "Unable to display notification for failure $remoteIdStr | $failure", e)
                }
            }
        }
    }

    /**
     * Feature.NEW_FAILURES chooses which list and detail activities are stacked; the caller passes
     * failure.localElementId as remoteElementId.
     */
    private fun getFailureIntent(c: Context, remoteFailureId: String, localFailureId: String?, remoteElementId: String?, requestCode: Int): PendingIntent {
        // Intents stack in order, so Back from the detail screen leads to the list and then
        // MainActivity; addParentStack first adds any manifest parents of MainActivity.
        return TaskStackBuilder.create(c)
                .addParentStack(MainActivity::class.java)
                .addNextIntent(Intent(c, MainActivity::class.java))
                .addNextIntent(
                        if (Feature.NEW_FAILURES) FailureListActivity.buildIntent(c)
                        else Intent(c, com.jallelio.ui.activity.failure.FailureListActivity::class.java).putExtra("source", "main")
                )
                .addNextIntent(
                        if (Feature.NEW_FAILURES) FailureDetailActivity.buildIntent(c, remoteFailureId)
                        else FailureMainActivity.buildIntent(c, remoteFailureId = remoteFailureId, localFailureId = localFailureId, remoteElementId = remoteElementId)
                )
                .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The callback runs only with a non-null failure that has a failureId; otherwise the error is
     * logged and no callback happens.
     */
    private fun fetchFailure(remoteId: Int, callback: (Failure) -> Unit) {
        Executor.doAsync {
            val fi = NetworkService.createServiceNewApi(FailureInterface::class.java)

            try {
                // execute() is a blocking Retrofit call, which is why it sits inside the async
                // block; body() is null for an unsuccessful response.
                val failure = fi.getFailure(Security.getUuid(), DateTime.getNow(), remoteId).execute().body()

                // A null body and a body without failureId both go to the catch below.
                if (failure == null || failure.failureId == null) throw Throwable("Invalid failure.")

                // The failure is saved before the callback reads it.
                failure.saveIfNotSaved()

                callback(failure)
            } catch (e: Throwable) {
                logW(TAG, "Unable to get failure data from notification.", e)

                // Errors from the request, validation or save land here; the callback catches its
                // own.
                Analytics.sendNotificationFailure()
            }
        }
    }

    internal fun notify(context: Context, notificationBuilder: NotificationCompat.Builder, failure: Failure) {
        // Without a failureId nothing is posted; fetchFailure already rejects such failures.
        val notificationId = failure.failureId ?: return

        notificationBuilder.setContentText(failure.priorityTextTranslated)
        // The expanded text stacks priority, problem with description, client name with code,
        // local code with name, an optional reporter line and the id, each pair joined with " - ";
        // for failure 42 it ends with "\nID: 42".
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(failure.priorityTextTranslated
                        .plus("\n")
                        .plus(" - ".join(failure.problemName, failure.description))
                        .plus("\n")
                        .plus(" - ".join(failure.clientName, failure.clientCode))
                        .plus("\n")
                        .plus(" - ".join(failure.localFullCode, failure.localFullName))
                        .plus(failure.reporterFullName
                                .let {
                                    // A null or empty reporter name adds nothing, so no blank
                                    // reported-by line appears.
                                    if (it == null || it.isEmpty()) ""
                                    else "\n".plus(context.getString(R.string.reported_by)).plus(" ").plus(failure.reporterFullName)
                                })
                        .plus("\nID: ")
                        .plus(notificationId)
                )
        )

        // The failure id doubles as the notification id, posted with TAG.
        notificationService.notify(notificationId, notificationBuilder.build(), TAG)
    }

    companion object {
        private const val ACTION_NEW_MESSAGE = "NEW_MESSAGE"
        private const val ACTION_NEW_FAILURE = "NEW_FAILURE"
        private const val ACTION_NEW_RESPONSIBLE = "NEW_RESPONSIBLE"
        private const val ACTION_PAUSED_FAILURE = "PAUSED_FAILURE"
        /**
         * This constant matches the payload string COMPLETED_FAILURE, not a CLOSED value.
         */
        private const val ACTION_CLOSED_FAILURE = "COMPLETED_FAILURE"
        private const val TAG = "FailureNotification"
    }
}
