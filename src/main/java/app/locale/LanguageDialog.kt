package app.locale

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.databinding.SettingsBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import res.StringRes
import app.util.dp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

object LanguageDialog {

    /**
     * Displays the language selection dialog.
     *
     * @param context The context used to inflate the dialog layouts.
     * @param onLanguageSelected Optional callback invoked after the language is applied.
     */
    fun show(context: Context, onLanguageSelected: (() -> Unit)? = null) {
        // Declared before the listeners so their lambdas capture the variable. It is assigned
        // below before the dialog can be clicked.
        var dialog: AlertDialog? = null
        val dialogBinding = SettingsBinding.inflate(LayoutInflater.from(context))
        var selectedRadioButton: View? = null

        Language.values().forEach { language ->

            val radioButton = MaterialRadioButton(context).apply {
                setPadding(24.dp, 0, 0, 0)
                textSize = 16f
                // code is a map. Its first key is the language tag and its first value is the
                // display name.
                text = language.translations.values.first()
                tag = language.translations.keys.first() // Store language code in tag

                setOnClickListener {
                    applyLanguage(language, onLanguageSelected, dialog, it)
                }
            }
            // Get the current app locale as a language tag
            val currentTag = currentLocale().toString().replace("_", "-")

            // Remember this option if it matches the current locale
            if ((radioButton.tag as String).contains(currentTag, ignoreCase = true)) {
                // A substring match, so several options can match. The last match in enum order
                // wins.
                selectedRadioButton = radioButton
            }
            // Add each option to the RadioGroup in the dialog layout
            dialogBinding.radioGroup.addView(radioButton)
        }

        // Select the matching option, if any
        dialogBinding.radioGroup.check(selectedRadioButton?.id ?: 0)

        // Create and show the AlertDialog
        dialog = MaterialAlertDialogBuilder(context)
            .setTitle(StringRes.language_dialog_title)
            .setView(dialogBinding.root)
            .setNegativeButton(StringRes.cancel) { _, _ -> dialog?.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Apply a new language to the app
     *
     * @param language - selected language
     * @param onLanguageSelected - optional callback
     * @param dialog - language dialog to dismiss
     */
    private fun applyLanguage(
        language: Language,
        onLanguageSelected: (() -> Unit)?,
        dialog: AlertDialog?,
        view: View
    ) {
        // The locale is applied before the callback, so the callback sees the new locale.
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(language.translations.keys.first())
        )
        onLanguageSelected?.invoke()
        dialog?.dismiss()
    }

    /**
     * Retrieves the name of the current language based on the app's locale.
     *
     * This function fetches the current locale language code (e.g., "en" or "de") and
     * matches it against the predefined [Language] enum to return its corresponding name.
     *
     * @return The name of the current language, or an empty string if no match is found.
     */
    fun currentLanguageName(): String {
        // Retrieve the language code of the current locale (e.g., "en" or "de").
        val currentLanguageCode = currentLocale().language

        // Attempt to find a matching language in the Language enum by comparing code keys.
        val matchingLanguage = Language.values().find { language ->
            // Check if the first code key contains the current language code (ignoring case).
            language.translations.keys.first().contains(currentLanguageCode, ignoreCase = true)
        }

        // Return the code value (language name) if a match is found, or an empty string otherwise.
        return matchingLanguage?.translations?.values?.first() ?: ""

    }

    /**
     * Returns the locale configured for the app, or the system default if none is set.
     */
    fun currentLocale(): Locale {
        // An empty locale list yields null here.
        val configuredLocale = AppCompatDelegate.getApplicationLocales()[0]
        return configuredLocale ?: Locale.getDefault()
    }
}
