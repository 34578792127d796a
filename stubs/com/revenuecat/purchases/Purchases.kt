/*
 * Stand-in for the RevenueCat purchases SDK: no store is reached. It answers unpaid: it offers one
 * lifetime package at a placeholder price, but a purchase fails and a restore finds no entitlement.
 * Only a test's own call to grantEntitlement (standing in for a purchase made in the store) makes
 * an entitlement active.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchasesError(val message: String)

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class Price(val formatted: String)

class StoreProduct(val price: Price)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val lifetime: Package?)

class Offerings(val current: Offering?)

class StoreTransaction

class Purchases private constructor() {
    private val active = mutableSetOf<String>()

    /** For tests only: stands in for a purchase of this entitlement made in the store. */
    fun grantEntitlement(identifier: String) {
        active.add(identifier)
    }

    internal fun customerInfo() =
        CustomerInfo(EntitlementInfos(active.associateWith { EntitlementInfo(it, true) }))

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases.configure was not called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases().also { instance = it }
    }
}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = onSuccess(customerInfo())

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) = onSuccess(Offerings(Offering(Package("lifetime", StoreProduct(Price("$4.99"))))))

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
) = onError(PurchasesError("The store is not available in this build"), false)

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = onSuccess(customerInfo())
