/*
 * Shows the app's settings screen from an XML preference resource and routes taps on known keys to
 * dialogs, the backup screen or outside activities. onCreatePreferences inflates the screen, sets
 * this fragment as the click listener for each key, then attaches summary providers that read the
 * current values when a summary is drawn. Dialogs get the fragment as a HeightListener and call
 * refresh after saving, which rebinds the providers so the summaries redraw. The shared
 * SettingsStore is created in onCreatePreferences and must exist before any summary or sound click
 * reads it.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import app.dialog.HeightDialog
import app.dialog.HeightUnitsDialog
import app.dialog.SoundPickerDialog
import app.dialog.WeightUnitsDialog
import app.locale.LanguageDialog
import app.locale.ThemeDialog
import app.util.SettingsStore
import res.StringRes
import res.XmlRes
import app.sound.SoundPlayer
import base.BaseActivity
import com.norvelio.sevenminuteworkout.backup.BackupDriveActivity
import workout.data.BodyWeightUtils
import kotlin.math.ceil
import kotlin.math.floor

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    HeightListener {

    /**
     * Assigned in onCreatePreferences; any summary provider or sound click that runs before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var prefsHelper: SettingsStore
    /**
     * Runs isPremium only on first access and then keeps that result. It needs an attached
     * fragment, and the cast fails if the host activity is not a BaseActivity.
     */
    private val moreApsLazy = lazy { (requireActivity() as BaseActivity).isPremium() }

    private fun shouldHideMoreAps(): Boolean {
        // The lazy value is still resolved, but the category is never hidden.
        moreApsLazy.value
        return false
    }

    /**
     * Each call assigns new providers, and assigning a provider notifies the preference of a
     * change, so the summaries are drawn again with fresh values. Keys missing from the XML are
     * skipped by the safe call.
     */
    private fun bindPreferenceListeners() {
        findPreference<Preference>(KEY_APP_THEME)?.summaryProvider =
            Preference.SummaryProvider<Preference> { ThemeDialog.themeLabel(requireContext()) }
        findPreference<Preference>(KEY_LANGUAGE)?.summaryProvider =
            Preference.SummaryProvider<Preference> { LanguageDialog.currentLanguageName() }
        findPreference<Preference>(KEY_UNITS_WEIGHT)?.summaryProvider =
            Preference.SummaryProvider<Preference> {
                BodyWeightUtils.MeasurementLabels.getWeightLabel(requireContext(), true)
            }
        findPreference<Preference>(KEY_UNITS_HEIGHT)?.summaryProvider =
            Preference.SummaryProvider<Preference> {
                BodyWeightUtils.MeasurementLabels.getHeightLabel(requireContext(), true)
            }
        findPreference<Preference>(KEY_USER_HEIGHT)?.summaryProvider =
            Preference.SummaryProvider<Preference> { heightSummary() }
        // All three sound rows read their current choice from SettingsStore and turn it into a
        // label with SoundPlayer, so a saved change shows up on the next redraw.
        findPreference<Preference>(KEY_SOUND_EXERCISE_START)?.summaryProvider =
            Preference.SummaryProvider<Preference> {
                SoundPlayer.getSoundDescription(requireContext(), prefsHelper.getSoundExerciseStart())
            }
        findPreference<Preference>(KEY_SOUND_EXERCISE_END)?.summaryProvider =
            Preference.SummaryProvider<Preference> {
                SoundPlayer.getSoundDescription(requireContext(), prefsHelper.getSoundExerciseEnd())
            }
        findPreference<Preference>(KEY_SOUND_3_SEC)?.summaryProvider =
            Preference.SummaryProvider<Preference> {
                SoundPlayer.getSoundDescription(requireContext(), prefsHelper.getSoundLast3Sec())
            }
    }

    /**
     * Example with units other than 101: 180 stored becomes 70.87 in, rounded up to 71, so
     * floor(71 / 12) = 5 ft and 71 - 60 = 11 in, giving "5' 11''".
     */
    private fun heightSummary(): CharSequence {
        // 101: height is shown as stored with its unit name; otherwise converted to feet and inches
        return if (prefsHelper.getHeightUnit() == 101) {
            String.format(
                LanguageDialog.currentLocale(),
                "%d %s",
                prefsHelper.getHeight(),
                BodyWeightUtils.MeasurementLabels.getHeightLabel(requireContext(), false)
            )
        } else {
            // ceil makes totalInches a whole number, so inches below is always a whole value from
            // 0 to 11. For example, 152 stored gives 59.84, rounded up to 60, so floor(60 / 12) =
            // 5 ft and 60 - 60 = 0 in, giving "5' 0''".
            val totalInches = ceil(prefsHelper.getHeight() / 2.54)
            val feet = floor(totalInches / 12).toInt().toDouble()
            val inches = totalInches - 12 * feet
            // Both values are turned into Int because %d needs an integer type, and a Double would
            // throw IllegalFormatConversionException.
            String.format(LanguageDialog.currentLocale(), "%d' %d''", feet.toInt(), inches.toInt())
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before any findPreference call, since the lookups return null until the screen
        // is inflated.
        setPreferencesFromResource(XmlRes.PREFERENCES, rootKey)
        // Created here, before bindPreferenceListeners, so the providers and click branches have a
        // store to read from.
        prefsHelper = SettingsStore(requireContext())

        findPreference<Preference>(KEY_APP_THEME)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_LANGUAGE)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_DRIVE_BACKUP)?.onPreferenceClickListener = this
        // The privacy policy and energy unit keys get this listener too, but onPreferenceClick has
        // no branch for them. It returns false, which lets the preference's default click handling
        // run.
        findPreference<Preference>(KEY_PRIVACY_POLICY)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_USER_HEIGHT)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_UNITS_WEIGHT)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_UNITS_HEIGHT)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_UNITS_ENERGY)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_TTS_DOWNLOAD)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_TTS_SETTINGS)?.onPreferenceClickListener = this

        findPreference<Preference>(KEY_SOUND_EXERCISE_START)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_SOUND_EXERCISE_END)?.onPreferenceClickListener = this
        findPreference<Preference>(KEY_SOUND_3_SEC)?.onPreferenceClickListener = this

        // Summaries depend on prefsHelper, so this is bound last.
        bindPreferenceListeners()
    }

    /**
     * Called through HeightListener by the dialogs that receive this fragment, after they store a
     * new value.
     */
    override fun refresh() {
        // Rebinding is enough for the height, unit and sound summaries, because each provider
        // reads its value again when it is drawn.
        bindPreferenceListeners()
    }

    /**
     * The removal below runs only when shouldHideMoreAps returns true. It looks up the root by the
     * key "preferenceScreen" and removes the category from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldHideMoreAps()) {
            val root: PreferenceGroup? = findPreference<PreferenceScreen>("preferenceScreen")
            root?.let {
                val category = it.findPreference<Preference>(KEY_MORE_APS_CATEGORY)!!
                it.removePreference(category)
            }
        }
    }

    /**
     * Returning true marks the click as handled here, while false hands it back to the default
     * preference handling.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when {
            preference.key == KEY_APP_THEME -> {
                ThemeDialog.show(requireContext()) {
                    // The callback recreates the host activity, so the newly chosen theme is
                    // applied to every view.
                    requireActivity().recreate()
                }
                return true
            }

            preference.key == KEY_LANGUAGE -> {
                LanguageDialog.show(requireContext())
                return true
            }

            preference.key == KEY_UNITS_WEIGHT -> {
                // Passing this gives the dialog a HeightListener, so it can call refresh after it
                // saves.
                WeightUnitsDialog(requireContext(), this).show()
                return true
            }

            preference.key == KEY_USER_HEIGHT -> {
                HeightDialog(requireContext(), this).show()
                return true
            }

            preference.key == KEY_UNITS_HEIGHT -> {
                HeightUnitsDialog(requireContext(), this).show()
                return true
            }

            preference.key == KEY_DRIVE_BACKUP -> {
                startActivity(Intent(requireActivity(), BackupDriveActivity::class.java))
                return true
            }

            preference.key == KEY_TTS_DOWNLOAD -> {
                // The market URI opens the store app. If starting it throws, for example because
                // no app handles the scheme, the same listing is opened through the web URI. That
                // fallback call is not guarded itself.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(PLAY_TTS_MARKET_URI)
                    requireContext().startActivity(intent)
                } catch (ex: Exception) {
                    requireContext().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_TTS_WEB_URI))
                    )
                }
                return true
            }

            preference.key == KEY_TTS_SETTINGS -> {
                val intent = Intent()
                intent.action = TTS_SETTINGS_ACTION
                // NEW_TASK starts the system text-to-speech settings in its own task. Nothing
                // catches the failure if no activity handles the action.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true
            }

            preference.key == KEY_SOUND_EXERCISE_START -> {
                // Each sound picker gets its preference key, a localized title, the current saved
                // value, this fragment for refresh and the premium flag. The cast on activity
                // fails if the fragment is detached or the host is not a BaseActivity.
                SoundPickerDialog(
                    requireContext(),
                    KEY_SOUND_EXERCISE_START,
                    requireContext().resources.getString(StringRes.SOUND_EXERCISE_START),
                    prefsHelper.getSoundExerciseStart(),
                    this,
                    (activity as BaseActivity).isPremium()
                ).show()
                return true
            }

            preference.key == KEY_SOUND_EXERCISE_END -> {
                SoundPickerDialog(
                    requireContext(),
                    KEY_SOUND_EXERCISE_END,
                    requireContext().resources.getString(StringRes.SOUND_EXERCISE_END),
                    prefsHelper.getSoundExerciseEnd(),
                    this,
                    (activity as BaseActivity).isPremium()
                ).show()
                return true
            }

            preference.key == KEY_SOUND_3_SEC -> {
                SoundPickerDialog(
                    requireContext(),
                    KEY_SOUND_3_SEC,
                    requireContext().resources.getString(StringRes.SOUND_LAST_3_SEC),
                    prefsHelper.getSoundLast3Sec(),
                    this,
                    (activity as BaseActivity).isPremium()
                ).show()
                return true
            }

            else -> return false
        }
    }

    /**
     * The keys must match the keys in the XML preference resource. A mismatch leaves that row with
     * no listener and no summary provider, without any error.
     */
    companion object {
        private const val KEY_APP_THEME = "pref_key_app_theme"
        private const val KEY_LANGUAGE = "pref_key_language_change"
        private const val KEY_DRIVE_BACKUP = "key_drive_backup"
        private const val KEY_PRIVACY_POLICY = "pref_policy"
        private const val KEY_USER_HEIGHT = "user_height"
        private const val KEY_UNITS_WEIGHT = "user_units_for_weight"
        private const val KEY_UNITS_HEIGHT = "user_units_for_height"
        private const val KEY_UNITS_ENERGY = "user_units_for_energy"
        private const val KEY_TTS_DOWNLOAD = "ttsDownload"
        private const val KEY_TTS_SETTINGS = "ttsSettings"
        private const val KEY_SOUND_EXERCISE_START = "soundExerciseStart"
        private const val KEY_SOUND_EXERCISE_END = "soundExerciseEnd"
        private const val KEY_SOUND_3_SEC = "soundTheLast3sec"
        private const val KEY_MORE_APS_CATEGORY = "key_more_aps_category"
        private const val PLAY_TTS_MARKET_URI = "market://details?id=com.google.android.tts"
        private const val PLAY_TTS_WEB_URI =
            "http://play.google.com/store/apps/details?id=com.google.android.tts"
        private const val TTS_SETTINGS_ACTION = "com.android.settings.TTS_SETTINGS"
    }
}
