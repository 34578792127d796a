/*
 * Shows a dialog with two whole-number fields, filled from SettingsStore with the exercise and
 * rest seconds, and four stepper images that change those fields in place through onClick and
 * adjustValue. Nothing is stored while stepping. Only the OK button writes both values back,
 * floored at 5, then calls target.onValueChanged() and closes, while Cancel closes without
 * writing. show() creates the views that onClick and the OK handler read, so it must run before
 * any click arrives.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.listener.CircuitsListener;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.NumberParser;
import app.util.SettingsStore;
import app.ui.ThemedDialogBuilder;

/**
 * Steps the exercise and rest durations up or down by 5, never below 5. This class is also the click
 * listener for its four stepper buttons.
 */
public class AdjustValueDialog implements View.OnClickListener {
    /**
     * Set in show(), these two text fields are the only state the stepper clicks and the OK
     * handler share.
     */
    private TextView valueOneView;
    private TextView valueTwoView;
    private AppCompatImageView decrementOne;
    private AppCompatImageView incrementOne;
    private AppCompatImageView decrementTwo;
    private AppCompatImageView incrementTwo;
    private AlertDialog dialog;
    private SettingsStore settings;
    private CircuitsListener target;
    private Context context;

    public AdjustValueDialog(Context context, CircuitsListener target) {
        this.context = context;
        this.target = target;
        this.settings = new SettingsStore(context);
    }

    /**
     * Works on the shown text, not on the settings: it parses the number, moves it by 5 and writes
     * it back, so repeated clicks build on each other and the field must hold a plain integer for
     * Integer.parseInt.
     */
    private void adjustValue(TextView view, boolean increment) {
        int newValue;
        int currentValue = Integer.parseInt(view.getText().toString());
        if (increment) {
            newValue = currentValue + 5;
        } else {
            newValue = currentValue - 5;
        }
        // With 7 shown, a decrement gives 2 and 5 is displayed; with 5 shown, a decrement gives 0
        // and 5 stays.
        view.setText(String.valueOf(newValue >= 5 ? newValue : 5));
    }


    public void show() {

        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup container = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_adjust_value, null);

        valueOneView = container.findViewById(ViewIds.amrap_value);
        valueTwoView = container.findViewById(ViewIds.emom_value);

        valueOneView.setText(String.valueOf(settings.getExerciseSeconds()));
        valueTwoView.setText(String.valueOf(settings.getRestSeconds()));

        decrementOne = container.findViewById(ViewIds.amrap_decrement);
        decrementOne.setOnClickListener(this);

        incrementOne = container.findViewById(ViewIds.amrap_increment);
        incrementOne.setOnClickListener(this);

        decrementTwo = container.findViewById(ViewIds.emom_decrement);
        decrementTwo.setOnClickListener(this);

        incrementTwo = container.findViewById(ViewIds.emom_increment);
        incrementTwo.setOnClickListener(this);

        // The null OK listener is replaced after show(), and that replacement also takes over the
        // button's automatic dismiss, so the OK handler closes the dialog itself.
        this.dialog = builder.setView(container).setTitle(StringRes.circuit_durations).setPositiveButton(StringRes.ok, null)
                .setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdjustValueDialog.this.dialog.dismiss();
                    }
                }).create();
        this.dialog.show();
        // AlertDialog creates its buttons when first shown, so getButton must follow
        // dialog.show().
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);

        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields through NumberParser, truncates with the int cast and raises
                // anything under 5 to 5, the same floor the steppers keep.
                int exerciseSeconds = Math.max((int) NumberParser.parseDouble(valueOneView), 5);
                int restSeconds = Math.max((int) NumberParser.parseDouble(valueTwoView), 5);
                settings.setExerciseSeconds(exerciseSeconds);
                settings.setRestSeconds(restSeconds);
                target.onValueChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view against the four stepper ids; the first pair changes the
        // exercise field, the second the rest field, and a click from any other view changes
        // nothing.
        int id = v.getId();
        if (decrementOne.getId() == id) {
            adjustValue(valueOneView, false);
        }
        if (incrementOne.getId() == id) {
            adjustValue(valueOneView, true);
        }
        if (decrementTwo.getId() == id) {
            adjustValue(valueTwoView, false);
        }
        if (incrementTwo.getId() == id) {
            adjustValue(valueTwoView, true);
        }
    }
}
