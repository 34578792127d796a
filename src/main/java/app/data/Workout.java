/*
 * Describes a workout (name, description, icon, premium and custom flags, and an ordered exercise
 * list) and moves it through a content provider, a Parcel and display text. WorkoutDao maps rows
 * to objects. The exercises are stored as one comma-separated id string, written by
 * WorkoutFormat.joinExerciseIds and read back by setExerciseIdsFromString, which loads each
 * Exercise through Exercise.ExerciseDao. The Parcel constructor reads fields in the exact order
 * writeToParcel writes them. WorkoutFormat also formats durations and counts, using the locale
 * from LanguageDialog.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.locale.LanguageDialog;
import res.StringRes;
import app.util.SettingsStore;
import workout.data.WorkoutsContract;

public class Workout implements Parcelable {

    /**
     * Rebuilds a Workout from a Parcel through the protected constructor. newArray serves typed
     * array creation.
     */
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
    private long id;
    private String name;
    private String description;
    private String iconName;
    private boolean premium;
    private boolean userCustom;
    /**
     * Ordered exercise list, in which the same Exercise may appear more than once after
     * multiplyExercises. It stays null until a setter or the Parcel constructor fills it.
     */
    private ArrayList<Exercise> exercises;

    public Workout() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, three strings, two flag bytes, then the
     * exercise list. Changing one method without the other misaligns every later field.
     */
    protected Workout(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        iconName = in.readString();
        premium = in.readByte() != 0;
        userCustom = in.readByte() != 0;
        exercises = in.createTypedArrayList(Exercise.CREATOR);
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }

    public String getIconName() {
        return iconName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUserCustom() {
        return userCustom;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Splits on commas and parses each piece, so "3,7,12" becomes ids {3, 7, 12}, and those
     * exercises are then loaded. A null or empty string throws IllegalArgumentException. A piece
     * that is not a plain whole number, such as " 7" with a space, makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void setExerciseIdsFromString(Context appCtx, String exercisesList) {
        if (exercisesList != null && exercisesList.length() != 0) {
            String[] arr = exercisesList.split(",");
            long[] ids = new long[arr.length];
            //convert the string each value to long
            for (int i = 0; i < arr.length; i++)
                ids[i] = Integer.valueOf(arr[i]);

            setExerciseIds(appCtx, ids);
        } else {
            throw new IllegalArgumentException("exercisesList string is empty or not valid");
        }
    }

    /**
     * Replaces the exercise list with whatever loadByIds returns for these ids.
     */
    public void setExerciseIds(Context appCtx, long... exerciseIds) {
        this.exercises = Exercise.ExerciseDao.loadByIds(appCtx, exerciseIds);
    }

    public void setExerciseList(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
    }

    /**
     * Builds a new list with one Exercise.create result per id, in the given order.
     */
    public void setExercisesFromIntIds(Context appCtx, int... ids) {
        this.exercises = new ArrayList<>();
        for (int id : ids) {
            Exercise exercise = Exercise.create(appCtx, id);
            exercises.add(exercise);
        }

    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setUserCustom(boolean userCustom) {
        this.userCustom = userCustom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(iconName);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeByte((byte) (userCustom ? 1 : 0));
        dest.writeTypedList(exercises);
    }

    /**
     * For n exercises there are n - 1 rests between them. For example, 12 exercises of 30 s with
     * 10 s rest give 12*30 + 11*10 = 470 s. An empty list throws IllegalStateException, and a null
     * list makes size() throw NullPointerException.
     */
    public int calculateDurationWithRest(int exerciseSec, int restSec) {
        if (exercises.size() > 0) {
            return (exercises.size() * exerciseSec) + ((exercises.size() - 1) * restSec);
        } else {
            throw new IllegalStateException("This workout has no exercises in it");
        }
    }

    /**
     * Uses the same formula for a given count. For example, 3 exercises of 45 s with 15 s rest
     * give 135 + 30 = 165 s. A zero or negative duration throws, but the count itself is not
     * checked.
     */
    public static int calculateDuration(int exercisesCount, int exercisesDurationSec, int restDurationSec) {
        if (exercisesDurationSec <= 0 || restDurationSec <= 0) {
            throw new IllegalStateException("These values can't be less than zero");
        }
        return (exercisesCount * exercisesDurationSec) + ((exercisesCount - 1) * restDurationSec);
    }

    public abstract static class WorkoutFormat {

        /**
         * Appends each id followed by a comma, then removes the final comma, so ids 3, 7 and 12
         * give "3,7,12", the form setExerciseIdsFromString parses. An empty list leaves the
         * builder empty, and deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
         */
        public static String joinExerciseIds(ArrayList<Exercise> exercises) {
            StringBuilder formatString = new StringBuilder();
            for (Exercise item : exercises) {
                formatString.append(String.valueOf(item.getId())).append(",");
            }
            //Remove the last 'comma'
            formatString.deleteCharAt(formatString.length() - 1);
            return formatString.toString();
        }

        /*
         * Formats the seconds as minutes and seconds
         */
        public static String formatDuration(Context appCtx, int seconds) {
            // The resource format receives whole minutes and then the leftover seconds, so 125 s
            // gives 2 and 5.
            String timeString = appCtx.getResources().getString(StringRes.FORMAT_TIME_IN_MIN_SEC);
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;
            return String.format(LanguageDialog.INSTANCE.currentLocale(), timeString, minutes, remainingSeconds);
        }

        /*
         * Formats the total time estimate in minutes
         */
        public static String formatEstimatedMinutes(Context appctx, int seconds) {
            // Adding 30 s before toMinutes, which truncates, rounds half up. So 89 s gives 119 /
            // 60 = 1 minute, and 90 s gives 120 / 60 = 2.
            String formatString = appctx.getResources().getString(StringRes.FORMAT_TIME_IN_MINUTE);
            //round to the nearest minute
            return String.format(LanguageDialog.INSTANCE.currentLocale(), formatString, TimeUnit.SECONDS.toMinutes(seconds + 30));
        }

        /**
         * Produces "mm:ss / mm:ss". The % 3600 step drops whole hours, so 3725 s shows as 02:05.
         */
        public static String formatTimerProgress(int progress, int maxProgress) {
            int progMinutes = (progress % 3600) / 60;
            int progSeconds = progress % 60;
            int maxMinutes = (maxProgress % 3600) / 60;
            int maxSeconds = maxProgress % 60;
            String timeString = "%02d:%02d / %02d:%02d";
            return String.format(LanguageDialog.INSTANCE.currentLocale(), timeString, progMinutes, progSeconds, maxMinutes, maxSeconds);
        }

        /**
         * Fills the TIMES resource format with the count in the app's current locale.
         */
        public static String formatTimes(Context appCtx, int times) {
            String formatString = appCtx.getResources().getString(StringRes.TIMES);
            return String.format(LanguageDialog.INSTANCE.currentLocale(), formatString, times);
        }

        /**
         * Builds a new list holding the original exercises multiplyFactor times in sequence, so
         * [a, b] with factor 3 becomes [a, b, a, b, a, b]. A factor of 1 or less gives one copy of
         * the list. The same Exercise objects repeat, and the workout's list is replaced, not
         * edited in place.
         */
        public static void multiplyExercises(Workout workout, int multiplyFactor) {
            ArrayList<Exercise> newExerciseList = new ArrayList<>(workout.getExercises());

            for (int i = 1; i < multiplyFactor; i++) {
                newExerciseList.addAll(workout.getExercises());
            }

            workout.setExerciseList(newExerciseList);
        }
    }

    public abstract static class WorkoutDao {

        /**
         * moveToFirst leaves the cursor on row one as a side effect, and listFromCursor depends on
         * that.
         */
        static boolean isCursorEmpty(Cursor cursor) {
            return cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Reads the current row. The two flag columns count as true only when exactly 1. Loading
         * the exercises runs another query through setExerciseIdsFromString, so an empty
         * exercises_ids column throws IllegalArgumentException.
         */
        private static Workout fromCursor(Context appCtx, Cursor cursor) {
            Workout workout = new Workout();
            workout.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            workout.setName(cursor.getString(cursor.getColumnIndex("workout_name")));
            workout.setDescription(cursor.getString(cursor
                    .getColumnIndex("workout_description")));
            workout.setIconName(cursor.getString(cursor.getColumnIndex("resources_icon_name")));
            workout.setPremium(cursor.getInt(cursor.getColumnIndex("is_premium_workout")) == 1);
            workout.setUserCustom(cursor.getInt(cursor.getColumnIndex("is_user_custom_workout")) == 1);
            workout.setExerciseIdsFromString(appCtx, cursor.getString(cursor.getColumnIndex("exercises_ids")));

            return workout;
        }

        /**
         * The id is left out. The flags become 1 or 0 to match what fromCursor reads, and the
         * exercises are joined into one id string, so a workout with no exercises throws here.
         */
        public static ContentValues toContentValues(Workout workout) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("workout_name", workout.getName());
            contentValues.put("resources_icon_name", workout.getIconName());
            contentValues.put("workout_description", workout.getDescription());
            contentValues.put("is_premium_workout", workout.isPremium() ? 1 : 0);
            contentValues.put("is_user_custom_workout", workout.isUserCustom() ? 1 : 0);
            String list = WorkoutFormat.joinExerciseIds(workout.getExercises());
            contentValues.put("exercises_ids", list);
            return contentValues;
        }

        /**
         * Null for a null or empty cursor. The cursor is left open for the caller.
         */
        public static List<Workout> listFromCursor(Context appCtx, Cursor cursor) {
            List<Workout> list = null;
            if (!WorkoutDao.isCursorEmpty(cursor)) {
                list = new ArrayList<>();
                do {
                    list.add(WorkoutDao.fromCursor(appCtx, cursor));
                } while (cursor.moveToNext());
            }

            return list;
        }

        /**
         * With no selection or sort order, every workout row comes back in the provider's order,
         * or null when there are none. The cursor is closed after reading.
         */
        public static List<Workout> getAll(Context appCtx) {
            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutsContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );
            List<Workout> list = WorkoutDao.listFromCursor(appCtx, cursor);
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }

        /**
         * Counts rows whose custom flag is 1 by the cursor's row count. A null cursor gives 0.
         */
        public static int countCustom(Context appCtx) {
            String selection = "is_user_custom_workout = ?";
            String[] selectionArgs = {String.valueOf(1)};
            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutsContract.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null);
            int result = 0;
            if (cursor != null) {
                result = cursor.getCount();
                cursor.close();
            }
            return result;
        }

        /**
         * Deletes by an id-suffixed URI together with an _id selection. If the deleted workout was
         * the one selected in settings, the selection is set to id 1 so it does not keep pointing
         * at the deleted row.
         */
        public static void delete(Context appCtx, Workout workout) {
            Uri uri = Uri.withAppendedPath(WorkoutsContract.CONTENT_URI, String.valueOf(workout.getId()));
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(workout.getId())};
            appCtx.getContentResolver().delete(uri, selection, selectionArgs);

            //Check if this was a selected workout, change to the default
            SettingsStore settingsStore = new SettingsStore(appCtx);
            if (workout.getId() == settingsStore.getSelectedWorkoutId()) {
                settingsStore.setSelectedWorkoutId(1L);
            }
        }

        /**
         * Returns the new row id parsed from the last path segment of the returned URI, or -1 when
         * the provider returns null. A last segment that is not a number makes parseLong throw
         * NumberFormatException.
         */
        public static long insert(Context appCtx, Workout workout) {
            ContentValues contentValues = WorkoutDao.toContentValues(workout);
            Uri uri = appCtx.getContentResolver().insert(WorkoutsContract.CONTENT_URI, contentValues);
            if (uri != null) {
                return Long.parseLong(uri.getLastPathSegment());
            }

            return -1;

        }

        /**
         * An id with no row throws IllegalArgumentException instead of returning null.
         */
        public static Workout getById(Context appCtx, long id) {
            Uri uri = Uri.withAppendedPath(WorkoutsContract.CONTENT_URI, String.valueOf(id));
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(id)};
            Cursor cursor = appCtx.getContentResolver().query(
                    uri,
                    null,
                    selection,
                    selectionArgs,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                Workout workout = WorkoutDao.fromCursor(appCtx, cursor);
                cursor.close();
                return workout;
            }
            if (cursor != null) {
                cursor.close();
            }

            throw new IllegalArgumentException("there is no Workout item with such id");
        }

        /**
         * Writes every column from toContentValues to the row matching the workout's id. The id
         * itself is not changed.
         */
        public static void update(Context appCtx, Workout workout) {
            ContentValues values = WorkoutDao.toContentValues(workout);
            Uri uri = Uri.withAppendedPath(
                    WorkoutsContract.CONTENT_URI,
                    String.valueOf(workout.getId())
            );
            String selection = "_id = ?";
            String[] selectionArgs = {String.valueOf(workout.getId())};
            appCtx.getContentResolver().update(uri, values, selection, selectionArgs);
        }
    }
}
