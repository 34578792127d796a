/*
 * Recomputes trophy progress from the full workout log. After loading all logs, it checks three
 * groups of thresholds: the number of workouts, the longest single workout and the summed workout
 * time. It unlocks each trophy that is not yet achieved and whose threshold is met. Unlocking
 * marks the trophy in TrophyDao and posts a sticky TrophyUnlockedEvent, so a subscriber that
 * registers later still receives the most recent one. Any exception is recorded to Crashlytics and
 * the run returns failure.
 */
package com.norvelio.sevenminuteworkout.workers

import app.data.Trophy.TrophyDao
import app.data.WorkoutLog
import app.data.WorkoutLog.WorkoutLogDao

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.firebase.crashlytics.FirebaseCrashlytics

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import events.TrophyUnlockedEvent

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class WorkerTrophyCheck(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    companion object {

        private const val TAG = "trophyCheck"
        const val FLAG_LAUNCHED_BY_NOTIFICATION = "byNotification"

        @JvmStatic
        fun start() {
            val request = OneTimeWorkRequest.Builder(WorkerTrophyCheck::class.java)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }
    }

    /**
     * Each run recomputes everything from the full log, so enqueuing it again only unlocks ids
     * that are still pending.
     */
    override fun doWork(): Result {
        return try {

            checkTrophies()

            Result.success()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure()
        }
    }

    private fun checkTrophies() {
        // The cast assumes getAll returns an ArrayList or null. A null or empty list skips every
        // check, which also keeps the list[0] read below from failing.
        val list = WorkoutLogDao.getAll(applicationContext) as ArrayList<WorkoutLog>?

        if (list != null && list.size >= 1) {

            checkTrophyCompletedWorkouts(list)
            checkTrophySingleWorkoutDuration(list)
            checkTrophyTotalWorkoutsTime(list)
        }
    }

    private fun checkTrophyCompletedWorkouts(list: ArrayList<WorkoutLog>) {
        // Count thresholds: 1 log unlocks trophy 1, 10 logs unlock 3, 40 unlock 4, 100 unlock 5
        // and 250 unlock 6. For example, 45 logs unlock 1, 3 and 4 in a single run.
        val size = list.size

        // Trophy 1 Achievement
        if (!TrophyDao.load(context, 1).isAchieved) {
            if (size >= 1) {
                unlock(1)
            }
        }

        // Trophy 3 Achievement
        if (!TrophyDao.load(context, 3).isAchieved) {
            if (size >= 10) {
                unlock(3)
            }
        }

        // Trophy 4 Achievement
        if (!TrophyDao.load(context, 4).isAchieved) {
            if (size >= 40) {
                unlock(4)
            }
        }

        // Trophy 5 Achievement
        if (!TrophyDao.load(context, 5).isAchieved) {
            if (size >= 100) {
                unlock(5)
            }
        }

        // Trophy 6 Achievement
        if (!TrophyDao.load(context, 6).isAchieved) {
            if (size >= 250) {
                unlock(6)
            }
        }
    }

    private fun checkTrophySingleWorkoutDuration(list: ArrayList<WorkoutLog>) {
        // Durations are treated as seconds and compared with TimeUnit minute conversions. For
        // example, a longest workout of 1500 s meets the 600 s and 1200 s thresholds for trophies
        // 11 and 12, but not the 1800 s threshold for 13.
        var maxDuration = list[0].duration.toLong()
        for (i in list.indices) {
            if (maxDuration < list[i].duration.toLong()) {
                maxDuration = list[i].duration.toLong()

            }
        }
        // Trophy 11 Achievement
        if (!TrophyDao.load(context, 11).isAchieved) {
            if (maxDuration >= TimeUnit.MINUTES.toSeconds(10)) {
                unlock(11)
            }
        }
        // Trophy 12 Achievement
        if (!TrophyDao.load(context, 12).isAchieved) {
            if (maxDuration >= TimeUnit.MINUTES.toSeconds(20)) {
                unlock(12)
            }
        }
        // Trophy 13 Achievement
        if (!TrophyDao.load(context, 13).isAchieved) {
            if (maxDuration >= TimeUnit.MINUTES.toSeconds(30)) {
                unlock(13)
            }
        }
        // Trophy 14 Achievement
        if (!TrophyDao.load(context, 14).isAchieved) {
            if (maxDuration >= TimeUnit.MINUTES.toSeconds(40)) {
                unlock(14)
            }
        }
    }

    private fun checkTrophyTotalWorkoutsTime(list: ArrayList<WorkoutLog>) {

        // The sum is kept in a Long. The thresholds are 3600, 28800, 86400 and 360000 seconds, so
        // 30 logs of 1200 s each (36000 s in total) unlock trophies 15 and 16.
        var totalTimeInSeconds: Long = 0
        for (workoutLog in list) {
            totalTimeInSeconds += workoutLog.duration.toLong()
        }

        // Trophy 15 Achievement
        if (!TrophyDao.load(context, 15).isAchieved) {
            if (totalTimeInSeconds >= TimeUnit.HOURS.toSeconds(1)) {
                unlock(15)
            }
        }
        // Trophy 16 Achievement
        if (!TrophyDao.load(context, 16).isAchieved) {
            if (totalTimeInSeconds >= TimeUnit.HOURS.toSeconds(8)) {
                unlock(16)
            }
        }
        // Trophy 17 Achievement
        if (!TrophyDao.load(context, 17).isAchieved) {
            if (totalTimeInSeconds >= TimeUnit.HOURS.toSeconds(24)) {
                unlock(17)
            }
        }
        // Trophy 18 Achievement
        if (!TrophyDao.load(context, 18).isAchieved) {
            if (totalTimeInSeconds >= TimeUnit.HOURS.toSeconds(100)) {
                unlock(18)
            }
        }
    }

    private fun unlock(id: Int) {
        // The trophy is saved before the event is posted, so a later run's isAchieved check skips
        // this id.
        TrophyDao.markAchieved(context, id)
        EventBus.getDefault().postSticky(TrophyUnlockedEvent(id))
    }

}
