/*
 * Adds a reminder through the reminders screen and follows its alarm through the shadow
 * AlarmManager as it is switched off, retimed, delivered, deleted and rescheduled after a boot.
 * addReminderAt730 leaves the screen and its list in fields for each test's own clicks.
 * reminderAlarms keeps only alarms whose PendingIntent targets AlarmReceiver, and next gives the
 * trigger time those alarms are expected to carry.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityReminders;
import com.norvelio.sevenminuteworkout.reminder.AlarmReceiver;
import com.norvelio.sevenminuteworkout.workers.WorkerResetAlarms;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** Reminders, from ActivityMain's menu. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends AppTest {

    private ActivityReminders reminders;
    private RecyclerView list;

    /**
     * Alarms without an operation, or whose saved Intent names another component, are left out, so
     * other scheduled work does not change the counts.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && AlarmReceiver.class.getName().equals(
                        shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }

    /**
     * Returns today at hour:minute with seconds and milliseconds zeroed, moved to tomorrow when
     * that time is not after now. At 08:00, next(7, 30) is tomorrow at 07:30; at 07:00 it is today
     * at 07:30.
     */
    private static long next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1);
        return at.getTimeInMillis();
    }

    /** Opens the screen from the menu and adds a reminder at 07:30 through the time picker. */
    private void addReminderAt730() {
        // Granted first, so the app may post notifications for the reminder.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.actionReminders);
        reminders = startedBy(main, ActivityReminders.class).get();
        list = reminders.findViewById(R.id.recyclerView);
        reminders.findViewById(R.id.addButton).performClick();
        pickTime(7, 30);
        // Saving is asynchronous, so this waits until the list holds exactly one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    private void pickTime(int hour, int minute) {
        // Idles first, so the picker's dialog fragment is attached and can be found by its tag.
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) reminders.getSupportFragmentManager().findFragmentByTag("TAG_timePicker");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    /**
     * Fires the alarm's PendingIntent and idles, so the receiver's work runs.
     */
    private void deliver(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addedReminderIsListedAndSwitchingItOffCancelsItsAlarm() {
        addReminderAt730();
        String time = ((TextView) row(list, 0).itemView.findViewById(R.id.text_time)).getText().toString();
        assertRoom(row(list, 0).itemView, R.id.button_edit, R.id.button_delete, R.id.switch_enabled, R.id.checkbox_day_6);
        assertEquals(true, time.contains("7:30"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = reminderAlarms();
        assertEquals(1, alarms.size());
        // The trigger is the next 07:30 as computed by next.
        assertEquals(next(7, 30), alarms.get(0).triggerAtTime);

        // Switching the reminder off removes its alarm.
        clickInRow(list, 0, R.id.switch_enabled);
        assertEquals(0, reminderAlarms().size());

        // A new time for the switched-off reminder is saved but not scheduled.
        clickInRow(list, 0, R.id.text_time);
        pickTime(8, 15);
        waitFor(() -> ((TextView) row(list, 0).itemView.findViewById(R.id.text_time)).getText().toString().contains("8:15"));
        assertEquals(0, reminderAlarms().size());
    }

    @Test
    public void deliveredAlarmNotifiesOnlyOnAnEnabledDayAndArmsTheNextDay() throws Exception {
        addReminderAt730();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Delivery posts notification 1, which opens ActivityMain, and one alarm is still
        // scheduled afterwards.
        deliver(reminderAlarms().get(0));
        assertNotNull(shadowOf(notifications).getNotification(1));
        Intent opened = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, reminderAlarms().size());

        // Clears notifications, so the null check below sees only the second delivery.
        notifications.cancelAll();
        // DAY_OF_WEEK minus 1 indexes boxes 0 to 6, and clicking today's box turns today off.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int[] boxes = {R.id.checkbox_day_0, R.id.checkbox_day_1, R.id.checkbox_day_2, R.id.checkbox_day_3,
                R.id.checkbox_day_4, R.id.checkbox_day_5, R.id.checkbox_day_6};
        clickInRow(list, 0, boxes[today]);
        // Delivered on a day that is now off, nothing is posted, yet an alarm stays set.
        deliver(reminderAlarms().get(0));
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(1, reminderAlarms().size());
    }

    @Test
    public void deletingRemovesTheRowAndTheAlarm() {
        addReminderAt730();
        clickInRow(list, 0, R.id.button_delete);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, reminderAlarms().size());
    }

    @Test
    public void afterABootTheStoredRemindersAreSetAgain() {
        addReminderAt730();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // Cancels the alarm by hand, so only the boot path can bring it back.
        alarmManager.cancel(reminderAlarms().get(0).operation);
        assertEquals(0, reminderAlarms().size());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The boot broadcast leads to WorkerResetAlarms. Once that work finishes, the alarm is
        // back at the same next 07:30.
        waitForWork(WorkerResetAlarms.class);
        assertEquals(1, reminderAlarms().size());
        assertEquals(next(7, 30), reminderAlarms().get(0).triggerAtTime);
    }
}
