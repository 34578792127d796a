/*
 * Typed getters and setters over the app's default SharedPreferences, one private key per setting;
 * each getter supplies the default used while nothing is stored and each setter writes at once
 * with apply. Instances hold nothing but the preferences handle, so any number can be created and
 * they all read and write the same values.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The user's settings, one key a value, in the default SharedPreferences, where the settings
 * screen and the dashboard listen for changes.
 */
public class SettingsStore {

    /**
     * These strings are the names on disk: changing one leaves the value saved under the old name
     * behind, and the setting falls back to its default.
     */
    private static final String KEY_EXERCISE_SECONDS = "exercise_seconds";
    private static final String KEY_REST_SECONDS = "rest_seconds";
    private static final String KEY_CIRCUITS = "circuits";
    private static final String KEY_SELECTED_WORKOUT = "selected_workout_id";
    private static final String KEY_HEIGHT_UNIT = "user_units_for_height";
    private static final String KEY_WEIGHT_UNIT = "user_units_for_weight";
    private static final String KEY_HEIGHT = "user_height";
    private static final String KEY_PROFILE_FILLED = "isUserFilledProfileFragment";
    private static final String KEY_REMINDERS_ENABLED = "reminders_enabled";
    private static final String KEY_WARM_UP_BLOCK = "warm_up_block";
    private static final String KEY_RECOVERY_BLOCK = "recovery_block";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_TIME_RANGE = "time_range";
    private static final String KEY_SOUND_EXERCISE_START = "soundExerciseStart";
    private static final String KEY_SOUND_EXERCISE_END = "soundExerciseEnd";
    private static final String KEY_SOUND_LAST_3_SEC = "soundTheLast3sec";
    private static final String KEY_SOUND_ENABLED = "sound_enabled";
    private static final String KEY_SPEECH_ENABLED = "speech_enabled";
    private static final String KEY_TICK_SOUND_ENABLED = "tick_sound_enabled";
    private static final String KEY_PIN = "pin_code";
    private static final String KEY_DONE_PHRASE = "done_phrase_index";
    private static final String KEY_PURCHASE_STATUS = "purchase_status";

    private final SharedPreferences prefs;

    /**
     * Any Context works; the default preferences belong to the package, not to the context passed.
     */
    public SettingsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getExerciseSeconds() {
        // 30 seconds of work and, below, 10 of rest are the defaults the pre-workout screen's
        // duration estimate uses until the user changes them.
        return prefs.getInt(KEY_EXERCISE_SECONDS, 30);
    }

