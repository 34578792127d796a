/*
 * Reads a request's capability and transport arrays through accessors that exist only from Android
 * S, so callers must check the SDK level first.
 */
package network.compat

import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi

internal object NetworkRequestReader {
    @RequiresApi(Build.VERSION_CODES.S)
    fun getCapabilities(request: NetworkRequest): IntArray = request.capabilities

    @RequiresApi(Build.VERSION_CODES.S)
    fun getTransportTypes(request: NetworkRequest): IntArray = request.transportTypes
}
