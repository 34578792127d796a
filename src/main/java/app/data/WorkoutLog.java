/*
 * Records one completed workout session (which workout, when, how long and how many exercises) and
 * reads and writes these rows through the workout history content provider. WorkoutLogDao converts
 * between cursor rows and objects, and offers queries for all rows, one day, one id, the latest
 * row and the longest duration. Every finder except getById returns null when nothing matches;
 * getById throws. The object also travels in a Parcel, with writeToParcel and the protected
 * constructor sharing one field order.
 */
package app.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import workout.data.WorkoutHistoryContract;

public class WorkoutLog implements Parcelable {

    public static final Creator<WorkoutLog> CREATOR = new Creator<WorkoutLog>() {
        @Override
        public WorkoutLog createFromParcel(Parcel in) {
            return new WorkoutLog(in);
        }

        @Override
        public WorkoutLog[] newArray(int size) {
            return new WorkoutLog[size];
        }
    };
    /**
     * toContentValues and fromCursor copy these fields to and from their columns. The id is only
     * read from rows, never written.
     */
    private long id;
    private long workoutId;
    private long timestamp;
    private int duration;
    private int exercisesCompleted;

    public WorkoutLog() {
    }

    /**
     * Must match writeToParcel exactly: the id, the workout id and the timestamp as longs, then
     * the two ints.
     */
    protected WorkoutLog(Parcel in) {
        id = in.readLong();
        workoutId = in.readLong();
        timestamp = in.readLong();
        duration = in.readInt();
        exercisesCompleted = in.readInt();
    }

    public int getDuration() {
        return duration;
    }

    public int getExercisesCompleted() {
        return exercisesCompleted;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExercisesCompleted(int exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    @Override
    public String toString() {
        // The timestamp is shown as a Date in the default time zone.
        return "ItemId = " + getId() + " Date: " + new Date(getTimestamp()).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(workoutId);
        dest.writeLong(timestamp);
        dest.writeInt(duration);
        dest.writeInt(exercisesCompleted);
    }

    public abstract static class WorkoutLogDao {

        /**
         * Moves to the first row as a side effect, so listFromCursor starts reading at row one.
         */
        static boolean isCursorEmpty(Cursor cursor) {
            return cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Reads only the current row. The column name Workout_id starts with a capital W, and
         * toContentValues uses the same spelling.
         */
        private static WorkoutLog fromCursor(Cursor cursor) {
            WorkoutLog workoutLog = new WorkoutLog();
            workoutLog.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            workoutLog.setTimestamp(cursor.getLong(
                    cursor.getColumnIndex("timestamp_of_workout")));
            workoutLog.setWorkoutId(cursor.getLong(cursor.getColumnIndex("Workout_id")));
            workoutLog.setDuration(cursor.getInt(cursor.getColumnIndex("workout_duration")));
            workoutLog.setExercisesCompleted(cursor.getInt(cursor.getColumnIndex(
                    "exercises_completed")));

            return workoutLog;
        }

        /**
         * The id is not written, so these values fit an insert.
         */
        public static ContentValues toContentValues(WorkoutLog workoutLog) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Workout_id", workoutLog.getWorkoutId());
            contentValues
                    .put("timestamp_of_workout", workoutLog.getTimestamp());
            contentValues.put("workout_duration", workoutLog.getDuration());
            contentValues.put("exercises_completed",
                    workoutLog.getExercisesCompleted());
            return contentValues;
        }

        /**
         * The cursor stays open: its owner closes it, and a loader's cursor keeps watching for
         * changes. An IllegalStateException while reading is recorded to Crashlytics and
         * swallowed, and the rows read so far are returned. An empty cursor gives null.
         */
        public static ArrayList<WorkoutLog> listFromCursor(Cursor cursor) {
            ArrayList<WorkoutLog> list = null;
            try {
                if (!isCursorEmpty(cursor)) {
                    list = new ArrayList<>();
                    do {
                        list.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }

            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return list;
        }

        /**
         * Rows come newest first by timestamp, or null when there are none. listFromCursor's own
         * check moves back to row one before reading, so the moveToFirst here does not skip a row.
         */
        public static List<WorkoutLog> getAll(Context appCtx) {
            String sortOrder = "timestamp_of_workout DESC";

            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutHistoryContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                List<WorkoutLog> list = WorkoutLogDao.listFromCursor(cursor);
                cursor.close();
                return list;
            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        /**
         * day marks the start of the window, so the caller sets it to the day's start. The end is
         * start + 86,400,000 - 1 ms inclusive: the whole day, up to 23:59:59.999.
         */
        public static ArrayList<WorkoutLog> getByDay(Context appCtx, Calendar day) {
            String startTimeStampString = String.valueOf(day.getTimeInMillis());
            String stopTimeStampString = String.valueOf(day.getTimeInMillis() + TimeUnit.DAYS.toMillis(1) - 1);
            String[] selectionArgs = new String[]{startTimeStampString, stopTimeStampString};
            String selection = "timestamp_of_workout BETWEEN ? AND ?";

            // No sort order is given, so rows keep the provider's default order. The cursor is
            // closed once the list is built.
            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutHistoryContract.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                ArrayList<WorkoutLog> list = listFromCursor(cursor);
                cursor.close();
                return list;
            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        /**
         * Newest row by timestamp, using LIMIT 1 in the sort order. Unlike WeightLogDao.getLatest,
         * an empty table gives null instead of throwing.
         */
        public static WorkoutLog getLatest(Context appCtx) {
            String sortOrder = "timestamp_of_workout DESC LIMIT 1";
            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutHistoryContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                WorkoutLog workoutLog = WorkoutLogDao.fromCursor(cursor);
                cursor.close();
                return workoutLog;
            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        /**
         * The row with the largest workout_duration. When several share it, the database picks
         * which comes first. Null when the table is empty.
         */
        public static WorkoutLog getLongestDuration(Context appCtx) {
            String sortOrder = "workout_duration DESC LIMIT 1";
            Cursor cursor = appCtx.getContentResolver().query(
                    WorkoutHistoryContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                WorkoutLog workoutLog = WorkoutLogDao.fromCursor(cursor);
                cursor.close();
                return workoutLog;
            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        /**
         * The id appears both in the URI and in the _id selection. An id with no row throws
         * IllegalArgumentException.
         */
        public static WorkoutLog getById(Context appCtx, long id) {
            Uri uri = Uri.withAppendedPath(WorkoutHistoryContract.CONTENT_URI, String.valueOf(id));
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
                WorkoutLog workoutLog = WorkoutLogDao.fromCursor(cursor);
                cursor.close();
                return workoutLog;
            }
            if (cursor != null) {
                cursor.close();
            }

            throw new IllegalArgumentException("there is no item with such id");
        }

        /**
         * Returns the id parsed from the returned URI. ContentUris.parseId gives -1 when the path
         * has no last segment, and that -1 is returned as is, not thrown as in
         * WeightLogDao.insertWeight.
         */
        public static long insert(Context appCtx, WorkoutLog workoutLog) {
            ContentValues contentValues = WorkoutLogDao.toContentValues(workoutLog);
            Uri uri = appCtx.getContentResolver().insert(WorkoutHistoryContract.CONTENT_URI, contentValues);

            return ContentUris.parseId(uri);
        }
    }
}
