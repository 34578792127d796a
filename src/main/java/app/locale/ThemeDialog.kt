/*
 * Lets the user pick one of the three Theme values in a radio-button dialog and keeps the choice
 * as an int under "pref_key_app_theme" in default shared preferences. show builds one button per
 * Theme and checks the one matching the saved value. When a button is clicked, applyTheme stores
 * the new value, passes it to AppCompatDelegate through applyNightMode, runs the callback and
 * closes the dialog. currentTheme is the only reader of that preference, and show, applyNightMode
 * and themeLabel all rely on it.
 */
package app.locale

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.databinding.SettingsBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import res.StringRes
import app.util.dp
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ThemeDialog {

    /**
     * Displays the theme selection dialog.
     *
     * @param context The context used to inflate the dialog layout.
     * @param onThemeSelected Optional callback invoked after the theme is applied.
     */
    fun show(context: Context, onThemeSelected: (() -> Unit)?) {
        // Declared before the buttons so their click listeners capture this variable and can
        // dismiss the dialog that is assigned further down.
        var dialog: AlertDialog? = null
        val dialogBinding = SettingsBinding.inflate(LayoutInflater.from(context))

        val currentThemeValue = currentTheme(context).themeValue

        Theme.values().forEach { theme ->

            val radioButton = MaterialRadioButton(context).apply {
                setPadding(24.dp, 0, 0, 0)
                textSize = 16f
                text = Theme.labelFor(context, theme)
                // Store the theme value in the tag
                tag = theme.themeValue

                setOnClickListener { applyTheme(context, theme, onThemeSelected, dialog, it) }
            }
             dialogBinding.radioGroup.addView(radioButton)
        }

        // Select the current theme option by using the stored tag in the RadioButton
        val selectedRadioButton = dialogBinding.radioGroup.findViewWithTag<MaterialRadioButton>(currentThemeValue)
        // Falls back to 0 when no button carries the saved value as its tag.
        val selectedRadioButtonId = selectedRadioButton?.id ?: 0
        dialogBinding.radioGroup.check(selectedRadioButtonId)

        // Create and show the AlertDialog
        dialog = MaterialAlertDialogBuilder(context)
            .setTitle(StringRes.theme_dialog_title)
            .setView(dialogBinding.root)
            .setNegativeButton(StringRes.cancel) { _, _ -> dialog?.dismiss() }
            .create()
        dialog.show()
    }

    fun applyNightMode(context: Context) {
        AppCompatDelegate.setDefaultNightMode(currentTheme(context).themeValue)
    }

    private fun currentTheme(context: Context): Theme {
        // The default -1 equals MODE_NIGHT_FOLLOW_SYSTEM, so with nothing saved this resolves to
        // SYSTEM; only a stored int outside the three modes reaches the throw.
        val savedValue = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_app_theme", -1)

        return Theme.values().firstOrNull {
            it.themeValue == savedValue
        } ?: throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    fun themeLabel(context: Context): String = Theme.labelFor(context, currentTheme(context))

    private fun applyTheme(
        context: Context,
        theme: Theme,
        onThemeSelected: (() -> Unit)?,
        dialog: AlertDialog?,
        view: View
    ) {
        // apply() updates the in-memory preferences at once, so applyNightMode on the next line
        // already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_key_app_theme", theme.themeValue).apply()
        applyNightMode(context)
        onThemeSelected?.invoke()
        dialog?.dismiss()
    }
}
