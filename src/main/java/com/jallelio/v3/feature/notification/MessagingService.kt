/*
 * Receives Firebase Cloud Messaging messages for the signed-in user and turns them into
 * notifications. A message with a notification part is shown directly by showPushNotification. A
 * data-only message goes to every subscribed topic whose key appears in its data. If it also names
 * a recipient matching the current user, it goes to the one payload handler registered for its
 * "type". The topic set and payload map live in the companion, so every service instance and any
 * other caller share them. Each instance's init registers the "failures" and "housekeeping"
 * handlers there.
 */
package com.jallelio.v3.feature.notification

import android.content.Context
import android.content.Intent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.log.logW
import com.jallelio.domain.core.push.PushServiceInterface
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.ui.activity.MainActivity
import com.jallelio.ui.notification.failure.FailureNotification
import com.jallelio.ui.notification.housekeeper.HousekeeperNotification
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.view.R
import com.jallelio.view.extensions.assertValidSession
import org.koin.java.KoinJavaComponent.inject

class MessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MessagingService"
        /**
         * Shared by all instances. Because it is a set, adding a topic already present by its
         * equals has no effect. Topics are dispatched in this set's iteration order.
         */
        internal val topicSet: MutableSet<Topic> = mutableSetOf()
        /**
         * Keyed by payload type, so each type has at most one handler, and a later subscription
         * for the same type replaces the earlier one.
         */
        internal val payloadMap = LinkedHashMap<String, Payload>()

        /**
         * Subscribes with Firebase by topic name and also records the topic locally, so
         * onMessageReceived can route matching data to its callback.
         */
        fun subscribeToTopic(topic: Topic) {
            Firebase.messaging.subscribeToTopic(topic.name)
            topicSet.add(topic)
        }

        fun unsubscribeToTopic(topic: Topic) {
            Firebase.messaging.unsubscribeFromTopic(topic.name)
            topicSet.remove(topic)
        }

        fun subscribeToPayload(payload: Payload) {
            payloadMap[payload.type] = payload
        }

        /**
         * Removes by type alone, so it drops whichever handler currently holds that type, even if
         * that is a different object.
         */
        fun unsubscribeToPayload(payload: Payload) {
            payloadMap.remove(payload.type)
        }
    }

    /**
     * name is the Firebase topic to subscribe to. key is the data field whose presence triggers
     * callback.
     */
    interface Topic {
        val name: String
        val key: String
        val callback: (Context, Long, RemoteMessage) -> Unit
    }

    interface Payload {
        val type: String
        val callback: (Context, Long, RemoteMessage) -> Unit
    }

    private val notificationService: NotificationService by inject(NotificationService::class.java)
    private val pushService: PushServiceInterface by inject(PushServiceInterface::class.java)

    /**
     * Runs for every new service instance. Since the map is keyed by type, re-registering replaces
     * the previous handlers rather than adding more.
     */
    init {
        subscribeToPayload(object : Payload {
            override val type = "failures"
            // Needs the "action" field and a "data" field that parses as a JSON object. If either
            // is missing, the lambda throws, and the try in onMessageReceived catches and logs it,
            // so nothing is shown.
            override val callback: (context: Context, userId: Long, message: RemoteMessage) -> Unit =
                { context, userId, message ->
                    val data = message.data
                    val whenTime = message.sentTime
                    val action = data["action"] ?: throw(Throwable("Invalid notification action payload."))
                    val payload = Serializer.toJsonObject(data["data"]) ?: throw(Throwable("Invalid notification data payload."))
                    FailureNotification(userId, whenTime, action, payload).showNotification(context)
                }
        })
        subscribeToPayload(object : Payload {
            override val type = "housekeeping"
            // Same parsing and failure rules as the "failures" handler, but it displays a
            // HousekeeperNotification.
            override val callback: (context: Context, userId: Long, message: RemoteMessage) -> Unit =
                { context, userId, message ->
                    val data = message.data
                    val whenTime = message.sentTime
                    val action = data["action"] ?: throw(Throwable("Invalid notification action payload."))
                    val payload = Serializer.toJsonObject(data["data"]) ?: throw(Throwable("Invalid notification data payload."))
                    HousekeeperNotification(userId, whenTime, action, payload).showNotification(context)
                }
        })

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Passes the refreshed token to the push service so the backend can address this device.
        pushService.onTokenRefreshed(token)
    }

    override fun onMessageSent(id: String) {
        super.onMessageSent(id)
    }

    override fun onSendError(id: String, error: Exception) {
        super.onSendError(id, error)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        assertValidSession()
        logI(TAG, "New message ${message.messageType} ${message.messageId} from: ${message.from} at: ${message.sentTime}")
        // A value of -1 means no user is signed in, and the message is dropped before any
        // dispatch.
        val userId = currentUserId
        if (userId == -1L) {
            logW(TAG, "Dropping notification, invalid user id")
            return
        }
        // Messages carrying a notification part skip both topic and payload dispatch entirely.
        if (null != message.notification) {
            // if New Push
            showPushNotification(message)
            return
        }
        val data = message.data
        // Each topic has its own try, so one failing callback neither stops the others nor blocks
        // the recipient dispatch below.
        topicSet.forEach { topic ->
            try {
                if (data.containsKey(topic.key)) topic.callback(this, userId, message)
            } catch (e: Throwable) {
                logE(TAG, "Unable to process topic.", e)
            }
        }
        // Payload dispatch happens only when recipient_id is present. The check compares strings:
        // "42" matches user 42, but "042" does not and the message is dropped.
        val recipientId = data["recipient_id"]
        if (null != recipientId) {
            if (recipientId != userId.toString()) {
                logE(TAG, "Logged user $userId differs from request recipient $recipientId.")
                return
            }
            try {
                // A missing type, or a type with no subscribed handler, throws into the catch
                // below and is only logged.
                val type = data["type"] ?: throw(Throwable("No notification type payload."))
                val payload = payloadMap[type] ?: throw(Throwable("Type payload not subscribed."))
                payload.callback(this, userId, message)
            } catch (e: Throwable) {
                logE(TAG, "Unable to show notification.", e)
            }
        }
    }

    /**
     * Missing title or body fall back to the app name and the default notification text.
     */
    private fun showPushNotification(message: RemoteMessage) {
        val title = message.notification?.title ?: getString(R.string.app_name)
        val text = message.notification?.body ?: getString(R.string.notification_default_text)
        val whenTime = message.sentTime
        val builder = notificationService.getBuilder(this, title = title, text = text, whenTime = whenTime)
        val data = message.data
        var intent: Intent? = null
        // The checks run in order url, email, call, and each later match overwrites the intent. So
        // if both url and call are present, the call intent wins.
        if (data.isNotNullOrEmpty()) {
            val action = data["url"]
            val mail = data["email"]
            val call = data["call"]
            if (null != action) {
                intent = IntentCreator.getActionIntent(action)
            }
            if (null != mail) {
                intent = IntentCreator.getEmailIntent(mail)
            }
            if (null != call) {
                intent = IntentCreator.getCallIntent(call)
            }
        }
        // With no usable data field, tapping the notification opens MainActivity.
        val pendingIntent = IntentCreator.getPendingIntent(this, intent ?: Intent(this, MainActivity::class.java))
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // No id is passed, so notify draws a fresh one from getNextId. Each push therefore appears
        // separately instead of replacing the previous one.
        notificationService.notify(notification = notification, tag = TAG)
        Analytics.sendNotification()
    }
}
