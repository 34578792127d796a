/*
 * Exposes the app's SQLite data through Android's ContentResolver. Each call maps its Uri to an
 * integer code with the static uriMatcher, picks a table from that code, runs the matching
 * SQLiteDatabase operation and then notifies observers. For row Uris, rowSelection and
 * rowSelectionArgs fold the trailing number into the caller's WHERE clause before the switch, so
 * whole-table and row cases make the same call. The inner DatabaseHelper owns the schema. The
 * first time the database file is opened, it creates six tables and seeds exercises, workouts,
 * trophies and, on older platforms, a reminder that it also schedules. The database is opened
 * lazily, so that creation and seeding happen on the first query, insert, update or delete rather
 * than in onCreate.
 */
package com.norvelio.sevenminuteworkout.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.data.Exercise;
import app.data.Trophy;
import app.data.Workout;

import com.norvelio.sevenminuteworkout.reminder.AlarmItem;

import com.norvelio.sevenminuteworkout.R;

import workout.data.ExercisesContract;
import workout.data.RemindersContract;
import workout.data.TrophiesContract;
import workout.data.WeightContract;
import workout.data.WorkoutHistoryContract;
import workout.data.WorkoutsContract;

/**
 * Serves six tables of one SQLite database under the authority com.norvelio.sevenminuteworkout.
 * Each table has a whole-table Uri and a Uri that ends in a numeric row segment.
 */
public class Provider extends ContentProvider {

    /**
     * Codes come in pairs: an odd code for a table name alone, and the next even code for the same
     * name followed by a numeric segment, because # matches digits only. A Uri such as
     * Workouts/abc therefore matches nothing. UriMatcher then returns NO_MATCH, which is -1, and
     * the constructor argument is the code it gives the root node. Both are negative, which is
     * what the helpers below test with match < 0 and what every switch sends to its default
     * branch. The static block fills the matcher when the class initializes, before any provider
     * method can look a Uri up.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-5);

    static {
        // Authority and path are compared with exact string equality, so a lower-case path such as
        // workouts matches none of these patterns and ends in the default branch of each switch.
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Workouts", 1);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Workouts/#", 2);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "WorkoutHistory", 3);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "WorkoutHistory/#", 4);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Weight", 5);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Weight/#", 6);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Reminders", 7);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Reminders/#", 8);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Trophies", 9);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Trophies/#", 10);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Exercises", 11);
        uriMatcher.addURI("com.norvelio.sevenminuteworkout", "Exercises/#", 12);
    }

    /**
     * Set once in onCreate and shared by every CRUD method. Constructing the helper does not open
     * the file; the first getReadableDatabase or getWritableDatabase call does, and that call runs
     * DatabaseHelper.onCreate when no database file exists yet.
     */
    private DatabaseHelper dbHelper;

    /**
     * An even code ends in a numeric row segment, which is added to the selection as a parameter:
     * the row's _id, or its trophyId for Trophies, as the callers address trophies.
     */
    private static String rowSelection(Uri uri, String selection) {
        int match = uriMatcher.match(uri);
        // Odd codes and the negative no-match codes return the caller's selection unchanged; the
        // callers' switches then reject the negative codes in their default branch.
        if (match < 0 || match % 2 != 0) {
            return selection;
        }
        return DatabaseUtils.concatenateWhere(selection, (match == 10 ? "trophyId" : "_id") + " = ?");
    }

