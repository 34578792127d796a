/*
 * Holds a NetworkRequest as an untyped value and casts it back on unwrap.
 */
package network.compat

import android.net.NetworkRequest
import r0.t_2

data class NetworkRequestCompat(val wrapped: Any? = null) {
    companion object {
        val tag: String = t_2.i("NetworkRequestCompat")
    }

    fun unwrap() = wrapped as NetworkRequest?
}
