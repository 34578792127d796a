/*
 * Models one workout reminder (enabled flag, hour, minute and seven day flags) and turns it into a
 * one-shot RTC_WAKEUP alarm that broadcasts to AlarmReceiver with the reminder's id in the
 * "alarmId" extra. schedule only picks the next occurrence of hour:minute and ignores the day
 * flags. AlarmReceiver checks the day when the alarm fires and calls schedule again, so each
 * firing sets up the next one. The nested AlarmRepository converts items to and from rows of the
 * reminders content provider, storing the day flags as a slash-separated string.
 */
package com.norvelio.sevenminuteworkout.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.locale.ExactAlarmUtils;
import workout.data.RemindersContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmItem implements Parcelable {
    private boolean enabled = true;
    private long id;
    /**
     * A new item defaults to 10:00, enabled, with every day selected.
     */
    private int hour = 10;
    private int minute = 0;
    /**
     * Index 0 is Sunday through index 6 Saturday, matching AlarmReceiver's DAY_OF_WEEK mapping;
     * fromCursor and toContentValues both handle exactly seven entries.
     */
    private boolean[] days = {
            true,
            true,
            true,
            true,
            true,
            true,
            true};

    public AlarmItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (id, enabled byte, hour, minute,
     * days); changing one side without the other corrupts every unparcelled item.
     */
    protected AlarmItem(Parcel in) {
        id = in.readLong();
        enabled = in.readByte() != 0;
        hour = in.readInt();
        minute = in.readInt();
        days = in.createBooleanArray();
    }

    public static final Creator<AlarmItem> CREATOR = new Creator<AlarmItem>() {
        @Override
        public AlarmItem createFromParcel(Parcel in) {
            return new AlarmItem(in);
        }

        @Override
        public AlarmItem[] newArray(int size) {
            return new AlarmItem[size];
        }
    };

    /**
     * The request code is the id narrowed to int, so each reminder gets its own PendingIntent, and
     * schedule and cancel rebuild an equal one for the same id. FLAG_UPDATE_CURRENT replaces the
     * stored extra with the current id.
     */
    private PendingIntent createPendingIntent(Context context){
        Intent receiverIntent = new Intent(context, AlarmReceiver.class);
        receiverIntent.putExtra("alarmId", this.id);
        return PendingIntent.getBroadcast(context, (int) this.id, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules an exact alarm when exact alarms are allowed, otherwise an inexact one.
     */
    private static void scheduleExact(android.app.AlarmManager alarmManager, PendingIntent pi, long triggerAtMillis) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
                alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            } else {
                alarmManager.setAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        }
    }

    /**
     * Works without keeping the original PendingIntent, because AlarmManager matches on an equal
     * intent and request code, and createPendingIntent reproduces both from the id.
     */
    public void cancel(Context context) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createPendingIntent(context));
    }

    /**
     * Returns the live array, so writes through it change this item.
     */
    public boolean[] getDays() {
        return this.days;
    }

    public int getHour() {
        return this.hour;
    }

    public long getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMinute() {
        return this.minute;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Does not look at enabled or the day flags; AlarmReceiver makes that decision when the alarm
     * fires.
     */
    public void schedule(Context context) {


        // Set the notification time
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(context);
        // Any pending alarm for this id is cleared first, so rescheduling replaces the old alarm
        // rather than adding a second one.
        alarmManager.cancel(pi);

        // Check if time already expired for current day
        Calendar now = Calendar.getInstance();
        // The comparison is strict, so a time exactly equal to now also moves to tomorrow.
        // Example: hour 10 at 10:30 gives 10:00 today, which has passed, so INTERVAL_DAY (24 hours
        // in ms) is added to give 10:00 tomorrow.
        if (calendar.getTimeInMillis() > now.getTimeInMillis()) {
            scheduleExact(alarmManager, pi, calendar.getTimeInMillis());
        } else {
            scheduleExact(alarmManager, pi, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }
    }

    /**
     * position must be 0..6; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void setDay(int position, boolean enabled) {
        this.days[position] = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeBooleanArray(this.days);
    }


    /**
     * Static helpers over the ContentResolver for RemindersContract.CONTENT_URI. The column names
     * used here (_id, hour, minute, isEnabled, alarmDays) must match the provider's table.
     */
    public static abstract class AlarmRepository {

        public static void deleteById(Context context, long id) {

            final Uri uri = Uri.withAppendedPath(RemindersContract.CONTENT_URI, String.valueOf(id));
            final String selection = "_id = ?";
            final String[] selectionArgs = {String.valueOf(id)};

            context.getContentResolver().delete(uri, selection, selectionArgs);
        }

        public static void update(Context context, AlarmItem alarmItem) {

            // Create a new map of values, where column names are the keys
            ContentValues values = toContentValues(alarmItem);

            // Which row to update, based on the ID
            final Uri uri = Uri.withAppendedPath(RemindersContract.CONTENT_URI, String.valueOf(alarmItem.getId()));
            final String selection = "_id = ?";
            final String[] selectionArgs = {String.valueOf(alarmItem.getId())};

            // values has no _id, so the row is chosen only by the URI and selection, and its id is
            // left unchanged.
            context.getContentResolver().update(uri, values, selection, selectionArgs);
        }

        private static AlarmItem fromCursor(Cursor cursor) {
            AlarmItem item = new AlarmItem();

            item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            item.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
            item.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
            item.setEnabled(cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1);

            // Fill alarm days from database
            String alarmDaysString = cursor.getString(cursor.getColumnIndex("alarmDays"));
            // split drops the trailing empty piece, so "1/0/1/1/1/1/0/" gives seven tokens. A
            // token of 1 means selected and any other number means not selected. Fewer than seven
            // tokens throws ArrayIndexOutOfBoundsException, and a non-numeric token throws
            // NumberFormatException.
            String[] alarmDays = alarmDaysString.split("/");
            for (int i = 0; i < 7; i++) {
                boolean alarmDay = (Integer.parseInt(alarmDays[i]) == 1);
                item.setDay(i, alarmDay);
            }
            return item;
        }

        /**
         * isCursorEmpty has already moved to the first row, and the do-while reads every row from
         * there. Returns null, not an empty list, when there are no rows. The caller must close
         * the cursor.
         */
        public static List<AlarmItem> listFromCursor(Cursor cursor) {
            List<AlarmItem> list = null;
            if (!isCursorEmpty(cursor)) {
                list = new ArrayList<>();
                do {
                    AlarmItem item = fromCursor(cursor);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            return list;
        }

        public static AlarmItem getById(Context context, long id) {
            final Uri uri = Uri.withAppendedPath(RemindersContract.CONTENT_URI, String.valueOf(id));
            final String selection = "_id = ?";
            final String[] selectionArgs = {String.valueOf(id)};

            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            // Closes the cursor on both the missing-row path and the success path; a missing row
            // is reported as IllegalArgumentException rather than null.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                throw new IllegalArgumentException("there is no alarm item with such id");
            }

            AlarmItem item = fromCursor(cursor);
            cursor.close();
            return item;
        }

        /**
         * The item's own id is not updated; the new row's id is available only in the returned
         * URI.
         */
        public static Uri insert(Context context, AlarmItem alarmItem) {

            // Create a new map of values, where column names are the keys
            ContentValues values = toContentValues(alarmItem);

            // Insert the new row, returning the URI of the new row
            return context.getContentResolver().insert(
                    RemindersContract.CONTENT_URI,
                    values);
        }

        /**
         * Moves the cursor to its first row as a side effect, which listFromCursor depends on.
         */
        public static boolean isCursorEmpty(Cursor cursor) {
            return !cursor.moveToFirst() || cursor.getCount() == 0;
        }

        public static ContentValues toContentValues(AlarmItem alarmItem) {
            ContentValues values = new ContentValues();
            values.put("isEnabled", (alarmItem.isEnabled() ? 1 : 0));
            values.put("hour", alarmItem.getHour());
            values.put("minute", alarmItem.getMinute());

            // Adds one digit and a slash per day. For example, Sunday and Saturday off gives
            // "0/1/1/1/1/1/0/"; fromCursor's split drops the trailing slash.
            String strDays = "";
            for (int i = 0; i < 7; i++) {
                strDays += TextUtils.concat(String.valueOf(alarmItem.getDays()[i] ? 1 : 0), "/").toString();
            }
            values.put("alarmDays", strDays);
            return values;
        }
    }
}
