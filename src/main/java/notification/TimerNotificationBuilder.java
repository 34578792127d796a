package notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.norvelio.sevenminuteworkout.activities.ActivityTimer;

import res.DrawableRes;
import res.StringRes;

/**
 * The notification that stays while a workout runs; a tap returns to the timer screen.
 */
public final class TimerNotificationBuilder {

    private static final String CHANNEL_ID = "Workout";

    private TimerNotificationBuilder() {
    }

    public static Notification build(Context context) {
        return build(context, ActivityTimer.class);
    }

    /** The same notification, whose tap returns to the given timer screen. */
    public static Notification build(Context context, Class<? extends Activity> timerScreen) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(StringRes.noti_channel_workout), NotificationManager.IMPORTANCE_LOW));
        Intent intent = new Intent(context, timerScreen)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableRes.ic_notification)
                .setContentTitle(context.getString(StringRes.workout_in_progress))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
