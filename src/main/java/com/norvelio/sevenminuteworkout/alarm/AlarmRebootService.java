/*
 * Re-arms every stored reminder: on creation it starts a CursorLoader over the reminders content
 * URI, and when the cursor arrives it turns it into AlarmItem objects, schedules each one and
 * stops itself. onDestroy detaches and cancels the loader, so a service stopped before the load
 * finishes never receives the callback.
 */
package com.norvelio.sevenminuteworkout.alarm;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.norvelio.sevenminuteworkout.reminder.AlarmItem;

import workout.data.RemindersContract;

import java.util.List;

public class AlarmRebootService extends Service implements Loader.OnLoadCompleteListener<Cursor> {

    CursorLoader loader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        loader = new CursorLoader(this);
        loader.setUri(RemindersContract.CONTENT_URI);
        // The listener is registered before startLoading so the first result is delivered here; 18
        // is the loader id passed back with it.
        loader.registerListener(18, this);
        loader.startLoading();
        Log.d("alarm", "Alarm resetService onHandleIntent");

    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.unregisterListener(this);
            loader.cancelLoad();
            loader.stopLoading();
            Log.d("alarm", "Alarm resetService onDestroy");
        }

    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {

        Log.d("alarm", "Loader onLoadComplete");

        List<AlarmItem> alarms = AlarmItem.AlarmRepository.listFromCursor(cursor);
        // listFromCursor may give null or an empty list; either one skips the reset.
        if (alarms != null && alarms.size() > 0) {
            for (AlarmItem alarm : alarms) {
                alarm.schedule(this);
                Log.d("alarm", "Alarm with ID " + alarm.getId() + " was reset");
            }
        }
        // Runs whether or not anything was scheduled, so the service ends after a single load.
        this.stopSelf();
    }
}
