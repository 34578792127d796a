/*
 * Runs the premium purchase screen on top of RevenueCat's shared Purchases instance. On creation
 * it first asks for the customer's info. If the "premium" entitlement is active, the start button
 * shows an active message. Otherwise it fetches the current offering and keeps its lifetime
 * package, with the price on the button. The start button buys that package, and the action button
 * restores earlier purchases after a one-second delay. Both success paths post a PremiumEvent on
 * the default EventBus and hide the progress bar. selectedPackage is the only state linking the
 * loading path to the purchase click.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.databinding.PremiumBinding
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import res.StringRes
import base.BaseActivity
import events.PremiumEvent
import utils.NetworkUtils
import org.greenrobot.eventbus.EventBus

class ActivityPremium : BaseActivity() {

    private lateinit var binding: PremiumBinding

    /**
     * Stays null until loadOfferings finds a lifetime package in the current offering, and
     * purchaseFromClick starts no purchase while it is null.
     */
    private var selectedPackage: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadCustomerInfo()
        setupListeners()
    }

    // Show alert with the given message
    private fun showAlertDialog(context: Context?, message: String?) {
        // A dialog appears only while the activity is at least RESUMED, so a message from a
        // callback that arrives after the screen is paused or finished is discarded.
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            context?.let {
                val builder = android.app.AlertDialog.Builder(it)
                    .setMessage(message)
                builder.show()
            }
        }
    }

    // Load available subscription plans
    private fun loadOfferings() {
        Purchases.sharedInstance.getOfferingsWith { offerings ->
            //Check if there are some offerings
            offerings.current?.apply {
                //Check if exist lifetime package
                lifetime?.apply {
                    // If the current offering is null or has no lifetime package, selectedPackage
                    // stays null and the button keeps whatever text it already had.
                    selectedPackage = this
                    binding.startButton.text = product.price.formatted
                }
            }
        }
    }

    // Load user's subscription status
    private fun loadCustomerInfo() {
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            run {
                showAlertDialog(this, error.message)
            }

        }) { purchaserInfo ->
            val entitlements = purchaserInfo.entitlements
            // A missing "premium" key gives null, which fails the isActive check and falls through
            // to loading offerings.
            val entitlement = entitlements[entitlementId]
            //Check if user already have subscription
            if (entitlement?.isActive == true) {
                binding.startButton.text = getString(StringRes.msg_premium_active)
            } else loadOfferings()
        }

    }

    // Purchase selected subscription package
    private fun purchasePackage(selectedPackage: Package) {
        Purchases.sharedInstance.purchasePackageWith(
            this, selectedPackage,
            { error, userCancelled ->
                run {
                    // A cancellation by the user only hides the progress bar, while any other
                    // error also shows its message.
                    if (!userCancelled) showAlertDialog(this, error.message)
                    binding.progressBar.hide()
                }
            }, { _, _ ->
                EventBus.getDefault().post(PremiumEvent())
                binding.progressBar.hide()
            }
        )
    }

    // Restore user's purchases
    private fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith({ error ->
            run {
                showAlertDialog(this, error.message)
                binding.progressBar.hide()
            }

        }) {
            EventBus.getDefault().post(PremiumEvent())
            NetworkUtils.showToast(this, StringRes.msg_purchases_restored)
            binding.progressBar.hide()
        }
    }

    private fun setupListeners() {
        binding.backImage.setOnClickListener { close(it) }
        binding.actionButton.setOnClickListener { showProgressThenDelay(it) }
        binding.startButton.setOnClickListener { purchaseFromClick(it) }
    }

    private fun close(view: View) {
        finish()
    }

    // Show progress, then restore purchases after a short delay
    private fun showProgressThenDelay(view: View) {
        binding.progressBar.show()
        // The bar is shown at once and the restore starts 1000 ms later from the view's message
        // queue, so the spinner is visible for the whole wait.
        view.postDelayed({ restorePurchasesFromClick() }, 1000)
    }

    private fun restorePurchasesFromClick() = restorePurchases()

    private fun purchaseFromClick(view: View) {
        if (!NetworkUtils.isConnected(this)) {
            val message = getString(StringRes.msg_no_connection)
            showAlertDialog(this, message)
        } else {
            // When online, a purchase starts only if a package has loaded. The premium check below
            // runs independently, so its toast can appear alongside a purchase attempt.
            selectedPackage?.let {
                binding.progressBar.show()
                purchasePackage(it)
            }
            if (isPremium()) {
                NetworkUtils.showToast(this, StringRes.msg_already_premium)
            }
        }
    }

    companion object {
        /**
         * Key used to look up the entitlement in the customer's entitlements map.
         */
        const val entitlementId = "premium"
    }

}
