/*
 * Shows a two-choice dialog for the height unit stored in SettingsStore, where code 101 maps to
 * the centimetres button and 102 to the inches button. show checks the stored choice and only then
 * attaches the change listener. The first checked-state change writes the new code, closes the
 * dialog and asks the SettingsChangeListener to refresh.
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

public class HeightUnitsDialog implements CompoundButton.OnCheckedChangeListener {
    private AlertDialog dialog;
    private SettingsStore settings;
    private Context context;
    private SettingsChangeListener handler;
    private AppCompatRadioButton centimetersButton;
    private AppCompatRadioButton inchesButton;

    public HeightUnitsDialog(Context context, SettingsChangeListener handler) {
        this.context = context;
        this.handler = handler;
        this.settings = new SettingsStore(context);
    }

    /**
     * Any stored value other than 101 or 102 throws, which aborts show before the dialog is
     * created.
     */
    private void selectUnit(int heightUnitsConstant) {
        switch (heightUnitsConstant) {
            case 101 : centimetersButton.setChecked(true); break;
            case 102 : inchesButton.setChecked(true); break;
            default:
                throw new IllegalArgumentException("heightUnitsConstant has no match");
        }
    }

    public void show() {
        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_height_units, null);

        centimetersButton = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_height_centimeters);
        inchesButton = (AppCompatRadioButton) customView.findViewById(ViewIds.radio_height_inches);

        selectUnit(settings.getHeightUnit());
        // Listeners are attached after selectUnit because setChecked fires
        // OnCheckedChangeListener, which would otherwise run onCheckedChanged while dialog is
        // still null.
        centimetersButton.setOnCheckedChangeListener(this);
        inchesButton.setOnCheckedChangeListener(this);

        dialog = builder
                .setView(customView)
                .setTitle(context.getResources().getString(StringRes.title_height_units))
                .create();

        dialog.show();
    }

    /**
     * A call with isChecked false writes nothing but still dismisses and refreshes, so whichever
     * state change arrives first ends the dialog.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == centimetersButton.getId() && isChecked) {
            settings.setHeightUnit(101);
        }
        if (button.getId() == inchesButton.getId() && isChecked) {
            settings.setHeightUnit(102);
        }
        dialog.dismiss();
        handler.refresh();
    }
}
