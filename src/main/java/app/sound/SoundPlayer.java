/*
 * Turns sound constants into raw resource IDs and display names, and plays timer and alarm sounds
 * through the shared SoundManager according to SettingsStore choices. Only constants 200 to 202
 * and 205 to 210 are mapped. Any other value, including one returned by a setting, throws
 * IllegalArgumentException. SoundManager must already be initialized before the play methods run.
 */
package app.sound;

import android.content.Context;

import res.RawRes;
import res.StringRes;
import app.util.SettingsStore;

/**
 * Sound player to play the app sounds
 */
public class SoundPlayer {

    Context context;
    SettingsStore settings;

    public SoundPlayer(Context context) {
        this.context = context;
        this.settings = new SettingsStore(context);
    }

    /**
     * Shares its case list with getSoundDescription, so a new constant needs a branch in both.
     */
    public static int getSoundId(int constant) {

        int id;

        switch (constant) {
            case 200:
                id = RawRes.sound200;
                break;
            case 201:
                id = RawRes.sound201;
                break;
            case 202:
                id = RawRes.sound202;
                break;
            case 205:
                id = RawRes.sound205;
                break;
            case 206:
                id = RawRes.sound206;
                break;
            case 207:
                id = RawRes.sound207;
                break;
            case 208:
                id = RawRes.sound208;
                break;
            case 209:
                id = RawRes.sound209;
                break;
            case 210:
                id = RawRes.sound210;
                break;
            default:
                throw new IllegalArgumentException("Sound constant doesn't have a match");
        }
        return id;
    }

    public static String getSoundDescription(Context context, int constant) {
        String desc;

        switch (constant) {
            case 200:
                desc = context.getResources().getString(StringRes.soundName200);
                break;
            case 201:
                desc = context.getResources().getString(StringRes.soundName201);
                break;
            case 202:
                desc = context.getResources().getString(StringRes.soundName202);
                break;
            case 205:
                desc = context.getResources().getString(StringRes.soundName205);
                break;
            case 206:
                desc = context.getResources().getString(StringRes.soundName206);
                break;
            case 207:
                desc = context.getResources().getString(StringRes.soundName207);
                break;
            case 208:
                desc = context.getResources().getString(StringRes.soundName208);
                break;
            case 209:
                desc = context.getResources().getString(StringRes.soundName209);
                break;
            case 210:
                desc = context.getResources().getString(StringRes.soundName210);
                break;
            default:
                throw new IllegalArgumentException("Sound constant doesn't have a match");
        }
        return desc;
    }

    /**
     * At a counter of 4 or more, a tick plays if ticks are enabled. From 3 to 1 the last-seconds
     * sound plays, and at 0 or below the exercise-end sound plays; these two play only when sound
     * is enabled. Example: 5 plays a tick, 2 plays the last-seconds sound, and 0 plays the end
     * sound.
     */
    public void playTimerSound(int counter) {

        if (settings.isTickSoundEnabled()) {
            // Constant 210 plays for every counter of 4 or more.
            if (counter >= 4)
         SoundManager.getInstance().play(context, getSoundId(210));
        }
        if (settings.isSoundEnabled()) {
            // The constant comes from settings, so an unmapped stored value makes getSoundId
            // throw.
            if (counter < 4 && counter > 0)
            SoundManager.getInstance().play(context, getSoundId(settings.getSoundLast3Sec()));
            else if (counter <= 0)
                SoundManager.getInstance().play(context, getSoundId(settings.getSoundExerciseEnd()));
        }
    }

    /**
     * Same thresholds as playTimerSound but without ticks, ending on the exercise-start sound at 0
     * or below. Nothing plays when sound is disabled.
     */
    public void playAlarmSound(int counter) {
        if (!settings.isSoundEnabled()) return;
        if (counter < 4 && counter > 0)
            SoundManager.getInstance().play(context, getSoundId(settings.getSoundLast3Sec()));
        else if (counter <=0)
            SoundManager.getInstance().play(context, getSoundId(settings.getSoundExerciseStart()));
    }
}
