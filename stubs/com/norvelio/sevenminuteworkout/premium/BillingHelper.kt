/*
 * Stand-in for the older no-ads screen's store billing, over the RevenueCat stand-in: no store is
 * reached. It reports the offered package's price and answers unpaid: a purchase fails with the
 * stand-in's message, and an item is owned only once a test's own grantEntitlement call makes its
 * entitlement active.
 */
package com.norvelio.sevenminuteworkout.premium

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith

class BillingHelper(activity: Activity, private val view: PremiumView) {

    init {
        // Like a store connection, the price arrives after the constructor has returned.
        Handler(Looper.getMainLooper()).post {
            Purchases.sharedInstance.getOfferingsWith { offerings ->
                offerings.current?.lifetime?.let { view.setStatusText(it.product.price.formatted) }
            }
        }
    }

    fun isPurchased(itemId: String): Boolean {
        var owned = false
        Purchases.sharedInstance.getCustomerInfoWith { owned = it.entitlements[itemId]?.isActive == true }
        return owned
    }

    fun purchase(activity: Activity, itemId: String) {
        Purchases.sharedInstance.getOfferingsWith { offerings ->
            offerings.current?.lifetime?.let {
                Purchases.sharedInstance.purchasePackageWith(activity, it, { error, _ ->
                    Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
                }, { _, _ -> })
            }
        }
    }

    /** No store screen is ever started, so no result is billing's to handle. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun destroy() {}
}
