/*
 * Schedules a single exact wake-up alarm that broadcasts to RetentionReceiver a given number of
 * days ahead, replacing any earlier one. The PendingIntent is keyed by request code 999, so
 * cancelling and then setting it leaves at most one such alarm pending.
 */
package app.locale

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.norvelio.sevenminuteworkout.R
import java.util.Calendar

object RetentionAlarm {

    /**
     * Four message string resource ids, held in fixed order at indexes 0 to 3.
     */
    val messageIds = intArrayOf(
        R.string.RETENTION_ALARM_MESSAGE_1,
        R.string.RETENTION_ALARM_MESSAGE_2,
        R.string.RETENTION_ALARM_MESSAGE_3,
        R.string.RETENTION_ALARM_MESSAGE_4
    )

    /**
     * Adds daysFromNow as hours, so the default of 3 adds 72 hours. On API 31 and above, it
     * returns without scheduling when exact alarms are not allowed.
     */
    fun scheduleRetentionAlarm(context: Context, daysFromNow: Int = 3) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, daysFromNow * 24)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= 31) {
            if (!ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
                return
            }
        }

        val intent = Intent(context, RetentionReceiver::class.java).apply {
            putExtra("KeyExtraUserRetentionAlarm", 999)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 999, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)

        val currentTime = Calendar.getInstance()
        // With daysFromNow of 0, the target time was taken before currentTime, so it is not later
        // than currentTime. The alarm then fires about 24 hours out.
        if (calendar.timeInMillis > currentTime.timeInMillis) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
        } else {
            // Already past: push it one day further
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis + 86400000,
                pendingIntent
            )
        }
    }

}
