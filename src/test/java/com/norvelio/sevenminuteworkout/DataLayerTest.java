/*
 * Checks the data layer through the path the app uses: DAO helpers on the app.data types, which
 * read and write through the content resolver and the contract URIs. The tests cover the seeded
 * workouts and exercises, weight unit conversion, the day bounds of workout logs, deletion rules,
 * trophies, single-row URIs and cursor closing. Some tests also query the provider directly
 * through the resolver, to see what a DAO actually stored rather than what it hands back.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.data.Exercise;
import app.data.Trophy;
import app.data.WeightLog;
import app.data.Workout;
import app.data.WorkoutLog;
import app.util.SettingsStore;
import workout.data.ExercisesContract;
import workout.data.WeightContract;
import workout.data.WorkoutsContract;

/** The data layer as the app reaches it: the DAOs through the content provider. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTest {

    /**
     * The test's application, used as the context for every DAO call and resolver query here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseListsTheThirteenWorkoutsWithTheirExercisesInOrder() {
        List<?> workouts = Workout.WorkoutDao.getAll(context);
        assertEquals(13, workouts.size());
        Workout first = Workout.WorkoutDao.getById(context, 1);
        // joinExerciseIds renders the ids comma-separated, so one string comparison checks both
        // membership and order, including 22 falling between 9 and 10.
        assertEquals("1,2,3,4,5,6,7,8,9,22,10,11,12", Workout.WorkoutFormat.joinExerciseIds(first.getExercises()));
        Workout lowerBody = Workout.WorkoutDao.getById(context, 4);
        assertEquals("2,6,22,23,24,25,26,27,28,29,30,31,18,21,20", Workout.WorkoutFormat.joinExerciseIds(lowerBody.getExercises()));
        // Quick abs repeats exercise 8.
        assertEquals("13,14,15,16,8,17,18,19,20,8", Workout.WorkoutFormat.joinExerciseIds(Workout.WorkoutDao.getById(context, 2).getExercises()));
        // Workout 13 must be premium and workout 6 free, which pins the premium flag in the seeded
        // data.
        assertTrue(Workout.WorkoutDao.getById(context, 13).isPremium());
        assertFalse(Workout.WorkoutDao.getById(context, 6).isPremium());
    }

    @Test
    public void weightInPoundsIsStoredInKilogramsAndReadBackInPounds() {
        // Selects the unit under test; the DAO converts on the way in, and WeightUnits converts on
        // the way out.
        new SettingsStore(context).setWeightUnit(104);
        WeightLog.WeightLogDao.insertWeight(context, 176.4);
        try (Cursor cursor = context.getContentResolver().query(WeightContract.CONTENT_URI, null, null, null, null)) {
            cursor.moveToFirst();
            // Reading the raw logged_weight column shows the stored form: 176.4 entered becomes
            // 80.0 stored, a ratio of about 2.205, checked to within 0.01.
            assertEquals(80.0, cursor.getDouble(cursor.getColumnIndex("logged_weight")), 0.01);
        }
        // getLatest returns the stored value, so converting it with toDisplayUnit under the same
        // settings must give back the entered 176.4.
        double latest = WeightLog.WeightLogDao.getLatest(context).getWeight();
        assertEquals(176.4, WeightLog.WeightUnits.toDisplayUnit(new SettingsStore(context), latest), 0.01);
    }

    @Test
    public void workoutLogIsFoundOnItsOwnDayOnly() {
        Calendar day = Calendar.getInstance();
        // Midnight at the start of a fixed day in the default time zone; the millisecond field is
        // cleared separately because this set overload leaves it as it was.
        day.set(2026, Calendar.MARCH, 10, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        WorkoutLog log = new WorkoutLog();
        log.setWorkoutId(1);
        log.setDuration(420);
        log.setExercisesCompleted(13);
        // 86,399,500 ms is 500 ms short of a 24-hour day of 86,400,000 ms, so the log sits at the
        // very end of its day and tests the upper bound.
        log.setTimestamp(day.getTimeInMillis() + 86_399_500L);
        WorkoutLog.WorkoutLogDao.insert(context, log);

        assertEquals(1, WorkoutLog.WorkoutLogDao.getByDay(context, day).size());
        day.add(Calendar.DAY_OF_MONTH, 1);
        // One day later the same lookup yields null rather than an empty list, so a caller of
        // getByDay must treat null as no logs.
        assertNull(WorkoutLog.WorkoutLogDao.getByDay(context, day));
    }

    @Test
    public void builtInExerciseCannotBeDeletedAndAnUnusedCustomOneCan() {
        List<Exercise> exercises = allExercises();
        // Exactly 62 built-in exercises are expected, so a custom one added later lands at index
        // 62.
        assertEquals(62, exercises.size());
        // The first row is built in; deleting it must throw IllegalArgumentException, and no
        // completion callback is passed.
        assertThrows(IllegalArgumentException.class,
                () -> Exercise.ExerciseDao.delete(context, exercises.get(0), null));

        Exercise custom = new Exercise();
        custom.setName("Jumping jacks");
        custom.setMidTimeText("");
        custom.setUserCustom(true);
        custom.setThumbResId(R.drawable.custom_exercise_thumb);
        custom.setVideoResId(R.raw.custom_exercise_video);
        Exercise.ExerciseDao.insert(context, custom);
        // The new exercise is read back from the provider at index 62, so delete gets it as the
        // provider returns it rather than the unsaved object.
        Exercise stored = allExercises().get(62);
        // A one-element array lets the lambda set a flag, since a Java lambda cannot assign a
        // local variable; waitFor polls it while running the main looper.
        boolean[] deleted = {false};
        Exercise.ExerciseDao.delete(context, stored, () -> deleted[0] = true);
        waitFor(() -> deleted[0]);
        // Back to 62 means the custom row is gone and nothing else was removed.
        assertEquals(62, allExercises().size());
    }

    @Test
    public void trophyMarkedAchievedReadsBackAchieved() {
        // Trophy 11 starts unachieved, and marking it leaves trophy 12 untouched, so markAchieved
        // changes one trophy only.
        assertFalse(Trophy.TrophyDao.load(context, 11).isAchieved());
        Trophy.TrophyDao.markAchieved(context, 11);
        assertTrue(Trophy.TrophyDao.load(context, 11).isAchieved());
        assertFalse(Trophy.TrophyDao.load(context, 12).isAchieved());
    }

    @Test
    public void rowUriReadsUpdatesAndDeletesOnlyItsRow() {
        ContentResolver resolver = context.getContentResolver();
        // A content URI with an id appended addresses that single row.
        Uri second = Uri.withAppendedPath(WorkoutsContract.CONTENT_URI, "2");
        try (Cursor cursor = resolver.query(second, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        ContentValues values = new ContentValues();
        values.put("workout_name", "Renamed");
        // Update and delete must each report exactly one affected row.
        assertEquals(1, resolver.update(second, values, null, null));
        assertEquals(1, resolver.delete(second, null, null));
        // 13 seeded workouts minus the deleted one leaves 12, and workout 1 keeps its name, so the
        // rename did not spread past row 2.
        assertEquals(12, Workout.WorkoutDao.getAll(context).size());
        assertEquals("7 minutes", Workout.WorkoutDao.getById(context, 1).getName());
    }

    @Test
    public void listsAndLookupsCloseTheirCursors() {
        // With no weight logged, the lookup returns null rather than an empty result.
        assertNull(WeightLog.WeightLogDao.getRecordsSince(context, 86_400_000L));
        Workout.WorkoutDao.getAll(context);
        // Id 99 is not among the exercises, so loadByIds must throw, and the check below requires
        // its cursor to be closed on that path as well.
        assertThrows(IllegalArgumentException.class, () -> Exercise.ExerciseDao.loadByIds(context, new long[]{99}));
        for (Uri uri : new Uri[]{WeightContract.CONTENT_URI, WorkoutsContract.CONTENT_URI, ExercisesContract.CONTENT_URI}) {
            // The shadow resolver lists content observers per URI, and the test treats any
            // observer still registered as a cursor left open.
            assertTrue(uri + " has an open cursor", shadowOf(context.getContentResolver()).getContentObservers(uri).isEmpty());
        }
    }

    @SuppressWarnings("unchecked")
    private List<Exercise> allExercises() {
        // try-with-resources closes the cursor once readList returns, and the exercises are copied
        // into a new ArrayList first.
        try (Cursor cursor = context.getContentResolver().query(ExercisesContract.CONTENT_URI, null, null, null, null)) {
            return new ArrayList<>(Exercise.ExerciseDao.readList(context, cursor));
        }
    }
}
