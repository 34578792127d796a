/*
 * Summary screen for one saved workout log: it reads the log by the id in the intent, then the
 * workout that log names, and fills in the workout name, date, duration and number of exercises
 * completed.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.data.Workout
import app.data.WorkoutLog
import app.locale.ExerciseText
import app.util.DateFormatter
import base.BaseActivity
import com.norvelio.sevenminuteworkout.R

/**
 * The workout just finished, as it was saved.
 */
class ActivityPostWorkout : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_workout)
        // The id defaults to -1 when the extra is missing.
        val log = WorkoutLog.WorkoutLogDao.getById(this, intent.getLongExtra(KEY_LOG_ID, -1))
        val workout = Workout.WorkoutDao.getById(this, log.workoutId)
        findViewById<TextView>(R.id.workoutNameText).text = ExerciseText.getWorkoutName(this, workout)
        findViewById<TextView>(R.id.dateText).text = DateFormatter.formatDate(this, log.timestamp)
        findViewById<TextView>(R.id.durationText).text =
            getString(R.string.post_workout_duration, Workout.WorkoutFormat.formatDuration(this, log.duration))
        findViewById<TextView>(R.id.exercisesText).text = getString(R.string.post_workout_exercises, log.exercisesCompleted)
        findViewById<Button>(R.id.closeButton).setOnClickListener { finish() }
    }

    companion object Launcher {
        private const val KEY_LOG_ID = "workoutLogId"

        /** Started from the timer service, so in a new task. */
        @JvmStatic
        fun start(context: Context, workoutLogId: Long) {
            // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task; starting an
            // activity from a non-activity context without it throws.
            context.startActivity(
                Intent(context, ActivityPostWorkout::class.java)
                    .putExtra(KEY_LOG_ID, workoutLogId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
