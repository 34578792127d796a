/*
 * Screen for a custom workout's exercise order: it gets the workout by parcel, shows a copy of its
 * exercise list in a draggable list, and writes the workout back each time the adapter reports a
 * change. ItemTouchHelper drives the drags, its callback gets the adapter as listener, and the
 * adapter reports the new order as a string.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ExerciseReorderAdapter
import app.dashboard.ItemTouchHelperCallback
import app.data.Exercise
import app.data.Workout
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.norvelio.sevenminuteworkout.R

/**
 * Reorders a custom workout's exercises by dragging and removes some; every change is saved.
 */
class ActivityCustomWorkoutExerciseReorder : BaseActivity(), ExerciseReorderAdapter.ReorderListener {

    private lateinit var workout: Workout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_reorder)
        // Opening the screen without a workout fails here at once rather than later.
        workout = intent.getParcelableExtra(KEY_WORKOUT)
            ?: throw IllegalArgumentException("no workout was passed to the reorder screen")
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_exercise_order)
        toolbar.setNavigationOnClickListener { finish() }

        val callback = ItemTouchHelperCallback()
        val touchHelper = ItemTouchHelper(callback)
        // The adapter gets a copy of the list, and touchHelper::startDrag so a row can start a
        // drag itself.
        val adapter = ExerciseReorderAdapter(this, ArrayList(workout.exercises), this, touchHelper::startDrag)
        callback.setListener(adapter)
        findViewById<RecyclerView>(R.id.exerciseList).apply {
            layoutManager = LinearLayoutManager(this@ActivityCustomWorkoutExerciseReorder)
            this.adapter = adapter
            touchHelper.attachToRecyclerView(this)
        }
    }

    override fun onExercisesChanged(exercisesString: String) {
        // The string is turned back into the workout's exercise ids before the whole workout is
        // updated.
        workout.setExerciseIdsFromString(this, exercisesString)
        Workout.WorkoutDao.update(this, workout)
    }

    override fun onExerciseClick(exercise: Exercise) = ActivityExerciseVideo.start(this, exercise)

    companion object {
        private const val KEY_WORKOUT = "keyWorkoutParcel"

        @JvmStatic
        fun startAdd(context: Context, workout: Workout) {
            context.startActivity(Intent(context, ActivityCustomWorkoutExerciseReorder::class.java).putExtra(KEY_WORKOUT, workout))
        }
    }
}
