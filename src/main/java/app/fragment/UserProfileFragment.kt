/*
 * Collects the user's weight and height with unit choices and validates them. On save it stores
 * them and turns reminders on, first asking for notification permission on API 33 and later. The
 * two spinners write unit codes to SettingsStore as soon as an item is selected, and
 * validateInputs and savePreferences then read the stored height unit to decide which height
 * fields count. onViewCreated attaches the spinner listener before filling the spinners. Because
 * of that, the selection restored from the stored units also goes through onItemSelected and sets
 * which fields are visible.
 */
package app.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import com.norvelio.sevenminuteworkout.R
import app.data.WeightLog
import app.databinding.FragmentUserProfileBinding
import app.dialog.createDialogRationale
import app.permission.PermissionStatus
import app.permission.PermissionType
import app.permission.askPermissions
import app.util.NumberParser
import app.util.SettingsStore
import com.norvelio.sevenminuteworkout.core.App
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import workout.data.BodyWeightUtils

// Height units: 101 uses a single height field, 102 uses two fields that are converted before saving.
// Weight units: 103, 104 and 105 follow the order of the weight spinner.
class UserProfileFragment : BaseFragment(R.layout.fragment_user_profile), AdapterView.OnItemSelectedListener {
    /**
     * Created in onViewCreated; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var prefsHelper: SettingsStore
    private val binding by viewBinding(FragmentUserProfileBinding::bind)

    /**
     * Weight is logged on every save. Height is stored as a whole number taken from the fields of
     * the stored unit; for example, 175.8 in the single field is saved as 175 because toInt
     * truncates.
     */
    private fun savePreferences() {
        WeightLog.WeightLogDao.insertWeight(requireContext(), NumberParser.parseDouble(binding.weightInput))
        if (prefsHelper.getHeightUnit() == 101) {
            prefsHelper.setHeight(NumberParser.parseDouble(binding.heightInput).toInt())
        }
        if (prefsHelper.getHeightUnit() == 102) {
            // Feet and inches are combined by toCentimeters and the result is truncated, so any
            // fractional centimetre is dropped.
            val heightCm = BodyWeightUtils.UnitConverter.toCentimeters(NumberParser.parseDouble(binding.feetInput), NumberParser.parseDouble(binding.inchesInput)).toInt()
            prefsHelper.setHeight(heightCm)
        }
        prefsHelper.setUserFilledProfile(true)
    }

