package com.norvelio.sevenminuteworkout.alarm;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.support.v4.a.d;
import android.support.v4.a.e;
import android.util.Log;

import com.norvelio.sevenminuteworkout.content.DatabaseContract;
import com.norvelio.sevenminuteworkout.model.Alarm;

import java.util.List;

/**
 * Started service that resets every stored alarm once the load completes, then stops itself.
 */
public class AlarmRebootService extends Service implements e.c<Cursor> {

    d loader;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {

        loader = new d(this);
        loader.a(DatabaseContract.AlarmsContract.CONTENT_URI);
        loader.a(18, this);
        loader.q();
        Log.d("alarm", "Alarm resetService onHandleIntent");

    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.a(this);
            loader.r();
            loader.t();
            Log.d("alarm", "Alarm resetService onDestroy");
        }

    }

    @Override
    public void a(e<Cursor> loader, Cursor cursor) {

        Log.d("alarm", "Loader onLoadComplete");

        List<Alarm> alarms = Alarm.AlarmCursorMapper.fromCursor(cursor);
        // fromCursor may give null or an empty list; either one skips the reset.
        if (alarms != null && alarms.size() > 0) {
            for (Alarm alarm : alarms) {
                alarm.reset(this);
                Log.d("alarm", "Alarm with ID " + alarm.getId() + " was reset");
            }
        }
        // Runs even when no alarm was found, so the service always ends after one load.
        this.stopSelf();
    }
}