    /**
     * Must stay in step with rowSelection: it appends one argument exactly when rowSelection
     * appends one placeholder. Because that placeholder comes last in the combined clause, the
     * Uri's number goes last in the argument array.
     */
    private static String[] rowSelectionArgs(Uri uri, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        if (match < 0 || match % 2 != 0) {
            return selectionArgs;
        }
        // For Workouts/7 with the arguments {"Abs"} this yields {"Abs", "7"}, and a null or empty
        // array yields {"7"}. The segment is bound as text, and SQLite's INTEGER column affinity
        // converts it to a number before comparing with _id or trophyId.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper, so creating the provider stays cheap. Returning true tells the
        // platform the provider loaded; any database error surfaces later, on the first open.
        dbHelper = new DatabaseHelper(getContext());
        Log.e("provider", "db was crated");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // The selection and its arguments are rewritten before the switch. Whole-table and row
        // cases below therefore differ only by the clause already built here, and each pair issues
        // the same query with null group-by and having.
        selection = rowSelection(uri, selection);
        selectionArgs = rowSelectionArgs(uri, selectionArgs);
        switch (uriMatcher.match(uri)) {
            // Workout
            case 1:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WORKOUT,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // Row case: the _id = ? narrowing is already in selection, so an id with no stored row
            // gives an empty cursor rather than an error.
            case 2:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WORKOUT,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Workout History
            case 3:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case 4:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Weight Log
            case 5:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WEIGHT_LOG,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case 6:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_WEIGHT_LOG,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Reminders
            case 7:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_REMINDERS,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case 8:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_REMINDERS,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;

            // Trophies
            case 9:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_TROPHY,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // Matches rows by trophyId, not by rowid. The table puts no unique constraint on
            // trophyId, so one row Uri can return several rows.
            case 10:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_TROPHY,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            //Exercises
            case 11:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_EXERCISE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case 12:
                cursor = dbHelper.getReadableDatabase().query(
                        DatabaseHelper.TABLE_NAME_EXERCISE,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;


            default:
                // Reached by any Uri that matched no pattern, including a row Uri whose last
                // segment is not numeric.
                throw new RuntimeException("Cant match Uri " + uri);
        }
        // Registers the cursor on the requested Uri with descendants included. A notifyChange on
        // this Uri, on a parent of it or on one of its children therefore reaches the cursor's
        // observers, which can then re-query.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri, so a resolver asking getType receives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        // Only the whole-table codes are handled. A row Uri such as Workouts/7 falls through to
        // default and throws, since an insert has no existing row to address.
        switch (uriMatcher.match(uri)) {
            // Workout
            case 1:
                // SQLiteDatabase.insert returns the new row id, or -1 when it catches an SQL error
                // such as a key with no matching column. The returned Uri carries that number
                // either way.
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_WORKOUT, null, values);
                // Notifies the Uri the caller passed, whereas delete and update notify the table's
                // contract CONTENT_URI.
                getContext().getContentResolver().notifyChange(uri, null);
                // The new id is appended to the contract Uri. For example, the first user workout
                // inserted after the 13 seeded ones gets 14, because AUTOINCREMENT never reuses or
                // lowers ids.
                return Uri.withAppendedPath(WorkoutsContract.CONTENT_URI, String.valueOf(id));
            // Workout History
            case 3:
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(WorkoutHistoryContract.CONTENT_URI, String.valueOf(id));

            // Weight Log
            case 5:
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_WEIGHT_LOG, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(WeightContract.CONTENT_URI, String.valueOf(id));

            // Reminders
            case 7:
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_REMINDERS, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(RemindersContract.CONTENT_URI, String.valueOf(id));

            // Trophies
            case 9:
                // Trophies has no _id column, so this id is SQLite's implicit rowid. The row Uris
                // for this table select by trophyId, a separate value the caller supplies in
                // values, so the two numbers need not agree.
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_TROPHY, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(TrophiesContract.CONTENT_URI, String.valueOf(id));
            // Exercise
            case 11:
                id = dbHelper.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME_EXERCISE, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(ExercisesContract.CONTENT_URI, String.valueOf(id));

            default:
                throw new RuntimeException("Cant match Uri " + uri);
        }
    }

