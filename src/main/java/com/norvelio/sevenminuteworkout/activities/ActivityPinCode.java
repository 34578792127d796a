/*
 * Collects a four-digit PIN from an on-screen keypad, then either checks it against the stored PIN
 * or saves it, depending on the integer pinReason extra. Digit and delete taps edit pinBuffer, and
 * updatePinIndicators then lights one indicator per digit. The save button is shown only when
 * exactly four digits are present. The result stays RESULT_CANCELED unless a check succeeds or a
 * PIN is saved; in those cases RESULT_OK is set and the activity finishes, so a caller started
 * through Launcher reads the outcome in onActivityResult.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SettingsStore;

import base.BaseActivity;

import com.norvelio.sevenminuteworkout.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityPinCode extends BaseActivity implements View.OnClickListener {

    private ImageView pinIndicator1;
    private ImageView pinIndicator2;
    private ImageView pinIndicator3;
    private ImageView pinIndicator4;
    private ImageView wrongPinIcon;

    private FloatingActionButton saveFab;

    /**
     * Holds the digits typed so far and never grows past four. Its length drives the indicators
     * and the save button.
     */
    private StringBuilder pinBuffer = new StringBuilder("");

    // Launcher for activity
    public static class Launcher {
        /**
         * The context is cast to AppCompatActivity to start this screen for a result with request
         * code 111, so it must be one. pinReason selects the check or save branch in onClick.
         */
        public static void start(Context context, int pinReason) {
            Intent intent = new Intent(context, ActivityPinCode.class);
            intent.putExtra("pinReason", pinReason);
            ((AppCompatActivity) context).startActivityForResult(intent, 111);
        }

    }

    /**
     * Example: with "123" in the buffer, a tap appends the fourth digit and shows save. A further
     * tap is dropped, and save stays visible because the length is still 4.
     */
    private void appendDigit(String digit) {
        //checking is pin not longer than 4 digits
        //if longer - do not add new
        if (pinBuffer.length() <= 3) {
            pinBuffer.append(digit);
        }
        //if pin has 4 digits show save button if not - hide
        if (pinBuffer.length() == 4) {
            saveFab.show();
        } else {
            saveFab.hide();
        }
    }

    private void initViews() {

        pinIndicator1 = findViewById(R.id.pinIndicator_1);
        pinIndicator2 = findViewById(R.id.pinIndicator_2);
        pinIndicator3 = findViewById(R.id.pinIndicator_3);
        pinIndicator4 = findViewById(R.id.pinIndicator_4);
        wrongPinIcon = findViewById(R.id.wrongPinCodeIcon_iv);

        //buttons
        findViewById(R.id.num_1_btn).setOnClickListener(this);
        findViewById(R.id.num_2_btn).setOnClickListener(this);
        findViewById(R.id.num_3_btn).setOnClickListener(this);
        findViewById(R.id.num_4_btn).setOnClickListener(this);
        findViewById(R.id.num_5_btn).setOnClickListener(this);
        findViewById(R.id.num_6_btn).setOnClickListener(this);
        findViewById(R.id.num_7_btn).setOnClickListener(this);
        findViewById(R.id.num_8_btn).setOnClickListener(this);
        findViewById(R.id.num_9_btn).setOnClickListener(this);
        findViewById(R.id.num_0_btn).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);

        saveFab = findViewById(R.id.savePincode_fab);
        // Hidden at start because the buffer is empty.
        saveFab.hide();
        saveFab.setOnClickListener(this);
    }

    /**
     * Indicator n is activated once the buffer holds at least n digits; two digits light the first
     * two and leave three and four off.
     */
    private void updatePinIndicators() {
        pinIndicator1.setActivated(pinBuffer.length() >= 1);
        pinIndicator2.setActivated(pinBuffer.length() >= 2);
        pinIndicator3.setActivated(pinBuffer.length() >= 3);
        pinIndicator4.setActivated(pinBuffer.length() >= 4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.num_1_btn:
                appendDigit("1");
                break;

            case R.id.num_2_btn:
                appendDigit("2");
                break;

            case R.id.num_3_btn:
                appendDigit("3");
                break;

            case R.id.num_4_btn:
                appendDigit("4");
                break;

            case R.id.num_5_btn:
                appendDigit("5");
                break;

            case R.id.num_6_btn:
                appendDigit("6");
                break;

            case R.id.num_7_btn:
                appendDigit("7");
                break;

            case R.id.num_8_btn:
                appendDigit("8");
                break;

            case R.id.num_9_btn:
                appendDigit("9");
                break;

            case R.id.num_0_btn:
                appendDigit("0");
                break;

            case R.id.delete_btn:
                // Deleting from an empty buffer does nothing. Otherwise the last digit is removed,
                // save is hidden because fewer than four digits remain, and the wrong-PIN icon is
                // cleared.
                if (pinBuffer.length() > 0) {
                    pinBuffer.deleteCharAt(pinBuffer.length() - 1);
                    saveFab.hide();
                    wrongPinIcon.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

        // The save button is not a switch case; the switch's default branch lets it through, and
        // it is recognised here by id.
        if (view.getId() == saveFab.getId()) {

            // With reason 52 the buffer is compared, ignoring case, with the PIN from
            // SettingsStore. A mismatch shows the wrong-PIN icon and keeps the digits, so the user
            // must delete to retry.
            if (getIntent().getIntExtra("pinReason", 0) == 52) {
                //pin mode requested
                //check against saved pin
                if (new SettingsStore(this).getSavedPin().equalsIgnoreCase(pinBuffer.toString())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //wrong pin code
                    wrongPinIcon.setVisibility(View.VISIBLE);
                }
            }

            // With reason 51 the digits are saved through SettingsStore and RESULT_OK is returned.
            // Any other reason, including the default 0 when the extra is absent, makes the save
            // tap do nothing except refresh the indicators.
            if (getIntent().getIntExtra("pinReason", 0) == 51) {
                //save pin mode requested
                new SettingsStore(this).savePin(pinBuffer.toString());
                setResult(RESULT_OK);
                finish();
            }
        }

        // Runs after every tap, including deletes and failed checks, so the indicators always
        // match the buffer's length.
        updatePinIndicators();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        //set default result if user back out of this activity
        setResult(RESULT_CANCELED);
        //init views and variables
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
