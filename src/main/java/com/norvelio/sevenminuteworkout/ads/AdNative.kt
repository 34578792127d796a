/*
 * Holds an optional native ad and destroys it when a lifecycle it is registered with reports
 * ON_DESTROY.
 */
package com.norvelio.sevenminuteworkout.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.nativead.NativeAd

class AdNative : LifecycleObserver {

    private var nativeAd: NativeAd? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyAd() {
        nativeAd?.destroy()
    }

}
