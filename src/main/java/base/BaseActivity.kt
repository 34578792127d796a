package base

import androidx.appcompat.app.AppCompatActivity
import com.norvelio.sevenminuteworkout.activities.ActivityPremium
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's screens: answers whether the user has premium, and keeps a screen with
 * subscriber methods registered on the event bus while it is shown.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val hasSubscribers: Boolean by lazy {
        javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
    }

    /** Whether the premium entitlement is active, as the purchases service reports it. */
    fun isPremium(): Boolean {
        var active = false
        Purchases.sharedInstance.getCustomerInfoWith(onError = {}) {
            active = it.entitlements[ActivityPremium.entitlementId]?.isActive == true
        }
        return active
    }

    override fun onStart() {
        super.onStart()
        if (hasSubscribers && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (hasSubscribers) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }
}
