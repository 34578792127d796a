/*
 * Shows a three-choice dialog for the weight unit kept in SettingsStore, mapping codes 103, 104
 * and 105 to the first, second and third radio buttons. show checks the stored code before
 * registering this object as the change listener. The first checked-state change saves the
 * matching code, closes the dialog and asks the SettingsChangeListener to refresh.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.settings.SettingsChangeListener;
import app.ui.ThemedDialogBuilder;
import app.util.SettingsStore;

public class WeightUnitsDialog implements CompoundButton.OnCheckedChangeListener {
    private AlertDialog dialog;
    private SettingsStore settings;
    private Context context;
    private SettingsChangeListener handler;
    /**
     * The three buttons are null until show looks them up.
     */
    private AppCompatRadioButton firstWeightButton;

    private AppCompatRadioButton secondWeightButton;

    private AppCompatRadioButton thirdWeightButton;

    public WeightUnitsDialog(Context context, SettingsChangeListener handler) {
        this.context = context;
        this.handler = handler;
        this.settings = new SettingsStore(context);
    }

    /**
     * A stored code other than 103, 104 or 105 throws, so show stops before the dialog is created.
     */
    private void selectUnit(int weightUnitsConstant) {
        switch (weightUnitsConstant) {
            case 103 : firstWeightButton.setChecked(true); break;
            case 104 : secondWeightButton.setChecked(true); break;
            case 105 : thirdWeightButton.setChecked(true); break;
            default:
                throw new IllegalArgumentException("weightUnitsConstant has no match");
        }
    }

    public void show() {
        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_weight_units, null);

        firstWeightButton = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_weight_unit_1);

        secondWeightButton = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_weight_unit_2);

        thirdWeightButton = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_weight_unit_3);

        selectUnit(settings.getWeightUnit());
        // Registered after selectUnit because setChecked fires this listener, and onCheckedChanged
        // would then dismiss a dialog that is still null.
        firstWeightButton.setOnCheckedChangeListener(this);
        secondWeightButton.setOnCheckedChangeListener(this);
        thirdWeightButton.setOnCheckedChangeListener(this);

        dialog = builder
                .setView(customView)
                .setTitle(context.getResources().getString(StringRes.title_weight_units))
                .create();

        dialog.show();
    }

    /**
     * Only a change to checked writes a code; an unchecking change writes nothing yet still
     * dismisses and refreshes. For example, checking the second button with isChecked true stores
     * 104.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == firstWeightButton.getId() && isChecked) {
            settings.setWeightUnit(103);
        }
        if (button.getId() == secondWeightButton.getId() && isChecked) {
            settings.setWeightUnit(104);
        }
        if (button.getId() == thirdWeightButton.getId() && isChecked) {
            settings.setWeightUnit(105);
        }
        dialog.dismiss();
        // refresh is called after the code is written, so the handler reads the new unit.
        handler.refresh();
    }
}
