/*
 * Refreshes every placed weight widget: for each id registered to WidgetWeightProvider it builds a
 * RemoteViews that opens ActivityMain when tapped and shows the latest logged weight, the weight
 * unit label and how long ago the latest workout was. requestUpdate is the entry point that starts
 * the service, and the IntentService runs onHandleIntent on its worker thread. The latest weight
 * and workout are read again for each widget inside the loop.
 */
package com.norvelio.sevenminuteworkout.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import app.data.WeightLog;
import app.data.WorkoutLog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;

import workout.data.BodyWeightUtils;

public class WidgetWeightService extends IntentService {


    public WidgetWeightService() {
        super(WidgetWeightService.class.getSimpleName());
    }

    public static void requestUpdate(Context context) {
        context.startService(new Intent(context, WidgetWeightService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d("WidgetStuff", "onHandleIntent: ");

        // retrieve the widget manager
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        WeightLog weight;
        ComponentName widgetProvider = new ComponentName(this, WidgetWeightProvider.class);

        // With no widgets placed the array is empty and the loop does nothing.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(widgetProvider);
        for (int widgetId : allWidgetIds) {

            // build an intent to start an activity
            Intent startActivity = new Intent(this, ActivityMain.class);
            // Request code 0 and only the immutable flag that Android 12 requires, so all widgets
            // share one PendingIntent for this ActivityMain intent.
            PendingIntent launchActivity = PendingIntent.getActivity(this, 0, startActivity, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout_weight);
            remoteViews.setOnClickPendingIntent(R.id.widget_container, launchActivity);

            // If reading the latest weight throws IllegalStateException, the error goes to
            // Crashlytics and the method returns, so this widget and any after it in the array
            // keep their previous content.
            try {
                // get the latest weight
                weight = WeightLog.WeightLogDao.getLatest(getApplicationContext());
            } catch (IllegalStateException exception) {
                exception.printStackTrace();



                SharedPreferences prefs = getSharedPreferences("apprater",
                        Context.MODE_PRIVATE);
                long launchCount = prefs.getLong("launch_count", 0);
                // The launch count from the "apprater" preferences is logged to Crashlytics along
                // with the exception.
                FirebaseCrashlytics.getInstance().log("Launch time: " + launchCount);
                FirebaseCrashlytics.getInstance().recordException(exception);
                return;
            }

            // formatWeight turns the stored weight into display text before it is put in the view.
            String weightValue = WeightLog.WeightUnits.formatWeight(this, weight.getWeight());

            // set the text
            remoteViews.setTextViewText(R.id.tv_weight, weightValue);
            remoteViews.setTextViewText(R.id.tv_weightLabel,
                    BodyWeightUtils.MeasurementLabels.getWeightLabel(WidgetWeightService.this, false));

            // A null latest workout, as with an empty log, shows a dash in place of the date.
            WorkoutLog workout = WorkoutLog.WorkoutLogDao.getLatest(getApplicationContext());

            String workoutDate;

            if (workout == null) {
                workoutDate = "-";
            } else {
                // Time is measured back from now with minutes as the smallest unit shown, in
                // abbreviated relative form.
                workoutDate = DateUtils.getRelativeTimeSpanString(workout.getTimestamp(),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE).toString();
            }

            remoteViews.setTextViewText(R.id.tv_workoutDate, workoutDate);

            // Nothing on screen changes until this call pushes the filled views to the widget with
            // this id.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
