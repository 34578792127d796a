/*
 * Screen shown before a workout runs: it takes the workout from the intent, expands its exercises
 * by the stored circuit count, estimates the length from the stored exercise and rest seconds, and
 * lists the exercises, each tap opening its video. Start hands the expanded workout to the timer
 * service, opens the timer screen and closes this one.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.WorkoutDetailAdapter
import app.data.Exercise
import app.data.Workout
import app.listener.PhotoClickListener
import app.locale.ExerciseText
import app.util.SettingsStore
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.norvelio.sevenminuteworkout.R
import com.norvelio.sevenminuteworkout.services.ServiceTimer

/**
 * The workout about to start, with its circuits: its exercises and rests, and the warm-up and
 * recovery blocks when they are on. Start runs the timer.
 */
class ActivityPreWorkout : BaseActivity(), PhotoClickListener {

    private lateinit var workout: Workout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_workout)
        workout = intent.getParcelableExtra(KEY_WORKOUT)
            ?: throw IllegalArgumentException("no workout was passed to the pre-workout screen")
        val settings = SettingsStore(this)
        // Its result is not kept, so the workout is changed in place before anything reads it; the
        // list, the estimate and the timer therefore all see the circuits.
        Workout.WorkoutFormat.multiplyExercises(workout, settings.circuits)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = ExerciseText.getWorkoutName(this, workout)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.durationText).text = Workout.WorkoutFormat.formatEstimatedMinutes(
            this, workout.calculateDurationWithRest(settings.exerciseSeconds, settings.restSeconds)
        )
        findViewById<RecyclerView>(R.id.exerciseList).apply {
            layoutManager = LinearLayoutManager(this@ActivityPreWorkout)
            adapter = WorkoutDetailAdapter(this@ActivityPreWorkout, workout.exercises, workout, this@ActivityPreWorkout, false)
        }
        findViewById<Button>(R.id.startButton).setOnClickListener { startWorkout() }
    }

    override fun onExerciseClick(exercise: Exercise) = ActivityExerciseVideo.start(this, exercise)

    private fun startWorkout() {
        // The service gets the workout before the timer screen opens; finish keeps back from
        // returning here.
        ServiceTimer.startTimer(this, workout)
        ActivityTimer.TimerLauncher.launch(this)
        finish()
    }

    companion object Launcher {
        private const val KEY_WORKOUT = "keyWorkoutParcel"

        @JvmStatic
        fun start(context: Context, workout: Workout?) {
            // workout may be null here; a null extra makes onCreate throw.
            context.startActivity(Intent(context, ActivityPreWorkout::class.java).putExtra(KEY_WORKOUT, workout))
        }
    }
}
