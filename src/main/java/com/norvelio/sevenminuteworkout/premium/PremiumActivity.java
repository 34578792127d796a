/*
 * Screen that offers the "no_ads" in-app purchase through BillingHelper and shows the purchase
 * state on its button. onCreate creates the helper and passes this activity as its PremiumView,
 * whose setStatusText receives the item price. onActivityResult gives results to the helper first.
 * When a purchase succeeds and is owned, it stores a purchase status of 2 and posts a
 * PremiumEvent. onDestroy releases the helper.
 */
package com.norvelio.sevenminuteworkout.premium;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.SettingsStore;

import base.BaseActivity;

import events.PremiumEvent;

import org.greenrobot.eventbus.EventBus;

import com.norvelio.sevenminuteworkout.R;

public class PremiumActivity extends BaseActivity implements View.OnClickListener, PremiumView {
    private AppCompatButton purchaseButton;
    private AppCompatImageView closeButton;

    private BillingHelper billingHelper;

    /**
     * Ignores a null price or an unbound button. The price replaces the button text only while
     * "no_ads" is not owned, so the active label set in onCreate is kept.
     */
    @Override
    public void setStatusText(String itemPrice) {
        if (itemPrice != null && purchaseButton != null) {
            if (!billingHelper.isPurchased("no_ads")) {
                purchaseButton.setText(itemPrice);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing helper does not claim go to the default handling.
        boolean handledByBilling = billingHelper.handleActivityResult(requestCode, resultCode, data);
        if (!handledByBilling) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs only after billing handled a successful result and "no_ads" is owned. The status is
        // then saved through SettingsStore and a PremiumEvent is posted for other screens.
        if (handledByBilling && resultCode == Activity.RESULT_OK && billingHelper.isPurchased("no_ads")) {
            billingHelper.purchase(this, "no_ads");
            purchaseButton.setText(R.string.premium_statusActive);
            new SettingsStore(this).setPurchaseStatus(2);
            EventBus.getDefault().post(new PremiumEvent());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == purchaseButton.getId()) {
            // If the item is already owned, a toast shows instead of starting another purchase.
            if (billingHelper.isPurchased("no_ads")) {
                Toast.makeText(this, getResources().getString(R.string.premium_statusActive),
                        Toast.LENGTH_LONG).show();
            } else {
                billingHelper.purchase(this, "no_ads");
            }
        }
        if (view.getId() == closeButton.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and phones to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_premium);
        purchaseButton = findViewById(R.id.purchaseButton);
        purchaseButton.setOnClickListener(this);
        // 10000 is the top of the Drawable level range (0 to 10000), so a level-driven background
        // is drawn at its full extent.
        findViewById(R.id.semicircle).getBackground().setLevel(10000);
        closeButton = findViewById(R.id.ic_close);
        closeButton.setOnClickListener(this);

        billingHelper = new BillingHelper(this, PremiumActivity.this);
        // An item that is already owned shows the active label from the start.
        if (billingHelper.isPurchased("no_ads")) {
            purchaseButton.setText(R.string.premium_statusActive);
        }
    }


    @Override
    public void onDestroy() {
        // The billing helper is released before the activity finishes tearing down.
        billingHelper.destroy();
        super.onDestroy();
    }
}
