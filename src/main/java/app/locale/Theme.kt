package app.locale

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import res.StringRes

/**
 * Defines the available themes.
 */
enum class Theme(val themeValue: Int) {

    /**
     * themeValue is what gets stored in preferences and passed to setDefaultNightMode.
     */
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),

    DARK(AppCompatDelegate.MODE_NIGHT_YES),

    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        /**
         * Resolves the human-readable label for a [Theme] using the localized resource.
         */
        fun labelFor(context: Context, theme: Theme): String {
            // The when is exhaustive, so adding a Theme constant forces a label here.
            val stringRes = when (theme) {
                LIGHT -> StringRes.theme_light
                DARK -> StringRes.theme_dark
                SYSTEM -> StringRes.theme_system
            }
            return context.resources.getString(stringRes)
        }
    }
}
