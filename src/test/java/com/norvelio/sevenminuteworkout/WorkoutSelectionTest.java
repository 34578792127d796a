/*
 * Tests the workout selector that the main screen opens, under Robolectric. They pick a free
 * workout and send an unpaid user to the premium screen. A paid user takes a custom workout
 * through its whole life: create, reorder, view, rename, delete and undo. They also check the
 * overview and video screens. Robolectric only records the activities a screen starts, so each
 * result is passed back by hand with receiveResult, and lists that fill later are waited for
 * before a row is used. The main field keeps the main screen from openSelector so that
 * returnToMain can deliver the selector's result to it.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityCreateCustomWorkout;
import com.norvelio.sevenminuteworkout.activities.ActivityCustomWorkoutExerciseReorder;
import com.norvelio.sevenminuteworkout.activities.ActivityExerciseVideo;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPremium;
import com.norvelio.sevenminuteworkout.activities.ActivityWorkoutOverview;
import com.norvelio.sevenminuteworkout.activities.ActivityWorkoutSelector;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dashboard.ItemTouchHelperCallback;
import app.data.Workout;

/** Choosing and editing workouts, from the Workout tab's row that opens the selector. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSelectionTest extends AppTest {

    /**
     * Set by openSelector; returnToMain and selectingAFreeWorkoutChangesTheWorkoutTab read it
     * afterwards.
     */
    private ActivityMain main;

    private ActivityWorkoutSelector openSelector() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.workoutLayout).performClick();
        ActivityWorkoutSelector selector = startedBy(main, ActivityWorkoutSelector.class).get();
        // The selector's list gets its adapter only after creation, so no row is touched until it
        // is set.
        waitFor(() -> list(selector).getAdapter() != null);
        return selector;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.exercise_list);
    }

    private void returnToMain(ActivityWorkoutSelector selector) {
        assertTrue(selector.isFinishing());
        // Takes the startActivityForResult intent main recorded and delivers the selector's result
        // code with no data, then idles so the main screen can update before the test reads it.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(selector).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    private static void chooseFromMenu(RecyclerView list, int position, int itemId) {
        // Lets a reload of the list settle first, so the row's position is current. The menu is
        // opened and used in the same turn, so a reload from the loader cannot land in between.
        waitFor(() -> row(list, position).getAdapterPosition() == position && !list.hasPendingAdapterUpdates());
        row(list, position).itemView.findViewById(R.id.menuButton).performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // Calls the popup's listener directly with the item found by id, which is what tapping
        // that menu item does.
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(itemId));
        ShadowLooper.idleMainLooper();
    }

    private List<?> workouts() {
        return Workout.WorkoutDao.getAll(app);
    }

    @Test
    public void selectingAFreeWorkoutChangesTheWorkoutTab() {
        ActivityWorkoutSelector selector = openSelector();
        // Row 2 holds the free workout named Quick abs, which the tab shows once the result
        // reaches main.
        clickInRow(list(selector), 2, R.id.containerView);
        returnToMain(selector);
        assertEquals("Quick abs", ((TextView) main.findViewById(R.id.workoutNameText)).getText().toString());
    }

    @Test
    public void premiumWorkoutWhileUnpaidOpensThePremiumScreen() {
        ActivityWorkoutSelector selector = openSelector();
        // Row 7 holds a premium workout: an unpaid tap shows the need-premium toast, starts the
        // premium screen and leaves the selector open.
        clickInRow(list(selector), 7, R.id.containerView);
        assertEquals(selector.getString(R.string.msg_need_premium), ShadowToast.getTextOfLatestToast());
        startedBy(selector, ActivityPremium.class);
        assertFalse(selector.isFinishing());
    }

    @Test
    public void paidUserCreatesReordersRenamesAndDeletesACustomWorkout() {
        // Granted before the selector opens, so the whole test runs as a paid user.
        Purchases.getSharedInstance().grantEntitlement("premium");
        ActivityWorkoutSelector selector = openSelector();
        clickInRow(list(selector), 0, R.id.createButton);
        // Peeks without removing the intent, keeping it for the receiveResult call after saving.
        Intent createIntent = shadowOf(selector).peekNextStartedActivityForResult().intent;
        ActivityCreateCustomWorkout create = startedBy(selector, ActivityCreateCustomWorkout.class).get();
        ((EditText) create.findViewById(R.id.workoutNameInput)).setText("Mine");
        RecyclerView pick = create.findViewById(R.id.exerciseList);
        // Tapping rows 2, 0 and 1 in turn saves exercise ids 3,1,2, so the new workout keeps the
        // order of the taps.
        for (int position : new int[]{2, 0, 1}) clickInRow(pick, position, R.id.row);
        assertRoom(row(pick, 0).itemView, R.id.name, R.id.info);
        create.findViewById(R.id.saveButton).performClick();
        assertTrue(create.isFinishing());
        shadowOf(selector).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        // Waits for fifteen rows; the new workout is at row 14 and has id 14, the row and id every
        // later step uses.
        waitFor(() -> list(selector).getAdapter().getItemCount() == 15);
        Workout mine = Workout.WorkoutDao.getById(app, 14);
        assertEquals("Mine", mine.getName());
        assertEquals("3,1,2", Workout.WorkoutFormat.joinExerciseIds(mine.getExercises()));

        // The order screen: the first exercise dragged to the end.
        chooseFromMenu(list(selector), 14, R.id.menuEditExerciseOrder);
        ActivityCustomWorkoutExerciseReorder reorder = startedBy(selector, ActivityCustomWorkoutExerciseReorder.class).get();
        RecyclerView order = reorder.findViewById(R.id.exerciseList);
        assertRoom(row(order, 0).itemView, R.id.name, R.id.delete);
        // Runs the drag by hand instead of by touch: the two moves carry the first exercise from
        // row 0 to row 2, taking 3,1,2 to 1,3,2 and then to 1,2,3. The saved order is checked only
        // after clearView, which ItemTouchHelper calls when a drag ends.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback();
        callback.setListener((app.dashboard.ItemTouchListener) order.getAdapter());
        callback.onMove(order, row(order, 0), row(order, 1));
        callback.onMove(order, row(order, 1), row(order, 2));
        callback.clearView(order, row(order, 2));
        assertEquals("1,2,3", Workout.WorkoutFormat.joinExerciseIds(Workout.WorkoutDao.getById(app, 14).getExercises()));

        // The overview shows that order.
        waitFor(() -> list(selector).getAdapter().getItemCount() == 15);
        clickInRow(list(selector), 14, R.id.actionButton);
        ActivityWorkoutOverview overview = startedBy(selector, ActivityWorkoutOverview.class).get();
        RecyclerView photos = overview.findViewById(R.id.rvWorkoutOverview);
        // With a rest row between each two exercises, rows 0 and 4 are the first and third
        // exercises, ids 1 and 3 after the reorder.
        assertEquals("X crunches", ((TextView) row(photos, 0).itemView.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Alternate toe touchers", ((TextView) row(photos, 4).itemView.findViewById(R.id.text_title)).getText().toString());

        chooseFromMenu(list(selector), 14, R.id.menuEdit);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name_input)).setText("Evening");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename is stored as soon as the dialog is confirmed.
        assertEquals("Evening", Workout.WorkoutDao.getById(app, 14).getName());

        chooseFromMenu(list(selector), 14, R.id.menuDelete);
        // Delete removes the workout from the database at once, 14 down to 13, and the snackbar's
        // undo puts it back.
        assertEquals(13, workouts().size());
        selector.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(14, workouts().size());
    }

    @Test
    public void overviewListsTheExercisesAndOneOpensTheVideoScreen() {
        ActivityWorkoutSelector selector = openSelector();
        // Row 1's action button opens the overview of a 13-exercise workout.
        clickInRow(list(selector), 1, R.id.actionButton);
        ActivityWorkoutOverview overview = startedBy(selector, ActivityWorkoutOverview.class).get();
        RecyclerView photos = overview.findViewById(R.id.rvWorkoutOverview);
        // 13 exercises and the 12 rests between them.
        assertEquals(25, photos.getAdapter().getItemCount());
        assertRoom(overview.getWindow().getDecorView(), R.id.overview_tvName, R.id.rvWorkoutOverview);
        // Everything but digits and colons is stripped, so only the time itself is compared,
        // whatever label surrounds it.
        assertEquals("8:30", ((TextView) overview.findViewById(R.id.overview_tvDuration)).getText().toString().replaceAll("[^0-9:]", ""));
        clickInRow(photos, 0, R.id.button_open);
        ActivityExerciseVideo video = startedBy(overview, ActivityExerciseVideo.class).get();
        // The video screen takes the tapped exercise's name as its title.
        assertEquals("X crunches", video.getSupportActionBar().getTitle().toString());
    }
}
