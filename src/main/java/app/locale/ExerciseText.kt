/*
 * Maps built-in exercises and workouts to localized string resources by numeric id, and on older
 * Android versions forces the app's chosen locale onto a Context's resources. Each getter switches
 * on the entity's id: exercise ids 1–62 and workout ids 1–13 pick a resource, which is resolved
 * through the given Context, so the text follows that Context's current configuration. Any other
 * id falls back to the text stored on the entity itself. On API below 33, applyLocale must update
 * the Context's resources before the getters run for them to return text in the chosen language.
 */
package app.locale

import android.content.Context
import android.os.Build
import com.norvelio.sevenminuteworkout.R
import app.data.Exercise
import app.data.Workout
import java.util.Locale

object ExerciseText {
    /**
     * On API below 33, copies the locale from LanguageDialog.currentLocale into both the JVM
     * default and this Context's resource configuration. On API 33 and above it changes nothing.
     */
    fun applyLocale(context: Context) {
        if (Build.VERSION.SDK_INT < 33) {
            val locale = LanguageDialog.currentLocale()
            // The JVM default also drives locale-sensitive formatting that does not go through
            // Resources, such as String.format without an explicit locale.
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            // The configuration object is changed in place, and updateConfiguration then applies
            // it with the current display metrics, so later getString calls on these resources
            // resolve in the new locale.
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /**
     * Ids 1 through 62 each have their own E_n resource. Any other id, for example 0 or 63,
     * returns exercise.name unchanged and unlocalized.
     */
    fun getExerciseName(context: Context, exercise: Exercise): String {
        val resId = when (exercise.id) {
            1L -> R.string.E_1
            2L -> R.string.E_2
            3L -> R.string.E_3
            4L -> R.string.E_4
            5L -> R.string.E_5
            6L -> R.string.E_6
            7L -> R.string.E_7
            8L -> R.string.E_8
            9L -> R.string.E_9
            10L -> R.string.E_10
            11L -> R.string.E_11
            12L -> R.string.E_12
            13L -> R.string.E_13
            14L -> R.string.E_14
            15L -> R.string.E_15
            16L -> R.string.E_16
            17L -> R.string.E_17
            18L -> R.string.E_18
            19L -> R.string.E_19
            20L -> R.string.E_20
            21L -> R.string.E_21
            22L -> R.string.E_22
            23L -> R.string.E_23
            24L -> R.string.E_24
            25L -> R.string.E_25
            26L -> R.string.E_26
            27L -> R.string.E_27
            28L -> R.string.E_28
            29L -> R.string.E_29
            30L -> R.string.E_30
            31L -> R.string.E_31
            32L -> R.string.E_32
            33L -> R.string.E_33
            34L -> R.string.E_34
            35L -> R.string.E_35
            36L -> R.string.E_36
            37L -> R.string.E_37
            38L -> R.string.E_38
            39L -> R.string.E_39
            40L -> R.string.E_40
            41L -> R.string.E_41
            42L -> R.string.E_42
            43L -> R.string.E_43
            44L -> R.string.E_44
            45L -> R.string.E_45
            46L -> R.string.E_46
            47L -> R.string.E_47
            48L -> R.string.E_48
            49L -> R.string.E_49
            50L -> R.string.E_50
            51L -> R.string.E_51
            52L -> R.string.E_52
            53L -> R.string.E_53
            54L -> R.string.E_54
            55L -> R.string.E_55
            56L -> R.string.E_56
            57L -> R.string.E_57
            58L -> R.string.E_58
            59L -> R.string.E_59
            60L -> R.string.E_60
            61L -> R.string.E_61
            62L -> R.string.E_62
            else -> return exercise.name
        }
        return context.getString(resId)
    }

    /**
     * Several exercises share one cue. Ids 5 and 47 use MTT_5; 32, 37 and 38 use MTT_32; 43 to 45
     * use MTT_43; 46 and 49 use MTT_46; every other id from 1 to 62 uses MTT_1. Ids outside 1–62
     * return exercise.midTimeText.
     */
    fun getMidTimeText(context: Context, exercise: Exercise): String {
        val resId = when (exercise.id) {
            1L -> R.string.MTT_1
            2L -> R.string.MTT_1
            3L -> R.string.MTT_1
            4L -> R.string.MTT_1
            5L -> R.string.MTT_5
            6L -> R.string.MTT_1
            7L -> R.string.MTT_1
            8L -> R.string.MTT_1
            9L -> R.string.MTT_1
            10L -> R.string.MTT_1
            11L -> R.string.MTT_1
            12L -> R.string.MTT_1
            13L -> R.string.MTT_1
            14L -> R.string.MTT_1
            15L -> R.string.MTT_1
            16L -> R.string.MTT_1
            17L -> R.string.MTT_1
            18L -> R.string.MTT_1
            19L -> R.string.MTT_1
            20L -> R.string.MTT_1
            21L -> R.string.MTT_1
            22L -> R.string.MTT_1
            23L -> R.string.MTT_1
            24L -> R.string.MTT_1
            25L -> R.string.MTT_1
            26L -> R.string.MTT_1
            27L -> R.string.MTT_1
            28L -> R.string.MTT_1
            29L -> R.string.MTT_1
            30L -> R.string.MTT_1
            31L -> R.string.MTT_1
            32L -> R.string.MTT_32
            33L -> R.string.MTT_1
            34L -> R.string.MTT_1
            35L -> R.string.MTT_1
            36L -> R.string.MTT_1
            37L -> R.string.MTT_32
            38L -> R.string.MTT_32
            39L -> R.string.MTT_1
            40L -> R.string.MTT_1
            41L -> R.string.MTT_1
            42L -> R.string.MTT_1
            43L -> R.string.MTT_43
            44L -> R.string.MTT_43
            45L -> R.string.MTT_43
            46L -> R.string.MTT_46
            47L -> R.string.MTT_5
            48L -> R.string.MTT_1
            49L -> R.string.MTT_46
            50L -> R.string.MTT_1
            51L -> R.string.MTT_1
            52L -> R.string.MTT_1
            53L -> R.string.MTT_1
            54L -> R.string.MTT_1
            55L -> R.string.MTT_1
            56L -> R.string.MTT_1
            57L -> R.string.MTT_1
            58L -> R.string.MTT_1
            59L -> R.string.MTT_1
            60L -> R.string.MTT_1
            61L -> R.string.MTT_1
            62L -> R.string.MTT_1
            else -> return exercise.midTimeText
        }
        return context.getString(resId)
    }

    /**
     * Workouts 1 through 13 map to W_N_n, and any other id returns workout.name.
     */
    fun getWorkoutName(context: Context, workout: Workout): String {
        val resId = when (workout.id) {
            1L -> R.string.W_N_1
            2L -> R.string.W_N_2
            3L -> R.string.W_N_3
            4L -> R.string.W_N_4
            5L -> R.string.W_N_5
            6L -> R.string.W_N_6
            7L -> R.string.W_N_7
            8L -> R.string.W_N_8
            9L -> R.string.W_N_9
            10L -> R.string.W_N_10
            11L -> R.string.W_N_11
            12L -> R.string.W_N_12
            13L -> R.string.W_N_13
            else -> return workout.name
        }
        return context.getString(resId)
    }

    /**
     * Covers the same id range as getWorkoutName, using W_D_n resources. Both switches must be
     * extended together, or a new workout gets a localized name but only its stored description.
     */
    fun getWorkoutDescription(context: Context, workout: Workout): String {
        val resId = when (workout.id) {
            1L -> R.string.W_D_1
            2L -> R.string.W_D_2
            3L -> R.string.W_D_3
            4L -> R.string.W_D_4
            5L -> R.string.W_D_5
            6L -> R.string.W_D_6
            7L -> R.string.W_D_7
            8L -> R.string.W_D_8
            9L -> R.string.W_D_9
            10L -> R.string.W_D_10
            11L -> R.string.W_D_11
            12L -> R.string.W_D_12
            13L -> R.string.W_D_13
            else -> return workout.description
        }
        return context.getString(resId)
    }
}
