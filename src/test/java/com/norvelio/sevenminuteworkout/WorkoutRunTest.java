/*
 * Drives a whole workout through the UI under Robolectric and checks what it leaves behind: the
 * saved log, the post-workout screen, the trophy, the weight widget and the notification. Each
 * test first shortens the intervals through the main screen's options dialog. It then starts from
 * the pre-workout screen and builds the timer service by hand from the intent that screen sent.
 * Time moves only when the tests idle the main looper, one second per step, so every count of
 * seconds below is an exact number of timer ticks. For the timer screen to reach the service, the
 * service's binder must be registered with the application before that screen is created.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPostWorkout;
import com.norvelio.sevenminuteworkout.activities.ActivityPreWorkout;
import com.norvelio.sevenminuteworkout.activities.ActivityTimer;
import com.norvelio.sevenminuteworkout.services.ServiceTimer;
import com.norvelio.sevenminuteworkout.widget.WidgetWeightProvider;
import com.norvelio.sevenminuteworkout.workers.WorkerTrophyCheck;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.data.Trophy;
import app.data.WeightLog;
import app.data.WorkoutLog;

/** A workout run from the Workout tab's start button, with 5 s exercises and rests. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRunTest extends AppTest {

    /**
     * Set only in workoutRunsExercisesAndRestsAndIsSavedAtTheEnd; name() and counter() read it, so
     * they work only after that assignment.
     */
    private ActivityTimer timer;

    private String name() {
        return ((TextView) timer.findViewById(R.id.exerciseNameTxt)).getText().toString();
    }

    private String counter() {
        return ((TextView) timer.findViewById(R.id.counterText)).getText().toString();
    }

    static void seconds(int seconds) {
        // Each step moves the main looper's clock by one second and runs whatever falls due, so
        // seconds(n) advances the workout by n one-second ticks.
        for (int i = 0; i < seconds; i++) ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Lowers the two interval settings in the options dialog, five steps on one and one step on
     * the other, then confirms. The tests then count time as if exercises and rests each last 5 s,
     * so the 13-exercise workout takes 13 * 5 + 12 * 5 = 125 s.
     */
    static ActivityMain mainWithFiveSecondIntervals() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs what the activity posted during setup before the options icon is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.optionsIcon).performClick();
        AlertDialog durations = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 5; i++) durations.findViewById(R.id.amrap_decrement).performClick();
        durations.findViewById(R.id.emom_decrement).performClick();
        durations.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return main;
    }

    /** Starts the workout from the pre-workout screen, as its start button does. */
    private ServiceTimer start(ActivityMain main) {
        main.findViewById(R.id.startButton).performClick();
        ActivityPreWorkout pre = startedBy(main, ActivityPreWorkout.class).get();
        pre.findViewById(R.id.startButton).performClick();
        // Robolectric records startService instead of starting anything, so this takes the intent
        // the pre-workout start button sent and the service is built from it by hand.
        Intent start = shadowOf(app).getNextStartedService();
        // Delivers the intent with no flags and start id 1; the service is not registered for
        // binding here and no timer screen is created.
        return Robolectric.buildService(ServiceTimer.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void recoveryBlockAfterTheWorkoutDoesNotChangeWhatIsSaved() {
        ActivityMain main = mainWithFiveSecondIntervals();
        // Ticks the rest-block option on the main screen before the run starts.
        main.findViewById(R.id.restBlockCheckBox).performClick();
        start(main);
        // Get ready, the workout, get ready again, then 9 exercises of 20 s with rests of 5 s.
        seconds(10 + 125 + 10 + 9 * 20 + 8 * 5 + 1);
        WorkoutLog log = WorkoutLog.WorkoutLogDao.getAll(app).get(0);
        // Only the 125 s and the 13 exercises of the workout itself are saved; the block's 9
        // exercises and their time are not.
        assertEquals(13 * 5 + 12 * 5, log.getDuration());
        assertEquals(13, log.getExercisesCompleted());
    }

    @Test
    public void workoutRunsExercisesAndRestsAndIsSavedAtTheEnd() {
        // Logs a weight of 80 before the run, the value the weight widget must show at the end.
        WeightLog.WeightLogDao.insertWeight(app, 80);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Gives the widget update work a widget to draw into, read back through widgetId at the
        // end.
        int widgetId = widgets.createWidget(WidgetWeightProvider.class, R.layout.widget_weight);

        ActivityMain main = mainWithFiveSecondIntervals();
        main.findViewById(R.id.startButton).performClick();
        ActivityPreWorkout pre = startedBy(main, ActivityPreWorkout.class).get();
        RecyclerView list = pre.findViewById(R.id.exerciseList);
        // 13 exercises with a rest row between each two.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("X crunches", ((TextView) row(list, 0).itemView.findViewById(R.id.name)).getText().toString());
        assertRoom(row(list, 0).itemView, R.id.position, R.id.image, R.id.name, R.id.reps);

        pre.findViewById(R.id.startButton).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<ServiceTimer> service = Robolectric.buildService(ServiceTimer.class, start).create().startCommand(0, 1);
        // Hands this service's binder to any bindService for ServiceTimer's component; it must be
        // set before the timer screen below is created, or its binding reaches no service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceTimer.class), service.get().onBind(start));
        timer = startedBy(pre, ActivityTimer.class).get();
        // While the workout runs the service is in the foreground and has a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // 10 s to get ready, then the first exercise, then a rest before the second.
        assertEquals("Rest, next: X crunches", name());
        seconds(10);
        assertEquals("X crunches", name());
        seconds(5);
        assertEquals("Rest, next: Abs wheels", name());
        seconds(1);
        // One second into the 5 s rest, the counter reads 4.
        assertEquals("4", counter());

        timer.findViewById(R.id.extendRestBtn).performClick();
        seconds(1);
        // With the extend button and one more second, the counter reads 13 where it would
        // otherwise have read 3.
        assertEquals("13", counter());

        timer.findViewById(R.id.action_controlPlay).performClick();
        seconds(3);
        // The first press on play pauses: 3 s pass and the counter stays at 13.
        assertEquals("13", counter());
        // The options menu, opened and closed while paused, leaves the workout paused.
        timer.findViewById(R.id.action_control_menu).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        seconds(2);
        assertEquals("13", counter());
        timer.findViewById(R.id.action_controlPlay).performClick();

        // Next, pressed during the rest before Abs wheels, moves to the rest before the following
        // exercise; the saved log below still counts 13 exercises and 125 s, so neither the skip,
        // the pause nor the longer rest changes what is saved.
        timer.findViewById(R.id.action_controlNext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Rest, next: Alternate toe touchers", name());

        // 115 s covers the 5 s rest and the 11 remaining exercises of 5 s with the 10 rests
        // between them.
        seconds(5 + 11 * 10);
        assertTrue(timer.isFinishing());
        // The service stops itself; Android destroys it once the finished timer screen unbinds.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // No notification is left once the service has been destroyed.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        List<?> logs = WorkoutLog.WorkoutLogDao.getAll(app);
        assertEquals(1, logs.size());
        WorkoutLog log = (WorkoutLog) logs.get(0);
        assertEquals(13 * 5 + 12 * 5, log.getDuration());
        assertEquals(13, log.getExercisesCompleted());

        ActivityPostWorkout post = startedBy(timer, ActivityPostWorkout.class).get();
        assertEquals("7 minutes", ((TextView) post.findViewById(R.id.workoutNameText)).getText().toString());
        // 2:05 is the saved 125 s in minutes and seconds.
        assertEquals("Duration: 2:05", ((TextView) post.findViewById(R.id.durationText)).getText().toString());

        waitForWork(WorkerTrophyCheck.class);
        // The single saved workout is enough for the trophy with id 1 to be achieved once its
        // check work has run.
        assertTrue(Trophy.TrophyDao.load(app, 1).isAchieved());
        waitForWork(WorkerWidgetUpdate.class);
        TextView weight = widgets.getViewFor(widgetId).findViewById(R.id.widget_weight_value);
        // The widget shows the 80 logged at the start once its update work has run.
        assertEquals("80", weight.getText().toString());
    }

    @Test
    public void timerScreenIgnoresTapsBeforeTheServiceConnects() {
        ActivityMain main = mainWithFiveSecondIntervals();
        ServiceTimer service = start(main);
        // The binder is registered before the timer screen exists, as in the main test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceTimer.class), service.onBind(null));
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The pre-workout start button also starts the timer screen, right after the service.
        assertEquals(ActivityTimer.class.getName(), screen.getComponent().getClassName());
        // Only created and started, and the looper is not idled after it, so the taps below come
        // before the connection to the service is delivered; the test passes if they throw
        // nothing.
        ActivityController<ActivityTimer> controller = Robolectric.buildActivity(ActivityTimer.class, screen).create().start();
        controller.get().findViewById(R.id.action_controlPlay).performClick();
        controller.get().findViewById(R.id.action_controlNext).performClick();

        // A service only bound, never given a workout, is destroyed cleanly.
        Robolectric.buildService(ServiceTimer.class).create().destroy();
    }
}
