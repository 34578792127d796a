/*
 * Posts the reminder notification: each intent handled on the IntentService worker thread builds
 * one notification with the app name and reminder message, which opens ActivityMain when tapped
 * and dismisses itself. The application context is captured in onCreate and passed to
 * showNotification, which uses it for the channel, the PendingIntent and the large icon.
 */
package com.norvelio.sevenminuteworkout.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;

public class NotificationShowService extends IntentService {

    private Context mContext;

    /**
     * No-argument constructor the system uses to create the service; the name labels its worker
     * thread.
     */
    public NotificationShowService() {
        super("NotificationShowService");
    }

    public NotificationShowService(String name) {
        super(name);
    }

    private void showNotification(Context context) {
        Intent notificationIntent = new Intent(this, ActivityMain.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing ActivityMain forward instead of stacking a
        // new copy on top of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code 0 and
        // intent before making this one.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context,
                0,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification must belong to a channel; the reminders' one is used.
        nm.createNotificationChannel(new NotificationChannel("Reminders",
                getString(R.string.notification_label_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Reminders");

        builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
        builder.setContentText(getApplicationContext().getResources().getString(R.string.notification_msg));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingNotificationIntent);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        Notification n = builder.build();
        // The fixed id 1 means a newer reminder replaces one still shown instead of adding a
        // second.
        nm.notify(1, n);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e("alarm", "Service: sendNotification" + System.currentTimeMillis());

        showNotification(mContext);


    }
}
