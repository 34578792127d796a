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
import n2.d_2
import n2.g_2
import n2.h_2
import n2.i_2
import n2.m_2
import n2.t_2
import res.AnimRes
import util.AdAvailability
import util.ViewVisibility

/**
 * Without a lifecycleOwner, destroyAd never runs on its own and the caller must handle cleanup.
 */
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

    private val adView = i_2(context)

    /**
     * Built on first access only, and that happens after the skip check in loadAd, so a skipped
     * banner never sets the test-device configuration.
     */
    private val adRequestLazy = lazy {
        val requestConfiguration = t_2.a_2().b(TEST_DEVICES).a()
        MobileAds.a(requestConfiguration)
        g_2.a_2().g()
    }
    private val adRequest: g_2 get() = adRequestLazy.value

    init {
        adView.apply {
            adUnitId = this@AdBanner.adUnitId
        }
        lifecycleOwner?.lifecycle?.a(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroyAd() {
        adView.a()
    }

    fun loadAd(container: FrameLayout, skipAd: Boolean) {
        // The container is hidden when ads are skipped or unavailable, so an empty slot is never
        // left on screen.
        if (skipAd || !AdAvailability.canLoadAds(context)) {
            ViewVisibility.hide(container)
            return
        }

        adView.apply {
            adSize = h_2.o
            adListener = object : d_2() {
                override fun g(adError: m_2) {
                    super.g(adError)
                    ViewVisibility.hide(container)
                }

                override fun k() {
                    super.k()
                    // Clearing first keeps a repeated load from stacking adView in the container.
                    container.removeAllViews()
                    container.addView(adView)
                    ViewVisibility.show(container)

                    // The transition targets the container's parent only when it is attached.
                    val parent = container.parent
                    if (parent != null) androidx.transition.r_2.a(parent as ViewGroup)
                    val animation = AnimationUtils.loadAnimation(this@AdBanner.context, animationId)
                    container.startAnimation(animation)
                }
            }
            b(adRequest)
        }
    }
}