    /**
     * A null selection deletes every row of a whole-table Uri, and only its row of a row Uri; the
     * return value is the number of rows removed. Whichever Uri is passed, the contract CONTENT_URI
     * of that table is notified.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        selection = rowSelection(uri, selection);
        selectionArgs = rowSelectionArgs(uri, selectionArgs);
        // As in query, the row number was folded into selection just above, so each pair of cases
        // below makes the same delete call on one table.
        switch (uriMatcher.match(uri)) {
            // Workout
            case 1:
                // The count is the number of rows SQLiteDatabase reports removed. Notification
                // comes after the delete, so observers that re-query see the data already changed.
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WORKOUT, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutsContract.CONTENT_URI, null);
                break;
            case 2:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WORKOUT, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutsContract.CONTENT_URI, null);
                break;

            // Workout History
            case 3:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutHistoryContract.CONTENT_URI, null);
                break;
            case 4:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutHistoryContract.CONTENT_URI, null);
                break;

            // Weight Log
            case 5:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WEIGHT_LOG, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WeightContract.CONTENT_URI, null);
                break;
            case 6:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_WEIGHT_LOG, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WeightContract.CONTENT_URI, null);
                break;

            // Reminders
            case 7:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_REMINDERS, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RemindersContract.CONTENT_URI, null);
                break;
            case 8:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_REMINDERS, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RemindersContract.CONTENT_URI, null);
                break;

            // Trophies
            case 9:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_TROPHY, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(TrophiesContract.CONTENT_URI, null);
                break;
            // Deletes every row whose trophyId equals the Uri's number, since the table allows
            // repeated trophyId values.
            case 10:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_TROPHY, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(TrophiesContract.CONTENT_URI, null);
                break;
            // EXERCISE
            case 11:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_EXERCISE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ExercisesContract.CONTENT_URI, null);
                break;
            case 12:
                count = dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_NAME_EXERCISE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ExercisesContract.CONTENT_URI, null);
                break;


            default:
                throw new RuntimeException("Cant match Uri " + uri);
        }
        return count;
    }

    /**
     * A null selection updates every row of a whole-table Uri, and only its row of a row Uri; the
     * return value is the number of rows changed. Whichever Uri is passed, the contract CONTENT_URI
     * of that table is notified.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        selection = rowSelection(uri, selection);
        selectionArgs = rowSelectionArgs(uri, selectionArgs);
        // The row number is folded into selection before the switch, exactly as in delete.
        switch (uriMatcher.match(uri)) {
            // Workout
            case 1:
                // A null or empty values object makes SQLiteDatabase.update throw
                // IllegalArgumentException before any row changes.
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WORKOUT, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutsContract.CONTENT_URI, null);
                break;
            case 2:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WORKOUT, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutsContract.CONTENT_URI, null);
                break;

            // Workout History
            case 3:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutHistoryContract.CONTENT_URI, null);
                break;
            case 4:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WORKOUT_HISTORY, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WorkoutHistoryContract.CONTENT_URI, null);
                break;

            // Weight Log
            case 5:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WEIGHT_LOG, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WeightContract.CONTENT_URI, null);
                break;
            case 6:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_WEIGHT_LOG, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(WeightContract.CONTENT_URI, null);
                break;

            // Reminders
            case 7:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_REMINDERS, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RemindersContract.CONTENT_URI, null);
                break;
            case 8:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_REMINDERS, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RemindersContract.CONTENT_URI, null);
                break;

            // Trophies
            case 9:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_TROPHY, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(TrophiesContract.CONTENT_URI, null);
                break;
            // Updates by trophyId. If two rows share that trophyId, both change and count is 2.
            case 10:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_TROPHY, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(TrophiesContract.CONTENT_URI, null);
                break;

            // Exercise
            case 11:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_EXERCISE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ExercisesContract.CONTENT_URI, null);
                break;
            case 12:
                count = dbHelper.getWritableDatabase().update(DatabaseHelper.TABLE_NAME_EXERCISE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(ExercisesContract.CONTENT_URI, null);
                break;

            default:
                throw new RuntimeException("Cant match Uri " + uri);
        }
        return count;
    }

    /**
     * Non-static inner class, so each instance belongs to the provider that built it. It keeps the
     * Context for string resources and for scheduling the seeded reminder.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        // Database Name
        private static final String DATABASE_NAME = "sevenminuteworkout.db";
        // Database Version
        private static final int DATABASE_VERSION = 1;
        // Exercises table
        public static final String TABLE_NAME_EXERCISE = "Exercises";
        // Workouts table
        public static final String TABLE_NAME_WORKOUT = "Workouts";
        // Workout History table
        public static final String TABLE_NAME_WORKOUT_HISTORY = "WorkoutHistory";
        // Weight Log table
        public static final String TABLE_NAME_WEIGHT_LOG = "Weight";
        // Reminders table
        public static final String TABLE_NAME_REMINDERS = "Reminders";
        // Trophies table
        public static final String TABLE_NAME_TROPHY = "Trophies";

        /**
         * Needed after construction because onCreate runs later, on the first open, and the
         * seeding methods read resources and schedule through it.
         */
        private Context context;

