/*
 * Shows three checkboxes bound to the sound, speech and tick-sound flags in SettingsStore, checked
 * from their stored values when show() runs. OK writes all three flags and closes, and Cancel
 * closes without writing. However the dialog closes, its dismiss listener calls
 * DismissListener.onDismissed(), so the caller is told of both outcomes the same way.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.SettingsStore;
import app.ui.ThemedDialogBuilder;

public class OptionsDialog {
    private SettingsStore settings;
    private AppCompatCheckBox checkBoxOne;
    private AppCompatCheckBox checkBoxTwo;
    private AppCompatCheckBox checkBoxThree;
    private DismissListener listener;
    private Context context;
    private AlertDialog dialog;


    public OptionsDialog(Context context, DismissListener listener) {
        this.context = context;
        this.settings = new SettingsStore(context);
        this.listener = listener;
    }

    public void show() {

        AlertDialog.Builder builder = new ThemedDialogBuilder(this.context);

        ViewGroup container = (ViewGroup) LayoutInflater.from(builder.getContext())
                .inflate(LayoutIds.dialog_options, null);

        checkBoxOne = container.findViewById(ViewIds.option_one_checkbox);
        checkBoxTwo = container.findViewById(ViewIds.option_two_checkbox);
        checkBoxThree = container.findViewById(ViewIds.option_three_checkbox);

        // The boxes are set from the store on every show(), so unsaved changes from an earlier
        // closed dialog are not carried over.
        checkBoxOne.setChecked(settings.isSoundEnabled());
        checkBoxTwo.setChecked(settings.isSpeechEnabled());
        checkBoxThree.setChecked(settings.isTickSoundEnabled());

        this.dialog = builder
                .setView(container)
                .setTitle(StringRes.options)
                .setPositiveButton(StringRes.ok, null)
                .setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OptionsDialog.this.dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs for every dismissal, whether by OK, Cancel or any other route, and
                        // the caller cannot tell them apart.
                        OptionsDialog.this.listener.onDismissed();
                    }
                }).create();

        this.dialog.show();

        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(null, Typeface.BOLD);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTypeface(null, Typeface.BOLD);

        // Overriding the OK listener after show() drops the automatic dismiss, so this handler
        // must call dismiss() itself. Writing the flags first means onDismissed() already sees the
        // new values.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.setSoundEnabled(checkBoxOne.isChecked());
                        settings.setSpeechEnabled(checkBoxTwo.isChecked());
                        settings.setTickSoundEnabled(checkBoxThree.isChecked());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Callers subclass this to hear about the dialog closing; onDismissed() is its one abstract
     * method.
     */
    public abstract static class DismissListener {
        public abstract void onDismissed();
    }

}
