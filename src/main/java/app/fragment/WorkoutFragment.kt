/*
 * Shows the selected workout with its circuit count, optional rest and sit-up blocks, and
 * estimated total time. It also opens the screens and dialogs that change these. The checkboxes
 * and dialogs write settings to SettingsStore, and updateSummary reads them back to recompute the
 * total. onViewCreated creates the store and wires the listeners, and loadWorkout runs afterwards
 * in onActivityCreated, so the workout exists before any summary is drawn. Returning from the
 * workout selector posts a RefreshEvent and reloads the workout from the stored selected id.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus
import androidx.activity.result.contract.ActivityResultContracts
import com.norvelio.sevenminuteworkout.R
import app.core.PlayStoreOpener
import app.data.Workout
import app.databinding.FragmentWorkoutBinding
import app.dialog.AdjustValueDialog
import app.dialog.CircuitsDialog
import events.RefreshEvent
import app.listener.CircuitsListener
import app.locale.ExerciseText
import app.rater.RateManager
import app.rater.RatingView
import app.ui.ViewHelper
import app.util.SettingsStore
import com.norvelio.sevenminuteworkout.activities.ActivityPreWorkout
import com.norvelio.sevenminuteworkout.activities.ActivityWorkoutSelector
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class WorkoutFragment : BaseFragment(R.layout.fragment_workout), CircuitsListener {
    private val binding by viewBinding(FragmentWorkoutBinding::bind)
    private lateinit var prefsHelper: SettingsStore

    /**
     * Null until loadWorkout runs. updateSummary and openCountDialog dereference it with !!, so
     * they fail if called earlier or if no workout matches the stored id.
     */
    private var workout: Workout? = null

    /**
     * Registered as a field so it exists before the fragment starts. The result code is ignored,
     * so any return from the selector triggers the refresh.
     */
    private val workoutSelectorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EventBus.getDefault().post(RefreshEvent())
            loadWorkout()
        }

    private fun setupListeners() {
        binding.startButton.setOnClickListener { openPreWorkout() }
        binding.optionsIcon.setOnClickListener { openDialog() }
        binding.workoutLayout.setOnClickListener { openWorkoutSelector() }
        binding.circuitsLayout.setOnClickListener { openCountDialog() }
        // Each checkbox is set from the store before its listener is attached, so restoring its
        // state does not call updateSummary while workout is still null.
        binding.circuitsText.text = prefsHelper.getCircuits().toString()
        binding.sitUpBlockCheckBox.isChecked = prefsHelper.isSitUpBlockEnabled()
        binding.sitUpBlockCheckBox.setOnCheckedChangeListener { _, isChecked ->
            prefsHelper.setSitUpBlockEnabled(isChecked)
            binding.sitUpBlockText.isActivated = isChecked
            updateSummary()
        }
        binding.restBlockCheckBox.isChecked = prefsHelper.isRestBlockEnabled()
        binding.restBlockCheckBox.setOnCheckedChangeListener { _, isChecked ->
            prefsHelper.setRestBlockEnabled(isChecked)
            binding.restBlockText.isActivated = isChecked
            updateSummary()
        }
        // Tapping a label toggles its checkbox, which fires the listener above and so stores the
        // change.
        binding.restBlockText.setOnClickListener { binding.restBlockCheckBox.isChecked = !binding.restBlockCheckBox.isChecked }
        binding.sitUpBlockText.setOnClickListener { binding.sitUpBlockCheckBox.isChecked = !binding.sitUpBlockCheckBox.isChecked }
    }

    private fun loadWorkout() {
        workout = Workout.WorkoutDao.getById(
            requireContext(),
            prefsHelper.getSelectedWorkoutId()
        )

        binding.workoutNameText.text =
            ExerciseText.getWorkoutName(requireContext(), workout!!)
        updateSummary()
    }

    private fun setupRater(view: View) {

        val rateManager = RateManager.getInstance(requireActivity())

        if (!rateManager.shouldShowRater()) return

        val frameLayout: FrameLayout = view.findViewById(R.id.raterContainer)
        val context = requireContext()

        val rater = RatingView(context)

        rater.setCallbacks(
            sendToRateCallback = {
                ViewHelper.hide(frameLayout)
                PlayStoreOpener.openStorePage(context)
            },
            sendFeedbackCallback = {
                ViewHelper.hide(frameLayout)
                PlayStoreOpener.sendFeedback(
                    requireActivity(),
                    getString(R.string.feedback_subject)
                )
            },
            removeRaterCardCallback = {
                ViewHelper.hide(frameLayout)
            })

        // Cleared first so the container holds only this rater; every callback hides the whole
        // container.
        frameLayout.removeAllViews()
        frameLayout.addView(rater)
        ViewHelper.show(frameLayout)
    }

    /**
     * Total is one circuit's duration times the circuit count, plus a fixed block for each enabled
     * option. For example, 300 per circuit and 3 circuits give 900, plus restTime when the rest
     * block is on.
     */
    private fun updateSummary() {

        binding.circuitsText.text = prefsHelper.getCircuits().toString()

        val interval = prefsHelper.getExerciseSeconds()
        val rest = prefsHelper.getRestSeconds()

        val eachTime = Workout.calculateDuration(
            workout!!.exercises.size,
            interval,
            rest
        )

        // These blocks use fixed values, 9 or 7 exercises at 20 and 5, so they ignore the stored
        // exercise and rest seconds.
        val restTime = Workout.calculateDuration(9, 20, 5)
        val sitUpTime = Workout.calculateDuration(7, 20, 5)

        var totalTime = eachTime * prefsHelper.getCircuits()

        if (prefsHelper.isRestBlockEnabled()) {
            totalTime += restTime
        }

        if (prefsHelper.isSitUpBlockEnabled()) {
            totalTime += sitUpTime
        }

        binding.totalTimeText.text =
            Workout.WorkoutFormat.formatDuration(
                requireContext(),
                totalTime
            )

        // Re-synced here because this also runs after loadWorkout and dialog changes, not only
        // from the checkbox listeners.
        binding.restBlockText.isActivated = prefsHelper.isRestBlockEnabled()
        binding.sitUpBlockText.isActivated = prefsHelper.isSitUpBlockEnabled()
    }

    private fun openPreWorkout() {
        ActivityPreWorkout.Launcher.start(requireContext(), workout)
    }

    private fun openDialog() {
        AdjustValueDialog(requireContext(), this).show()
    }

    private fun openWorkoutSelector() {
        ActivityWorkoutSelector.launch(
            activity,
            workoutSelectorLauncher
        )
    }

    private fun openCountDialog() {
        val interval = prefsHelper.getExerciseSeconds()
        val rest = prefsHelper.getRestSeconds()
        val eachTime =
            Workout.calculateDuration(workout!!.exercises.size, interval, rest)
        CircuitsDialog(requireContext(), this, eachTime).show()
    }

    /**
     * Both dialogs receive this fragment as listener; this callback redraws the summary from the
     * updated store.
     */
    override fun onValueChanged() {
        updateSummary()
    }

    /**
     * Runs after onViewCreated, so prefsHelper and the listeners exist when the workout loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadWorkout()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        prefsHelper = SettingsStore(requireContext())
        setupListeners()
        setupRater(view)
    }
}