        private DatabaseHelper(Context context) {
            // The null factory gives SQLite's default cursors. The file name and version decide
            // whether opening runs onCreate, onUpgrade or neither.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        /**
         * Runs once per new database file, inside the transaction that SQLiteOpenHelper opens
         * around it. If it throws, that outer transaction rolls back, including the CREATE TABLE
         * statements. No version is then recorded, and the next open runs onCreate again on an
         * empty file.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Column names here must match the keys produced by the DAO toContentValues methods
            // and the contracts. A key with no column makes that seeding insert return -1 and
            // leave the row out.
            final String exerciseEntry = "CREATE TABLE " + TABLE_NAME_EXERCISE + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "exercise_name TEXT, " +
                    "mid_time_text TEXT, " +
                    "exercise_resources_thumb_name TEXT, " +
                    "exercise_resources_video_name TEXT, " +
                    "exercise_met REAL, " +
                    "is_user_custom_exercise INTEGER)";

            final String workoutEntry = "CREATE TABLE " + TABLE_NAME_WORKOUT + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "workout_name TEXT, " +
                    "workout_description TEXT, " +
                    "resources_icon_name TEXT, " +
                    "is_premium_workout INTEGER, " +
                    "is_user_custom_workout INTEGER, " +
                    "exercises_ids INTEGER)";

            final String workoutHistoryEntry = "CREATE TABLE " + TABLE_NAME_WORKOUT_HISTORY + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "timestamp_of_workout INTEGER, " +
                    "Workout_id INTEGER, " +
                    "exercises_completed INTEGER, " +
                    "workout_duration INTEGER " + ")";

            final String weightLogEntry = "CREATE TABLE " + TABLE_NAME_WEIGHT_LOG + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "weight_log_timestamp INTEGER, " +
                    "logged_weight REAL " + ")";

            final String remindersEntry = "CREATE TABLE " + TABLE_NAME_REMINDERS + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "isEnabled INTEGER, " +
                    "hour INTEGER, " +
                    "minute INTEGER, " +
                    "alarmDays TEXT" + ")";

            // Unlike the other five tables, Trophies has no _id column and no primary key. Its
            // rows are addressed by SQLite's implicit rowid or, through the provider's row Uris,
            // by trophyId, which may repeat.
            final String trophiesEntry = "CREATE TABLE " + TABLE_NAME_TROPHY + " (" +
                    "trophyId INTEGER, " +
                    "trophyValue INTEGER, " +
                    "is_achieved INTEGER " + ")";

            // The tables must exist before the seeding below, which inserts into Exercises,
            // Workouts, Trophies and, on some platforms, Reminders.
            db.execSQL(exerciseEntry);
            db.execSQL(workoutEntry);
            db.execSQL(workoutHistoryEntry);
            db.execSQL(weightLogEntry);
            db.execSQL(remindersEntry);
            db.execSQL(trophiesEntry);

            // The seed inserts share one transaction nested inside the helper's own, so they are
            // committed together with the tables or not at all.
            db.beginTransaction();
            // Exercises are seeded first. On a fresh table, AUTOINCREMENT gives them _ids 1, 2, 3
            // and so on in array order, and workouts follow with their own _ids from 1.
            insertExercises(db);
            insertWorkouts(db);
            insertTrophies(db);

            // the default reminder is only created below Android 13
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // The reminder is scheduled during this call, while the transaction is still open
                // and before its row is committed.
                insertReminder(db);
            }

