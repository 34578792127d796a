/*
 * Handles the broadcast set by AlarmItem.schedule: loads the reminder named by the "alarmId"
 * extra, posts a notification that opens ActivityMain if the reminder is enabled and today's day
 * flag is set, and then schedules the next occurrence. Each alarm fires only once, so this call to
 * schedule is what keeps a reminder going day after day. The early returns for a missing extra or
 * a disabled reminder end that chain.
 */
package com.norvelio.sevenminuteworkout.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import res.DrawableRes;
import res.MipmapRes;

import androidx.core.app.NotificationCompat;
import res.StringRes;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    private void showReminderNotification(Context context) {

        // Create an intent to open the main activity when user taps on notification
        Intent notificationIntent = new Intent(context, ActivityMain.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing ActivityMain instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_CANCEL_CURRENT, each reminder replaces the previous content
        // intent.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel("Reminders", context.getResources().getString(StringRes.noti_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "Reminders");

        // Runs on every reminder so the channel exists before notify; creating a channel that
        // already exists keeps its user settings.
        manager.createNotificationChannel(notificationChannel);

        builder.setContentTitle(context.getResources().getString(StringRes.reminder_notification_title));
        builder.setContentText(context.getResources().getString(StringRes.workout_notif_summary));
        builder.setSmallIcon(DrawableRes.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), MipmapRes.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentIntent(notificationPendingIntent);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // Uses the fixed id 1, so a new reminder replaces one that is still showing.
        manager.notify(1, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an id there is nothing to load, so the problem is logged as a non-fatal and no
        // further alarm is scheduled.
        if (!intent.hasExtra("alarmId")) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("No extras alarm Id"));
            return;
        }
        // The -1 default cannot be used after the hasExtra check. getById throws if the row has
        // been deleted.
        AlarmItem alarmItem = AlarmItem.AlarmRepository.getById(context, intent.getLongExtra("alarmId", -1));

        // If alarm is not enabled, then do nothing and return
        if (!alarmItem.isEnabled()) return;

        // Calendar numbers the days SUNDAY=1 to SATURDAY=7, so each case reads days[value - 1].
        // For example, WEDNESDAY (4) checks days[3].
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if (alarmItem.getDays()[0]) showReminderNotification(context);
                break;
            case Calendar.MONDAY:
                if (alarmItem.getDays()[1]) showReminderNotification(context);
                break;
            case Calendar.TUESDAY:
                if (alarmItem.getDays()[2]) showReminderNotification(context);
                break;
            case Calendar.WEDNESDAY:
                if (alarmItem.getDays()[3]) showReminderNotification(context);
                break;
            case Calendar.THURSDAY:
                if (alarmItem.getDays()[4]) showReminderNotification(context);
                break;
            case Calendar.FRIDAY:
                if (alarmItem.getDays()[5]) showReminderNotification(context);
                break;
            case Calendar.SATURDAY:
                if (alarmItem.getDays()[6]) showReminderNotification(context);
                break;
        }

        // Reschedule the alarm for its next occurrence
        alarmItem.schedule(context);

    }
}
