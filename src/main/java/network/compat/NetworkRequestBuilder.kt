/*
 * Builds platform NetworkRequest objects from raw capability and transport constants. It also
 * exposes thin membership checks that NetworkRequestUtils uses to probe requests on older
 * platforms.
 */
package network.compat

import android.net.NetworkRequest
import r0.t_2

object NetworkRequestBuilder {

    @JvmStatic
    fun buildRequest(capabilities: IntArray, transports: IntArray): NetworkRequest {
        val networkRequestBuilder = NetworkRequest.Builder()
        for (capability in capabilities) {
            // A capability the platform rejects with IllegalArgumentException is logged and
            // skipped, so the request is still built without it. Transport types have no such
            // guard, and any exception they raise propagates.
            try {
                networkRequestBuilder.addCapability(capability)
            } catch (ex: IllegalArgumentException) {
                t_2.e().l(NetworkRequestCompat.tag, "Ignoring adding capability '$capability'", ex)
            }
        }
        for (transport in transports) {
            networkRequestBuilder.addTransportType(transport)
        }
        return networkRequestBuilder.build()
    }

    fun createCompat(capabilities: IntArray, transports: IntArray): NetworkRequestCompat {
        return NetworkRequestCompat(buildRequest(capabilities, transports))
    }

    fun hasCapability(request: NetworkRequest, netCap: Int): Boolean = request.hasCapability(netCap)

    fun hasTransport(request: NetworkRequest, transportType: Int): Boolean = request.hasTransport(transportType)

}
