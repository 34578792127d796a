/*
 * Shows a title-only dialog of five radio buttons for choosing how many circuits to run, each
 * labelled with its count and a duration. The constructor keeps a SettingsStore and an integer
 * that show later passes as rest seconds. show inflates the layout, labels the buttons, checks the
 * one matching the stored circuit count and attaches this object as their click listener. A click
 * writes the chosen count, notifies the CircuitsListener and closes the dialog, so show must run
 * before any click reaches onClick.
 */
package app.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.listener.CircuitsListener;
import app.data.Workout;
import res.Dimen;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import ui.ThemeColors;
import app.ui.ThemedDialogBuilder;
import app.util.SettingsStore;

public class CircuitsDialog implements View.OnClickListener {

	private Context context;
	/**
	 * Created in show and dismissed by onClick; it is null until show has run.
	 */
	private AlertDialog dialog;
	private SettingsStore settings;
	private CircuitsListener listener;
	/**
	 * The five buttons are looked up in show and stay null before it.
	 */
	private AppCompatRadioButton circuit1Button;
	private AppCompatRadioButton circuit2Button;
	private AppCompatRadioButton circuit3Button;
	private AppCompatRadioButton circuit4Button;
	private AppCompatRadioButton circuit5Button;

	/**
	 * show passes this as the rest seconds per circuit for every label, not as the selected count,
	 * which comes from settings.
	 */
	private int currentCircuits = 0;


	public CircuitsDialog(Context context, CircuitsListener listener, int currentCircuits) {
		this.context = context;
        this.listener = listener;
        settings = new SettingsStore(context);
        this.currentCircuits = currentCircuits;
    }

    /**
     * Builds one label: the circuit count in the primary colour and number size, three spaces,
     * then the formatted rest total in the secondary colour and minutes size. For restSeconds 30
     * and numberOfCircuits 4, the duration part is formatDuration of 120 seconds.
     */
    private void formatCircuitLabel(TextView radioButton, int numberOfCircuits, int restSeconds) {
        String numberCircuit = String.valueOf(numberOfCircuits);
        String minutesCircuit = String.valueOf(Workout.WorkoutFormat.formatDuration(context, restSeconds * numberOfCircuits));

        int numberTextSize = context.getResources().getDimensionPixelSize(Dimen.circuit_number_text_size);
        int minutesTextSize = context.getResources().getDimensionPixelSize(Dimen.circuit_minutes_text_size);
        int textColorPrimary = ThemeColors.resolveAttrColor(context, android.R.attr.textColorPrimary);
        int textColorSecondary = ThemeColors.resolveAttrColor(context, android.R.attr.textColorSecondary);

        SpannableString numberText = new SpannableString(numberCircuit);
        // Both spans cover the whole text, so each part keeps one size and colour, and
        // TextUtils.concat carries the spans into the combined label.
        numberText.setSpan(new AbsoluteSizeSpan(numberTextSize), 0, numberText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        numberText.setSpan(new ForegroundColorSpan(textColorPrimary), 0, numberText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString minutesText = new SpannableString(minutesCircuit);
        minutesText.setSpan(new AbsoluteSizeSpan(minutesTextSize), 0, minutesText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        minutesText.setSpan(new ForegroundColorSpan(textColorSecondary), 0, minutesText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence circuitCombined = TextUtils.concat(numberText, "   ", minutesText);

        radioButton.setText(circuitCombined);
    }
    
    /**
     * Every label is rewritten before a button is checked. A stored count outside 1 to 5 throws
     * after the labels are set, so show fails before any click listener is attached or the dialog
     * is built.
     */
    private void checkCircuitButton(int circuits, int restBetweenCircuits) {
        formatCircuitLabel(circuit1Button, 1, restBetweenCircuits);
        formatCircuitLabel(circuit2Button, 2, restBetweenCircuits);
        formatCircuitLabel(circuit3Button, 3, restBetweenCircuits);
        formatCircuitLabel(circuit4Button, 4, restBetweenCircuits);
        formatCircuitLabel(circuit5Button, 5, restBetweenCircuits);

        switch (circuits) {
            case 1 :
                circuit1Button.setChecked(true);
                break;
            case 2 :
                circuit2Button.setChecked(true);
                break;
            case 3 :
                circuit3Button.setChecked(true);
                break;
            case 4 :
                circuit4Button.setChecked(true);
                break;
            case 5 :
                circuit5Button.setChecked(true);
                break;
            default:
                throw new IllegalArgumentException("numberOfCircuits has no match");
        }
    }

    public void show() {
        AlertDialog.Builder builder = new ThemedDialogBuilder(context);
        // Inflating with the builder's context gives the view the dialog theme; the parent is null
        // because the AlertDialog supplies its own container.
        ViewGroup customView = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(LayoutIds.dialog_circuits, null);

        circuit1Button = customView.findViewById(ViewIds.radio_circuits_1);
        circuit2Button = customView.findViewById(ViewIds.radio_circuits_2);
        circuit3Button = customView.findViewById(ViewIds.radio_circuits_3);
        circuit4Button = customView.findViewById(ViewIds.radio_circuits_4);
        circuit5Button = customView.findViewById(ViewIds.radio_circuits_5);
        //Select current settings
        checkCircuitButton(this.settings.getCircuits(), this.currentCircuits);
        //Set click listener
        circuit1Button.setOnClickListener(this);
        circuit2Button.setOnClickListener(this);
        circuit3Button.setOnClickListener(this);
        circuit4Button.setOnClickListener(this);
        circuit5Button.setOnClickListener(this);

        // No buttons are added, so the dialog closes only through a radio click or by being
        // cancelled.
        dialog = builder
                .setView(customView)
                .setTitle(context.getResources().getString(StringRes.title_circuits))
                .create();

        dialog.show();
    }

	public void onClick(View v) {
        // Defaults to 1, so a view matching none of the five ids stores one circuit.
        int checkedId = 1;

        if (circuit1Button.getId() == v.getId()) {
            checkedId = 1;
        }
        if (circuit2Button.getId() == v.getId()) {
            checkedId = 2;
        }
        if (circuit3Button.getId() == v.getId()) {
            checkedId = 3;
        }
        if (circuit4Button.getId() == v.getId()) {
            checkedId = 4;
        }
        if (circuit5Button.getId() == v.getId()) {
            checkedId = 5;
        }

        // The value is stored before the listener runs, so onValueChanged already sees the new
        // value in settings.
        settings.setCircuits(checkedId);
        listener.onValueChanged();

        // Dismissal comes after the listener has run, so the dialog is still showing while
        // onValueChanged executes.
        dialog.dismiss();
    }
}
