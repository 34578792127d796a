/*
 * Shows a dialog for editing the stored height, which is held in centimetres, with either a
 * centimetre field or feet and inches fields depending on the stored height unit. show() finds the
 * views, and refreshFields() picks the visible fields and fills them. The OK handler runs
 * validate() before converting the input back to centimetres and storing it. Invalid input leaves
 * the dialog open with field errors; a valid save closes it and then calls callback.refresh(),
 * while Cancel closes without saving.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import app.settings.HeightListener;
import app.locale.LanguageDialog;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.NumberParser;
import app.util.SettingsStore;
import app.ui.ThemedDialogBuilder;
import workout.data.BodyWeightUtils;

public class HeightDialog {
    private EditText cmInput;
    private EditText feetInput;
    private EditText inchesInput;
    private HeightListener callback;
    private AlertDialog dialog;
    private SettingsStore settings;
    private TextInputLayout cmLayout;
    private TextInputLayout feetLayout;
    private TextInputLayout inchesLayout;
    private Context context;

    public HeightDialog(Context context, HeightListener callback) {
        this.context = context;
        this.callback = callback;
        this.settings = new SettingsStore(context);
    }

    // Unit system 101 shows centimetres, 102 shows feet and inches
    private void refreshFields() {

        // The two unit checks are separate ifs; for a unit other than 101 or 102 neither runs, so
        // the layout's own visibility stands and no field is filled.
        if (settings.getHeightUnit() == 101) {
            feetLayout.setVisibility(View.GONE);
            inchesLayout.setVisibility(View.GONE);
            cmLayout.setVisibility(View.VISIBLE);

            // Formatted with the app's current locale from LanguageDialog so the digits follow the
            // chosen language.
            cmInput.setText(
                    String.format(LanguageDialog.INSTANCE.currentLocale(), "%d", settings.getHeight())
            );
        }

        if (settings.getHeightUnit() == 102) {
            feetLayout.setVisibility(View.VISIBLE);
            inchesLayout.setVisibility(View.VISIBLE);
            cmLayout.setVisibility(View.GONE);

            // The stored centimetres are rounded up to whole inches, then split into feet and
            // inches. For example, 180 cm is 70.87 in, rounded up to 71, which gives 5 ft 11 in.
            double inches = Math.ceil(settings.getHeight() / 2.54d);
            // Feet are the floor of inches over 12 and the rest stays as inches, so a height that
            // rounds to an exact foot shows 0 inches: 152 cm is 59.84 in, rounded up to 60, giving
            // 5 ft 0 in.
            double feet = (int) Math.floor(inches / 12.0d);
            double remainder = inches - (feet * 12.0d);
            this.feetInput.setText(String.format(LanguageDialog.INSTANCE.currentLocale(), "%d", (int) feet));
            this.inchesInput.setText(String.format(LanguageDialog.INSTANCE.currentLocale(), "%d", (int) remainder));
        }
    }

    /**
     * Checks every visible field before returning, so all failing fields show the required-field
     * error at once; the result is false if any check fails.
     */
    private boolean validate() {
        boolean valid = true;
        String error = context.getResources().getString(StringRes.field_required);
        if (settings.getHeightUnit() == 101) {
            // Empty centimetres are rejected, and so is any entry that NumberParser reads as zero.
            if (TextUtils.isEmpty(this.cmInput.getText()) || NumberParser.parseDouble(this.cmInput) == 0.0d) {
                cmLayout.setErrorEnabled(true);
                cmLayout.setError(error);
                valid = false;
            }
        }
        if (settings.getHeightUnit() == 102) {
            // Feet must be present and nonzero.
            if (TextUtils.isEmpty(this.feetInput.getText()) || NumberParser.parseDouble(this.feetInput) == 0.0d) {
                feetLayout.setErrorEnabled(true);
                feetLayout.setError(error);
                valid = false;
            }
            // Only empty inches are rejected: zero inches is a whole number of feet.
            if (TextUtils.isEmpty(this.inchesInput.getText())) {
                inchesLayout.setErrorEnabled(true);
                inchesLayout.setError(error);
                valid = false;
            }
        }
        return valid;
    }

    public void show() {

        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup container = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_height, null);
        this.cmLayout = container.findViewById(ViewIds.height_cm_layout);
        this.feetLayout = container.findViewById(ViewIds.height_feet_layout);
        this.inchesLayout = container.findViewById(ViewIds.height_inches_layout);
        this.cmInput = container.findViewById(ViewIds.height_cm_input);
        this.feetInput = container.findViewById(ViewIds.height_feet_input);
        this.inchesInput = container.findViewById(ViewIds.height_inches_input);

        refreshFields();

        this.dialog = builder.setView(container)
                .setTitle(context.getResources().getString(StringRes.height))
                .setPositiveButton(context.getResources().getString(StringRes.ok), null)
                .setNegativeButton(context.getResources().getString(StringRes.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HeightDialog.this.dialog.dismiss();
                    }
                }).create();

        this.dialog.show();
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        // Replacing the OK button's listener after show() stops the automatic dismiss, so the
        // dialog stays open while validate() fails.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (settings.getHeightUnit() == 101) {
                        // The int cast truncates: 175.9 is stored as 175.
                        settings.setHeight((int) NumberParser.parseDouble(cmInput));
                    }
                    if (settings.getHeightUnit() == 102) {
                        // Feet and inches are handed to
                        // BodyWeightUtils.UnitConverter.toCentimeters, and the result is truncated
                        // to whole centimetres before storing.
                        settings.setHeight((int) BodyWeightUtils.UnitConverter.toCentimeters(NumberParser.parseDouble(feetInput), NumberParser.parseDouble(inchesInput)));
                    }
                    // The height is already stored when callback.refresh() runs, so the listener
                    // reads the new value.
                    dialog.dismiss();
                    callback.refresh();
                }
            }
        });
    }
}
