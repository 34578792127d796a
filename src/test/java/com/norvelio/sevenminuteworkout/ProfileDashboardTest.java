/*
 * Walks ActivityMain's profile tab from its empty form to the dashboard that replaces it once a
 * weight and height are saved. openProfileTab builds the main screen and keeps its controller in a
 * field, so a test can later pause, stop and restart it. The card helpers read the dashboard
 * RecyclerView, whose rows are the BMI, weight and calendar cards in that order. Some tests store
 * a weight, a height and the filled-profile flag first, so the tab opens straight on the
 * dashboard. findDay searches the calendar card's view tree for a given day.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.data.WeightLog;
import app.data.WorkoutLog;
import app.dialog.HistoryStatsSheet;
import app.fragment.UserProfileFragment;
import app.fragment.WorkoutsFragment;

/** ActivityMain's second tab: the profile form, then the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDashboardTest extends AppTest {

    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    /**
     * Grants the notification permission before setup, keeps the controller for later lifecycle
     * moves, and switches to tab 1.
     */
    private ActivityMain openProfileTab() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        MainScreenTest.selectTab(main, 1);
        return main;
    }

    /**
     * Types both fields and taps save, then idles so the result of saving has been applied.
     */
    private void fillAndSave(String weight, String height) {
        ((EditText) main.findViewById(R.id.weightInput)).setText(weight);
        ((EditText) main.findViewById(R.id.heightInput)).setText(height);
        main.findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The adapter is set asynchronously, so this waits for it before any row is read.
     */
    private RecyclerView dashboard() {
        RecyclerView list = main.findViewById(R.id.workouts_recycler);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyWeightShowsTheValidationMessageAndStoresNothing() {
        openProfileTab();
        assertTrue(MainScreenTest.currentPage(main) instanceof UserProfileFragment);
        // An empty weight with a valid height of 180 leaves the form shown and puts the validation
        // message on the weight field.
        fillAndSave("", "180");
        TextInputLayout weightLayout = main.findViewById(R.id.weightLayout);
        assertEquals(main.getString(R.string.msg_validation_error), weightLayout.getError().toString());
        assertNull(WeightLog.WeightLogDao.getRecordsSince(app, Long.MAX_VALUE / 2));
        assertTrue(MainScreenTest.currentPage(main) instanceof UserProfileFragment);
    }

    @Test
    public void savedProfileShowsTheDashboardWithBmiAndAnAddedWeightChangesTheWeightCard() {
        openProfileTab();
        // Worked BMI: 80 / (1.80 × 1.80) = 80 / 3.24 ≈ 24.69, shown as 24.7.
        fillAndSave("80", "180");
        assertTrue(MainScreenTest.currentPage(main) instanceof WorkoutsFragment);
        RecyclerView cards = dashboard();
        // Cards: BMI, weight, calendar.
        waitFor(() -> "24.7".equals(text(cards, 0, R.id.bmiLabel)));
        assertEquals("80", text(cards, 1, R.id.titleText));

        // The goal button on the weight card opens a dialog. Entering 78.5 makes the change 78.5 −
        // 80 = −1.5.
        row(cards, 1).itemView.findViewById(R.id.goalButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_weight)).setText("78.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "-1.5".equals(text(cards, 1, R.id.changeText)));
        assertEquals("78.5", text(cards, 1, R.id.titleText));
    }

    /**
     * Writes the state a saved profile leaves, so the tab opens on the dashboard instead of the
     * form.
     */
    private void filledProfile() {
        WeightLog.WeightLogDao.insertWeight(app, 80);
        new app.util.SettingsStore(app).setHeight(180);
        new app.util.SettingsStore(app).setUserFilledProfile(true);
    }

    /** Saves a finished workout of today, as the timer service does at the end. */
    private void saveWorkout() {
        WorkoutLog log = new WorkoutLog();
        log.setWorkoutId(1);
        // 420 s is what the stats sheet later shows as 7 min.
        log.setDuration(420);
        log.setExercisesCompleted(13);
        log.setTimestamp(System.currentTimeMillis());
        WorkoutLog.WorkoutLogDao.insert(app, log);
    }

    @Test
    public void aWorkoutFinishedWhileTheDashboardIsShownMarksItsDayOnReturn() {
        filledProfile();
        openProfileTab();
        RecyclerView cards = dashboard();
        CalendarDay today = CalendarDay.from(Calendar.getInstance());
        // The timer screen comes to the front, and the workout is saved at its end.
        controller.pause().stop();
        saveWorkout();
        // Restart, start and resume are the steps of returning to the screen. The calendar must
        // pick up the workout saved while the screen was stopped.
        controller.restart().start().resume();
        // Each pass idles the looper for 100 ms, then checks whether today's cell in the calendar
        // card carries a DotSpan.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            CharSequence day = ((TextView) findDay(row(cards, 2).itemView, today)).getText();
            return day instanceof Spanned && ((Spanned) day).getSpans(0, day.length(), DotSpan.class).length > 0;
        });
    }

    @Test
    public void aDayWithAWorkoutOpensItsStatsAndADayWithoutOneShowsTheToast() {
        filledProfile();
        saveWorkout();

        openProfileTab();
        RecyclerView cards = dashboard();
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        // Picks day 1 of this month, or day 2 when today is the 1st, so the day always differs
        // from today and has no workout.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);

        clickDay(row(cards, 2).itemView, CalendarDay.from(today));
        HistoryStatsSheet sheet = (HistoryStatsSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryStatsSheet).findFirst().orElse(null);
        assertNotNull(sheet);
        // The third child of the total-time row holds its value.
        ViewGroup totalTime = sheet.getView().findViewById(R.id.row_total_time);
        assertEquals("7 min", ((TextView) totalTime.getChildAt(2)).getText().toString());

        // A day without a workout shows the noWorkoutsForDay toast instead of the sheet.
        clickDay(row(cards, 2).itemView, CalendarDay.from(other));
        assertEquals(main.getString(R.string.noWorkoutsForDay), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails with the day in the message if no visible cell for it exists; otherwise taps the cell
     * and idles.
     */
    private static void clickDay(View root, CalendarDay day) {
        View found = findDay(root, day);
        assertNotNull("day " + day, found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order that skips any subtree that is not VISIBLE and returns the
     * first cell whose date equals day, or null. Cells are matched by the simple class name
     * DayView, and their date is read through getDate by reflection. A reflection failure becomes
     * an AssertionError, so the test fails.
     */
    private static View findDay(View view, CalendarDay day) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getClass().getSimpleName().equals("DayView")) {
            try {
                java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                return day.equals(getDate.invoke(view)) ? view : null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findDay(group.getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
