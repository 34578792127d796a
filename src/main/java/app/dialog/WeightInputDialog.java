/*
 * Shows a text field whose hint is the weight label from BodyWeightUtils, forces the soft keyboard
 * open, and replaces the OK handler so that confirming only proceeds after validation. On success
 * the value is inserted, the dialog closes, and OnWeightSavedListener.onWeightSaved runs last,
 * after the new row is written.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import app.data.WeightLog;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.ui.ThemedDialogBuilder;
import app.util.NumberParser;
import app.util.SettingsStore;
import workout.data.BodyWeightUtils;

/**
 * Reads one number from the weight layout and stores it with WeightLog.WeightLogDao.insertWeight.
 * The dialog stays open until the input passes validateWeight.
 */
public class WeightInputDialog {

    /**
     * weightEdit, weightLayout and dialog are filled in by show, so validateWeight and the button
     * handlers depend on show having run.
     */
    private EditText weightEdit;
    private Context context;
    private AlertDialog dialog;
    private SettingsStore settings;
    private TextInputLayout weightLayout;
    private OnWeightSavedListener callback;

    public interface OnWeightSavedListener {
        void onWeightSaved();
    }

    public WeightInputDialog(Context context, OnWeightSavedListener listener) {
        this.context = context;
        this.callback = listener;
        this.settings = new SettingsStore(context);
    }

    /**
     * Only an empty field or a value that parses to exactly zero is rejected; the error text is
     * set on the TextInputLayout, and returning false keeps the dialog open.
     */
    private boolean validateWeight() {
        String errorText = context.getResources().getString(StringRes.error_invalid_value);
        if (TextUtils.isEmpty(weightEdit.getText()) || NumberParser.parseDouble(weightEdit) == 0) {
            weightLayout.setErrorEnabled(true);
            weightLayout.setError(errorText);
            return false;
        }
        return true;
    }

    public void show() {
        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_weight_input, null);

        weightLayout = (TextInputLayout) customView.findViewById(ViewIds.input_layout_weight);
        weightLayout.setHint(BodyWeightUtils.MeasurementLabels.getWeightLabel(context, false));

        weightEdit = (EditText) customView.findViewById(ViewIds.edit_weight);

        dialog = builder
                .setView(customView)
                .setTitle(context.getResources().getString(StringRes.title_add_weight))
                .setPositiveButton(context.getResources().getString(StringRes.button_ok), null)
                .setNegativeButton(context.getResources().getString(StringRes.button_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the outer field rather than the handler's dialog parameter; once
                        // show has assigned the field, both refer to the same dialog.
                        WeightInputDialog.this.dialog.dismiss();
                    }
                }).create();

        dialog.show();
        //Show keyboard(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //Make the positive/negative buttons look heavy
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        //Overwrite positive button click
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (validateWeight()) {
                    // The row is inserted before dismiss and the callback, so onWeightSaved can
                    // reload data that already contains it.
                    WeightLog.WeightLogDao.insertWeight(context, NumberParser.parseDouble(weightEdit));
                    dialog.dismiss();
                    callback.onWeightSaved();
                }
            }
        });
    }
}