    /**
     * Fills a spinner from a string-array resource and preselects the item matching the stored
     * unit code, telling the spinners apart by id. If the stored code matches none of the checks,
     * the spinner stays on position 0, and its selection callback then stores 103 or 101.
     */
    private fun setupSpinner(spinner: Spinner, array: Int) {
        val adapter = ArrayAdapter.createFromResource(requireContext(), array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        if (spinner.id == binding.spinnerWeight.id) {
            if (prefsHelper.getWeightUnit() == 103) {
                spinner.setSelection(0)
            }
            if (prefsHelper.getWeightUnit() == 104) {
                spinner.setSelection(1)
            }
            if (prefsHelper.getWeightUnit() == 105) {
                spinner.setSelection(2)
            }
        }
        if (spinner.id == binding.spinnerHeight.id) {
            if (prefsHelper.getHeightUnit() == 101) {
                spinner.setSelection(0)
            }
            if (prefsHelper.getHeightUnit() == 102) {
                spinner.setSelection(1)
            }
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all invalid fields show the
     * error at once. A value that parses to 0.0 counts as missing, and only the height fields of
     * the stored unit are checked.
     */
    private fun validateInputs(): Boolean {
        var isValidated = true
        val error = getString(R.string.msg_validation_error)
        if (TextUtils.isEmpty(binding.weightInput.text) || NumberParser.parseDouble(binding.weightInput) == 0.0) {
            binding.weightLayout.isErrorEnabled = true
            binding.weightLayout.error = error
            isValidated = false
        }
        if (prefsHelper.getHeightUnit() == 101) {
            if (TextUtils.isEmpty(binding.heightInput.text) || NumberParser.parseDouble(binding.heightInput) == 0.0) {
                binding.heightLayout.isErrorEnabled = true
                binding.heightLayout.error = error
                isValidated = false
            }
        }
        if (prefsHelper.getHeightUnit() == 102) {
            if (TextUtils.isEmpty(binding.feetInput.text) || NumberParser.parseDouble(binding.feetInput) == 0.0) {
                binding.feetLayout.isErrorEnabled = true
                binding.feetLayout.error = error
                isValidated = false
            }
            // An empty inches field is not an error: it is filled with "0". That lets feet alone,
            // such as 6, pass, and savePreferences still reads a value from both fields.
            if (TextUtils.isEmpty(binding.inchesInput.text)) {
                binding.inchesInput.setText("0")
            }
        }
        return isValidated
    }

    /**
     * Height position 0 stores 101 and shows the single field, while position 1 stores 102 and
     * shows the feet and inches fields. Weight positions 0 to 2 store 103 to 105.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent.id == binding.spinnerHeight.id) {
            if (position == 0) {
                binding.heightLayout.visibility = View.VISIBLE
                binding.feetLayout.visibility = View.GONE
                binding.inchesLayout.visibility = View.GONE
                prefsHelper.setHeightUnit(101)
            }
            if (position == 1) {
                binding.heightLayout.visibility = View.GONE
                binding.feetLayout.visibility = View.VISIBLE
                binding.inchesLayout.visibility = View.VISIBLE
                prefsHelper.setHeightUnit(102)
            }
        }
        if (parent.id == binding.spinnerWeight.id) {
            when (position) {
                0 -> {
                    prefsHelper.setWeightUnit(103)
                    // The unit is stored before the hint is rebuilt; all three branches make the
                    // same getWeightLabel call.
                    binding.weightLayout.hint = BodyWeightUtils.MeasurementLabels.getWeightLabel(requireContext(), false)
                }
                1 -> {
                    prefsHelper.setWeightUnit(104)
                    binding.weightLayout.hint = BodyWeightUtils.MeasurementLabels.getWeightLabel(requireContext(), false)
                }
                2 -> {
                    prefsHelper.setWeightUnit(105)
                    binding.weightLayout.hint = BodyWeightUtils.MeasurementLabels.getWeightLabel(requireContext(), false)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before setupSpinner and the selection callbacks, which read and write
        // it.
        prefsHelper = SettingsStore(requireContext())
        binding.saveButton.setOnClickListener { requestNotificationsAndSave() }
        binding.spinnerWeight.onItemSelectedListener = this
        binding.spinnerHeight.onItemSelectedListener = this
        setupSpinner(binding.spinnerHeight, R.array.height_units)
        setupSpinner(binding.spinnerWeight, R.array.weight_units)
    }

    /**
     * Nothing is saved when validation fails. On API 33 and later the save waits for the
     * permission result but runs whether or not it is granted; a denial only adds a toast.
     */
    private fun requestNotificationsAndSave() {
        if (validateInputs()) {
            if (Build.VERSION.SDK_INT >= 33) {
                val rationale = createDialogRationale(R.layout.dialog_permission_rationale) {
                    setMessage(PermissionType.POST_NOTIFICATIONS, "")
                }
                askPermissions(
                    arrayOf(PermissionType.POST_NOTIFICATIONS),
                    requestRationale = rationale
                ) { result ->
                    if (result.getStatus(PermissionType.POST_NOTIFICATIONS) == PermissionStatus.DENIED) {
                        Toast.makeText(App.getAppContext(), R.string.msg_notifications_denied, Toast.LENGTH_SHORT).show()
                    }
                    savePreferences()
                    prefsHelper.setRemindersEnabled(true)
                }
            } else {
                savePreferences()
                prefsHelper.setRemindersEnabled(true)
            }
        }
    }
}
