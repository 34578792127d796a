/*
 * Screen that either creates a custom exercise or edits the one passed in the intent, deciding by
 * whether that extra is present. Editing prefills both fields; on save an empty name is refused, a
 * new exercise gets the custom thumbnail and video and is inserted, and an edited one is changed
 * in place and updated.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.data.Exercise
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.norvelio.sevenminuteworkout.R
import res.StringRes

/**
 * Creates a custom exercise or edits one: its name and the text said halfway through it.
 */
class ActivityCreateEditExercise : BaseActivity() {

    private var exercise: Exercise? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_edit_exercise)
        // No extra means create mode; startEdit puts a Parcelable here, so this object is a copy
        // and saving has to go through update.
        exercise = intent.getParcelableExtra(KEY_EXERCISE)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setTitle(if (exercise == null) R.string.title_create_exercise else R.string.title_edit_exercise)
        toolbar.setNavigationOnClickListener { finish() }
        exercise?.let {
            findViewById<EditText>(R.id.exerciseNameInput).setText(it.name)
            findViewById<EditText>(R.id.midTimeTextInput).setText(it.midTimeText)
        }
        findViewById<Button>(R.id.saveButton).setOnClickListener { save() }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.exerciseNameInput).text.toString().trim()
        if (name.isEmpty()) {
            findViewById<TextInputLayout>(R.id.exerciseNameLayout).error = getString(StringRes.field_required)
            return
        }
        // The mid-time text may be empty; only the name is required.
        val midTimeText = findViewById<EditText>(R.id.midTimeTextInput).text.toString().trim()
        val edited = exercise
        if (edited == null) {
            Exercise.ExerciseDao.insert(this, Exercise().apply {
                this.name = name
                this.midTimeText = midTimeText
                isUserCustom = true
                thumbResId = R.drawable.custom_exercise_thumb
                videoResId = R.raw.custom_exercise_video
            })
        } else {
            edited.name = name
            edited.midTimeText = midTimeText
            // The edited copy keeps every other field it arrived with; only name and mid-time text
            // change before update.
            Exercise.ExerciseDao.update(this, edited)
        }
        setResult(RESULT_OK)
        finish()
    }

    companion object Launcher {
        /**
         * The key under which startEdit stores the exercise and onCreate reads it back.
         */
        private const val KEY_EXERCISE = "exerciseParcel"

        @JvmStatic
        fun startCreate(context: Context) {
            context.startActivity(Intent(context, ActivityCreateEditExercise::class.java))
        }

        @JvmStatic
        fun startEdit(context: Context, exercise: Exercise) {
            context.startActivity(Intent(context, ActivityCreateEditExercise::class.java).putExtra(KEY_EXERCISE, exercise))
        }
    }
}
