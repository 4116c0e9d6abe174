/*
 * Turns each incoming Firebase data message into a high-priority system notification and stores
 * each newly issued registration token. onMessageReceived reads "title" and "body" from the data
 * payload, splits the body into inbox-style lines, makes sure the channel named by
 * R.string.channel_id exists, then posts the notification under a random id. onNewToken writes the
 * token to PrefsStore under "KEY_NOTIFICATION_ID".
 */
package jp.co.velrevo.fleekform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class MessagingService : FirebaseMessagingService() {
    private val logTag = "FirebaseMessagingService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val title = remoteMessage.data.get("title").toString()
        val body = remoteMessage.data.get("body").toString().let {
                variable: String -> variable
        }

        val inboxStyle = NotificationCompat.InboxStyle()
        // Each newline-separated piece of the body becomes one expanded line, so "a\nb" gives two
        // lines, while setContentText still shows the whole body when collapsed.
        for (noticeLine in body.split("\n")) {
            inboxStyle.addLine(noticeLine)
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, resources.getString(R.string.channel_id))
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.notification_icon))
            .setStyle(inboxStyle.setSummaryText("more"))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(soundUri)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every message, and re-creating an existing channel with the same id
            // leaves its importance unchanged.
            notificationManager.createNotificationChannel(NotificationChannel(resources.getString(R.string.channel_id),
                    resources.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        // A fresh random id per message means a later message does not normally replace an earlier
        // notification.
        val notificationId = UUID.randomUUID().hashCode()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (token != null) {
            // apply() queues the write, so the token may reach storage after this method returns.
            PrefsStore.getEditor().putString("KEY_NOTIFICATION_ID", token).apply()
        }
    }
}
