/*
 * Builds and posts Android notifications on two channels, a main one and a silent upload one. The
 * constructor sets up the properties first: preferences for a persisted id counter, a nullable
 * notification manager, and one reusable progress builder. init then creates the channels on Oreo
 * and later. getBuilder applies the shared appearance, then setBuilderFeedback fills in title,
 * text, time and optional progress. notify and cancel use the tagged system calls when a tag is
 * given. They do nothing and return null when no manager is available.
 */
package com.jallelio.v3.feature.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build.VERSION_CODES.O
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.jallelio.v3.extensions.next
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.view.R

class NotificationService(context: Context) {

    companion object {
        const val CHANNEL_MAIN = "Jallelio"
        const val CHANNEL_UPLOAD = "Upload"

        private const val PREFERENCES_NAME = "notification"
        /**
         * Text longer than this gets BigTextStyle so it can expand. For example, 40 characters
         * expands, but exactly 35 does not.
         */
        private const val TEXT_LIMIT = 35
        private const val KEY_NOTIFICATION_ID = "lastNotificationId"
    }

    private val preferences: SharedPreferences = Storage.getPreferences(context, PREFERENCES_NAME)
    /**
     * Every use goes through ?., so with no manager, channel creation, posting and cancelling all
     * silently do nothing.
     */
    private val notificationManager: NotificationManager? = OS.getNotificationManager(context)
    /**
     * Created once and shared by every showProgressNotification call. Each call mutates it, so
     * anything not reset, such as an earlier style, carries over.
     */
    private val progressBuilder = getBuilder(context, NotificationCompat.Builder(context, CHANNEL_UPLOAD))

    init {
        if (null != notificationManager) {
            if (OS.hasOreo()) {
                addChannel(CHANNEL_MAIN)
                addChannel(CHANNEL_UPLOAD, lights = false, vibration = false, sound = false, color = Color.WHITE)
            }
        }

    }

    @RequiresApi(O)
    private fun addChannel(name: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT, lights: Boolean = true, vibration: Boolean = true, sound: Boolean = true, @ColorInt color: Int = Color.BLUE): NotificationChannel {
        // The channel id and its user-visible name are the same string, so the constant is also
        // what users see.
        val channel = NotificationChannel(name, name, importance).apply {
            enableLights(lights)
            enableVibration(vibration)
            lightColor = color
            // Passing null removes the channel's sound, which keeps the upload channel silent.
            if (!sound) setSound(null, null)
        }
        this.notificationManager?.createNotificationChannel(channel)
        return channel
    }


    private fun setBuilderFeedback(notificationBuilder: NotificationCompat.Builder, title: String, text: String, whenTime: Long, progress: Int? = null): NotificationCompat.Builder {
        return notificationBuilder.apply {
            // The group key is the title, so notifications with the same title are bundled
            // together.
            setGroup(title)
            setContentTitle(title)
            setContentText(text)
            setWhen(whenTime)
            if (text.length > TEXT_LIMIT) {
                setStyle(NotificationCompat.BigTextStyle().bigText(text))
            }
            if (null != progress) {
                // Progress is determinate, measured out of a maximum of 100.
                setProgress(100, progress, false)
            }
        }
    }

    fun getBuilder(
        context: Context,
        notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_MAIN),
        title: String = context.getString(R.string.app_name),
        text: String = context.getString(R.string.notification_default_text),
        whenTime: Long = DateTime.currentTime
    ): NotificationCompat.Builder {
        notificationBuilder.apply {
            priority = NotificationCompat.PRIORITY_DEFAULT
            color = ContextCompat.getColor(context, R.color.true_blue)
            setSmallIcon(jallelio.activity.R.drawable.ic_notification_icon)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setCategory(Notification.CATEGORY_SOCIAL)
            setContentInfo(context.getString(R.string.app_name))
            setAutoCancel(true)
            setShowWhen(true)
            // Clears any content intent so callers attach their own afterwards, as
            // showPushNotification does.
            setContentIntent(null)
        }
        return setBuilderFeedback(notificationBuilder, title, text, whenTime)
    }

    fun getNextId(): Int {
        // Returns the stored value, or 0 when it is unset, and stores next for the following call.
        // apply writes asynchronously.
        val next = preferences.getInt(KEY_NOTIFICATION_ID, 0)
        preferences.edit().putInt(KEY_NOTIFICATION_ID, next.next).apply()
        return next
    }

    /**
     * The default id is fresh on every call. To update one progress notification in place, callers
     * must pass the same id and tag each time.
     */
    fun showProgressNotification(id: Int = getNextId(), tag: String, title: String, text: String, progress: Int, whenTime: Long, timeout: Long? = null) {
        val builder = setBuilderFeedback(progressBuilder, title, text, whenTime, progress)
        if (null != timeout) {
            builder.setTimeoutAfter(timeout)
        } else {
            // With no timeout, 0L is set so that a timeout left on the shared builder by an
            // earlier call does not persist.
            builder.setTimeoutAfter(0L)
        }
        val notification = builder.build()
        notify(id, notification, tag)
    }

    /**
     * A null or empty tag posts untagged. Posting again with the same id and tag replaces the
     * existing notification.
     */
    fun notify(id: Int = getNextId(), notification: Notification, tag: String? = null): Unit? =
        if (tag.isNullOrEmpty()) notificationManager?.notify(id, notification)
        else notificationManager?.notify(tag, id, notification)

    /**
     * A tagged notification is only cancelled when the same tag it was posted with is given.
     */
    fun cancel(id: Int, tag: String? = null): Unit? =
        if (tag.isNullOrEmpty()) notificationManager?.cancel(id)
        else notificationManager?.cancel(tag, id)
}
