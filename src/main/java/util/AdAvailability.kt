package util

import android.content.Context
import utils.NetworkUtils

/**
 * Ads are requested only while the device is online.
 */
object AdAvailability {
    @JvmStatic
    fun canLoadAds(context: Context): Boolean = NetworkUtils.isConnected(context)
}
