/*
 * Screen for building a custom workout: it loads every exercise from the exercises content
 * provider, lets the user tick them in a list, and on save checks the name and a minimum of three
 * exercises before inserting the workout and returning RESULT_OK to the caller that started it for
 * a result. The ticked exercises live in one list shared with the adapter, and the order they were
 * ticked in is the order saved.
 */
package com.norvelio.sevenminuteworkout.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ExerciseSelectAdapter
import app.data.Exercise
import app.data.Workout
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.norvelio.sevenminuteworkout.R
import res.StringRes
import workout.data.ExercisesContract

/**
 * Builds a custom workout: its name and its exercises in the order they are picked.
 */
class ActivityCreateCustomWorkout : BaseActivity(), ExerciseSelectAdapter.ExerciseSelectListener {

    /**
     * Passed to the adapter as well, so both see the same picks; the order of addition is the
     * exercise order saved.
     */
    private val selected = ArrayList<Exercise>()
    private lateinit var adapter: ExerciseSelectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_custom_workout)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_create_workout)
        toolbar.setNavigationOnClickListener { finish() }

        val cursor = contentResolver.query(ExercisesContract.CONTENT_URI, null, null, null, null)
        // A null cursor gives an empty list; use closes the cursor once it is read.
        val exercises = cursor?.use { Exercise.ExerciseDao.readList(this, it) } ?: emptyList()
        adapter = ExerciseSelectAdapter(this, exercises, selected, this)
        findViewById<RecyclerView>(R.id.exerciseList).apply {
            layoutManager = LinearLayoutManager(this@ActivityCreateCustomWorkout)
            adapter = this@ActivityCreateCustomWorkout.adapter
        }
        findViewById<Button>(R.id.saveButton).setOnClickListener { save() }
    }

    override fun onSelectionChanged(exercise: Exercise, selected: Boolean) {
        // remove drops the first equal entry, so unticking depends on Exercise equality;
        // notifyDataSetChanged then redraws every row.
        if (selected) this.selected.add(exercise) else this.selected.remove(exercise)
        adapter.notifyDataSetChanged()
    }

    override fun onInfoClick(exercise: Exercise) = ActivityExerciseVideo.start(this, exercise)

    private fun save() {
        val nameLayout = findViewById<TextInputLayout>(R.id.workoutNameLayout)
        val name = findViewById<EditText>(R.id.workoutNameInput).text.toString().trim()
        if (name.isEmpty()) {
            nameLayout.error = getString(StringRes.field_required)
            return
        }
        // A custom workout keeps at least three exercises, as its order screen does.
        if (selected.size < 3) {
            Toast.makeText(this, StringRes.minimumExercisesWarning, Toast.LENGTH_SHORT).show()
            return
        }
        val workout = Workout().apply {
            this.name = name
            description = ""
            iconName = ICON_NAME
            isPremium = false
            isUserCustom = true
            // Gets a copy of the picks, not the shared list itself.
            setExerciseList(ArrayList(selected))
        }
        Workout.WorkoutDao.insert(this, workout)
        // The caller's onActivityResult receives RESULT_OK with REQUEST_CODE 230; leaving with
        // back instead gives RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object Launcher {
        const val REQUEST_CODE = 230
        private const val ICON_NAME = "ic_workout_seven_min"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, ActivityCreateCustomWorkout::class.java), REQUEST_CODE)
        }
    }
}
