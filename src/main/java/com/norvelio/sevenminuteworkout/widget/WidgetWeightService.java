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

import com.crashlytics.android.a_2;
import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.content.WeightUnits;
import com.norvelio.sevenminuteworkout.model.Weight;
import com.norvelio.sevenminuteworkout.model.Workout;

/**
 * Rebuilds every placed weight widget with the latest weight and the time since the latest
 * workout.
 */
public class WidgetWeightService extends IntentService {


    public WidgetWeightService() {
        super(WidgetWeightService.class.getSimpleName());
    }

    /**
     * The update itself runs on the IntentService worker thread, not on the caller's thread.
     */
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

        Weight weight;
        ComponentName widgetProvider = new ComponentName(this, WidgetWeightProvider.class);

        // With no placed widgets the array is empty and nothing is updated.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(widgetProvider);
        for (int widgetId : allWidgetIds) {

            // build an intent to start an activity
            Intent startActivity = new Intent(this, ActivityMain.class);
            // Request code 0 and no flags, so all widgets share one PendingIntent for this
            // ActivityMain intent.
            PendingIntent launchActivity = PendingIntent.getActivity(this, 0, startActivity, 0);
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout_weight);
            remoteViews.setOnClickPendingIntent(R.id.widget_container, launchActivity);

            try {
                // get the latest weight
                weight = Weight.WeightRepository.getLatest(getApplicationContext());
            } catch (IllegalStateException exception) {
                exception.printStackTrace();



                SharedPreferences prefs = getSharedPreferences("apprater",
                        0);
                long launch_count = prefs.getLong("launch_count", 0);
                // The launch count from the "apprater" preferences is passed to a_2 along with the
                // exception.
                a_2.a(Log.ERROR, "Launch time: ", String.valueOf(launch_count));
                a_2.a(exception);
                // Returns from the whole method, so the remaining widgets are not updated either.
                return;
            }

            String weightValue = Weight.WeightFormatter.format(this, weight.getValue());

            // set the text
            remoteViews.setTextViewText(R.id.tv_weight, weightValue);
            remoteViews.setTextViewText(R.id.tv_weightLabel,
                    WeightUnits.WeightLabels.getLabel(WidgetWeightService.this, false));

            Workout workout = Workout.WorkoutRepository.getLatest(getApplicationContext());

            String workoutDate;

            if (workout == null) {
                // "-" when no workout is stored yet.
                workoutDate = "-";
            } else {
                // Relative text with minutes as the finest unit, using abbreviated unit names.
                workoutDate = DateUtils.getRelativeTimeSpanString(workout.getDate(),
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE).toString();
            }

            remoteViews.setTextViewText(R.id.tv_workoutDate, workoutDate);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
