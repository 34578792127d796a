/*
 * Shows an AdMob banner inside a caller-supplied FrameLayout, and hides that container when ads
 * are skipped, unavailable or fail to load. loadAd sets a listener that moves the AdView into the
 * container only after a successful load and then animates it in. If a lifecycle owner is passed,
 * the AdView is destroyed at ON_DESTROY.
 */
package com.norvelio.sevenminuteworkout.ads

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.RequestConfiguration
import androidx.transition.TransitionManager
import res.AnimRes
import util.AdAvailability
import app.ui.ViewHelper

class AdBanner @JvmOverloads constructor(
    val context: Context,
    private val adUnitId: String,
    lifecycleOwner: LifecycleOwner? = null,
    val animationId: Int = AnimRes.bannerAnimation
) : LifecycleObserver {

    companion object {
        private val TEST_DEVICES = listOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "B5F1971418DD6C3BED6A31910A92EEE5",
            "A0028EC314A8B578E09C4C7FFBC8933A",
            "D5474868836EEEB7C895F2C7E2CD058A"
        )
    }

    private val adView = AdView(context)

    /**
     * The request is built on first access only. At that point it also sets the process-wide
     * MobileAds test-device configuration, and every later load reuses the same AdRequest.
     */
    private val adRequestLazy = lazy {
        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(TEST_DEVICES).build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        AdRequest.Builder().build()
    }
    private val adRequest: AdRequest get() = adRequestLazy.value

    init {
        adView.apply {
            adUnitId = this@AdBanner.adUnitId
        }
        // With no owner, no observer is added, so destroyAd is never triggered for this banner.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyAd() {
        adView.destroy()
    }

    fun loadAd(container: FrameLayout, skipAd: Boolean) {
        // Returns before any listener or request is set up, so the AdView is left untouched.
        if (skipAd || !AdAvailability.canLoadAds(context)) {
            ViewHelper.hide(container)
            return
        }

        adView.apply {
            adSize = AdSize.BANNER
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    ViewHelper.hide(container)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Clearing first leaves the container holding only this AdView, even when
                    // loadAd is called again with the same container.
                    container.removeAllViews()
                    container.addView(adView)
                    ViewHelper.show(container)

                    val parent = container.parent
                    // Starting the transition on the parent animates the layout change caused by
                    // the container appearing; it is skipped for a detached container.
                    if (parent != null) TransitionManager.beginDelayedTransition(parent as ViewGroup)
                    val animation = AnimationUtils.loadAnimation(this@AdBanner.context, animationId)
                    container.startAnimation(animation)
                }
            }
            loadAd(adRequest)
        }
    }
}
