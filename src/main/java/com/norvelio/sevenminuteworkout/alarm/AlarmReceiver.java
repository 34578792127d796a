/*
 * Receives an alarm broadcast, looks up the alarm by the id in the intent, and posts a reminder
 * notification only if the alarm is enabled and today's weekday is ticked in its day flags. A
 * disabled alarm returns early; an enabled one calls schedule at the end whether or not a
 * notification was shown, so it re-arms itself. showNotification builds the same notification on
 * both paths, and on Android O and later it first registers a channel.
 */
package com.norvelio.sevenminuteworkout.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.reminder.AlarmItem;

import java.util.Calendar;

/**
 * Listens for Alarm actions and creates a Notification based on that
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Tapping the notification opens ActivityMain; SINGLE_TOP with CLEAR_TOP reuses an instance
     * already on the stack instead of stacking a new one. Request code 0 with FLAG_CANCEL_CURRENT
     * replaces any earlier pending intent for the same target. Both paths use notification id 1,
     * so a new reminder replaces the previous one rather than adding a second.
     */
    private void showNotification(Context context) {
        Intent notificationIntent = new Intent(context, ActivityMain.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O. Creating a channel whose id already exists does not add a
        // second channel, so this runs on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Reminders";
            String channelName = context.getResources().getString(R.string.notification_label_reminder);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            NotificationCompat.Builder b = new NotificationCompat.Builder(context.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
            b.setContentTitle(context.getResources().getString(R.string.app_name));
            b.setContentText(context.getResources().getString(R.string.notification_msg));
            b.setSmallIcon(R.drawable.ic_notification);
            b.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            b.setAutoCancel(true);
            b.setContentIntent(contentIntent);
            int NOTIFICATION_ID = 1;
            b.setDefaults(NotificationCompat.DEFAULT_SOUND);
            notificationManager.notify(NOTIFICATION_ID, b.build());
        } else {
            // Below O no channel is involved, so the builder takes only a context.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext());
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            mBuilder.setContentText(context.getResources().getString(R.string.notification_msg));
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            Notification notification = mBuilder.build();
            notificationManager.notify(1, notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id fails here with an exception instead of looking up an
        // arbitrary alarm.
        if (!intent.hasExtra("alarmId")) {
            throw new IllegalArgumentException("No alarm id was given ");
        }
        long alarmId = intent.getLongExtra("alarmId", -1);
        AlarmItem alarm = AlarmItem.AlarmRepository.getById(context, alarmId);
        if (!alarm.isEnabled()) {
            return;
        }
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and the days array is indexed from
        // Sunday, so each case reads index DAY_OF_WEEK minus 1. For example, Wednesday (4) reads
        // days[3].
        Calendar c = Calendar.getInstance();
        int currentDay = c.get(Calendar.DAY_OF_WEEK);
        switch (currentDay) {
            case Calendar.SUNDAY:
                if (alarm.getDays()[0]) {
                    showNotification(context);
                }
                break;
            case Calendar.MONDAY:
                if (alarm.getDays()[1]) {
                    showNotification(context);
                }
                break;
            case Calendar.TUESDAY:
                if (alarm.getDays()[2]) {
                    showNotification(context);
                }
                break;
            case Calendar.WEDNESDAY:
                if (alarm.getDays()[3]) {
                    showNotification(context);
                }
                break;
            case Calendar.THURSDAY:
                if (alarm.getDays()[4]) {
                    showNotification(context);
                }
                break;
            case Calendar.FRIDAY:
                if (alarm.getDays()[5]) {
                    showNotification(context);
                }
                break;
            case Calendar.SATURDAY:
                if (alarm.getDays()[6]) {
                    showNotification(context);
                }
                break;
            default:
                break;
        }
        // Runs after the day check whatever its result, so the alarm stays armed on days it does
        // not notify.
        alarm.schedule(context);

    }
}
