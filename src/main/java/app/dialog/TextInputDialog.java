/*
 * Shows a dialog for renaming a Workout, with the name field filled from
 * ExerciseText.getWorkoutName. OK runs validate(), and an empty name keeps the dialog open with an
 * error. Otherwise the new name is set on the passed Workout, saved through
 * Workout.WorkoutDao.update and announced with a RefreshEvent on the default EventBus before the
 * dialog closes. Cancel closes without changing the Workout.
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

import org.greenrobot.eventbus.EventBus;
import app.data.Workout;
import events.RefreshEvent;
import app.locale.ExerciseText;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.ui.ThemedDialogBuilder;

public class TextInputDialog {
    private EditText input;
    private AlertDialog dialog;
    private TextInputLayout inputLayout;
    private Context context;
    private Workout target;

    public TextInputDialog(Context context, Workout target) {
        this.context = context;
        this.target = target;
    }

    private boolean validate() {
        boolean valid = true;
        String error = context.getResources().getString(StringRes.field_required);
        // TextUtils.isEmpty only checks for zero length, so a name made of spaces passes.
        if (TextUtils.isEmpty(this.input.getText())) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(error);
            valid = false;
        }
        return valid;
    }

    public void show() {

        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        ViewGroup container = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_text_input, null);
        this.inputLayout = container.findViewById(ViewIds.name_layout);
        this.input = container.findViewById(ViewIds.name_input);

        this.input.setText(ExerciseText.INSTANCE.getWorkoutName(context, target));

        this.dialog = builder.setView(container)
                .setTitle(context.getResources().getString(StringRes.workout_name))
                .setPositiveButton(context.getResources().getString(StringRes.ok), null)
                .setNegativeButton(context.getResources().getString(StringRes.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextInputDialog.this.dialog.dismiss();
                    }
                }).create();

        this.dialog.show();
        // Asks the system to show the soft keyboard together with the dialog so the name can be
        // typed at once.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        // With its listener replaced after show(), the OK button no longer closes the dialog by
        // itself, which keeps it open while the name is empty.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The passed Workout object is changed in place, so the caller's reference
                    // carries the new name too.
                    target.setName(input.getText().toString());
                    Workout.WorkoutDao.update(context, target);
                    // Posted after the update so subscribers that reload from storage see the new
                    // name.
                    EventBus.getDefault().post(new RefreshEvent());
                    dialog.dismiss();
                }
            }
        });
    }
}
