/*
 * Stores and reads body-weight entries through a content provider, and converts weights between
 * kilograms and the unit chosen in settings. WeightLog holds one row's id, time and weight.
 * WeightLogDao maps it to and from the weight_log_timestamp and logged_weight columns and runs the
 * queries. insertWeight converts the user's number with WeightUnits.toKg before insertion, and the
 * format methods convert back with toDisplayUnit before turning the number into text. Both
 * directions read the same unit setting, so a stored value reads back as entered only while that
 * setting is unchanged.
 */
package app.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;

import java.util.ArrayList;

import app.util.NumberParser;
import app.util.SettingsStore;
import workout.data.BodyWeightUtils;
import workout.data.WeightContract;

public class WeightLog {

    /**
     * Row id, set from the _id column by fromCursor. It has no getter and toContentValues leaves
     * it out, so it is never written back.
     */
    private long id;
    private long timestamp;
    private double weight;

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public abstract static class WeightLogDao {

        /**
         * Besides the check, moveToFirst leaves the cursor on its first row, and listFromCursor
         * relies on that to start its do-while loop at row one. A null cursor counts as empty.
         */
        static boolean isCursorEmpty(Cursor cursor) {
            return cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        /**
         * Reads only the current row, so the cursor must already be positioned. Columns are looked
         * up by name, so the query must return _id, weight_log_timestamp and logged_weight.
         */
        private static WeightLog fromCursor(Cursor cursor) {
            WeightLog weightLog = new WeightLog();
            weightLog.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            weightLog.setTimestamp(cursor.getLong(cursor.getColumnIndex("weight_log_timestamp")));
            weightLog.setWeight(cursor.getDouble(cursor.getColumnIndex("logged_weight")));

            return weightLog;
        }

        /**
         * The id is not included, so these values fit an insert.
         */
        public static ContentValues toContentValues(WeightLog weightLog) {
            ContentValues values = new ContentValues();
            values.put("weight_log_timestamp", weightLog.getTimestamp());
            values.put("logged_weight", weightLog.getWeight());

            return values;
        }

        /**
         * Gives null, not an empty list, when the cursor is null or has no rows. Each pass reads
         * one row, and moveToNext ends the loop after the last row. The cursor is not closed here.
         */
        public static ArrayList<WeightLog> listFromCursor(Cursor cursor) {
            ArrayList<WeightLog> list = null;
            if (!isCursorEmpty(cursor)) {
                list = new ArrayList<>();
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            return list;
        }

        /**
         * The window starts at the current time minus startTimestamp, so the argument acts as a
         * span back from now. For example, 604,800,000 ms covers the last seven days up to now.
         * Rows come oldest first, null comes back when none match, and the cursor is closed on
         * both paths.
         */
        public static ArrayList<WeightLog> getRecordsSince(Context context, long startTimestamp) {
            ArrayList<WeightLog> list = null;
            String sortOrder = "weight_log_timestamp ASC";
            String selection = "weight_log_timestamp BETWEEN ? AND ?";
            String startTimeStampString = String.valueOf(System.currentTimeMillis() - startTimestamp);
            String currentTimeStamp = String.valueOf(System.currentTimeMillis());
            String[] selectionArgs = new String[]{startTimeStampString, currentTimeStamp};

            Cursor cursor = context.getContentResolver().query(
                    WeightContract.CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    sortOrder
            );

            if (cursor != null && cursor.moveToFirst()) {
                list = WeightLogDao.listFromCursor(cursor);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            return list;
        }

        /**
         * Sorting newest first with LIMIT 1 appended to the sort order returns the single latest
         * row. An empty table throws IllegalStateException instead of returning null, so callers
         * need at least one record.
         */
        public static WeightLog getLatest(Context context) {
            String sortOrder = "weight_log_timestamp DESC LIMIT 1";
            Cursor cursor = context.getContentResolver().query(
                    WeightContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                WeightLog weightLog = WeightLogDao.fromCursor(cursor);
                cursor.close();
                return weightLog;
            }

            if (cursor != null) {
                cursor.close();
            }

            throw new IllegalStateException("there is no weight records in db");
        }

        /**
         * Converts the given weight from the unit in settings to kilograms and stamps it with the
         * current time before inserting. An id of -1 throws. Otherwise the widget update worker is
         * started and the new row id is returned.
         */
        public static long insertWeight(Context context, double weight) {
            WeightLog weightLogEntry = new WeightLog();
            weightLogEntry.setWeight(WeightUnits.toKg(context, weight));
            weightLogEntry.setTimestamp(System.currentTimeMillis());

            //inserting the item
            ContentValues contentValues = WeightLogDao.toContentValues(weightLogEntry);
            Uri uri = context.getContentResolver().insert(WeightContract.CONTENT_URI, contentValues);

            if (ContentUris.parseId(uri) == -1)
                throw new IllegalStateException("Fail to insert the item");

            //update the widget if any
            WorkerWidgetUpdate.start();
            return ContentUris.parseId(uri);
        }
    }

    public abstract static class WeightUnits {

        /**
         * Chooses the conversion by the stored unit code: 103 returns weightKg unchanged, 104 goes
         * through kgToPounds and 105 through kgToStone. Any other code throws
         * IllegalStateException, as convertToKg does, so the two methods must list the same codes.
         */
        public static double toDisplayUnit(SettingsStore settings, double weightKg) {
            double rawUserUnit;
            if (settings.getWeightUnit() == 103) {
                rawUserUnit = weightKg;
            } else if (settings.getWeightUnit() == 104) {
                rawUserUnit = BodyWeightUtils.UnitConverter.kgToPounds(weightKg);
            } else if (settings.getWeightUnit() == 105) {
                rawUserUnit = BodyWeightUtils.UnitConverter.kgToStone(weightKg);
            } else {
                throw new IllegalStateException("Weight constants doesn't match");
            }

            return rawUserUnit;
        }

        /**
         * Builds a fresh SettingsStore from the context on every call. formatWeightFor takes an
         * existing one instead.
         */
        public static String formatWeight(Context appCtx, double weightKg) {
            double displayWeight = toDisplayUnit(new SettingsStore(appCtx), weightKg);
            return NumberParser.formatNumber(displayWeight);
        }

        public static String formatWeightFor(SettingsStore settings, double weightKg) {
            double displayWeight = toDisplayUnit(settings, weightKg);
            return NumberParser.formatNumber(displayWeight);
        }

        /**
         * Reverses toDisplayUnit with the same three codes: 104 uses poundsToKg and 105 uses
         * stoneToKg. Settings are read anew on each call.
         */
        private static double convertToKg(Context context, double weightInUserUnit) {
            double weightKg;
            SettingsStore settings = new SettingsStore(context);
            if (settings.getWeightUnit() == 103) {
                weightKg = weightInUserUnit;
            } else if (settings.getWeightUnit() == 104) {
                weightKg = BodyWeightUtils.UnitConverter.poundsToKg(weightInUserUnit);
            } else if (settings.getWeightUnit() == 105) {
                weightKg = BodyWeightUtils.UnitConverter.stoneToKg(weightInUserUnit);

            } else {
                throw new IllegalStateException("Weight constants doesn't match");
            }

            return weightKg;
        }

        /**
         * Package-level entry to convertToKg, used by insertWeight before a weight is stored.
         */
        static double toKg(Context context, double weightInUserUnit) {
            return WeightUnits.convertToKg(context, weightInUserUnit);
        }
    }
}
