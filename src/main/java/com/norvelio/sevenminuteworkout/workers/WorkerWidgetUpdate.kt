/*
 * Redraws every placed weight widget. For each widget id of WidgetWeightProvider, it builds fresh
 * RemoteViews that hold the latest weight with its label, a relative time for the newest workout,
 * and a tap target that opens ActivityMain. It then pushes these views to AppWidgetManager. start
 * enqueues a single run. Any exception other than the weight lookup's IllegalStateException fails
 * the whole run and is reported to Crashlytics.
 */
package com.norvelio.sevenminuteworkout.workers

import app.data.WeightLog.WeightLogDao
import app.data.WeightLog.WeightUnits
import app.data.WorkoutLog.WorkoutLogDao

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.RemoteViews

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norvelio.sevenminuteworkout.activities.ActivityMain
import com.norvelio.sevenminuteworkout.widget.WidgetWeightProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics

import res.LayoutIds
import res.ViewIds

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import workout.data.BodyWeightUtils

class WorkerWidgetUpdate(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    companion object {

        @JvmStatic
        fun start() {
            val request = OneTimeWorkRequest.Builder(WorkerWidgetUpdate::class.java)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }

    }

    override fun doWork(): Result {
        return try {

            val appWidgetManager = AppWidgetManager.getInstance(context)
            // When no widgets are placed, this returns an empty array, so the loop does nothing
            // and the run still succeeds.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(applicationContext, WidgetWeightProvider::class.java))
            for (appWidgetId in appWidgetIds) {
                updateWidget(appWidgetId, appWidgetManager)
            }

            Result.success()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure()
        }
    }

    private fun updateWidget(appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        val intent = Intent(context, ActivityMain::class.java)
        // Request code 0 and an equal intent mean that all widgets share one PendingIntent.
        // FLAG_IMMUTABLE stops the receiver from changing it.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        // A new RemoteViews is built for each widget with every field set, and it replaces that
        // widget's previous content when passed to updateAppWidget.
        val views = RemoteViews(applicationContext.packageName, LayoutIds.widget_weight)
        views.setOnClickPendingIntent(ViewIds.widget_root, pendingIntent)

        FirebaseCrashlytics.getInstance().log("getting last weight in widget update worker")
        // Only IllegalStateException is caught here. If getLatest throws it, the widget shows 0.0
        // formatted by WeightUnits rather than failing the update.
        val lastWeight = try {
            WeightLogDao.getLatest(applicationContext).weight
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().log("failed to fetch last weight")
            0.0
        }
        val formatWeight = WeightUnits.formatWeight(context, lastWeight)
        views.setTextViewText(ViewIds.widget_weight_value, formatWeight)
        val currentWeightLabel = BodyWeightUtils.MeasurementLabels.getWeightLabel(context, false)
        views.setTextViewText(ViewIds.widget_weight_label, currentWeightLabel)

        val workoutLog = WorkoutLogDao.getLatest(applicationContext)

        if (workoutLog == null) {
            views.setTextViewText(ViewIds.widget_last_workout, "-")
        } else {
            // MINUTE_IN_MILLIS is the smallest unit shown, and FORMAT_ABBREV_RELATIVE shortens the
            // words. For example, a workout logged 90 minutes ago falls in the hours range and is
            // shown as one hour, in abbreviated form.
            val workoutDate = DateUtils
                    .getRelativeTimeSpanString(
                            workoutLog.timestamp,
                            System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                    )
                    .toString()
            views.setTextViewText(ViewIds.widget_last_workout, workoutDate)
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

}
