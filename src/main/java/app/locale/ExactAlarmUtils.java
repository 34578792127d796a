/*
 * Thin wrapper over AlarmManager.canScheduleExactAlarms, a method added in Android API 31.
 */
package app.locale;

import android.app.AlarmManager;

public abstract class ExactAlarmUtils {

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return alarmManager.canScheduleExactAlarms();
    }
}
