/*
 * Drives screens, services and receivers through Robolectric, each launched from an Intent built
 * the way the app builds it. It then checks what they show, store, schedule or post. Activities
 * are mostly reached by having an ActivityMain start them and taking the launched screen through
 * startedBy, while services are built with Robolectric.buildService and followed until they stop
 * themselves. Stored state is set up through the app's own DAOs before the component under test
 * runs. Results are read back through those DAOs or through the Robolectric shadows of the system
 * managers.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityIntervalTimer;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPinCode;
import com.norvelio.sevenminuteworkout.activities.ActivityPostWorkout;
import com.norvelio.sevenminuteworkout.activities.ActivityWorkoutDetails;
import com.norvelio.sevenminuteworkout.alarm.AlarmRebootService;
import com.norvelio.sevenminuteworkout.notifications.NotificationShowService;
import com.norvelio.sevenminuteworkout.premium.PremiumActivity;
import com.norvelio.sevenminuteworkout.reminder.AlarmItem;
import com.norvelio.sevenminuteworkout.services.ServiceIntervalTimer;
import com.norvelio.sevenminuteworkout.services.ServiceTrophyCheck;
import com.norvelio.sevenminuteworkout.widget.WidgetWeightProvider;
import com.norvelio.sevenminuteworkout.widget.WidgetWeightService;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.data.Trophy;
import app.data.WeightLog;
import app.data.Workout;
import app.data.WorkoutLog;

/** Screens, services and receivers of older versions, each started by the Intent its own code builds. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionsTest extends AppTest {

    /**
     * Builds and sets up a main screen, then drains the main looper so work posted during setup
     * has run before a test uses it.
     */
    private static ActivityMain main() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Opens the pin screen from main with the given reason, taps each digit on its keypad, then
     * taps save. Each digit indexes keys, so it must be 0 to 9. The caller checks the returned
     * screen for finishing or for the wrong-pin icon.
     */
    private static ActivityPinCode typePin(ActivityMain main, int reason, int... digits) {
        ActivityPinCode.Launcher.start(main, reason);
        ActivityPinCode pin = startedBy(main, ActivityPinCode.class).get();
        // Keys are listed in digit order, so keys[d] is the button for digit d.
        int[] keys = {R.id.num_0_btn, R.id.num_1_btn, R.id.num_2_btn, R.id.num_3_btn, R.id.num_4_btn,
                R.id.num_5_btn, R.id.num_6_btn, R.id.num_7_btn, R.id.num_8_btn, R.id.num_9_btn};
        for (int digit : digits) pin.findViewById(keys[digit]).performClick();
        pin.findViewById(R.id.savePincode_fab).performClick();
        return pin;
    }

    @Test
    public void pinSavedWithReason51IsAcceptedWith52AndAWrongOneIsRefused() {
        ActivityMain main = main();
        // Saving 1, 9, 8, 4 under reason 51 finishes with RESULT_OK. The same digits under reason
        // 52 must then match what was saved.
        ActivityPinCode save = typePin(main, 51, 1, 9, 8, 4);
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());

        ActivityPinCode check = typePin(main, 52, 1, 9, 8, 4);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // One digit off keeps the screen open and shows the wrong-pin icon instead of finishing.
        ActivityPinCode wrong = typePin(main, 52, 1, 9, 8, 5);
        assertFalse(wrong.isFinishing());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.wrongPinCodeIcon_iv).getVisibility());
    }

    @Test
    public void detailsScreenListsTheWorkoutsExercises() {
        ActivityMain main = main();
        // Workout 1, loaded through the DAO, is handed to the details launcher.
        ActivityWorkoutDetails.Launcher.start(main, Workout.WorkoutDao.getById(app, 1));
        ActivityWorkoutDetails details = startedBy(main, ActivityWorkoutDetails.class).get();
        RecyclerView list = details.findViewById(R.id.recyclerWorkoutOverview);
        // 13 exercises and the 12 rests between them, at 30 s and 10 s each.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("X crunches", ((TextView) row(list, 0).itemView.findViewById(R.id.text_title)).getText().toString());
        // Worked: 13 × 30 s + 12 × 10 s = 390 + 120 = 510 s, shown as 8:30. Every character other
        // than digits and the colon is stripped, so any label around the time does not matter.
        assertEquals("8:30", ((TextView) details.findViewById(R.id.tv_workoutDuration)).getText().toString().replaceAll("[^0-9:]", ""));
    }

    @Test
    public void intervalTimerRunsWorkAndRestPausesSkipsAndSavesTheWorkoutAtTheEnd() {
        ActivityMain main = WorkoutRunTest.mainWithFiveSecondIntervals();
        // The service is started directly, with the workout parcel under the extra key the app
        // uses, before any screen exists.
        Intent start = new Intent(app, ServiceIntervalTimer.class).putExtra("keyWorkoutParcel", Workout.WorkoutDao.getById(app, 1));
        ServiceController<ServiceIntervalTimer> service = Robolectric.buildService(ServiceIntervalTimer.class, start).create().startCommand(0, 1);
        // Makes any bindService for this component, such as the timer screen's, connect to this
        // same service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceIntervalTimer.class), service.get().onBind(start));
        main.startActivity(new Intent(main, ActivityIntervalTimer.class));
        // The timer screen is built from the Intent main just started and taken no further than
        // started, so the two taps below come before postCreate and resume.
        ActivityController<ActivityIntervalTimer> screen = Robolectric.buildActivity(ActivityIntervalTimer.class, shadowOf(main).getNextStartedActivity()).create().start();
        // Taps before the service connects are ignored.
        screen.get().findViewById(R.id.fabPausePlay).performClick();
        screen.get().findViewById(R.id.fabNext).performClick();
        // The screen is brought to resumed and visible, and idling the looper afterwards delivers
        // the pending bind.
        ActivityIntervalTimer timer = screen.postCreate(null).resume().visible().get();
        ShadowLooper.idleMainLooper();
        TextView phase = timer.findViewById(R.id.tv_rest_work);
        TextView left = timer.findViewById(R.id.tv_time);
        TextView position = timer.findViewById(R.id.tv_currentExercise);

        // 5 s to get ready, then work and rest of 5 s each.
        WorkoutRunTest.seconds(5);
        assertEquals(timer.getString(R.string.interval_timer_work), phase.getText().toString());
        // At 11 s the first work period, from 5 to 10 s, is over and rest runs until 15 s. So 4 s
        // are left, and the position already reads 2/13.
        WorkoutRunTest.seconds(6);
        assertEquals(timer.getString(R.string.interval_timer_rest), phase.getText().toString());
        assertEquals("2/13", position.getText().toString());
        assertEquals("4", left.getText().toString());

        // While the timer is paused, 3 s pass and the countdown stays at 4.
        timer.findViewById(R.id.fabPausePlay).performClick();
        WorkoutRunTest.seconds(3);
        assertEquals("4", left.getText().toString());
        timer.findViewById(R.id.fabPausePlay).performClick();

        // Next skips the rest, and one second later the position has moved to 3/13.
        timer.findViewById(R.id.fabNext).performClick();
        WorkoutRunTest.seconds(1);
        assertEquals("3/13", position.getText().toString());

        // Runs the 11 remaining exercises at 5 s of work plus 5 s of rest each, with 5 s more.
        // After that the screen finishes, one WorkoutLog is stored and the post-workout screen is
        // started.
        WorkoutRunTest.seconds(5 + 11 * 10);
        assertTrue(timer.isFinishing());
        assertEquals(1, WorkoutLog.WorkoutLogDao.getAll(app).size());
        // The post-workout start is read from the application, not from the timer screen.
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPostWorkout.class.getName(), post.getComponent().getClassName());
        // A service only bound, never given a workout, is destroyed cleanly.
        Robolectric.buildService(ServiceIntervalTimer.class).create().destroy();
    }

    @Test
    public void noAdsScreenShowsTheUnpaidStateAndAPurchaseLeavesItUnpaid() {
        ActivityMain main = main();
        main.startActivity(new Intent(main, PremiumActivity.class));
        PremiumActivity premium = startedBy(main, PremiumActivity.class).get();
        TextView buy = premium.findViewById(R.id.purchaseButton);
        // The unpaid button shows the price. Tapping it only raises a toast saying the store is
        // not available, and the price label stays, so nothing was bought.
        assertEquals("$4.99", buy.getText().toString());
        buy.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The store is not available in this build", ShadowToast.getTextOfLatestToast());
        assertEquals("$4.99", buy.getText().toString());
    }

    @Test
    public void trophyServiceMarksTheTrophiesThatStoredWorkoutsReach() {
        // Stores one finished workout of 15 minutes with all 13 exercises, dated now, for the
        // service to find.
        WorkoutLog log = new WorkoutLog();
        log.setWorkoutId(1);
        log.setDuration(15 * 60);
        log.setExercisesCompleted(13);
        log.setTimestamp(System.currentTimeMillis());
        WorkoutLog.WorkoutLogDao.insert(app, log);
        ServiceTrophyCheck service = Robolectric.buildService(ServiceTrophyCheck.class, new Intent(app, ServiceTrophyCheck.class)).create().startCommand(0, 1).get();
        // The service works until it stops itself, so the trophy flags are read only after that.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Trophy 11 is a 10 minute workout, 12 a 20 minute one.
        assertTrue(Trophy.TrophyDao.load(app, 11).isAchieved());
        assertFalse(Trophy.TrophyDao.load(app, 12).isAchieved());
    }

    /**
     * Inserts a reminder whose flag for today's weekday is set to the argument, and returns its
     * row id parsed from the returned Uri. DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1
     * gives the 0 to 6 index; on a Wednesday, 4 becomes 3.
     */
    private long reminderForTodayEnabled(boolean today) {
        AlarmItem reminder = new AlarmItem();
        reminder.setDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, today);
        return ContentUris.parseId(AlarmItem.AlarmRepository.insert(app, reminder));
    }

    @Test
    public void oldAlarmReceiverNotifiesOnlyOnAnEnabledDay() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The broadcast carries the reminder's id under alarmId. With today switched off, no
        // notification 1 is posted.
        app.sendBroadcast(new Intent(app, com.norvelio.sevenminuteworkout.alarm.AlarmReceiver.class).putExtra("alarmId", reminderForTodayEnabled(false)));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(1));

        // A second reminder with today switched on does post notification 1.
        app.sendBroadcast(new Intent(app, com.norvelio.sevenminuteworkout.alarm.AlarmReceiver.class).putExtra("alarmId", reminderForTodayEnabled(true)));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void rebootServiceSetsTheStoredRemindersAgain() {
        // Two reminders exist and only one is on for today, yet the service schedules an alarm for
        // each.
        reminderForTodayEnabled(true);
        reminderForTodayEnabled(false);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        AlarmRebootService service = Robolectric.buildService(AlarmRebootService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void notificationServicePostsItsNotification() {
        // Started with a plain Intent. Once the service stops itself, notification 1's content
        // intent is unwrapped to check that tapping it opens ActivityMain.
        NotificationShowService service = Robolectric.buildService(NotificationShowService.class, new Intent(app, NotificationShowService.class)).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent opens = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void widgetServiceShowsTheLatestWeight() {
        // Stores 80 as the latest weight before the widget exists.
        WeightLog.WeightLogDao.insertWeight(app, 80);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WidgetWeightProvider.class, R.layout.widget_layout_weight);
        // The provider's own update of the new widget comes first.
        waitForWork(WorkerWidgetUpdate.class);
        // requestUpdate only starts the service. The test takes that started Intent from the
        // application and runs the service itself.
        WidgetWeightService.requestUpdate(app);
        WidgetWeightService service = Robolectric.buildService(WidgetWeightService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Idles the looper so the widget views pushed by the service are applied before tv_weight
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("80", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.tv_weight)).getText().toString());
    }
}
