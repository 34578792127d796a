/*
 * Stand-in for Google Mobile Ads' native ad: no ad network is reached, so no native ad is ever
 * loaded; only the release that a holder calls is here.
 */
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()
}
