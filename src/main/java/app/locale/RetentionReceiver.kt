/*
 * Turns the retention alarm broadcast into a notification: it makes sure the reminders channel
 * exists, picks a random message from RetentionAlarm's message ids, and posts it under a fixed id,
 * so a newer reminder replaces an older one still shown.
 */
package app.locale

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.norvelio.sevenminuteworkout.activities.ActivityMain
import res.DrawableRes
import res.StringRes

/**
 * Receives the retention alarm and shows one of its messages; the notification opens the app,
 * which cancels it (id 11).
 */
class RetentionReceiver : BaseBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel that already exists keeps the settings the user gave it, so doing
        // this on every alarm changes nothing after the first time.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(StringRes.noti_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms, and
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, ActivityMain::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableRes.ic_notification)
            .setContentTitle(context.getString(StringRes.appName))
            .setContentText(context.getString(RetentionAlarm.messageIds.random()))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "Reminders"
        const val NOTIFICATION_ID = 11
    }
}
