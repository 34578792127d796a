/*
 * A background job that reads every row from the reminders content provider, turns the rows into
 * AlarmItem objects and calls schedule on each one. start enqueues a single run through
 * WorkManager. Any exception is recorded to Crashlytics and ends the run as a failure.
 */
package com.norvelio.sevenminuteworkout.workers

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norvelio.sevenminuteworkout.reminder.AlarmItem

import com.google.firebase.crashlytics.FirebaseCrashlytics

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import workout.data.RemindersContract

class WorkerResetAlarms(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    companion object {

        @JvmStatic
        fun start() {
            val request = OneTimeWorkRequest.Builder(WorkerResetAlarms::class.java)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }
    }

    override fun doWork(): Result {
        return try {
            // A null projection, selection and sort order request all columns of all rows, in the
            // order the provider chooses.
            val cursor = applicationContext.contentResolver.query(
                    RemindersContract.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            )

            FirebaseCrashlytics.getInstance().log("cursor is $cursor")

            val alarms = AlarmItem.AlarmRepository.listFromCursor(cursor)
            // A null list from listFromCursor is skipped, so the run still succeeds with nothing
            // scheduled.
            alarms?.forEach { it.schedule(applicationContext) }

            FirebaseCrashlytics.getInstance().log("all alarms set  - alrms size ${alarms?.size}")

            Result.success()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure()
        }
    }


}