    public void setExerciseSeconds(int seconds) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getter called next already sees the new value; write failures are not reported.
        prefs.edit().putInt(KEY_EXERCISE_SECONDS, seconds).apply();
    }

    public int getRestSeconds() {
        return prefs.getInt(KEY_REST_SECONDS, 10);
    }

    public void setRestSeconds(int seconds) {
        prefs.edit().putInt(KEY_REST_SECONDS, seconds).apply();
    }

    public int getCircuits() {
        // One circuit by default; the pre-workout screen passes this count to multiplyExercises.
        return prefs.getInt(KEY_CIRCUITS, 1);
    }

    public void setCircuits(int circuits) {
        // Like every setter here, this stores the value as given with no range check, so 0 or a
        // negative count is kept.
        prefs.edit().putInt(KEY_CIRCUITS, circuits).apply();
    }

    public long getSelectedWorkoutId() {
        // Stored as a long, like the time range: reading either with getInt would throw
        // ClassCastException, so each key must keep its type.
        return prefs.getLong(KEY_SELECTED_WORKOUT, 1L);
    }

    public void setSelectedWorkoutId(long id) {
        prefs.edit().putLong(KEY_SELECTED_WORKOUT, id).apply();
    }

    /** 101 centimetres, 102 feet and inches. */
    public int getHeightUnit() {
        return prefs.getInt(KEY_HEIGHT_UNIT, 101);
    }

    public void setHeightUnit(int unit) {
        // Changing the unit does not touch the stored height, which stays in centimetres.
        prefs.edit().putInt(KEY_HEIGHT_UNIT, unit).apply();
    }

    /** 103 kilograms, 104 pounds, 105 stones. */
    public int getWeightUnit() {
        return prefs.getInt(KEY_WEIGHT_UNIT, 103);
    }

    public void setWeightUnit(int unit) {
        prefs.edit().putInt(KEY_WEIGHT_UNIT, unit).apply();
    }

    /** Whole centimetres. */
    public int getHeight() {
        // 0 until a height is stored.
        return prefs.getInt(KEY_HEIGHT, 0);
    }

    public void setHeight(int centimeters) {
        prefs.edit().putInt(KEY_HEIGHT, centimeters).apply();
    }

    public boolean isUserFilledProfile() {
        return prefs.getBoolean(KEY_PROFILE_FILLED, false);
    }

    public void setUserFilledProfile(boolean filled) {
        prefs.edit().putBoolean(KEY_PROFILE_FILLED, filled).apply();
    }

    public void setRemindersEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_REMINDERS_ENABLED, enabled).apply();
    }

    /** The warm-up block (workout 5) before the workout. */
    public boolean isSitUpBlockEnabled() {
        // Both blocks are off by default; sound, speech and tick sound below are on by default.
        return prefs.getBoolean(KEY_WARM_UP_BLOCK, false);
    }

    public void setSitUpBlockEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_WARM_UP_BLOCK, enabled).apply();
    }

    /** The recovery block (workout 6) after the workout. */
    public boolean isRestBlockEnabled() {
        return prefs.getBoolean(KEY_RECOVERY_BLOCK, false);
    }

    public void setRestBlockEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_RECOVERY_BLOCK, enabled).apply();
    }

    public int getLevel() {
        return prefs.getInt(KEY_LEVEL, 0);
    }

    public void setLevel(int level) {
        prefs.edit().putInt(KEY_LEVEL, level).apply();
    }

    /** The span of the weight chart, in milliseconds. */
    public long getTimeRange() {
        // The default, 2 592 000 000 ms, is 30 × 86 400 000 ms, that is 30 days.
        return prefs.getLong(KEY_TIME_RANGE, 2592000000L);
    }

    public void setTimeRange(long millis) {
        prefs.edit().putLong(KEY_TIME_RANGE, millis).apply();
    }

    /** Played when an exercise starts, at the end of the preparation or rest. */
    public int getSoundExerciseStart() {
        return prefs.getInt(KEY_SOUND_EXERCISE_START, 200);
    }

    public void setSoundExerciseStart(int sound) {
        prefs.edit().putInt(KEY_SOUND_EXERCISE_START, sound).apply();
    }

    public int getSoundExerciseEnd() {
        // The exercise-end and last-three-seconds sounds share the default 209; the start sound
        // defaults to 200.
        return prefs.getInt(KEY_SOUND_EXERCISE_END, 209);
    }

    public void setSoundExerciseEnd(int sound) {
        prefs.edit().putInt(KEY_SOUND_EXERCISE_END, sound).apply();
    }

    public int getSoundLast3Sec() {
        return prefs.getInt(KEY_SOUND_LAST_3_SEC, 209);
    }

    public void setSoundLast3Sec(int sound) {
        prefs.edit().putInt(KEY_SOUND_LAST_3_SEC, sound).apply();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_SOUND_ENABLED, true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SOUND_ENABLED, enabled).apply();
    }

    public boolean isSpeechEnabled() {
        return prefs.getBoolean(KEY_SPEECH_ENABLED, true);
    }

    public void setSpeechEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SPEECH_ENABLED, enabled).apply();
    }

    public boolean isTickSoundEnabled() {
        return prefs.getBoolean(KEY_TICK_SOUND_ENABLED, true);
    }

    public void setTickSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_TICK_SOUND_ENABLED, enabled).apply();
    }

    /** The four-digit PIN of the PIN screen; empty until one is saved. */
    public String getSavedPin() {
        return prefs.getString(KEY_PIN, "");
    }

    public void savePin(String pin) {
        prefs.edit().putString(KEY_PIN, pin).apply();
    }

    /** Which of the five "workout done" phrases the interval timer speaks next. */
    public int getDonePhraseIndex() {
        return prefs.getInt(KEY_DONE_PHRASE, 1);
    }

    public void setDonePhraseIndex(int index) {
        prefs.edit().putInt(KEY_DONE_PHRASE, index).apply();
    }

    /** The purchase status that the older no-ads screen stores after a purchase. */
    public void setPurchaseStatus(int status) {
        prefs.edit().putInt(KEY_PURCHASE_STATUS, status).apply();
    }
}