            // Marks the nested transaction successful. Without this, endTransaction would roll
            // back the seed rows and mark the enclosing transaction failed as well.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        /**
         * SQLiteOpenHelper calls this when DATABASE_VERSION exceeds the version stored in the
         * file. The body changes neither schema nor data.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        /**
         * Builds each exercise from its id through Exercise.create and stores it through the DAO,
         * one row per entry of Exercise.exerciseIds in array order. An empty array inserts
         * nothing.
         */
        private void insertExercises(SQLiteDatabase db) {
            for (int i = 0; i < Exercise.exerciseIds.length; i++) {
                Exercise exercise = Exercise.create(DatabaseHelper.this.context, Exercise.exerciseIds[i]);
                db.insert(DatabaseHelper.TABLE_NAME_EXERCISE, null
                        , Exercise.ExerciseDao.toContentValues(DatabaseHelper.this.context, exercise));
            }
        }

        /**
         * Inserts 13 built-in workouts. Each has a localized name and description from string
         * resources, an icon name, a premium flag, userCustom false and a list of exercise
         * numbers. On a fresh table they get _ids 1 to 13 in the order written here.
         */
        private void insertWorkouts(SQLiteDatabase db) {
            // These two locals are reused by every block below, so each block must assign both
            // before its insert, or it would store the previous workout again.
            Workout workout;
            ContentValues contentValues;
            // WORKOUT 7 MINUTES
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_7minutes));
            workout.setDescription(context.getResources().getString(R.string.workout_description_7minutes));
            workout.setIconName("ic_workout_seven_min");
            workout.setPremium(false);
            workout.setUserCustom(false);
            // The varargs are exercise numbers passed in the order written. setExercisesFromIntIds
            // receives the Context, so it can resolve them against resources rather than this
            // database.
            workout.setExercisesFromIntIds(context, 1, 2, 3, 4, 5, 6, 7, 8, 9, 22, 10, 11, 12);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);


            // WORKOUT QUICK ABS
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_quick_abs));
            workout.setDescription(context.getResources().getString(R.string.workout_description_quick_abs));
            workout.setIconName("ic_workout_abs");
            workout.setPremium(false);
            workout.setUserCustom(false);
            // Numbers may repeat within one workout; here 8 appears twice.
            workout.setExercisesFromIntIds(context, 13, 14, 15, 16, 8, 17, 18, 19, 20, 8);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);


            // WORKOUT UPPER BODY
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_workout_upper_body));
            workout.setDescription(context.getResources().getString(R.string.workout_description_workout_upper_body));
            workout.setIconName("ic_workout_upper_body");
            workout.setPremium(false);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 3, 7, 32, 33, 8, 17, 10, 34, 35, 36);


            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT LOWER BODY
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_workout_lower_body));
            workout.setDescription(context.getResources().getString(R.string.workout_description_workout_lower_body));
            workout.setIconName("ic_workout_lower_body");
            workout.setPremium(false);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 2, 6, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 18, 21, 20);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT WARM UP
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_workout_warm_up));
            workout.setDescription(context.getResources().getString(R.string.workout_description_workout_warm_up));
            workout.setIconName("ic_workout_warm_up");
            workout.setPremium(false);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 37, 32, 38, 39, 40, 41, 42);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT STRETCHES
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_workout_stretches));
            workout.setDescription(context.getResources().getString(R.string.workout_description_workout_stretches));
            workout.setIconName("ic_workout_stretches");
            workout.setPremium(false);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 43, 44, 45, 46, 47, 48, 49, 50, 51);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT ARMS OF STEEL
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_arms_of_steel));
            workout.setDescription(context.getResources().getString(R.string.workout_description_arms_of_steel));
            workout.setIconName("ic_workout_arms_of_steel");
            // From this block on, every built-in workout is premium, seven in all, while the six
            // above are free.
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 32, 33, 7, 34, 36, 10, 56, 62, 52);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT BOOSTER
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_booster));
            workout.setDescription(context.getResources().getString(R.string.workout_description_booster));
            workout.setIconName("ic_workout_booster");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 3, 14, 17, 6, 22, 29, 61, 9);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT WAKE UP
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_workout_wakeup));
            workout.setDescription(context.getResources().getString(R.string.workout_description_workout_wakeup));
            workout.setIconName("ic_workout_wakeup");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 3, 17, 19, 8, 60, 11, 12);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT CHEST KILLER
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_chest_killer));
            workout.setDescription(context.getResources().getString(R.string.workout_description_chest_killer));
            workout.setIconName("ic_workout_chest_killer");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 60, 57, 33, 35, 17);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT BELLY BURN
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_belly_burn));
            workout.setDescription(context.getResources().getString(R.string.workout_description_belly_burn));
            workout.setIconName("ic_workout_belly_burn");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 4, 14, 8, 59, 16, 58, 21);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT SUPER PLANK
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_super_plank));
            workout.setDescription(context.getResources().getString(R.string.workout_description_super_plank));
            workout.setIconName("ic_workout_super_plank");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 55, 8, 20, 54, 52, 11, 12);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);

            // WORKOUT ROUND BUT
            workout = new Workout();
            workout.setName(context.getResources().getString(R.string.workout_title_round_butt));
            workout.setDescription(context.getResources().getString(R.string.workout_description_round_butt));
            workout.setIconName("ic_workout_round_but");
            workout.setPremium(true);
            workout.setUserCustom(false);
            workout.setExercisesFromIntIds(context, 53, 25, 26, 23, 24, 18, 29, 27);

            contentValues = Workout.WorkoutDao.toContentValues(workout);
            db.insert(TABLE_NAME_WORKOUT, null, contentValues);
        }

        private void insertReminder(SQLiteDatabase db) {
            // Seeds one enabled reminder at hour 10, minute 0, that is 10:00. Fields not set here
            // keep whatever AlarmItem starts with.
            AlarmItem reminder = new AlarmItem();
            reminder.setEnabled(true);
            reminder.setHour(10);
            reminder.setMinute(0);

            ContentValues contentValues = AlarmItem.AlarmRepository.toContentValues(reminder);
            // Goes straight to the open database rather than through the provider, because this
            // runs inside the helper's creation and the provider's insert would ask the helper for
            // the database again.
            long rowId = db.insert(TABLE_NAME_REMINDERS, null, contentValues);
            // The row id only exists after the insert, so setId sits between insert and schedule,
            // and the item carries the stored id when it is scheduled. A failed insert would give
            // -1.
            reminder.setId(rowId);
            reminder.schedule(context);
        }

        /**
         * Inserts 14 rows. Their first arguments run 1 to 6 and 11 to 18, every call passes false,
         * and the last argument varies per row. Their implicit rowids are 1 to 14 in call order,
         * so from the seventh call on, the rowid and the first argument differ: the seventh row
         * has rowid 7 and first argument 11.
         */
        private void insertTrophies(SQLiteDatabase db) {

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(1, false, 0));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(2, false, 0));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(3, false, 10));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(4, false, 40));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(5, false, 100));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(6, false, 250));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(11, false, 10));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(12, false, 20));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(13, false, 30));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(14, false, 40));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(15, false, 1));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(16, false, 8));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(17, false, 24));

            db.insert(TABLE_NAME_TROPHY, null, Trophy.TrophyDao.toContentValues(18, false, 100));
        }


    }


}
