/*
 * Extension functions that list a NetworkRequest's capabilities and transports. On Android S and
 * later they read them directly; on older platforms they probe a fixed list of constants one at a
 * time.
 */
package network.compat

import android.net.NetworkRequest
import android.os.Build

object NetworkRequestUtils {

    @JvmStatic
    fun NetworkRequest.getCapabilityArray(): IntArray {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestReader.getCapabilities(this)
        }
        // NetworkCapabilities capability values probed one by one on older platforms
        val values = intArrayOf(
            17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14,
            16, 6, 9
        )
        // The result keeps the probe list's order rather than numeric order. On older platforms,
        // any value missing from the list is never reported.
        val availableCaps = values.filter { NetworkRequestBuilder.hasCapability(this, it) }
        return availableCaps.toIntArray()
    }

    @JvmStatic
    fun NetworkRequest.getTransportArray(): IntArray {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NetworkRequestReader.getTransportTypes(this)
        }
        // NetworkCapabilities transport values probed one by one on older platforms
        val values = intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
        val availableTransports = values.filter { NetworkRequestBuilder.hasTransport(this, it) }
        return availableTransports.toIntArray()
    }

}
