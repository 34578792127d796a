package adsetup

import android.app.Activity
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ads service once and calls back when ads may be requested.
 */
object AdsInitializer {
    @JvmStatic
    fun initialize(activity: Activity, onReady: () -> Unit) {
        MobileAds.initialize(activity.applicationContext, onReady)
    }
}
