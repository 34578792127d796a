/*
 * Lets the user pick one of nine sounds for a single setting chosen by prefsKey, with each radio
 * button tied to a numeric sound code. Clicking a button only records the code in selectedSound
 * and plays a preview through SoundManager; nothing is stored until the positive button is
 * pressed. That button either rejects the choice with a toast and keeps the dialog open, or writes
 * the code through the SettingsStore setter matching prefsKey, calls refresh and dismisses. Cancel
 * dismisses without writing.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import res.Dimen;
import res.DrawableRes;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.settings.SettingsChangeListener;
import app.sound.SoundManager;
import app.sound.SoundPlayer;
import app.ui.ThemedDialogBuilder;
import app.util.SettingsStore;

public class SoundPickerDialog implements View.OnClickListener {

    private Context context;
    private SettingsStore settings;
    private SettingsChangeListener soundHandler;
    private AppCompatRadioButton soundButton209;
    private AppCompatRadioButton soundButton200;
    private AppCompatRadioButton soundButton201;
    private AppCompatRadioButton soundButton202;
    private AppCompatRadioButton soundButton210;
    private AppCompatRadioButton soundButton206;
    private AppCompatRadioButton soundButton205;
    private AppCompatRadioButton soundButton207;
    private AppCompatRadioButton soundButton208;
    private String title;
    /**
     * Holds the code checked when the dialog opens, then the last clicked code; this is the value
     * written on confirm.
     */
    private int selectedSound;
    /**
     * When false, seven buttons (all but 209 and 200) get the premium icon, and confirming any of
     * them is refused.
     */
    private boolean locked;
    /**
     * Must be one of the three keys handled in the positive-button listener, otherwise confirming
     * throws.
     */
    private String prefsKey;

    public SoundPickerDialog(Context context, String keyPrefs, String title, int selectedSound, SettingsChangeListener soundHandler, boolean locked) {
        this.context = context;
        this.settings = new SettingsStore(context);
        this.soundHandler = soundHandler;
        this.selectedSound = selectedSound;
        this.locked = locked;
        this.prefsKey = keyPrefs;
        this.title = title;
    }

    /**
     * Writes no setting: it updates selectedSound and plays the matching sound so the user hears a
     * preview.
     */
    private void saveSound(int soundName) {
        selectedSound = soundName;
        SoundManager manager = SoundManager.getInstance();
        // SoundPlayer.getSoundId turns the code into the id that SoundManager plays.
        manager.play(context, SoundPlayer.getSoundId(soundName));
    }

    private void applyIcons() {
        if (!locked) {
            Drawable premiumIcon = ContextCompat.getDrawable(context, DrawableRes.ic_premium);
            int h = premiumIcon.getIntrinsicHeight();
            int w = premiumIcon.getIntrinsicWidth();
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; without this the icon would have empty bounds.
            premiumIcon.setBounds(0, 0, w, h);
            //apply icon for AppCompatRadioButton
            soundButton202.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton201.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton206.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton205.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton207.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton210.setCompoundDrawables(null,null, premiumIcon, null);
            soundButton208.setCompoundDrawables(null,null, premiumIcon, null);
            //set padding between AppCompatRadioButton and premium icon
            soundButton202.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton201.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton206.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton205.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton207.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton210.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
            soundButton208.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(Dimen.premium_icon_padding));
        }
    }

    /**
     * The code passed to the constructor must match one of the nine buttons, otherwise show throws
     * before the dialog is built.
     */
    private void selectSoundButton(int soundCounstant) {
        switch (soundCounstant) {
            case 209 : soundButton209.setChecked(true); break;
            case 200 : soundButton200.setChecked(true); break;
            case 201 : soundButton201.setChecked(true); break;
            case 202 : soundButton202.setChecked(true); break;
            case 207 : soundButton207.setChecked(true); break;
            case 208 : soundButton208.setChecked(true); break;
            case 210 : soundButton210.setChecked(true); break;
            case 206 : soundButton206.setChecked(true); break;
            case 205 : soundButton205.setChecked(true); break;
            default:
                throw new IllegalArgumentException("soundConstant doesn't have a mach");
        }
    }

    public void show() {
        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_sound_picker, null);

        soundButton209 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_209);
        soundButton200 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_200);
        soundButton201 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_201);
        soundButton202 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_202);
        soundButton207 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_207);
        soundButton208 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_208);
        soundButton210 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_210);
        soundButton206 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_206);
        soundButton205 = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_sound_205);

        soundButton209.setOnClickListener(this);
        soundButton200.setOnClickListener(this);
        soundButton201.setOnClickListener(this);
        soundButton202.setOnClickListener(this);
        soundButton207.setOnClickListener(this);
        soundButton208.setOnClickListener(this);
        soundButton210.setOnClickListener(this);
        soundButton206.setOnClickListener(this);
        soundButton205.setOnClickListener(this);

        // setChecked does not fire click listeners, so checking the initial button here plays no
        // preview even though the listeners are already attached.
        selectSoundButton(this.selectedSound);
        applyIcons();

        // The positive button gets a null listener here; its real handler is set after show, so a
        // rejected choice does not close the dialog.
        AlertDialog dialog = builder
                .setView(customView)
                .setTitle(title)
                .setPositiveButton(context.getResources().getString(StringRes.button_ok), null)
                .setNegativeButton(context.getResources().getString(StringRes.button_cancel), new DialogInterface.OnClickListener() {
                    // Dismissing here leaves the setting untouched, and the codes picked by clicks
                    // are dropped with the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
        //Make the positive/negative buttons look heavy
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        //Overwrite positive button click
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The seven codes checked here are the ones marked with the premium icon in
                // applyIcons; 209 and 200 are accepted in either state.
                if (!locked && (soundButton201.isChecked() || soundButton202.isChecked() ||
                        soundButton206.isChecked() || soundButton205.isChecked() || soundButton207.isChecked() ||
                        soundButton210.isChecked() || soundButton208.isChecked())) {
                    Toast.makeText(context, context.getString(StringRes.message_premium_sound), Toast.LENGTH_SHORT).show();
                } else {
                    // The setting is written before the handler is notified, so refresh
                    // sees the new sound.
                    if (prefsKey.equals("soundExerciseStart")) {
                        settings.setSoundExerciseStart(selectedSound);
                    } else if(prefsKey.equals("soundExerciseEnd")) {
                        settings.setSoundExerciseEnd(selectedSound);
                    } else if(prefsKey.equals("soundTheLast3sec")) {
                        settings.setSoundLast3Sec(selectedSound);
                    } else {
                        // An unknown prefsKey throws here, before any write or refresh.
                        throw new IllegalArgumentException("passed prefsKey doesn't match key from preferences");
                    }
                    // Refresh runs before dismiss, so the handler updates while the dialog is
                    // still showing.
                    SettingsChangeListener soundHandler = SoundPickerDialog.this.soundHandler;
                    soundHandler.refresh();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the clicked view to its code by id; clicking the already checked button plays its
     * preview again.
     */
    public void onClick(View view) {
        if (view.getId() == soundButton209.getId()) {
            saveSound(209);
        }
        if (view.getId() == soundButton200.getId()) {
            saveSound(200);
        }
        if (view.getId() == soundButton201.getId()) {
            saveSound(201);
        }
        if (view.getId() == soundButton202.getId()) {
            saveSound(202);
        }
        if (view.getId() == soundButton207.getId()) {
            saveSound(207);
        }
        if (view.getId() == soundButton208.getId()) {
            saveSound(208);
        }
        if (view.getId() == soundButton210.getId()) {
            saveSound(210);
        }
        if (view.getId() == soundButton206.getId()) {
            saveSound(206);
        }
        if (view.getId() == soundButton205.getId()) {
            saveSound(205);
        }
    }
}
