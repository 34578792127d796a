/*
 * Drives ActivityMain's Exercises and Trophies tabs end to end under Robolectric. Each test opens
 * the main screen on one tab, waits for its list adapter, then clicks rows and follows the
 * activities they start with AppTest's helpers. Custom exercises go through the create and edit
 * form and return to the main screen by replaying its lifecycle. The trophy test seeds workout
 * logs and runs the trophy worker before it opens the tab. openTab sets the controller and main
 * fields that the other helpers use, so it must run first.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityCreateEditExercise;
import com.norvelio.sevenminuteworkout.activities.ActivityExerciseVideo;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPremium;
import com.norvelio.sevenminuteworkout.views.TrophyView;
import com.norvelio.sevenminuteworkout.workers.WorkerTrophyCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.Trophy;
import app.data.WorkoutLog;
import workout.data.RemindersContract;

/** The Exercises tab with custom exercises, and the Trophies tab with the trophy check. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTrophiesTest extends AppTest {

    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    /**
     * Builds a new ActivityMain, selects the tab at position and returns the list with listId,
     * waiting until its adapter is set, since rows cannot be read before then.
     */
    private RecyclerView openTab(int position, int listId) {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        MainScreenTest.selectTab(main, position);
        RecyclerView list = main.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Back from another screen: the main screen resumes. */
    private void backToMain() {
        // Pause and stop stand for the main screen going behind the started form; restart, start
        // and resume bring it back, so whatever the screen does on return has run before the next
        // check.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lays the grid out through row and reads the name text of the row at position.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private void saveForm(ActivityCreateEditExercise form, String name) {
        ((EditText) form.findViewById(R.id.exerciseNameInput)).setText(name);
        form.findViewById(R.id.saveButton).performClick();
        // isFinishing confirms that the save click closed the form; Robolectric does not bring the
        // main screen back by itself, so backToMain follows.
        assertTrue(form.isFinishing());
        backToMain();
    }

    @Test
    public void exercisesTabListsTheBuiltInExercisesAndOneOpensTheVideoScreen() {
        RecyclerView grid = openTab(2, R.id.exercises_recycler);
        // A new list holds only the 62 built-in exercises, and a built-in row keeps its delete
        // control INVISIBLE.
        assertEquals(62, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(grid, 0).itemView.findViewById(R.id.delete).getVisibility());
        clickInRow(grid, 0, R.id.row);
        // startedBy checks that the click asked for ActivityExerciseVideo and starts it with that
        // intent; its title must be the first built-in exercise's name.
        ActivityExerciseVideo video = startedBy(main, ActivityExerciseVideo.class).get();
        assertEquals("X crunches", video.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void customExerciseIsCreatedRenamedDeletedAndBroughtBack() {
        RecyclerView grid = openTab(2, R.id.exercises_recycler);
        // The fab on this tab opens the create form.
        main.findViewById(R.id.fab).performClick();
        saveForm(startedBy(main, ActivityCreateEditExercise.class).get(), "Jumping jacks");
        // The new exercise comes after the 62 built-ins, so the count reaches 63 and it sits at
        // index 62 with a VISIBLE delete control.
        waitFor(() -> grid.getAdapter().getItemCount() == 63);
        assertEquals("Jumping jacks", name(grid, 62));
        assertEquals(View.VISIBLE, row(grid, 62).itemView.findViewById(R.id.delete).getVisibility());

        clickInRow(grid, 62, R.id.edit);
        // The edit form must open prefilled with the exercise's current name.
        ActivityCreateEditExercise edit = startedBy(main, ActivityCreateEditExercise.class).get();
        assertEquals("Jumping jacks", ((EditText) edit.findViewById(R.id.exerciseNameInput)).getText().toString());
        saveForm(edit, "Star jumps");
        // The rename must update row 62 in place; the count staying at 63 shows that no second row
        // was added.
        waitFor(() -> "Star jumps".equals(name(grid, 62)));
        assertEquals(63, grid.getAdapter().getItemCount());

        clickInRow(grid, 62, R.id.delete);
        // The row leaves the list, and the snackbar shown afterwards has an action found by
        // Material's snackbar_action id; clicking it must bring back the same exercise, under its
        // new name, at index 62.
        waitFor(() -> grid.getAdapter().getItemCount() == 62);
        View undo = main.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 63);
        assertEquals("Star jumps", name(grid, 62));
    }

    /**
     * Inserts a log for workout 1, with 13 exercises completed, timestamped now and lasting the
     * given number of seconds.
     */
    private static void log(android.content.Context context, int seconds) {
        WorkoutLog log = new WorkoutLog();
        log.setWorkoutId(1);
        log.setDuration(seconds);
        log.setExercisesCompleted(13);
        log.setTimestamp(System.currentTimeMillis());
        WorkoutLog.WorkoutLogDao.insert(context, log);
    }

    @Test
    public void trophiesTabShowsTheHeadersAndTheTrophiesTheCheckAchieved() {
        // Two logs of 420 s and 600 s: 2 workouts, a longest of 600 s = 10 min, and a total of
        // 1020 s = 17 min, which the headers below must show.
        log(app, 420);
        log(app, 600);
        // start() queues the check through the WorkManager that AppTest sets up, and waitForWork
        // waits until every request tagged with the worker's class name has finished.
        WorkerTrophyCheck.start();
        waitForWork(WorkerTrophyCheck.class);
        // Trophy 1 must be achieved after these two logs as well.
        assertTrue(Trophy.TrophyDao.load(app, 1).isAchieved());
        // A single workout of 10 minutes reaches trophy 11, not 12 (20 minutes).
        assertTrue(Trophy.TrophyDao.load(app, 11).isAchieved());
        assertFalse(Trophy.TrophyDao.load(app, 12).isAchieved());

        RecyclerView grid = openTab(3, R.id.trophies_recycler);
        // The grid mixes headers and trophies: rows 2, 7 and 12 are headers, and rows 8 and 9 hold
        // trophies 11 and 12, whose activated state must match what the worker stored.
        assertEquals("Workouts: 2", ((TextView) row(grid, 2).itemView.findViewById(R.id.text_header)).getText().toString());
        assertEquals("Longest workout: 10 min", ((TextView) row(grid, 7).itemView.findViewById(R.id.text_header)).getText().toString());
        assertEquals("Total time: 17 min", ((TextView) row(grid, 12).itemView.findViewById(R.id.text_header)).getText().toString());
        TrophyView eleven = row(grid, 8).itemView.findViewById(R.id.trophy_view);
        TrophyView twelve = row(grid, 9).itemView.findViewById(R.id.trophy_view);
        assertTrue(eleven.isActivated());
        assertFalse(twelve.isActivated());

        // Clicking row 8 must open an AlertDialog whose message is the trophy_view_1st_trophy
        // string.
        clickInRow(grid, 8, R.id.trophy_container);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.trophy_view_1st_trophy),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Row 1 leads to ActivityPremium instead; startedBy fails the test if anything else
        // starts.
        clickInRow(grid, 1, R.id.trophy_container);
        startedBy(main, ActivityPremium.class);

        // Each result of the trophies loader replaces the reminders loader, whose cursor is
        // closed when the screen goes.
        backToMain();
        // After two returns, exactly one reminders cursor is open, so the earlier ones were closed
        // when they were replaced, and destroy must close the last one.
        backToMain();
        assertEquals(1, remindersCursors());
        controller.pause().stop().destroy();
        assertEquals(0, remindersCursors());
    }

    /**
     * Counts the content observers the shadow resolver holds for the reminders URI, which the test
     * takes as the number of open reminders cursors.
     */
    private int remindersCursors() {
        return shadowOf(app.getContentResolver()).getContentObservers(RemindersContract.CONTENT_URI).size();
    }
}
