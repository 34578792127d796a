/*
 * Stand-in for Google Mobile Ads: no ad network is reached and no ad shows. Every banner and
 * interstitial request fails with "no fill", which is what the app already handles.
 */
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    /**
     * Calls the listener at once, on the calling thread, whereas the real SDK calls back when
     * initialisation finishes.
     */
    @JvmStatic
    fun initialize(context: Context, listener: () -> Unit) = listener()

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

internal fun noFill() = LoadAdError(3, "No fill: ads are not served in this build")

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdLoaded() {}
}

class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    /**
     * Reports no fill before loadAd returns, where the real AdView calls back later.
     */
    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(noFill())
    }

    fun destroy() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
