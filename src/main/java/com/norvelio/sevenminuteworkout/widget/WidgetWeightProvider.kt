package com.norvelio.sevenminuteworkout.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate

/**
 * The home-screen weight widget; WorkerWidgetUpdate fills it.
 */
class WidgetWeightProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WorkerWidgetUpdate.start()
    }
}
